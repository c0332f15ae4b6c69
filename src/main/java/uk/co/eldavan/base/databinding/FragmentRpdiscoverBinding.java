/*
 * Gives typed access to the views and variables of the fragment_rpdiscover layout. The static
 * inflate and bind methods produce an instance, and the recyclerView field exposes the list view.
 * Two bindable fields hold the view model and the layout manager that a subclass applies to that
 * view. The setters are abstract, so the subclass decides how a new value marks the binding for
 * rebinding, while the getters just return the stored fields.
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
import uk.co.eldavan.base.view.RPVerticalRecyclerView;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM;

public abstract class FragmentRpdiscoverBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the view that the subclass located in the inflated
     * layout, and never reassigned.
     */
    @NonNull
    public final RPVerticalRecyclerView recyclerView;

    /**
     * Written only by the subclass setters, so the getter returns null until a setter has been
     * called.
     */
    @Bindable
    protected RPDiscoverFragmentVM mViewModel;

    @Bindable
    protected RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * localFieldCount is the number of observable slots the base class tracks for this binding,
     * and the subclass passes it in.
     */
    protected FragmentRpdiscoverBinding(Object bindingComponent, View root, int localFieldCount, RPVerticalRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable RPDiscoverFragmentVM viewModel);

    @Nullable
    public RPDiscoverFragmentVM getViewModel() {
        return mViewModel;
    }

    public abstract void setLayoutManager(@Nullable RPWrappedLinearLayoutManager layoutManager);

    @Nullable
    public RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRpdiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpdiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view tree
        // is not added to it.
        return ViewDataBinding.<FragmentRpdiscoverBinding>inflateInternal(inflater, R.layout.fragment_rpdiscover, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRpdiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpdiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false leaves the inflated tree detached and without parent
        // layout parameters until it is added somewhere.
        return ViewDataBinding.<FragmentRpdiscoverBinding>inflateInternal(inflater, R.layout.fragment_rpdiscover, null, false, component);
    }

    @NonNull
    public static FragmentRpdiscoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpdiscoverBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build, and the cast assumes the view
        // was inflated from fragment_rpdiscover.
        return (FragmentRpdiscoverBinding)bind(component, view, R.layout.fragment_rpdiscover);
    }
}
