/*
 * Discover tab: a section-list fragment that inflates its layout, sets a prefetching wrapped
 * linear layout manager on the binding, and starts a view model with the section manager from
 * RPSectionManager.getInstance. The superclass gets the layout manager and installs the section
 * adapter through the two overrides here, and a scroll reset also scrolls the list smoothly back
 * to the top.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.discover;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.databinding.FragmentRpdiscoverBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM;

public class RPDiscoverFragment
        extends RPSectionListFragment<RPDiscoverFragmentVM, RPDiscoverFragmentCallback, FragmentRpdiscoverBinding>
        implements RPDiscoverFragmentVM.ViewInterface {

    /**
     * Factory that returns the fragment typed as its base, with the given bundle as its arguments.
     */
    public static RPSectionListFragment newInstance(final Bundle args) {
        final RPDiscoverFragment rpDiscoverFragment = new RPDiscoverFragment();
        rpDiscoverFragment.setArguments(args);
        return rpDiscoverFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpdiscover, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        RPWrappedLinearLayoutManager linearLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        linearLayoutManager.setItemPrefetchEnabled(true);
        // The initial prefetch count applies when this list is nested inside another scrolling
        // list, letting four items be prepared ahead.
        linearLayoutManager.setInitialPrefetchItemCount(4);
        binding.setLayoutManager(linearLayoutManager);

        vm = new RPDiscoverFragmentVM();
        vm.setView(this);
        vm.init(rpApp, RPSectionManager.getInstance(rpApp));

        return rootView;
    }

    @Override
    public void bindData(final RPDiscoverFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        // Valid only after onCreateView has set the binding and its layout manager.
        return binding.getLayoutManager();
    }

    @Override
    protected void setAdapter(final RPSectionAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void resetScrollPositions() {
        super.resetScrollPositions();
        // Runs after the superclass reset, then animates the list to the first position.
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaching the adapter stops the recycler view from holding it past the view's life.
            binding.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

}
