/*
 * Shows search results as sections, some with expandable groups, keeping one
 * RecyclerViewExpandableItemManager for each section type. onCreateView reads the saved outer
 * bundle into eimSavedState. The adapter config passes this fragment as the factory, so create()
 * builds each manager from its section's entry in that bundle and records it in the map.
 * onSaveInstanceState writes every manager's state back under String.valueOf(section type), which
 * is the same key create() reads. collapseGroupsAtPosition also works through the map, and
 * onDestroyView empties it.
 */
package uk.co.eldavan.base.controller.fragment.homefragments.search;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.RPExpandableItemManagerFactory;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapterConfig;
import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.databinding.FragmentRpsearchBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM;

public class RPSearchFragment extends RPSectionListFragment<RPSearchFragmentVM, RPSearchFragmentCallback, FragmentRpsearchBinding> implements RPSearchFragmentVM.ViewInterface, RPExpandableItemManagerFactory {
    /**
     * Key of the outer bundle that holds one saved state per section type.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    /**
     * Filled only by create(), with at most one manager per section type; it is read when
     * collapsing and saving, and emptied in onDestroyView.
     */
    HashMap<RPSection.SectionType, RecyclerViewExpandableItemManager> expandableItemManagerHashMap = new HashMap<>();
    /**
     * The outer bundle restored in onCreateView, or null on a first start.
     */
    private Parcelable eimSavedState;

    public static RPSectionListFragment newInstance(Bundle args) {
        RPSearchFragment fragment = new RPSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpsearch, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        // Null on a first start. Each manager built in create() starts from its section's entry.
        eimSavedState = (savedInstanceState != null)
                ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)
                : null;

        RPWrappedLinearLayoutManager layoutManager = new RPWrappedLinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(4);
        binding.setLayoutManager(layoutManager);

        vm = new RPSearchFragmentVM();
        vm.setView(this);
        // With no host callback set, the view model is initialised with a null search interface.
        vm.init(
                rpApp,
                (fragmentCallback != null) ? fragmentCallback.getSearchFragmentVMInterface() : null,
                RPSectionManager.getInstance(rpApp)
        );

        return rootView;
    }

    @Override
    protected RPSectionAdapterConfig getSectionAdapterConfig(LinkedHashMap<RPSection.SectionType, RPSection> sections, RPSectionManager protocol, RecyclerView.SmoothScroller smoothScroller) {
        // Registering this fragment as the expandable item manager factory is what makes the
        // adapter call create() for expandable sections.
        return new RPSectionAdapterConfig.Builder(rpApp)
                .setSections(sections)
                .setProtocol(protocol)
                .setSectionListener(this)
                .setSmoothScroller(smoothScroller)
                .setLayoutManager(getLayoutManager())
                .setExpandableListDataProvider((vm != null) ? vm.getDataProvider() : null)
                .setExpandableItemManagerFactory(this)
                .build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each manager's state is kept per section type in one bundle under the same key.
        if (expandableItemManagerHashMap != null) {
            Bundle states = new Bundle();
            // Entries with a null manager are skipped, so their section starts empty on restore.
            for (HashMap.Entry<RPSection.SectionType, RecyclerViewExpandableItemManager> entry : expandableItemManagerHashMap.entrySet()) {
                RecyclerViewExpandableItemManager eim = entry.getValue();
                if (eim != null) {
                    states.putParcelable(String.valueOf(entry.getKey()), eim.getSavedState());
                }
            }
            // The outer bundle is stored even when the map is empty.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, states);
        }
    }

    @Override
    public void bindData(RPSearchFragmentVM vm) {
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
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void collapseGroupsAtPosition(RPSection.SectionType sectionType, int position) {
        // A section type with no manager is ignored.
        if (expandableItemManagerHashMap != null) {
            RecyclerViewExpandableItemManager eim = expandableItemManagerHashMap.get(sectionType);
            if (eim != null) {
                // The position is passed to the manager as a group position.
                eim.collapseGroup(position);
            }
        }
    }

    @Override
    public void notifyChildItemRangeInserted(RPSection section, int groupPositionStart, int insertFrom, int insertCount) {
        // Calls that arrive before the base class has set verticalAdapter do nothing.
        if (verticalAdapter == null) return;

        verticalAdapter.notifyChildItemRangeInserted(section, groupPositionStart, insertFrom, insertCount);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) binding.recyclerView.setAdapter(null);
        // Managers from the old view are dropped; the next adapter builds new ones through
        // create().
        if (expandableItemManagerHashMap != null) expandableItemManagerHashMap.clear();
        super.onDestroyView();
    }

    @Override
    public RecyclerViewExpandableItemManager create(RPSection.SectionType sectionType) {
        // Each manager restores from its own section's saved state, or starts empty when that is
        // null.
        Parcelable state = (eimSavedState instanceof Bundle)
                ? ((Bundle) eimSavedState).getParcelable(String.valueOf(sectionType))
                : null;
        // A null state gives a manager with no groups expanded.
        RecyclerViewExpandableItemManager eim = new RecyclerViewExpandableItemManager(state);
        // A second call for the same section type replaces the earlier manager.
        expandableItemManagerHashMap.put(sectionType, eim);

        return eim;
    }
}
