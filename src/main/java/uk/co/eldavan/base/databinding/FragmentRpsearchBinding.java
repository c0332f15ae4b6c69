/*
 * Declares the binding type for the fragment_rpsearch layout: it keeps the recycler view reference
 * and two bindable variables, the search view model and the layout manager. The static inflate
 * methods build a new view tree and bind attaches to an existing root. Overloads lacking a
 * component argument forward DataBindingUtil's default component. Both setters are abstract, so
 * the subclass decides how each value reaches the views, while the getters here only return what
 * was last stored.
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

/**
 * Binding for fragment_rpsearch. It exposes the results list and holds the view model, which
 * drives the loading and call-to-action views, and the list's layout manager.
 */
public abstract class FragmentRpsearchBinding extends ViewDataBinding {
    // views
    @NonNull
    public final uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM mViewModel;
    /**
     * Null until setLayoutManager is called.
     */
    @Bindable
    protected uk.co.eldavan.base.view.RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * The subclass passes the recycler view found in its bindings array along with its count of
     * observed fields.
     */
    protected FragmentRpsearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM getViewModel() {
        // Null before the first setViewModel call.
        return mViewModel;
    }

    public abstract void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager);

    @Nullable
    public uk.co.eldavan.base.view.RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRpsearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpsearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_rpsearch, attaching to root only when attachToRoot is true and root is
        // not null.
        return ViewDataBinding.<FragmentRpsearchBinding>inflateInternal(inflater, R.layout.fragment_rpsearch, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRpsearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpsearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the attaching overload with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentRpsearchBinding>inflateInternal(inflater, R.layout.fragment_rpsearch, null, false, component);
    }

    @NonNull
    public static FragmentRpsearchBinding bind(@NonNull View view) {
        // Creates a binding for a view already inflated from fragment_rpsearch.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRpsearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_rpsearch layout.
        return (FragmentRpsearchBinding)bind(component, view, R.layout.fragment_rpsearch);
    }
}
