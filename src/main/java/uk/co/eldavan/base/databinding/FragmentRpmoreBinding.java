/*
 * Holds the views and the two bindable variables of the fragment_rpmore layout and gives the
 * static ways to get a binding for it. The inflate overloads create the layout and its binding
 * together, while the bind overloads attach a binding to a view tree that already exists. Each
 * path ends in inflateInternal or bind with R.layout.fragment_rpmore, and the result is cast to
 * this type. The setters are left to a subclass, which records what changed and schedules the view
 * updates.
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

public abstract class FragmentRpmoreBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout lytSwipeRefresh;
    @NonNull
    public final android.widget.FrameLayout lytToolTipAnchor;
    @NonNull
    public final uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView;
    @NonNull
    public final uk.co.eldavan.base.view.RPToolTipLayout tooltipContainer;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.fragment.more.RPMoreFragmentVM mViewModel;
    @Bindable
    protected uk.co.eldavan.base.view.RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * The views are passed in already cast from the subclass's mapped binding array;
     * _localFieldCount is the number of observer slots the subclass uses.
     */
    protected FragmentRpmoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v4.widget.SwipeRefreshLayout lytSwipeRefresh
        , android.widget.FrameLayout lytToolTipAnchor
        , uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView
        , uk.co.eldavan.base.view.RPToolTipLayout tooltipContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytSwipeRefresh = lytSwipeRefresh;
        this.lytToolTipAnchor = lytToolTipAnchor;
        this.recyclerView = recyclerView;
        this.tooltipContainer = tooltipContainer;
    }
    /**
     * Abstract, so the subclass can register an observer on the model and mark it dirty, rather
     * than only storing the value.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.more.RPMoreFragmentVM ViewModel);
    @Nullable
    public uk.co.eldavan.base.viewmodel.fragment.more.RPMoreFragmentVM getViewModel() {
        return mViewModel;
    }
    public abstract void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager);
    @Nullable
    public uk.co.eldavan.base.view.RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return FragmentRpmoreBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for fragment_rpmore is a FragmentRpmoreBinding.
        return (FragmentRpmoreBinding)inflateInternal(inflater, R.layout.fragment_rpmore, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRpmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentRpmoreBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself.
        return (FragmentRpmoreBinding)inflateInternal(inflater, R.layout.fragment_rpmore, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRpmoreBinding bind(android.view.View view) {
        return FragmentRpmoreBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreBinding bind(android.view.View view, @Nullable Object bindingComponent) {
        // Binds to a view tree the caller has already inflated from fragment_rpmore.
        return (FragmentRpmoreBinding)bind(bindingComponent, view, R.layout.fragment_rpmore);
    }
}
