/*
 * Shows sections in a vertical RecyclerView and turns taps in them into navigation to other
 * activities or into calls on the view model. setVerticalItems builds the adapter from a config
 * that holds the sections, the section manager as protocol, this fragment as section listener, a
 * snap-to-start smooth scroller and the subclass's layout manager. It then hands the adapter to
 * the subclass through setAdapter. updateVerticalItem later pushes new section lists into that
 * adapter on the UI thread, and onDestroyView cleans the adapter up before the base class tears
 * down.
 */
package uk.co.eldavan.base.controller.fragment;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.location.RPLocationActivity;
import uk.co.eldavan.base.controller.activity.more.RPMoreActivity;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapter;
import uk.co.eldavan.base.controller.adapter.section.RPSectionAdapterConfig;
import uk.co.eldavan.base.controller.fragment.RPFragment.RPFragmentCallback;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.section.RPSection.SectionType;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;
import uk.co.eldavan.base.viewmodel.view.RPSimpleGridItemVM.OnItemSelectedListener;
import uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM.SimpleListItemInterface;

public abstract class RPSectionListFragment<T extends RPSectionListFragmentVM, Z extends RPFragmentCallback, B extends ViewDataBinding> extends RPFragment<T, Z, B> implements
        OnItemSelectedListener, SimpleListItemInterface, RPSectionAdapter.SectionAdapterListener {

    protected RPSectionAdapter verticalAdapter;
    private LinearSmoothScroller smoothScroller;

    public void updateVerticalItem(final List<RPSection> sections) {

        // Returns early when detached, since there is then no activity to post to.
        if (!isAdded() || getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment can be detached, or its
                // view destroyed (which nulls the adapter), between posting and running.
                if (verticalAdapter != null && isAdded()) {
                    verticalAdapter.notifySectionsChanged(sections);
                }
            }});
    }

    // Function to update listeners with items for the vertical recycler view section display
    public void setVerticalItems(final LinkedHashMap<SectionType, RPSection> verticalSections, final RPSectionManager sectionManager) {
        // Only the activity is checked here. The scroller below uses rpApp as its context, so this
        // must be called after onCreateView has cached rpApp.
        if (getActivity() == null) return;

        // Configure recycler view layout manager
        smoothScroller = new LinearSmoothScroller(rpApp) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START makes a targeted scroll stop with the target's top aligned to the
                // top of the list.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Configure recycler view adapter
        verticalAdapter = getVerticalAdapter(verticalSections, sectionManager, smoothScroller);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        verticalAdapter.setHasStableIds(true);
        setAdapter(verticalAdapter);
    }

    /**
     * Hook for subclasses that need a different adapter; the default wraps the config built below.
     */
    protected RPSectionAdapter getVerticalAdapter(final LinkedHashMap<SectionType, RPSection> verticalSections, final RPSectionManager sectionManager, final LinearSmoothScroller smoothScroller) {
        return new RPSectionAdapter(getSectionAdapterConfig(verticalSections, sectionManager, smoothScroller));
    }

    protected RPSectionAdapterConfig getSectionAdapterConfig(final LinkedHashMap<SectionType, RPSection> verticalSections, final RPSectionManager sectionManager, final RecyclerView.SmoothScroller smoothScroller) {
        return new RPSectionAdapterConfig.Builder(rpApp)
                        .setSections(verticalSections)
                        .setProtocol(sectionManager)
                        .setSectionListener(this)
                        .setSmoothScroller(smoothScroller)
                        .setLayoutManager(getLayoutManager())
                        .build();
    }

    protected abstract void setAdapter(RPSectionAdapter verticalAdapter);

    protected abstract LinearLayoutManager getLayoutManager();

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, which nulls rpApp and vm.
        if (verticalAdapter != null) {
            verticalAdapter.cleanUp();
            verticalAdapter = null;
        }

        smoothScroller = null;

        super.onDestroyView();
    }

    @Override
    public void onMoreSelected(RPSection section) {
        if (section == null || getActivity() == null) return;

        if (section.sectionType == SectionType.NEARBY) {
            Intent intent = new Intent(getActivity(), RPLocationActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), RPMoreActivity.class);
            intent.putExtra("more_page_title", section.title.get());
            intent.putExtra("no_content_text", section.noContentText);
            // The section type travels as its ordinal, so the receiving activity must map it back
            // using the same enum order; reordering SectionType changes what these extras mean.
            intent.putExtra("section_type", section.sectionType.ordinal());
            intent.putExtra("can_manual_refresh", section.canManualRefresh);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(final String startingLetter, final SectionType sectionType) {

        if (getActivity() == null) return;

        // Only the A-Z stations section opens a screen here; taps from other section types are
        // ignored.
        if (sectionType == SectionType.A_Z_STATIONS) {
            Intent intent = new Intent(getActivity(), RPAZActivity.class);
            intent.putExtra("jump_to_letter", startingLetter);
            intent.putExtra("title", getString(R.string.header_all_stations_title));
            intent.putExtra("section_type", sectionType.ordinal());
            startActivity(intent);
        }
    }

    public void resetScrollPositions() {
        if (verticalAdapter != null) {
            verticalAdapter.resetHorizontalScrollPositions();
        }
    }

    @Override
    public void onSimpleListItemSelected(String title, SectionType sectionType) {
        // With no view model every tap is dropped, including the CATEGORY case, which does not use
        // the view model.
        if (vm == null) return;

        if (sectionType == SectionType.CATEGORY) {
            Intent intent = new Intent(getActivity(), RPAZActivity.class);
            // Categories open the A-Z list with "random" as the jump letter and the tapped title
            // as the screen title. Every other section type is left to the view model.
            intent.putExtra("jump_to_letter", "random");
            intent.putExtra("section_type", sectionType.ordinal());
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            vm.onSimpleListItemSelected(title, sectionType);
        }
    }

    @Override
    public void onSectionScroll(RPSection currentSection, final boolean reachedEnd, final boolean reachedStart) {
        if (vm == null) return;

        vm.onSectionScroll(currentSection, reachedEnd, reachedStart);
    }
}
