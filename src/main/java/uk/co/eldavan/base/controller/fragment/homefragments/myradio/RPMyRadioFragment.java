/*
 * Shows a list of sections in a RecyclerView, using a wrapped linear layout manager with
 * prefetching. The binding and root view are set before super.onCreateView runs, then the view
 * model is built with the section manager. The base class hands adapters in through setAdapter,
 * and onDestroyView detaches the adapter again.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.myradio;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.databinding.FragmentRpmyradioBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.myradio.RPMyRadioFragmentVM;

public class RPMyRadioFragment extends RPSectionListFragment<RPMyRadioFragmentVM, RPMyRadioFragmentCallback, FragmentRpmyradioBinding> implements RPMyRadioFragmentVM.ViewInterface {

    public static RPSectionListFragment newInstance(Bundle args) {
        RPMyRadioFragment fragment = new RPMyRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Binding and rootView are assigned first so they already exist when super.onCreateView
        // runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpmyradio, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        RPWrappedLinearLayoutManager layoutManager = new RPWrappedLinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(true);
        // Asks the layout manager to lay out four items ahead when the nested lists are
        // prefetched.
        layoutManager.setInitialPrefetchItemCount(4);
        binding.setLayoutManager(layoutManager);

        // The view model is created only after the layout manager is on the binding, so
        // getLayoutManager returns it from then on.
        vm = new RPMyRadioFragmentVM();
        vm.setView(this);
        vm.init(rpApp, RPSectionManager.getInstance(rpApp));

        return rootView;
    }

    @Override
    public void bindData(RPMyRadioFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    protected void setAdapter(RPSectionAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return binding.getLayoutManager();
    }

    @Override
    public void resetScrollPositions() {
        super.resetScrollPositions();
        // After the base class resets its own positions, the list animates back to the first item.
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // Clears the adapter before the superclass tears the view down; the null check covers a
        // view that was never inflated.
        if (binding != null) binding.recyclerView.setAdapter(null);
        super.onDestroyView();
    }
}
