/*
 * Presents Services.Service items as cards inflated from the style-two playable grid layout,
 * following the same flow as the style-one presenter. Construction hands everything to
 * PlayableItemPresenter. onCreateViewHolder inflates the binding once per holder. Each bind then
 * sets a new RPPlayableItemVM for the service. On unbind, the base class calls the holder's
 * cleanUp, which releases the last view model that was set.
 */
package uk.co.eldavan.base.tv.presenter;

import android.databinding.DataBindingUtil;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleTwoBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * Presents playable items using the style two grid item layout.
 */
public class GridItemStyleTwoPresenter extends PlayableItemPresenter {

    public GridItemStyleTwoPresenter(RPMainApplication rpApp,
                                     RPSection.SectionType type,
                                     RPPlayableItemVM.PlayableItemInterface callback) {
        super(rpApp, type, callback);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the binding component the base class fetched at construction, with
        // attachToParent false so the row can attach the view itself.
        PlayableGridItemStyleTwoBinding binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.playable_grid_item_style_two,
                        parent,
                        false,
                        dbComp);
        return new GridItemStyleTwoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // The holder must have come from this presenter's onCreateViewHolder; any other holder
        // type makes this cast throw.
        GridItemStyleTwoViewHolder holder = (GridItemStyleTwoViewHolder) viewHolder;
        // A non-Service item throws ClassCastException here.
        Services.Service service = (Services.Service) item;
        // A new view model replaces the previous one on every bind. The old one is cleaned up when
        // the holder is unbound.
        RPPlayableItemVM viewModel = new RPPlayableItemVM(rpApp, service,
                sectionType, callback);
        // Setting the binding directly, rather than through the holder's setViewModel, leaves the
        // view update to the binding's next pass instead of forcing it now.
        holder.binding.setViewModel(viewModel);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Base presenter cleans up the holder's view model
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * Private to this presenter, so only its own onCreateViewHolder produces these holders.
     */
    private class GridItemStyleTwoViewHolder
            extends PlayableItemPresenter.PlayableItemPresenterViewHolder {

        private final PlayableGridItemStyleTwoBinding binding;

        GridItemStyleTwoViewHolder(PlayableGridItemStyleTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Forces the pending bindings to run so the views reflect the new view model before the
         * call returns.
         */
        public void setViewModel(RPPlayableItemVM viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        @Override
        public void cleanUp() {
            RPPlayableItemVM viewModel = binding.getViewModel();
            // Guards against a holder that is unbound before it was ever bound, when no view model
            // exists yet.
            if (viewModel != null) {
                viewModel.cleanUp();
            }
        }
    }
}
