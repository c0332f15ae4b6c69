/*
 * Gives typed access to the views and variables of the fragment_rphome layout. The static inflate
 * and bind methods build an instance, the recyclerView and tooltipContainer fields expose the two
 * named views, and two bindable fields hold the view model and the layout manager. The setters are
 * abstract and the getters return the stored fields, so what a new value does to the views is
 * decided by the subclass.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPToolTipLayout;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM;

public abstract class FragmentRphomeBinding extends ViewDataBinding {

    /**
     * Both view fields are set once in the constructor from views that the subclass found in the
     * inflated layout, and they never change afterwards.
     */
    @NonNull
    public final RPVerticalRecyclerView recyclerView;

    @NonNull
    public final RPToolTipLayout tooltipContainer;

    @Bindable
    protected RPHomeFragmentVM mViewModel;

    /**
     * Stays null until setLayoutManager is called on the subclass, and the getter returns it
     * unchanged.
     */
    @Bindable
    protected RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * The views arrive in the order the subclass passes them from its mapped array, and
     * localFieldCount sizes the base class's observable slots.
     */
    protected FragmentRphomeBinding(Object bindingComponent, View root, int localFieldCount, RPVerticalRecyclerView recyclerView, RPToolTipLayout tooltipContainer) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tooltipContainer = tooltipContainer;
    }

    public abstract void setViewModel(@Nullable RPHomeFragmentVM viewModel);

    @Nullable
    public RPHomeFragmentVM getViewModel() {
        return mViewModel;
    }

    public abstract void setLayoutManager(@Nullable RPWrappedLinearLayoutManager layoutManager);

    @Nullable
    public RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned tree is
        // not added to it.
        return ViewDataBinding.<FragmentRphomeBinding>inflateInternal(inflater, R.layout.fragment_rphome, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRphomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false leaves the inflated tree detached and without parent
        // layout parameters.
        return ViewDataBinding.<FragmentRphomeBinding>inflateInternal(inflater, R.layout.fragment_rphome, null, false, component);
    }

    @NonNull
    public static FragmentRphomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRphomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to create, and the cast assumes the
        // view was inflated from fragment_rphome.
        return (FragmentRphomeBinding)bind(component, view, R.layout.fragment_rphome);
    }
}
