/*
 * Lists nearby services. The view model is created in onCreateView and passes each service list to
 * setItems. On the UI thread, setItems builds a new playable item adapter that replaces any
 * earlier one and stops the swipe refresh indicator.
 */
package uk.co.eldavan.base.controller.fragment.location;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.playableitem.RPPlayableItemAdapter;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRplocationBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM;

public class RPLocationFragment extends RPFragment<RPLocationFragmentVM, RPLocationFragmentCallback, FragmentRplocationBinding> implements RPLocationFragmentVM.ViewInterface {
    /**
     * Replaced on each setItems call and set to null in onDestroyView.
     */
    private RPPlayableItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rplocation, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        RPWrappedLinearLayoutManager layoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.setLayoutManager(layoutManager);

        vm = new RPLocationFragmentVM();
        vm.setView(this);
        vm.init(rpApp);

        return rootView;
    }

    @Override
    public void bindData(RPLocationFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before teardown; the null check covers a view that was never
        // inflated.
        if (binding != null) binding.recyclerView.setAdapter(null);
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void setItems(final ObservableArrayList<Services.Service> services) {
        // When the fragment has no activity, the list is dropped without updating the view.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity can go away between posting the runnable and
                // running it.
                if (getActivity() == null) return;
                // A new adapter is built for every list, in list layout and tagged with the nearby
                // section type.
                adapter = new RPPlayableItemAdapter(rpApp, services, RPPlayableItemAdapter.LayoutType.LIST, RPSection.SectionType.NEARBY, RPLocationFragment.this, true);
                adapter.setHasStableIds(true);
                binding.recyclerView.setAdapter(adapter);
                // Ends the pull-to-refresh spinner once the new list is in place.
                binding.lytSwipeRefresh.setRefreshing(false);
            }
        });
    }
}
