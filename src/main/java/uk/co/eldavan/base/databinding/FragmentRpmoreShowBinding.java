/*
 * Holds the views and the two bindable variables of the fragment_rpmore_show layout, which are a
 * swipe-refresh container and a vertical list. The inflate overloads create the layout and its
 * binding together, and the bind overloads attach a binding to an existing view tree. Each path
 * ends in inflateInternal or bind with R.layout.fragment_rpmore_show, and the result is cast to
 * this type. The setters are abstract, so a subclass decides how a change is recorded and pushed
 * to the views.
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

public abstract class FragmentRpmoreShowBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout lytSwipeRefresh;
    @NonNull
    public final uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM mViewModel;
    @Bindable
    protected uk.co.eldavan.base.view.RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * The two views arrive already cast by a subclass; _localFieldCount is the number of observer
     * slots that subclass needs.
     */
    protected FragmentRpmoreShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v4.widget.SwipeRefreshLayout lytSwipeRefresh
        , uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytSwipeRefresh = lytSwipeRefresh;
        this.recyclerView = recyclerView;
    }
    /**
     * Abstract, so the subclass can observe the model and schedule a rebind, rather than only
     * storing it.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM ViewModel);
    @Nullable
    public uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM getViewModel() {
        return mViewModel;
    }
    public abstract void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager);
    @Nullable
    public uk.co.eldavan.base.view.RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRpmoreShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return FragmentRpmoreShowBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentRpmoreShowBinding)inflateInternal(inflater, R.layout.fragment_rpmore_show, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRpmoreShowBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentRpmoreShowBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself.
        return (FragmentRpmoreShowBinding)inflateInternal(inflater, R.layout.fragment_rpmore_show, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRpmoreShowBinding bind(android.view.View view) {
        return FragmentRpmoreShowBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpmoreShowBinding bind(android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from fragment_rpmore_show.
        return (FragmentRpmoreShowBinding)bind(bindingComponent, view, R.layout.fragment_rpmore_show);
    }
}
