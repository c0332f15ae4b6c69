/*
 * Serves an expandable, reorderable list whose groups and children are read from the provider on
 * every call rather than copied. Each bind makes a fresh item view model, and the holder releases
 * its previous one first. The viewModels list tracks every live view model so that
 * cleanUpViewModels and cleanUp can release them all at once. Expand, collapse, move and drag
 * events go to the provider with the adapter's group section type. The constructor registers a
 * change callback on the provider's groups list, and cleanUp removes it and drops the provider,
 * after which every count is zero and binds do nothing.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.RPListChangeCallback;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.PlayableListItemChildBinding;
import uk.co.eldavan.base.databinding.PlayableListItemGroupBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * Adapter for an expandable list of playable items, to be wrapped by a
 * RecyclerViewExpandableItemManager (and, for reordering, a RecyclerViewDragDropManager). The
 * groups and their children come from the data provider. A tap on a group's expand row expands or
 * collapses it; a tap elsewhere on the group plays it. Unless their order is locked, groups can be
 * dragged to a new place; children cannot.
 */
public class RPExpandablePlayableItemAdapter
        extends AbstractExpandableItemAdapter<RPExpandablePlayableItemAdapter.GroupViewHolder, RPExpandablePlayableItemAdapter.ChildViewHolder>
        implements ExpandableDraggableItemAdapter<RPExpandablePlayableItemAdapter.GroupViewHolder, RPExpandablePlayableItemAdapter.ChildViewHolder>,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RPAdapter {

    /**
     * Passed to every DataBindingUtil.inflate call so that both item layouts are bound with this
     * component.
     */
    private final RPDataBindingComponent dbComp;
    private final RPSection.SectionType sectionType;
    /**
     * Used only for the child view models; every provider call passes the group section type
     * instead.
     */
    private final RPSection.SectionType childSectionType;
    private final boolean lockGroupOrder;
    private RPMainApplication rpApp;
    /**
     * Set to null by cleanUp, which is why every method checks it before use.
     */
    private RPExpandablePlayableItemDataProvider provider;
    private RPPlayableItemVM.PlayableItemInterface listener;
    /**
     * The list the change callback was added to at construction, kept so that cleanUp can remove
     * the callback from that same list.
     */
    private ObservableArrayList<Services.Service> groups;
    private RPListChangeCallback listChangeCallback;
    /**
     * Every view model made by the binds since the last clean-up.
     */
    private final List<RPPlayableItemVM> viewModels = new ArrayList<>();

    /**
     * @param rpApp            RPMainApplication
     * @param provider         Where the groups and children come from
     * @param sectionType      Section type of the groups
     * @param childSectionType Section type of the children; null uses the groups' type
     * @param listener         Told when a group or child is selected
     * @param notifyOnChange   Whether changes to groups already in the list refresh it (added,
     *                         removed and moved groups always do)
     * @param lockGroupOrder   Whether the groups keep their order (no drag and drop)
     */
    public RPExpandablePlayableItemAdapter(RPMainApplication rpApp,
                                           RPExpandablePlayableItemDataProvider provider,
                                           RPSection.SectionType sectionType,
                                           RPSection.SectionType childSectionType,
                                           RPPlayableItemVM.PlayableItemInterface listener,
                                           boolean notifyOnChange,
                                           boolean lockGroupOrder) {
        super();

        this.rpApp = rpApp;
        this.dbComp = RPDataBindingComponent.getInstance(rpApp);
        this.provider = provider;
        this.sectionType = sectionType;
        this.childSectionType = childSectionType != null ? childSectionType : sectionType;
        this.listener = listener;
        this.lockGroupOrder = lockGroupOrder;

        // The change callback is registered only when the provider returns a list; with no
        // provider or no list, nothing watches the groups.
        groups = provider != null ? provider.getGroups(sectionType) : null;
        if (groups != null) {
            // The callback gets a handler on the application's main looper, or null when no
            // application was passed.
            final Handler uiHandler = rpApp != null ? new Handler(rpApp.getMainLooper()) : null;
            listChangeCallback = new RPListChangeCallback(uiHandler, this, notifyOnChange);
            groups.addOnListChangedCallback(listChangeCallback);
        }
    }

    @Override
    public int getGroupCount() {
        // Asks the provider each time instead of using the stored list, so the count drops to zero
        // once cleanUp has released the provider.
        final ObservableArrayList<Services.Service> currentGroups = provider != null ? provider.getGroups(sectionType) : null;
        return currentGroups != null ? currentGroups.size() : 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return provider != null ? provider.getChildCount(sectionType, groupPosition) : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Falls back to the position when there is no provider; provider ids stay with a group's
        // service, so they survive reordering.
        return provider != null ? provider.getGroupId(sectionType, groupPosition) : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The provider returns the child position as the id, so the fallback gives the same value.
        return provider != null ? provider.getChildId(sectionType, groupPosition, childPosition) : childPosition;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final PlayableListItemGroupBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.playable_list_item_group, parent, false, dbComp);
        return new GroupViewHolder(binding);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final PlayableListItemChildBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.playable_list_item_child, parent, false, dbComp);
        return new ChildViewHolder(binding);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        if (provider == null) {
            return;
        }

        // The position must be inside the provider's groups list; get throws otherwise.
        final Services.Service group = provider.getGroups(sectionType).get(groupPosition);
        // The view model is given the provider's observable expanded flag, so the group view can
        // follow later expand and collapse changes.
        final RPPlayableGroupItemVM vm = new RPPlayableGroupItemVM(rpApp, group,
                provider.isExpanded(sectionType, groupPosition), sectionType, listener, provider);
        holder.setViewModel(vm);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        if (provider == null) {
            return;
        }

        final Services.Service group = provider.getGroups(sectionType).get(groupPosition);
        // The list can be null only when getChildCount reported zero, in which case no child is
        // bound for this group.
        final ObservableArrayList<Services.Service> children = provider.getChildrenForGroup(sectionType, groupPosition);
        // The whole children list and the provider go to the child view model along with the child
        // itself.
        final RPPlayableChildItemVM vm = new RPPlayableChildItemVM(rpApp, group,
                children.get(childPosition), childSectionType, listener, children, provider);
        holder.setViewModel(vm);
    }

    /**
     * Only a tap on the group's visible expand row toggles it; x and y are relative to the group's
     * view.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Expands or collapses only when the expand row is visible; a hidden or gone row blocks
        // the toggle.
        View view = holder.binding.lytExpand;
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Adds up each view's offset and translation from the expand row up to itemView, so
        // lytExpand must sit inside itemView. For example, a row at left 10 inside a container at
        // left 20 gives left 30; with width 100, x from 30 to 129 hits it.
        int left = 0;
        int top = 0;
        while (view != holder.itemView) {
            left += view.getLeft() + (int) view.getTranslationX();
            top += view.getTop() + (int) view.getTranslationY();
            view = (View) view.getParent();
        }
        // view now points at itemView after the loop, so the row's size is read from the binding
        // again.
        final View expandRow = holder.binding.lytExpand;
        return x >= left && x < left + expandRow.getWidth() && y >= top && y < top + expandRow.getHeight();
    }

    /**
     * A group starts expanded when the provider has it expanded, so the state outlives the adapter.
     */
    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        if (provider == null) {
            return false;
        }
        // Boolean.TRUE.equals treats a null flag, or a flag holding null, as collapsed.
        final ObservableField<Boolean> expanded = provider.isExpanded(sectionType, groupPosition);
        return expanded != null && Boolean.TRUE.equals(expanded.get());
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (provider != null) {
            // On the first expansion of a group with no children, the provider asks its callback
            // to load them.
            provider.onGroupExpand(sectionType, groupPosition, fromUser, payload);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        if (provider != null) {
            provider.onGroupCollapse(sectionType, groupPosition, fromUser, payload);
        }
    }

    // Drag and drop: groups only.

    @Override
    public boolean onCheckGroupCanStartDrag(GroupViewHolder holder, int groupPosition, int x, int y) {
        // x and y are ignored, so an unlocked group can be dragged from any point on its view.
        return !lockGroupOrder;
    }

    @Override
    public boolean onCheckChildCanStartDrag(ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Children never start a drag, so the child move, range and drop callbacks below have
        // nothing to do.
        return false;
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupViewHolder holder, int groupPosition) {
        // No limit on where a group can be dragged to.
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(ChildViewHolder holder, int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (provider != null) {
            // The provider moves the service within the groups list itself; that list change
            // reaches the change callback registered in the constructor.
            provider.moveGroupItem(sectionType, fromGroupPosition, toGroupPosition);
        }
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        // Any group position is a valid drop target.
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return false;
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
        // The provider passes the start of the drag on to its callback before every row is
        // rebound.
        if (provider != null) {
            provider.onGroupDragStarted(sectionType, groupPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        // Rebinds every row whatever the result, so views match the order now in the groups list.
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Group and child holders both extend ViewHolder through ExpandableViewHolder, so a
        // recycled row releases its view model here.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).cleanUp();
        }
    }

    /**
     * NB: This also breaks any other recycler views that share this adapter.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Everything is released on detach, so the adapter can't be attached again afterwards.
        cleanUp();
    }

    /**
     * Cleans up every item view model made so far, for example before the whole list is bound
     * again.
     */
    public void cleanUpViewModels() {
        // Each view model is cleaned up and the list emptied, but the holders keep their
        // references until they are bound again or recycled.
        for (RPPlayableItemVM vm : viewModels) {
            vm.cleanUp();
        }
        viewModels.clear();
    }

    /**
     * After this the adapter shows nothing.
     */
    @Override
    public void cleanUp() {
        // View models are released first; then the callback is removed from the groups list before
        // the callback's own cleanUp runs and the references are dropped.
        cleanUpViewModels();

        if (groups != null) {
            groups.removeOnListChangedCallback(listChangeCallback);
            groups = null;
        }
        if (listChangeCallback != null) {
            listChangeCallback.cleanUp();
            listChangeCallback = null;
        }

        provider = null;
        listener = null;
        rpApp = null;
    }

    /**
     * The state flags are kept for the expandable and drag-and-drop managers, which set them on
     * the holders.
     */
    private abstract class ExpandableViewHolder<T extends RPPlayableItemVM> extends ViewHolder<T>
            implements ExpandableItemViewHolder, DraggableItemViewHolder {
        /**
         * These flag fields are only stored here and returned on request.
         */
        private int expandStateFlags;
        private int dragStateFlags;
        private T viewModel;

        ExpandableViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(T viewModel);

        @Override
        public void setViewModel(T viewModel) {
            // Releasing the old view model first keeps at most one view model per holder in the
            // tracked list.
            cleanUp();
            this.viewModel = viewModel;
            // Added before binding, so the new view model is tracked even while bind is running.
            viewModels.add(viewModel);
            bind(viewModel);
        }

        @Override
        public void cleanUp() {
            if (viewModel != null) {
                viewModel.cleanUp();
                // Dropped from the adapter's list so that a later cleanUpViewModels does not
                // release it again.
                viewModels.remove(viewModel);
                viewModel = null;
            }
        }

        @Override
        public void setExpandStateFlags(int flags) {
            expandStateFlags = flags;
        }

        @Override
        public int getExpandStateFlags() {
            return expandStateFlags;
        }

        @Override
        public void setDragStateFlags(int flags) {
            dragStateFlags = flags;
        }

        @Override
        public int getDragStateFlags() {
            return dragStateFlags;
        }
    }

    class GroupViewHolder extends ExpandableViewHolder<RPPlayableGroupItemVM> {
        private final PlayableListItemGroupBinding binding;

        GroupViewHolder(PlayableListItemGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void bind(RPPlayableGroupItemVM viewModel) {
            // executePendingBindings applies the new view model right away, so the recycled view
            // shows the new item during this bind pass and not on a later frame.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

    class ChildViewHolder extends ExpandableViewHolder<RPPlayableChildItemVM> {
        private final PlayableListItemChildBinding binding;

        ChildViewHolder(PlayableListItemChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void bind(RPPlayableChildItemVM viewModel) {
            // Applied at once, as for groups, so the child view is up to date when binding
            // returns.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }
}
