/*
 * Shows a flat RecyclerView list in which section headers and playable rows are interleaved, all
 * read from a provider. For each position, the provider returns an entry marked as a section title
 * or a service row. That marking picks both the view type and the holder, and section titles feed
 * the fast scroller. Row binds replace the holder's item view model after cleaning up the old one.
 * cleanUp drops the provider and listener, after which the adapter reports no items.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.PlayableListItemBinding;
import uk.co.eldavan.base.databinding.SimpleSectionListItemBinding;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * An adapter for RP Playable Items using an RV, sectioned using {@link SectionTitleProvider}
 */
public class RPSectionedPlayableItemAdapter extends RecyclerView.Adapter<ViewHolder>
        implements SectionTitleProvider, RPAdapter {
    private final RPMainApplication rpApp;
    private final RPDataBindingComponent dbComp;
    private final RPSection.SectionType sectionType;
    /**
     * Set to null by cleanUp; the count, view type and bind paths check for this and do nothing,
     * while getSectionTitle still calls it.
     */
    private RPSectionedPlayableItemDataProvider provider;
    private RPPlayableItemVM.PlayableItemInterface playbackItemInterface;


    /**
     * Constructor
     *
     * @param rpApp                 RPMainApplication
     * @param sectionType           The SectionType to apply to the adapter
     * @param provider              Interface provides access to sections and rows from
     *                              which the adapter reads data
     * @param playbackItemInterface The interface to notify of events
     */
    public RPSectionedPlayableItemAdapter(RPMainApplication rpApp, RPSection.SectionType sectionType,
                                          RPSectionedPlayableItemDataProvider provider,
                                          RPPlayableItemVM.PlayableItemInterface playbackItemInterface) {
        this.rpApp = rpApp;
        this.dbComp = RPDataBindingComponent.getInstance(rpApp);
        this.sectionType = sectionType;
        this.provider = provider;
        this.playbackItemInterface = playbackItemInterface;
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // 0 is the SECTION ordinal, so with no provider the fallback view type is a section.
        if (provider == null) {
            return 0;
        }

        RPSectionedPlayableItemDataProvider.SectionOrRow sectionOrRow = provider.getItemAtPosition(position);

        // The holder type depends on this choice; onBindViewHolder later casts the holder based on
        // the same provider entry.
        return sectionOrRow.isRow() ? ViewType.ROW.ordinal() : ViewType.SECTION.ordinal();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder;

        // Handle rows and sections differently

        if (viewType == ViewType.SECTION.ordinal()) {
            SimpleSectionListItemBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.simple_section_list_item, parent, false, dbComp);
            viewHolder = new SectionViewHolder(binding);

        } else {
            PlayableListItemBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.playable_list_item, parent, false, dbComp);
            viewHolder = new RowViewHolder(binding);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (provider == null) {
            return;
        }

        RPSectionedPlayableItemDataProvider.SectionOrRow sectionOrRow = provider.getItemAtPosition(position);

        // The casts hold only while the provider returns the same kind of entry for this position
        // as it did when the view type was chosen.
        if (sectionOrRow.isRow()) {
            // The previous view model is cleaned up before it is replaced.
            ((RowViewHolder) holder).cleanUp();
            ((RowViewHolder) holder).setViewModel(
                    new RPPlayableItemVM(rpApp, sectionOrRow.getRow(), sectionType, playbackItemInterface));

        } else {
            ((SectionViewHolder) holder).setViewModel(sectionOrRow.getSection());
        }
    }


    @Override
    public String getSectionTitle(int position) {
        // Passes the fast-scroll title for an adapter position straight to the provider.
        return provider.getSectionTitle(position);
    }


    @Override
    public int getItemCount() {
        // Counts both section headers and rows, because the provider lists both at adapter
        // positions.
        return provider == null ? 0 : provider.getItemCount();
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Section holders do nothing here; row holders release their bound view model.
        holder.cleanUp();
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // NB: This also breaks any other recycler views that share this adapter
        cleanUp();
    }


    @Override
    public void cleanUp() {
        // The application and binding component are final and stay set; only the data source and
        // listener are released.
        provider = null;
        playbackItemInterface = null;
    }


    /**
     * Enumerates the supported inflatable view types for the adapter
     */
    public enum ViewType {
        /**
         * Each constant's ordinal is the RecyclerView view type returned by getItemViewType.
         */
        SECTION,
        ROW
    }

    /**
     * A viewholder for adapter section views
     */
    public class SectionViewHolder extends ViewHolder<String> {
        private final SimpleSectionListItemBinding binding;


        SectionViewHolder(SimpleSectionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        @Override
        public void setViewModel(String viewModel) {
            // A null title changes nothing, so a recycled header keeps its previous text.
            if (viewModel != null && binding != null) {
                binding.setSectionTitle(viewModel);
            }
        }


        @Override
        public void cleanUp() {
            // nothing to do
        }
    }

    /**
     * A viewholder for RV rows
     */
    public class RowViewHolder extends ViewHolder<RPPlayableItemVM> {
        private final PlayableListItemBinding binding;


        RowViewHolder(PlayableListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        @Override
        public void setViewModel(RPPlayableItemVM viewModel) {
            // Without executePendingBindings, the change is applied on the binding's next
            // scheduled pass rather than at once.
            if (viewModel != null && binding != null) {
                binding.setViewModel(viewModel);
            }
        }


        @Override
        public void cleanUp() {
            // Releases whichever item view model the binding holds, if it holds one.
            RPPlayableItemVM vm = binding.getViewModel();

            if (vm != null) {
                vm.cleanUp();
            }
        }
    }
}
