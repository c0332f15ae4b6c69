/*
 * Presents Services.Service items as cards inflated from the style-one playable grid layout. The
 * inflater, binding component, section type, callback and unbind-time cleanup all come from
 * PlayableItemPresenter; this class adds only holder creation and binding. Each bind builds a new
 * RPPlayableItemVM for the service and sets it on the holder's binding. When the holder is
 * unbound, the base class calls the holder's cleanUp, which releases whichever view model is
 * current.
 */
package uk.co.eldavan.base.tv.presenter;

import android.databinding.DataBindingUtil;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleOneBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * Presents playable items using the style one grid item layout.
 */
public class GridItemStyleOnePresenter extends PlayableItemPresenter {

    public GridItemStyleOnePresenter(RPMainApplication rpApp,
                                     RPSection.SectionType type,
                                     RPPlayableItemVM.PlayableItemInterface callback) {
        super(rpApp, type, callback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        PlayableGridItemStyleOneBinding binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.playable_grid_item_style_one,
                        parent,
                        false,
                        dbComp);
        // The holder constructor in the base class marks the root view selected and focusable.
        return new GridItemStyleOneViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The base bind has an empty body; all the work for this card happens below.
        super.onBindViewHolder(viewHolder, item);
        // Items must be Services.Service instances, or this cast throws.
        Services.Service service = (Services.Service) item;

        GridItemStyleOneViewHolder holder = (GridItemStyleOneViewHolder) viewHolder;

        RPPlayableItemVM viewModel = new RPPlayableItemVM(rpApp, service,
                sectionType, callback);
        // This sets the binding directly instead of going through the holder's setViewModel.
        // Pending bindings are therefore not executed at once, and the views pick up the new
        // values on the binding's next pass.
        holder.binding.setViewModel(viewModel);
    }

    private class GridItemStyleOneViewHolder
            extends PlayableItemPresenter.PlayableItemPresenterViewHolder {

        private final PlayableGridItemStyleOneBinding binding;

        GridItemStyleOneViewHolder(PlayableGridItemStyleOneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * executePendingBindings applies the new view model's values to the views before this
         * method returns, instead of waiting for the next pass.
         */
        public void setViewModel(RPPlayableItemVM viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {
            RPPlayableItemVM viewModel = binding.getViewModel();
            // The view model is null when the holder was never bound, and then there is nothing to
            // release.
            if (viewModel != null) {
                viewModel.cleanUp();
            }
        }
    }
}
