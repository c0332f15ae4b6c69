/*
 * Shows an expandable list of a section's groups and their children, with long-press drag.
 * onCreateView reads the section type, empty-content text and refresh flag from the arguments. It
 * then creates an expandable item manager restored from any saved state, plus a drag manager, and
 * starts the view model. setExpandableItems builds the adapter chain once, with the expandable
 * manager wrapping the adapter and the drag manager wrapping that; later calls only refresh it.
 * Expanded state is saved in onSaveInstanceState. Both managers are released and nulled in
 * onDestroyView, and the UI-thread callbacks check for null before using them.
 */
package uk.co.eldavan.base.controller.fragment.more;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemAdapter;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpmoreShowBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM;

public class RPMoreShowFragment extends RPFragment<RPMoreShowFragmentVM, RPMoreFragmentCallback, FragmentRpmoreShowBinding> implements RPMoreShowFragmentVM.ViewInterface {
    public static final String CAN_MANUAL_REFRESH = "can_manual_refresh";
    public static final String NO_CONTENT_TEXT = "no_content_text";
    public static final String SECTION_TYPE = "section_type";
    /**
     * Bundle key under which the expandable manager's state is stored between instances.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private RPSection.SectionType sectionType = RPSection.SectionType.NONE;
    private RPExpandablePlayableItemAdapter adapterExpandable;
    private RecyclerViewDragDropManager dragMgr;
    private RecyclerViewExpandableItemManager expandableItemManager;
    private RecyclerView.Adapter wrappedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpmore_show, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        String noContentText = null;
        boolean canRefresh = false;

        Bundle arguments = getArguments();
        if (arguments != null) {
            sectionType = RPSection.SectionType.getEnum(arguments.getInt(SECTION_TYPE, 0));
            noContentText = arguments.getString(NO_CONTENT_TEXT);
            canRefresh = arguments.getBoolean(CAN_MANUAL_REFRESH);
        }

        RPWrappedLinearLayoutManager mLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.setLayoutManager(mLayoutManager);

        DraggableItemAnimator animator = new DraggableItemAnimator();
        binding.recyclerView.setItemAnimator(animator);

        // On first creation there is no saved bundle, so the manager gets null and starts with its
        // default state.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        expandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        dragMgr = new RecyclerViewDragDropManager();
        dragMgr.setInitiateOnMove(false);
        dragMgr.setInitiateOnLongPress(true);
        dragMgr.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        vm = new RPMoreShowFragmentVM();
        vm.setView(this);
        vm.init(rpApp, sectionType, RPSectionManager.getInstance(rpApp), noContentText, canRefresh);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);

        // The manager is null once the view is destroyed, and then nothing is saved.
        if (expandableItemManager != null) {
            saveState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, expandableItemManager.getSavedState());
        }
    }

    @Override
    public void setExpandableItems(final RPExpandablePlayableItemDataProvider dataProvider) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The managers are null once the view is destroyed; the next view gets its data
                // again.
                if (getActivity() == null || expandableItemManager == null || dragMgr == null) {
                    return;
                }

                RPSection.SectionType parentSectionType = sectionType;
                // Children of favourite shows are treated as favourite episodes; every other
                // section type passes null as the child type.
                RPSection.SectionType childSectionType = sectionType == RPSection.SectionType.FAVOURITE_SHOWS ? RPSection.SectionType.FAVOURITE_EPISODES : null;

                // The first call builds and attaches the whole chain. The order matters because
                // the drag wrapper must sit outside the expandable wrapper.
                if (wrappedAdapter == null) {
                    adapterExpandable = new RPExpandablePlayableItemAdapter(rpApp, ((RPMoreShowFragmentVM) vm).dataProvider, parentSectionType, childSectionType, RPMoreShowFragment.this, true, false);
                    // The adapter itself listens for group expand and collapse events.
                    expandableItemManager.setOnGroupExpandListener(adapterExpandable);
                    expandableItemManager.setOnGroupCollapseListener(adapterExpandable);
                    adapterExpandable.setHasStableIds(true);

                    // wrap for expanding
                    wrappedAdapter = expandableItemManager.createWrappedAdapter(adapterExpandable);

                    // wrap for dragging
                    wrappedAdapter = dragMgr.createWrappedAdapter(wrappedAdapter);

                    // attach both managers to the RecyclerView
                    dragMgr.attachRecyclerView(binding.recyclerView);
                    // Both managers attach to the same RecyclerView so that drag and expand both
                    // act on it.
                    expandableItemManager.attachRecyclerView(binding.recyclerView);

                    // Size is not fixed, because expanding or collapsing a group changes the item
                    // count.
                    binding.recyclerView.setHasFixedSize(false);
                    binding.recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
                } else {
                    // Later calls reuse the chain. The adapter's view models are cleaned up first,
                    // then the outermost wrapper is notified so every layer rebinds.
                    adapterExpandable.cleanUpViewModels();
                    wrappedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void notifyChildItemRangeInserted(final int groupPosition, final int childPositionStart, final int itemCount) {
        if (getActivity() == null) {
            return;
        }

        // Insertions are sent to the expandable manager, which maps group and child positions onto
        // the flattened list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                // The manager can be null if the view was destroyed before this runnable ran.
                if (expandableItemManager != null) {
                    expandableItemManager.notifyChildItemRangeInserted(groupPosition, childPositionStart, itemCount);
                }

            }
        });
    }

    @Override
    public void collapseAllGroups() {
        // Runs on the calling thread, unlike the methods above. After onDestroyView the manager is
        // null and the call does nothing.
        if (expandableItemManager != null) {
            expandableItemManager.collapseAll();
        }
    }

    @Override
    public void collapseGroupsAtPosition(int position) {
        if (expandableItemManager != null) {
            // position is used as a group position, not a flat list position.
            expandableItemManager.collapseGroup(position);
        }
    }

    @Override
    public void onPause() {
        // Cancels any drag still in progress before pausing, as dragMgr lives until onDestroyView.
        dragMgr.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The adapter is cleared from the RecyclerView before either manager is released.
            binding.recyclerView.setAdapter(null);
        }

        adapterExpandable = null;
        wrappedAdapter = null;

        if (dragMgr != null) {
            dragMgr.release();
            dragMgr = null;
        }

        if (expandableItemManager != null) {
            // Nulling both managers is what makes setExpandableItems and the collapse methods
            // no-ops after the view is gone.
            expandableItemManager.release();
            expandableItemManager = null;
        }

        super.onDestroyView();
    }

    @Override
    public void bindData(RPMoreShowFragmentVM vm) {
        // Hands the view model to the layout binding.
        binding.setViewModel(vm);
    }
}
