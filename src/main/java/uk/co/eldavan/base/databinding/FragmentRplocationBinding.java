/*
 * Gives typed access to the views and variables of the fragment_rplocation layout. The static
 * inflate and bind methods create an instance, and three final fields expose the swipe-refresh
 * container, the recycler view and the search view. Two bindable fields hold the location view
 * model and the layout manager. The setters are abstract, so a subclass decides how a new value
 * marks the binding for rebinding, and the getters only return what was stored.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPSearchView;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM;

public abstract class FragmentRplocationBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout lytSwipeRefresh;

    @NonNull
    public final RPVerticalRecyclerView recyclerView;

    @NonNull
    public final RPSearchView search;

    /**
     * Both bindable fields stay null until the subclass setters store a value.
     */
    @Bindable
    protected RPLocationFragmentVM mViewModel;

    @Bindable
    protected RPWrappedLinearLayoutManager mLayoutManager;

    /**
     * Takes the three views in the order the subclass passes them from its mapped array, and
     * localFieldCount sizes the base class's observable slots.
     */
    protected FragmentRplocationBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout lytSwipeRefresh, RPVerticalRecyclerView recyclerView, RPSearchView search) {
        super(bindingComponent, root, localFieldCount);
        this.lytSwipeRefresh = lytSwipeRefresh;
        this.recyclerView = recyclerView;
        this.search = search;
    }

    public abstract void setViewModel(@Nullable RPLocationFragmentVM viewModel);

    @Nullable
    public RPLocationFragmentVM getViewModel() {
        return mViewModel;
    }

    public abstract void setLayoutManager(@Nullable RPWrappedLinearLayoutManager layoutManager);

    @Nullable
    public RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @NonNull
    public static FragmentRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned tree is
        // left detached.
        return ViewDataBinding.<FragmentRplocationBinding>inflateInternal(inflater, R.layout.fragment_rplocation, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRplocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false leaves the tree with no parent and no parent layout
        // parameters.
        return ViewDataBinding.<FragmentRplocationBinding>inflateInternal(inflater, R.layout.fragment_rplocation, null, false, component);
    }

    @NonNull
    public static FragmentRplocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRplocationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to create, and the cast assumes the
        // view was inflated from fragment_rplocation.
        return (FragmentRplocationBinding)bind(component, view, R.layout.fragment_rplocation);
    }
}
