/*
 * Shows a list of playable services for one section type taken from the fragment arguments.
 * onCreateView inflates the binding, sets up the layout manager, item animator and a long-press
 * drag manager, then builds the view model with the fragment registered as its view. Items come
 * back through setItems, which moves to the UI thread and builds a fresh adapter. Only the
 * favourite-stations section wraps that adapter for drag and drop, and the wrapper is kept until
 * onDestroyView releases it. Tooltips come back through showFirstViewToolTip.
 */
package uk.co.eldavan.base.controller.fragment.more;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.ryanharter.android.tooltips.ToolTip;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.playableitem.RPPlayableItemAdapter;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpmoreBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.view.RPToolTipView;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.more.RPMoreFragmentVM;

public class RPMoreFragment extends RPFragment<RPMoreFragmentVM, RPMoreFragmentCallback, FragmentRpmoreBinding> implements RPMoreFragmentVM.ViewInterface {
    public static final String CAN_MANUAL_REFRESH = "can_manual_refresh";
    public static final String NO_CONTENT_TEXT = "no_content_text";
    public static final String SECTION_TYPE = "section_type";

    private RPSection.SectionType sectionType = RPSection.SectionType.NONE;
    private RPPlayableItemAdapter adapter;
    private RecyclerViewDragDropManager dragMgr;
    private RecyclerView.Adapter wrappedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        // The binding is inflated and rootView set first, so both fields are already filled when
        // the base onCreateView runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpmore, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, arguments);

        String noContentText = null;
        boolean canRefresh = false;

        Bundle args = getArguments();
        if (args != null) {
            // A missing SECTION_TYPE reads as 0 and goes through getEnum; with no arguments at
            // all, sectionType stays NONE, noContentText stays null and canRefresh stays false.
            sectionType = RPSection.SectionType.getEnum(args.getInt(SECTION_TYPE, 0));
            noContentText = args.getString(NO_CONTENT_TEXT);
            canRefresh = args.getBoolean(CAN_MANUAL_REFRESH);
        }

        final RPWrappedLinearLayoutManager mLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.setLayoutManager(mLayoutManager);

        DraggableItemAnimator animator = new DraggableItemAnimator();
        binding.recyclerView.setItemAnimator(animator);

        dragMgr = new RecyclerViewDragDropManager();
        // A drag starts only on long press and never on a plain touch-move, so ordinary scrolling
        // cannot pick up a row.
        dragMgr.setInitiateOnMove(false);
        dragMgr.setInitiateOnLongPress(true);
        // The cast needs the shadow resource to be a nine-patch; any other drawable type throws
        // ClassCastException here.
        dragMgr.setDraggingItemShadowDrawable(
                ((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3)));

        // The view is set before init, so the view model already has the fragment if init calls
        // back into it.
        vm = new RPMoreFragmentVM();
        vm.setView(this);
        vm.init(rpApp, sectionType, RPSectionManager.getInstance(rpApp), noContentText, canRefresh);

        return rootView;
    }

    @Override
    public void setItems(final ObservableArrayList<Services.Service> items) {
        // Updates that arrive while the fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check is repeated because the fragment can detach between posting the
                // runnable and running it.
                if (getActivity() == null) {
                    return;
                }

                // A new adapter is built on every call, wrapping the list it is given.
                adapter = new RPPlayableItemAdapter(rpApp, items, RPPlayableItemAdapter.LayoutType.LIST, sectionType, RPMoreFragment.this, true);
                // Stable IDs are turned off only for FAVOURITE_SHOWS; every other section type
                // keeps them.
                adapter.setHasStableIds(sectionType != RPSection.SectionType.FAVOURITE_SHOWS);

                if (sectionType == RPSection.SectionType.FAVOURITE_STATIONS) {
                    // On the first call the drag manager wraps the adapter and attaches to the
                    // RecyclerView. Later calls only notify the existing wrapper.
                    if (wrappedAdapter == null) {
                        wrappedAdapter = dragMgr.createWrappedAdapter(adapter);
                        dragMgr.attachRecyclerView(binding.recyclerView);
                        binding.recyclerView.setAdapter(wrappedAdapter);
                    } else {
                        wrappedAdapter.notifyDataSetChanged();
                    }
                } else {
                    // set the adapter to recyclerview
                    binding.recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void showFirstViewToolTip(final RPToolTip item) {
        // No tooltip is shown while detached or when there is no tooltip data.
        if (getActivity() == null || item == null) {
            return;
        }

        final RPToolTipView toolTipView = new RPToolTipView(getActivity());
        toolTipView.setTitle(item.title);
        toolTipView.setSubTitle(item.subTitle);
        toolTipView.setButtonTitle(item.buttonText);

        // Posting to the anchor view defers building the tooltip to a later pass on the UI thread,
        // after the anchor is in place.
        binding.lytToolTipAnchor.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                ToolTip tooltip = new ToolTip.Builder(getActivity())
                    .anchor(binding.lytToolTipAnchor)
                    .gravity(Gravity.BOTTOM)
                    .color(ContextCompat.getColor(getActivity(), R.color.rp_color))
                    .pointerSize(35)
                    .contentView(toolTipView)
                    .build();

                binding.tooltipContainer.addTooltip(tooltip, item, true);
            }
        });
    }

    @Override
    public void onPause() {
        // Any drag still in progress is cancelled before pausing. dragMgr is set in onCreateView
        // and nulled only in onDestroyView, so it is present here.
        dragMgr.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaching the adapter makes the RecyclerView drop its reference before the adapter
            // fields are cleared.
            binding.recyclerView.setAdapter(null);
        }

        adapter = null;
        wrappedAdapter = null;

        if (dragMgr != null) {
            // Releasing detaches the drag manager from the RecyclerView. Nulling the field lets
            // the check above skip a second release.
            dragMgr.release();
            dragMgr = null;
        }

        super.onDestroyView();
    }

    @Override
    public void bindData(RPMoreFragmentVM vm) {
        // Hands the view model to the layout binding.
        binding.setViewModel(vm);
    }
}
