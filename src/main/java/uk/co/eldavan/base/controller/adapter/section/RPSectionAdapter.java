/*
 * Shows a vertical list of sections, one row per section, where each row hosts its own nested
 * RecyclerView of items. Sections come from the config's ordered map with null entries dropped,
 * and each section's layout type ordinal is used as its view type, so onCreateViewHolder can pick
 * one of five holder kinds. Each holder's bindSection gets data from config.protocol, builds a
 * view model, and sets up a layout manager, decorations and a nested adapter. Item clicks come
 * back through holder callbacks to config.sectionListener. notifySectionsChanged updates the rows
 * from a new list, and cleanUp drops the config, after which binds and callbacks do nothing.
 */
package uk.co.eldavan.base.controller.adapter.section;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ryanharter.android.tooltips.ToolTip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.home.RPHomeAZItemAdapter;
import uk.co.eldavan.base.controller.adapter.home.RPHomeSimpleListAdapter;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemAdapter;
import uk.co.eldavan.base.controller.adapter.playableitem.RPPlayableItemAdapter;
import uk.co.eldavan.base.databinding.SectionAutoFitGridRowBinding;
import uk.co.eldavan.base.databinding.SectionGenericItemRowBinding;
import uk.co.eldavan.base.databinding.SectionPlayableItemsRowBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPGridDividerItemDecoration;
import uk.co.eldavan.base.view.RPGridSpacingItemDecoration;
import uk.co.eldavan.base.view.RPHorizontalGridLayout;
import uk.co.eldavan.base.view.RPLinearDividerItemDecoration;
import uk.co.eldavan.base.view.RPToolTipLayout;
import uk.co.eldavan.base.view.RPToolTipView;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.view.RPGenericItemSectionVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableSectionVM;
import uk.co.eldavan.base.viewmodel.view.RPSectionVM;
import uk.co.eldavan.base.viewmodel.view.RPSimpleGridItemVM;
import uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM;

/**
 * Implements RPAdapter through cleanUp(). Every holder is an inner class that reads this adapter's
 * config, rowSpacing, playableItemViewPool and expandableItemManagerMap, so all rows share that
 * state.
 */
public class RPSectionAdapter extends RecyclerView.Adapter<RPSectionAdapter.ViewHolder>
        implements RPAdapter {

    /*
     * The view pool for all playable items.
     */
    private RecyclerView.RecycledViewPool playableItemViewPool;
    /*
     * The spacing between playable items
     */
    private float rowSpacing;

    /*
     * The sections to display.
     */
    @NonNull
    private List<RPSection> sectionsArr = new ArrayList<>();

    /*
     * The config for this adapter.
     */
    @Nullable
    protected RPSectionAdapterConfig config;

    /*
     * The expandable list view holder
     */
    private PlayableSectionVerticalExpandableListViewHolder playableSectionVEListVH;

    /**
     * Map of expandable item manager for each section.
     */
    @NonNull
    private final HashMap<RPSection, RecyclerViewExpandableItemManager> expandableItemManagerMap
            = new HashMap<>();

    /**
     * Interface for this object.
     */
    public interface SectionAdapterListener {
        /**
         * Called by GenericGridItemHolder when an item in the A–Z grid is chosen.
         */
        void onItemSelected(@NonNull String itemName, @NonNull RPSection.SectionType sectionType);

        /**
         * Called by GenericListItemHolder for category, search keyword and recent search rows.
         */
        void onSimpleListItemSelected(@NonNull String itemName,
                                      @NonNull RPSection.SectionType sectionType);

        /**
         * Called by all three playable section holders when a service item is chosen.
         */
        void onServiceSelected(@NonNull Services.Service service,
                               @NonNull RPSection.SectionType sectionType);

        /**
         * Forwarded by SectionViewHolder.onMoreSelected, so every holder kind can report it.
         */
        void onMoreSelected(@NonNull RPSection section);

        /**
         * Forwarded by SectionViewHolder.onSectionScroll, which passes both scroll-edge flags
         * through unchanged.
         */
        void onSectionScroll(@NonNull RPSection section, boolean hasScrolledToStart, boolean hasScrolledToEnd);
    }

    /**
     * Constructor.
     *
     * @param config The config.
     */
    public RPSectionAdapter(@Nullable final RPSectionAdapterConfig config) {
        // With a null config the adapter stays empty: sectionsArr keeps its empty list, rowSpacing
        // stays 0, and playableItemViewPool stays null.
        this.config = config;

        if (this.config == null) {
            return;
        }

        // rowSpacing is set only when rpApp is present; otherwise it stays 0. getDimension returns
        // pixels as a float, and the decorations later truncate it with an int cast.
        if (config.rpApp != null) {
            rowSpacing = config.rpApp.getResources().getDimension(R.dimen.grid_item_spacing);
        }
        // One pool is shared by every playable section's nested RecyclerView, so item views that
        // scroll out of one section can be reused by another section.
        playableItemViewPool = new RecyclerView.RecycledViewPool();

        // config.sections is read once here; later changes arrive only through
        // notifySectionsChanged.
        setSectionsArr(config.sections);
    }

    /**
     * Method to load the sections to the {@link #sectionsArr} array.
     *
     * @param sections The sections to load.
     */
    private void setSectionsArr(@Nullable LinkedHashMap<RPSection.SectionType, RPSection> sections) {

        // A null map leaves the current array as it is instead of clearing it.
        if (sections == null) {
            return;
        }

        // Values come out in the LinkedHashMap's insertion order, so the row order matches the
        // order in which section types were first put into the config.
        List<RPSection> sectionsArr = new ArrayList<>(sections.values());
        // Drops every null value. These include the entries that notifySectionsChanged blanks out
        // on removal. Their keys stay in the map, so a section that is put back later returns to
        // its original slot.
        sectionsArr.removeAll(Collections.singleton(null));

        // Adapter positions are indexes into this new list, so the caller must send RecyclerView
        // the matching notify event after the swap.
        this.sectionsArr = sectionsArr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder compares against the same ordinals, so the numbering stays consistent
        // within one run whatever order the enum declares.
        return getSectionType(position).ordinal();
    }

    /**
     * Method to get the {@link uk.co.eldavan.base.model.section.RPSection.LayoutType} for the
     * item at the given position.
     *
     * @param position The position of this item.
     * @return The
     * {@link uk.co.eldavan.base.model.section.RPSection.LayoutType}
     */
    @NonNull
    private RPSection.LayoutType getSectionType(int position) {
        RPSection rpSection = getSection(position);

        // A missing section, such as a position past the end, or a section with no layout type
        // falls back to PLAYABLE_ITEM_LIST, so it gets the vertical list holder.
        return (rpSection != null && rpSection.layoutType != null)
                ? rpSection.layoutType
                : RPSection.LayoutType.PLAYABLE_ITEM_LIST;
    }

    /**
     * Returns null for any position at or past the end of sectionsArr, and callers treat that null
     * as "nothing to bind".
     */
    @Nullable
    private RPSection getSection(int position) {

        if (sectionsArr != null && position < sectionsArr.size()) {
            return sectionsArr.get(position);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types return a null view holder.
        ViewHolder vh = null;

        // The inflater comes from the parent's context, so the rows pick up the parent's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // All three playable layouts inflate the same row binding; only the holder class differs,
        // and it decides how the nested list is laid out.
        if (viewType == RPSection.LayoutType.PLAYABLE_ITEM_LIST.ordinal()) {
            SectionPlayableItemsRowBinding binding =
                    (SectionPlayableItemsRowBinding) DataBindingUtil.inflate(inflater,
                            R.layout.section_playable_items_row, parent, false);

            vh = new PlayableSectionVerticalListViewHolder(binding);
        } else if (viewType == RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE.ordinal()
                || viewType == RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_TWO.ordinal()) {
            SectionPlayableItemsRowBinding binding =
                    (SectionPlayableItemsRowBinding) DataBindingUtil.inflate(inflater,
                            R.layout.section_playable_items_row, parent, false);

            vh = new PlayableSectionHorizontalGridViewHolder(binding);
        } else if (viewType == RPSection.LayoutType.PLAYABLE_ITEM_EXPANDABLE_LIST.ordinal()) {

            SectionPlayableItemsRowBinding binding =
                    (SectionPlayableItemsRowBinding) DataBindingUtil.inflate(inflater,
                            R.layout.section_playable_items_row, parent, false);

            // Keeps the most recently created expandable holder for notifyChildItemRangeInserted.
            // That holder looks up the adapter-wide manager map, so forwarding through it still
            // reaches any bound expandable section.
            playableSectionVEListVH = new PlayableSectionVerticalExpandableListViewHolder(binding);
            vh = playableSectionVEListVH;
        } else if (viewType == RPSection.LayoutType.GENERIC_ITEM_LIST.ordinal()) {
            SectionGenericItemRowBinding binding =
                    (SectionGenericItemRowBinding) DataBindingUtil.inflate(inflater,
                            R.layout.section_generic_item_row, parent, false);

            vh = new GenericListItemHolder(binding);
        } else if (viewType == RPSection.LayoutType.GENERIC_ITEM_GRID.ordinal()) {
            SectionAutoFitGridRowBinding binding =
                    (SectionAutoFitGridRowBinding) DataBindingUtil.inflate(inflater,
                            R.layout.section_auto_fit_grid_row, parent, false);

            vh = new GenericGridItemHolder(binding);
        }

        return vh;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Guard against a missing holder or view, which occurs when onCreateViewHolder returned
        // null for an unmatched view type.
        if (holder == null || holder.itemView == null) {
            return;
        }

        // A null section occurs only for a position outside sectionsArr; in that case the holder
        // keeps whatever it showed before.
        RPSection section = getSection(position);

        if (section == null) {
            return;
        }

        // Each holder subclass builds its own view model and nested adapter from the section.
        holder.bindSection(section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return sectionsArr != null
                ? sectionsArr.size()
                : 0;
    }

    /**
     * Row ids come from the section type's getValue(), and the position is used whenever no
     * section type is available. For example, position 2 holding a section whose type reports 7
     * gets id 7, while an empty array gives id 2.
     */
    @Override
    public long getItemId(int position) {
        if (RPUtils.isEmpty(sectionsArr) || position >= sectionsArr.size()) {
            return position;
        }

        // Use the section type value as the id, falling back to the position.
        RPSection section = sectionsArr.get(position);
        // setSectionsArr strips nulls and removal only takes elements out, so the section fetched
        // here is not null.
        RPSection.SectionType sectionType = section.sectionType;
        return sectionType != null ? sectionType.getValue() : position;
    }

    /**
     * Method to notify the adapter that the sections have changed.
     *
     * @param sections The new sections.
     */
    public void notifySectionsChanged(@NonNull final List<RPSection> sections) {

        // After cleanUp has nulled config the call is ignored, so a list sent after detachment
        // changes nothing.
        if (config == null || config.sections == null || sections == null || sectionsArr == null) {
            return;
        }
        // Loop through the new sections.
        for (int i = 0; i < sections.size(); i++) {

            // Example: map {A, B}, new list [B, C]. This loop finds C missing from the map, adds
            // it, rebuilds the array as [A, B, C] and notifies an insert at 2. The next loop finds
            // A missing from the new list, blanks it, leaves [B, C] and notifies a removal at 0.
            RPSection section = sections.get(i);

                /*
                 * if the new sections is not null and it doesn't exist in the current config
                 * sections, add it to the config sections and load the changes to the adapter.
                 */
            if (section != null && config.sections.get(section.sectionType) == null) {

                    // Add the new section, resetting the sections array.
                    config.sections.put(section.sectionType, section);
                    // The whole array is rebuilt from the map. A brand new key is appended at the
                    // end, while a type that was blanked earlier takes its old slot back.
                    setSectionsArr(config.sections);

                    // indexOf uses equals(), so the position reported is the first equal section
                    // in the rebuilt array.
                    int pos = sectionsArr.indexOf(section);

                    // Notify the change.
                    if (pos >= 0) {
                        notifyItemInserted(pos);
                        // Scrolls only when the new row went in at the top while the list was
                        // already showing its first item, so the inserted first row is brought
                        // into view.
                        if (pos == 0
                                && config.smoothScroller != null
                                && config.layoutManager != null
                                && config.layoutManager.findFirstVisibleItemPosition() == 0) {
                            config.smoothScroller.setTargetPosition(pos);
                            config.layoutManager.startSmoothScroll(config.smoothScroller);
                        }
                    }
                }
            }

            // Loop through all current sections.
            for (int i = 0; i < sectionsArr.size(); i++) {
                RPSection section = sectionsArr.get(i);

                // If the new sections doesn't contain the current one, remove it from the adapter
                // and load the changes.
                if (!sections.contains(section)) {
                    // The index is taken before removal, because notifyItemRemoved must report
                    // where the row used to be.
                    int pos = sectionsArr.indexOf(section);
                    // The entry is set to null rather than removed, so the type counts as absent
                    // for the insert check but keeps its LinkedHashMap slot for later
                    // re-insertion.
                    config.sections.put(section.sectionType, null);
                    // The array is edited in place here rather than rebuilt, so the loop index and
                    // the removal notifications stay aligned with what RecyclerView last saw.
                    sectionsArr.remove(section);
                    // Decrement i, because we just removed an item.
                    i--;
                    // Notify the changes.
                    if (pos >= 0) {
                        notifyItemRemoved(pos);
                    }
                }
            }
        }

    /**
     * Method to notify child item range has been inserted.
     *
     * @param section            The section we are interested in.
     * @param groupPosition      The group position.
     * @param positionStart      The start position.
     * @param itemCount          The number of items that have been inserted.
     */
    public void notifyChildItemRangeInserted(@NonNull final RPSection section,
                                             int groupPosition,
                                             int positionStart,
                                             int itemCount) {

        // Until an expandable holder has been created there is nothing to forward to, and the
        // insertion is dropped.
        if (playableSectionVEListVH == null) {
            return;
        }

        // The holder looks the section up in the adapter-wide map, so this works for any
        // expandable section that is currently bound, not only the one this holder shows.
        playableSectionVEListVH.notifyChildItemRangeInserted(section, groupPosition,
                positionStart, itemCount);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Clean up when a view is recycled.
        holder.cleanUp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clean up when detached from the recycler view.
        cleanUp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cleanUp() {

        // After this, every bindSection, listener forward and notifySectionsChanged call returns
        // early. Nothing in this class assigns config again, so the adapter stays inert.
        if (config != null) {
            config.cleanUp();
        }
        config = null;
    }

    /**
     * Dummy method for sub-classes.
     */
    public void resetHorizontalScrollPositions() {
        // Nothing here.
    }

    /**
     * Abstract view holder class
     */
    protected abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Base for every row holder; subclasses must both bind a section and undo that binding in
         * cleanUp, which onViewRecycled calls.
         */
        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Abstract method to bind the section data.
         *
         * @param section The section we are interested in..
         */
        public abstract void bindSection(@NonNull RPSection section);

        /**
         * Method to clean up the holder.
         */
        public abstract void cleanUp();
    }

    /**
     * The view holder for an expandable list section.
     */
    public class PlayableSectionVerticalExpandableListViewHolder
            extends SectionViewHolder
            implements RPPlayableSectionVM.ViewInterface, RPPlayableItemVM.PlayableItemInterface {

        private final SectionPlayableItemsRowBinding binding;
        /**
         * One layout manager per holder, created once and reused on every bind.
         */
        private final RPWrappedLinearLayoutManager lm;
        /**
         * The last bound section, which cleanUp needs to find and release this row's entry in
         * expandableItemManagerMap.
         */
        private RPSection section;

        PlayableSectionVerticalExpandableListViewHolder(final SectionPlayableItemsRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            final Context context = binding.getRoot().getContext();
            lm = new RPWrappedLinearLayoutManager(context);
            // Asks for four inner items to be prefetched when this row is about to scroll into the
            // outer list.
            lm.setInitialPrefetchItemCount(4);
        }

        @Override
        public void bindSection(@NonNull RPSection section) {

            // Also needs config.eimFactory, since every bind creates a new expandable item manager
            // for the section.
            if (config == null || section == null || config.eimFactory == null) {
                return;
            }

            this.section = section;

            RecyclerViewExpandableItemManager expandableItemManager =
                    expandableItemManagerMap.get(section);

            // Releases a manager left over from an earlier bind of the same section before
            // replacing it, so the map keeps at most one live manager per section key.
            if (expandableItemManager != null) {
                expandableItemManager.release();
            }

            expandableItemManager = config.eimFactory.create(section.sectionType);
            expandableItemManagerMap.put(section, expandableItemManager);

            RPPlayableSectionVM vm = null;

            // services is null when the config has no protocol; the view model and inner adapter
            // receive that null as is.
            ObservableArrayList<Services.Service> services
                    = (config.protocol != null)
                    ? config.protocol.getServicesForType(section.sectionType)
                    : null;

            vm = new RPPlayableSectionVM(section, services);
            vm.setView(this);
            binding.setViewModel(vm);

            binding.recyclerView.setLayoutManager(lm);

            binding.recyclerView.setRecycledViewPool(playableItemViewPool);

            // Adapter for the vertical expandable list.
            RPExpandablePlayableItemAdapter adapter = new RPExpandablePlayableItemAdapter(
                    config.rpApp,
                    config.expandableListDataProvider,
                    section.sectionType,
                    (config.childItemSectionType != null)
                            ? config.childItemSectionType : section.sectionType,
                    this,
                    section.hasEmptyState,
                    true
            );
            adapter.setHasStableIds(true);

            // The manager wraps the inner adapter. The wrapped adapter, not the inner one, is what
            // gets set on the RecyclerView.
            RecyclerView.Adapter wrapped = expandableItemManager.createWrappedAdapter(adapter);

            // Attaching the manager to the RecyclerView hooks it into that view, and the collapse
            // and expand listeners then report group changes back to the inner adapter.
            expandableItemManager.attachRecyclerView(binding.recyclerView);
            // Not fixed size, because expanding or collapsing a group changes the nested list's
            // content and it must be measured again.
            binding.recyclerView.setHasFixedSize(false);

            expandableItemManager.setOnGroupCollapseListener(adapter);
            expandableItemManager.setOnGroupExpandListener(adapter);
            binding.recyclerView.setAdapter(wrapped);

            // Applies the data binding now instead of on the next frame, so the row is filled
            // before the outer RecyclerView measures it.
            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {
            // Drops and releases this section's manager, so a later notifyChildItemRangeInserted
            // for it does nothing until the section is bound again.
            RecyclerViewExpandableItemManager expandableItemManager =
                    expandableItemManagerMap.remove(section);
            if (expandableItemManager != null) {
                expandableItemManager.release();
            }
            // Detaching the adapter releases the inner item views before the view model is
            // cleared.
            binding.recyclerView.setAdapter(null);
            binding.getViewModel().clearDown();
        }

        @Override
        public void onServiceSelected(@NonNull Services.Service service,
                                      @NonNull RPSection.SectionType sectionType) {

            // Selections made after cleanUp, or with no listener configured, are ignored.
            if (config == null || config.sectionListener == null) {
                return;
            }
            config.sectionListener.onServiceSelected(service, sectionType);

        }

        /**
         * Method to notify the adapter that the child items have been inserted.
         *
         * @param section            The section this occurred in.
         * @param groupPosition      The group position of the group that has changed.
         * @param childPositionStart The start position of the first item that has been inserted.
         * @param childItemCount     The number of items inserted.
         */
        public void notifyChildItemRangeInserted(@NonNull final RPSection section,
                                                 final int groupPosition,
                                                 final int childPositionStart,
                                                 final int childItemCount) {

            if (expandableItemManagerMap == null) {
                return;
            }

            // Get the section expandable manager.
            RecyclerViewExpandableItemManager expandableItemManager =
                    expandableItemManagerMap.get(section);

            // Only sections with a live manager can be notified. After cleanUp removed the entry,
            // the insertion is dropped and the section shows its data when it is bound again.
            if (expandableItemManager != null) {
                // Notify the items have been inserted.
                expandableItemManager.notifyChildItemRangeInserted(groupPosition,
                        childPositionStart,
                        childItemCount);
            }
        }
    }

    /**
     * Class to show and bind any vertical list sections.
     */
    private class PlayableSectionVerticalListViewHolder extends SectionViewHolder
            implements RPPlayableSectionVM.ViewInterface, RPPlayableItemVM.PlayableItemInterface {

        private final SectionPlayableItemsRowBinding binding;
        private final RPWrappedLinearLayoutManager lm;

        PlayableSectionVerticalListViewHolder(final SectionPlayableItemsRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            final Context context = binding.getRoot().getContext();
            // Built once per holder; each bind reattaches the same manager with a new adapter.
            lm = new RPWrappedLinearLayoutManager(context);
            lm.setInitialPrefetchItemCount(4);
        }

        @Override
        public void bindSection(final RPSection section) {

            if (config == null || section == null) {
                return;
            }

            RPPlayableSectionVM vm = null;

            ObservableArrayList<Services.Service> services
                    = (config.protocol != null)
                    ? config.protocol.getServicesForType(section.sectionType)
                    : null;
            // The view model and the inner adapter get the same services list, so both see the
            // same data.
            vm = new RPPlayableSectionVM(section, services);
            vm.setView(this);
            binding.setViewModel(vm);

            binding.recyclerView.setLayoutManager(lm);

            // Shares item views with the other playable sections through the adapter-wide pool.
            binding.recyclerView.setRecycledViewPool(playableItemViewPool);

            // numOfItemsToDisplay and hasEmptyState come from the section, so the list length and
            // the empty view can differ per section.
            RPPlayableItemAdapter adapter =
                    new RPPlayableItemAdapter(
                            config.rpApp,
                            services,
                            RPPlayableItemAdapter.LayoutType.LIST,
                            section.sectionType,
                            this,
                            section.numOfItemsToDisplay,
                            section.hasEmptyState);
            adapter.setHasStableIds(true);
            binding.recyclerView.setAdapter(adapter);

            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {

            // Dropping the adapter first lets the nested item views be released while the view
            // model is cleared.
            binding.recyclerView.setAdapter(null);

            binding.getViewModel().clearDown();
        }

        @Override
        public void onServiceSelected(@NonNull Services.Service service,
                                      @NonNull RPSection.SectionType sectionType) {

            if (config == null || config.sectionListener == null) {
                return;
            }
            config.sectionListener.onServiceSelected(service, sectionType);
        }
    }

    /**
     * Class to show and bind any horizontal list, card sections.
     */
    private class PlayableSectionHorizontalGridViewHolder extends SectionViewHolder
            implements RPPlayableSectionVM.ViewInterface, RPPlayableItemVM.PlayableItemInterface {

        private final SectionPlayableItemsRowBinding binding;
        /**
         * Replaced on every bind, because the grid layout is built from the current section's span
         * count and services.
         */
        private RPHorizontalGridLayout lm;

        /**
         * Held so the previous bind's decorations are replaced rather than stacked.
         */
        private RPGridDividerItemDecoration dividerItemDecoration;
        private RPGridSpacingItemDecoration spacingItemDecoration;

        /**
         * Registered with rpApp when a tool tip cannot be shown yet, and unregistered in cleanUp.
         * When the observed value changes it re-runs the tool tip check for the section this
         * holder currently shows.
         */
        private Observable.OnPropertyChangedCallback toolTipCallback
                = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast assumes the callback is only registered on ObservableField values
                // holding RPToolTip.
                handleNewToolTip((ObservableField<RPToolTip>) sender);
            }
        };

        PlayableSectionHorizontalGridViewHolder(final SectionPlayableItemsRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Created once in the constructor because the snap helper stays attached to this
            // holder's RecyclerView across binds; it snaps items to the start edge.
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(binding.recyclerView);
        }

        /**
         * Reaches the section through the bound view model rather than a field, so a recycled
         * holder checks whichever section it shows now.
         */
        private void handleNewToolTip(@NonNull ObservableField<RPToolTip> newToolTip) {

            if (config == null || newToolTip == null) {
                return;
            }

            RPToolTip toolTip = newToolTip.get();
            if (binding == null || toolTip == null) {
                return;
            }

            RPSectionVM viewModel = binding.getViewModel();
            if (viewModel == null) {
                return;
            }
            RPSection section = viewModel.getSection();
            if (section == null) {
                return;
            }

            // Only a tool tip whose type matches this section's toolTipType is shown from this
            // row; others belong to other sections.
            if (section.toolTipType == toolTip.type) {
                showToolTip(binding.getRoot().getContext(),
                        config.toolTipContainer,
                        toolTip,
                        config.toolTipPage,
                        toolTipCallback);
            } // No else needed, not our tooltip.

        }

        @Override
        public void bindSection(@NonNull final RPSection section) {

            if (config == null || section == null) {
                return;
            }

            ObservableArrayList<Services.Service> services
                    = (config.protocol != null)
                    ? config.protocol.getServicesForType(section.sectionType)
                    : null;

            final RPPlayableSectionVM vm =
                    new RPPlayableSectionVM(section, services);
            vm.setView(this);
            binding.setViewModel(vm);

            final Context context = itemView.getContext();
            // The layout manager gets the section's raw span count, while the decorations get the
            // count RPHorizontalGridLayout derives from that count and the services.
            final int sectionSpanCount = section.spanCount;
            final int gridSpanCount =
                    RPHorizontalGridLayout.getSpanCount(section.spanCount, services);

            // A new layout manager is built from the current section and services on each bind.
            lm = RPHorizontalGridLayout.getInstance(context,
                    sectionSpanCount,
                    0,
                    false,
                    services);
            lm.setInitialPrefetchItemCount(4);

            binding.recyclerView.setLayoutManager(lm);
            binding.recyclerView.setRecycledViewPool(playableItemViewPool);

            // Item decorations accumulate on a recycler view, so the ones from an earlier bind are
            // removed before new ones are added with the current span count.
            if (dividerItemDecoration != null) {
                binding.recyclerView.removeItemDecoration(dividerItemDecoration);
            }
            // The new divider decoration uses the derived span count for the current services.
            dividerItemDecoration = new RPGridDividerItemDecoration(context, gridSpanCount);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);

            if (spacingItemDecoration != null) {
                binding.recyclerView.removeItemDecoration(spacingItemDecoration);
            }
            // Spacing is the truncated integer value of rowSpacing, which is 0 when the config had
            // no rpApp.
            spacingItemDecoration = new RPGridSpacingItemDecoration(gridSpanCount,
                    (int) rowSpacing,
                    false,
                    0);
            binding.recyclerView.addItemDecoration(spacingItemDecoration);

            // Tries to show this section's tool tip at bind time. If it should not show, the
            // callback is registered so a later change can show it.
            showToolTip(binding.getRoot().getContext(),
                    config.toolTipContainer,
                    section.toolTipType,
                    config.toolTipPage,
                    toolTipCallback);

            // Any layout other than STYLE_ONE maps to GRID_STYLE_TWO; this holder is only created
            // for the two grid styles.
            RPPlayableItemAdapter.LayoutType layoutType =
                    (section.layoutType == RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                            ? RPPlayableItemAdapter.LayoutType.GRID_STYLE_ONE
                            : RPPlayableItemAdapter.LayoutType.GRID_STYLE_TWO;

            // Same inner adapter class as the vertical list, differing only in the item layout
            // style.
            final RPPlayableItemAdapter adapter =
                    new RPPlayableItemAdapter(config.rpApp,
                            services,
                            layoutType,
                            section.sectionType,
                            this,
                            section.numOfItemsToDisplay,
                            section.hasEmptyState);
            adapter.setHasStableIds(true);
            binding.recyclerView.setAdapter(adapter);

            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {

            binding.recyclerView.setAdapter(null);
            binding.getViewModel().clearDown();
            // Lets the layout manager clean up its own state and drops it, since the next bind
            // builds a new one anyway.
            if (lm != null) {
                lm.cleanUp();
            }
            lm = null;

            // Unregisters the tool tip callback, so a recycled holder no longer reacts to tool
            // tips for a section it no longer shows.
            if (config != null && config.rpApp != null) {
                config.rpApp.unRegisterForToolTips(config.toolTipPage, toolTipCallback);
            }
        }

        @Override
        public void onServiceSelected(@NonNull Services.Service service,
                                      @NonNull RPSection.SectionType sectionType) {

            if (config == null || config.sectionListener == null) {
                return;
            }
            config.sectionListener.onServiceSelected(service, sectionType);

        }
    }

    private class GenericListItemHolder extends SectionViewHolder
            implements RPGenericItemSectionVM.ViewInterface,
            RPSimpleListItemVM.SimpleListItemInterface {

        private final SectionGenericItemRowBinding binding;
        /**
         * Rebuilt on every bind instead of once per holder.
         */
        private RPWrappedLinearLayoutManager lm;
        /**
         * Held so the previous bind's divider can be removed before a new one is added.
         */
        private RPLinearDividerItemDecoration dividerItemDecoration;

        GenericListItemHolder(final SectionGenericItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindSection(@NonNull RPSection section) {

            // Check for null config.
            if (config == null || section == null) {
                return;
            }

            ObservableArrayList<String> simpleList = null;

            // The list is chosen by section type: categories, search keywords or recent searches.
            // Any other type, or a missing protocol, leaves it null.
            if (section.sectionType == RPSection.SectionType.CATEGORY) {

                simpleList = (config.protocol != null)
                        ? config.protocol.getCategories()
                        : null;

            } else if (section.sectionType == RPSection.SectionType.SEARCH_SUGGESTION_KEYWORDS) {
                simpleList = (config.protocol != null)
                        ? config.protocol.getSearchKeywords()
                        : null;
            } else if (section.sectionType == RPSection.SectionType.SEARCH_RECENT) {
                simpleList = (config.protocol != null)
                        ? config.protocol.getRecentSearches()
                        : null;
            }

            final Context context = itemView.getContext();

            // The view model and the inner adapter share the same list reference.
            RPGenericItemSectionVM vm = new RPGenericItemSectionVM(section, simpleList);
            vm.setView(this);
            binding.setViewModel(vm);

            lm = new RPWrappedLinearLayoutManager(binding.getRoot().getContext());
            lm.setInitialPrefetchItemCount(4);
            binding.recyclerView.setLayoutManager(lm);

            // One divider between each pair of rows: five items give four dividers, and a null
            // list gives zero.
            final int dividerCount = (simpleList == null)
                    ? 0
                    : simpleList.size() - 1;

            // Item decorations build up on a RecyclerView, so the old divider is removed before
            // the new count is applied.
            if (dividerItemDecoration != null) {
                binding.recyclerView.removeItemDecoration(dividerItemDecoration);
            }
            dividerItemDecoration =
                    new RPLinearDividerItemDecoration(context, dividerCount);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);

            final RPHomeSimpleListAdapter adapter =
                    new RPHomeSimpleListAdapter(context,
                            simpleList,
                            section.sectionType,
                            this);
            binding.recyclerView.setAdapter(adapter);

            // Applies the bindings now, so the row has its final content before it is measured.
            binding.executePendingBindings();
        }

        /*
         * Method to clean up and section specific stuff. This will be called as the ViewHolder is
         * being recycled.
         */
        @Override
        public void cleanUp() {

            binding.recyclerView.setAdapter(null);
            binding.getViewModel().clearDown();
            // The layout manager stays attached to the RecyclerView; only this reference is
            // dropped, and the next bind sets a new one.
            lm = null;
        }

        @Override
        public void onSimpleListItemSelected(@NonNull String item,
                                             @NonNull RPSection.SectionType sectionType) {

            if (config == null || config.sectionListener == null) {
                return;
            }

            // Forwards the chosen string and its section type, which the listener can use to tell
            // categories from searches.
            config.sectionListener.onSimpleListItemSelected(item, sectionType);
        }
    }

    private class GenericGridItemHolder extends SectionViewHolder
            implements RPSimpleGridItemVM.OnItemSelectedListener {

        private final SectionAutoFitGridRowBinding binding;
        /**
         * Unlike the other holders, this decoration is created once and kept across binds, because
         * its settings do not depend on the section.
         */
        private RPGridSpacingItemDecoration spacingItemDecoration;

        GenericGridItemHolder(final SectionAutoFitGridRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindSection(@NonNull RPSection section) {

            // Check for null config.
            if (config == null) {
                return;
            }

            // The A–Z list is fetched whatever the section type, and it is null when the config
            // has no protocol.
            ObservableArrayList<String> azList = null;

            if (config.protocol != null) {
                azList = config.protocol.getAZListForStations();
            }

            RPGenericItemSectionVM vm = new RPGenericItemSectionVM(section, azList);
            binding.setViewModel(vm);

            // Only an A_Z_STATIONS section gets an adapter and spacing. For any other section the
            // view model is bound but the RecyclerView keeps whatever adapter it had.
            if (section != null && section.sectionType == RPSection.SectionType.A_Z_STATIONS) {

                final RPHomeAZItemAdapter adapter =
                        new RPHomeAZItemAdapter(azList, section.sectionType, this);

                // Added only on the first A–Z bind, so a recycled holder does not stack a second
                // copy.
                if (spacingItemDecoration == null) {
                    spacingItemDecoration = new RPGridSpacingItemDecoration(-1,
                            (int) rowSpacing,
                            false,
                            0);
                    binding.recyclerView.addItemDecoration(spacingItemDecoration);
                }

                binding.recyclerView.setAdapter(adapter);

            }

            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {

            // Dropping the adapter here ensures the next bind starts without the old list,
            // including the case where that bind sets no adapter of its own.
            binding.recyclerView.setAdapter(null);
            binding.getViewModel().clearDown();

        }

        @Override
        public void onItemSelected(@NonNull String item, @NonNull RPSection.SectionType sectionType) {

            if (config == null || config.sectionListener == null) {
                return;
            }
            config.sectionListener.onItemSelected(item, sectionType);

        }
    }

    /**
     * Abstract class to handle all section.
     */
    protected abstract class SectionViewHolder extends ViewHolder {

        /**
         * Shared base for all five holder kinds; it forwards "more" and scroll events and shows
         * tool tips.
         */
        protected SectionViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Used by subclasses that implement view-model interfaces with this signature. It does
         * nothing after cleanUp or when no listener is set.
         */
        public void onMoreSelected(@NonNull RPSection section) {
            if (config == null || config.sectionListener == null) {
                return;
            }

            config.sectionListener.onMoreSelected(section);
        }

        /**
         * Both edge flags are passed through unchanged, so the listener decides what reaching the
         * start or end means.
         */
        public void onSectionScroll(@NonNull RPSection section, boolean hasScrolledToStart, boolean hasScrolledToEnd) {

            if (config == null || config.sectionListener == null) {
                return;
            }

            config.sectionListener.onSectionScroll(section, hasScrolledToStart, hasScrolledToEnd);
        }


        /**
         * Method to show a specific type of tool tip
         *
         * @param context         The context.
         * @param toolTipContainer The tool tip container.
         * @param toolTipType     The tool tip type.
         * @param pageType        The page type.
         * @param callback        The callback.
         */
        protected void showToolTip(final Context context,
                                   final RPToolTipLayout toolTipContainer,
                                   final RPToolTip.ToolTipType toolTipType,
                                   final RPToolTipPage.PageType pageType,
                                   final Observable.OnPropertyChangedCallback callback) {
            // Without rpApp there is no tool tip store to look up.
            if (config == null || config.rpApp == null) {
                return;
            }

            // Looks up the stored tool tip for this page and type; a null result makes the
            // overload below return early.
            final RPToolTip toolTip = config.rpApp.getToolTipFor(pageType, toolTipType);
            showToolTip(context, toolTipContainer, toolTip, pageType, callback);
        }

        /**
         * Method to inflate the tool tip container and show it.
         *
         * @param context         The context.
         * @param toolTipContainer The tool tip container.
         * @param toolTip         The tool tip.
         * @param pageType        The page type.
         * @param callback        The callback.
         */
        protected void showToolTip(final Context context,
                                   final RPToolTipLayout toolTipContainer,
                                   final RPToolTip toolTip,
                                   final RPToolTipPage.PageType pageType,
                                   final Observable.OnPropertyChangedCallback callback) {
            if (config == null
                    || config.rpApp == null
                    || context == null
                    || toolTipContainer == null
                    || toolTip == null) {
                return;
            }

            // The check asks whether this tool tip should appear on this page. If not, the
            // callback is registered so a later change can try again.
            if (toolTip.shouldShowToolTip(pageType)) {
                // The content view is created and bound right away; only the anchored popup is
                // deferred.
                final RPToolTipView toolTipView = new RPToolTipView(context);
                toolTipView.bind(toolTip);

                // Posting delays the build until after the pending layout pass, so itemView has
                // its position and size when used as the anchor.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Anchored below this row and tinted with the app's colour.
                        ToolTip tt = new ToolTip.Builder(context)
                                .anchor(itemView)
                                .gravity(Gravity.BOTTOM)
                                .color(ContextCompat.getColor(
                                        context,
                                        R.color.rp_color))
                                .pointerSize(35)
                                .contentView(toolTipView)
                                .build();

                        toolTipContainer.addTooltip(tt, toolTip, true);
                    }
                });

                // Marked as shown right away, before the posted runnable runs, so a second bind in
                // the meantime does not show it again.
                config.rpApp.setHaveShownToolTip(toolTip.type, pageType);
            } else {
                // Unregistering first stops the same callback from being registered twice when a
                // holder is bound again.
                config.rpApp.unRegisterForToolTips(pageType, callback);
                config.rpApp.registerForToolTips(pageType, callback, toolTip.type);
            }
        }
    }

}
