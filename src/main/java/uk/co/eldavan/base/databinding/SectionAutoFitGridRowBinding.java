/*
 * Abstract binding for the section_auto_fit_grid_row layout. It exposes the layout's recycler view
 * and section title view as fields and holds an RPSectionVM that subclasses bind in setViewModel.
 * All static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with
 * this layout id. When no component is given, they supply DataBindingUtil's default component.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPAutoFitRecyclerView;
import uk.co.eldavan.base.viewmodel.view.RPSectionVM;

public abstract class SectionAutoFitGridRowBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final RPAutoFitRecyclerView recyclerView;
    @NonNull
    public final AimTextView txtVwSectionTitle;
    @Bindable
    protected RPSectionVM mViewModel;

    protected SectionAutoFitGridRowBinding(Object bindingComponent, View root, int localFieldCount
        , RPAutoFitRecyclerView recyclerView
        , AimTextView txtVwSectionTitle
    ) {
        // localFieldCount is the number of observable slots the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.txtVwSectionTitle = txtVwSectionTitle;
    }
    public abstract void setViewModel(@Nullable RPSectionVM viewModel);

    @Nullable
    public RPSectionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SectionAutoFitGridRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionAutoFitGridRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params. The cast fails if the
        // layout's binding is a different class.
        return (SectionAutoFitGridRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.section_auto_fit_grid_row, root, attachToRoot, component);
    }
    @NonNull
    public static SectionAutoFitGridRowBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionAutoFitGridRowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with no attaching returns a detached binding whose views use default layout
        // params.
        return (SectionAutoFitGridRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.section_auto_fit_grid_row, null, false, component);
    }
    @NonNull
    public static SectionAutoFitGridRowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SectionAutoFitGridRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view already inflated from section_auto_fit_grid_row; the cast assumes the
        // view came from that layout.
        return (SectionAutoFitGridRowBinding)bind(component, view, uk.co.eldavan.base.R.layout.section_auto_fit_grid_row);
    }
}
