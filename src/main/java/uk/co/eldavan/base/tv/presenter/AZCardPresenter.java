/*
 * Renders the string items of an A–Z listing as focusable grid cards in a Leanback row. Each
 * holder is inflated once from the simple grid item layout through data binding. Each bind gives
 * the holder a new view model built from the string, plus the section type and selection listener
 * taken at construction. Unbinding asks that view model to clean up, so every bind must come
 * before its unbind.
 */
package uk.co.eldavan.base.tv.presenter;

import android.databinding.DataBindingUtil;
import android.support.v17.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.SimpleGridItemBinding;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPSimpleGridItemVM;

/**
 * Presents A-Z items as simple grid cards.
 */
public class AZCardPresenter extends Presenter {

    private final LayoutInflater inflater;
    private final RPSection.SectionType sectionType;
    private final RPSimpleGridItemVM.OnItemSelectedListener listener;

    public AZCardPresenter(RPMainApplication rpApp,
                           RPSection.SectionType sectionType,
                           RPSimpleGridItemVM.OnItemSelectedListener listener) {
        // The inflater is built once from the application context, and every holder this presenter
        // creates is inflated with it.
        inflater = LayoutInflater.from(rpApp);
        this.sectionType = sectionType;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        RPDataBindingComponent rdc
                = RPDataBindingComponent.getInstance(parent.getContext());
        // attachToParent is false because the row attaches the returned view itself. The binding
        // component obtained for the parent's context is passed in so the layout's adapters
        // resolve through it.
        SimpleGridItemBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.simple_grid_item,
                parent,
                false,
                rdc);
        return new AZCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every item handed to this presenter must be a String; any other type throws
        // ClassCastException here.
        String azItem = (String) item;

        RPSimpleGridItemVM gridItem = new RPSimpleGridItemVM(
                azItem, sectionType, listener);
        AZCardViewHolder azCardViewHolder = (AZCardViewHolder) viewHolder;

        azCardViewHolder.binding.setViewModel(gridItem);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        AZCardViewHolder azCardViewHolder = (AZCardViewHolder) viewHolder;
        azCardViewHolder.cleanUp();
    }

    /**
     * Class to hold display elements of the AZCardPresenter above.
     */
    protected class AZCardViewHolder extends ViewHolder {
        public final SimpleGridItemBinding binding;

        AZCardViewHolder(SimpleGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The card must take focus in touch mode as well as in key mode, so that row
            // navigation can reach it whichever input mode is active.
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);
        }

        public void cleanUp() {
            // getViewModel is used without a null check, so this relies on onBindViewHolder having
            // set a view model first.
            binding.getViewModel().cleanUp();
        }
    }
}
