package uk.co.eldavan.base.controller.fragment.station.whatson;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.databinding.FragmentRpstationWhatsonBinding;
import uk.co.eldavan.base.view.RPWhatsOnSectionStickyHeaderDecoration;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM;

/**
 * What's On page of the station screen: the station's schedule as sections (catch-up, live, coming
 * up) under sticky day headers. It scrolls to the live section the first time it is seen, and pages
 * in older catch-up when scrolled to the top.
 */
public class RPStationWhatsOnFragment
        extends RPSectionListFragment<RPStationWhatsOnFragmentVM, RPStationWhatsOnFragmentCallback, FragmentRpstationWhatsonBinding>
        implements RPStationWhatsOnFragmentVM.ViewInterface {

    public static final String SERVICE_ID = "service_id";

    /**
     * The pager may say whether this page is visible before its view exists; the view model is
     * given the latest value once created.
     */
    private boolean visibleToUser;

    /**
     * args carries the station's live service id under SERVICE_ID.
     */
    public static RPSectionListFragment newInstance(final Bundle args) {
        final RPStationWhatsOnFragment fragment = new RPStationWhatsOnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpstation_whatson, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        final RPWrappedLinearLayoutManager linearLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.setLayoutManager(linearLayoutManager);

        final Bundle args = getArguments();
        final String serviceId = (args != null) ? args.getString(SERVICE_ID) : null;

        vm = new RPStationWhatsOnFragmentVM();
        vm.setView(this);
        // The view model answers the decoration's header questions.
        binding.recyclerView.addItemDecoration(new RPWhatsOnSectionStickyHeaderDecoration(vm));
        vm.init(rpApp, serviceId);
        vm.setVisibleToUser(visibleToUser);
        // Scrolled up to the top of the list, the view model pages in older catch-up.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && vm != null) {
                    vm.onSectionScroll(null, true, false);
                }
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (vm != null) {
            vm.setVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void bindData(final RPStationWhatsOnFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return binding.getLayoutManager();
    }

    @Override
    protected void setAdapter(final RPSectionAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Brings the section at position to the top of the list.
     */
    @Override
    public void setScrollStartPosition(final int position, final boolean isSmoothScroll) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                if (isSmoothScroll) {
                    binding.recyclerView.smoothScrollToPosition(position);
                } else {
                    final LinearLayoutManager layoutManager = getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }
}
