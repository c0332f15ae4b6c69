/*
 * Home tab: a section-list fragment like discover, except that its view model also gets an
 * interface from the host callback. Its section adapter config adds the home tooltip page and the
 * binding's tooltip container. The layout manager and adapter reach the superclass through
 * overrides, and a scroll reset ends with a smooth scroll to the top. initVM is a protected step
 * that a subclass can override.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapterConfig;
import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.databinding.FragmentRphomeBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM;

public class RPHomeFragment
        extends RPSectionListFragment<RPHomeFragmentVM, RPHomeFragmentCallback, FragmentRphomeBinding>
        implements RPHomeFragmentVM.ViewInterface {

    /**
     * Factory that returns the fragment typed as its base, with the bundle as its arguments.
     */
    public static RPSectionListFragment newInstance(final Bundle args) {
        final RPHomeFragment rpHomeFragment = new RPHomeFragment();
        rpHomeFragment.setArguments(args);
        return rpHomeFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rphome, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        RPWrappedLinearLayoutManager linearLayoutManager = new RPWrappedLinearLayoutManager(getActivity());
        linearLayoutManager.setItemPrefetchEnabled(true);
        // Four items are prefetched when this list sits inside another scrolling list.
        linearLayoutManager.setInitialPrefetchItemCount(4);
        binding.setLayoutManager(linearLayoutManager);

        // The view model is built only after the binding and layout manager are in place.
        initVM();

        return rootView;
    }

    protected void initVM() {
        vm = new RPHomeFragmentVM();
        vm.setView(this);
        // Without a host callback the view model gets null instead of the home interface.
        final RPHomeFragmentVM.HomeFragmentVMInterface homeFragmentInterface = (fragmentCallback != null) ? fragmentCallback.getHomeFragmentVMInterface() : null;
        vm.init(rpApp, RPSectionManager.getInstance(rpApp), homeFragmentInterface);
    }


    @Override
    public void bindData(final RPHomeFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    protected void setAdapter(final RPSectionAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return binding.getLayoutManager();
    }

    @Override
    protected RPSectionAdapterConfig getSectionAdapterConfig(final LinkedHashMap<RPSection.SectionType, RPSection> sections,
                                                             final RPSectionManager rpSectionManager,
                                                             final RecyclerView.SmoothScroller smoothScroller) {
        // Combines the sections, the section manager as protocol, this fragment as listener, the
        // given scroller and this fragment's layout manager with the home tooltip page and the
        // binding's tooltip container; it reads the binding, so onCreateView must have run.
        return new RPSectionAdapterConfig.Builder(rpApp)
                .setSections(sections)
                .setProtocol(rpSectionManager)
                .setSectionListener(this)
                .setSmoothScroller(smoothScroller)
                .setLayoutManager(getLayoutManager())
                .setToolTipPage(RPToolTipPage.PageType.HOME)
                .setToolTipContainer(binding.tooltipContainer)
                .build();
    }

    @Override
    public void resetScrollPositions() {
        super.resetScrollPositions();
        // The superclass reset runs first, then the list animates to position 0.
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
