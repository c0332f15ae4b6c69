/*
 * Declares the typed view fields and the view model slot for the data management screen's binding,
 * plus the static factories that create it. inflate builds the view tree from
 * R.layout.activity_rpdata_management, and bind wraps a root that has already been inflated. Both
 * routes go through ViewDataBinding, which creates the concrete subclass; that subclass's
 * constructor passes the views it found to the protected constructor here. After that, callers set
 * the model with setViewModel and read it back with getViewModel.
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
 * Base for the activity_rpdata_management layout: the data management screen with its toolbar,
 * the content frame the fragment goes into and the sliding play bar. The concrete binding
 * supplies setViewModel and the binding logic.
 */
public abstract class ActivityRpdataManagementBinding extends ViewDataBinding {
    /**
     * Binding object of the included playbar layout. Callers reach its views and model through it
     * rather than through a plain view.
     */
    @NonNull
    public final uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout;
    @NonNull
    public final android.widget.FrameLayout lytContentFrame;
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    @NonNull
    public final uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    /**
     * Stays null until the subclass's setViewModel stores a model, and getViewModel returns
     * whatever is here unchanged.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM mViewModel;

    /**
     * _localFieldCount is the number of observed objects the subclass tracks and goes straight to
     * ViewDataBinding. The view arguments arrive already cast from the mapped view array, so
     * nothing is looked up by id here.
     */
    protected ActivityRpdataManagementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , android.widget.FrameLayout lytContentFrame
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , android.support.v7.widget.Toolbar toolBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        this.lytContentFrame = lytContentFrame;
        this.mediaRouterButton = mediaRouterButton;
        this.slidingLayout = slidingLayout;
        this.toolBar = toolBar;
    }

    /**
     * Declared here so callers typed to this base class can supply the model. The concrete binding
     * decides how the views react to it.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityRpdataManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component so callers of this overload never have to
        // supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static ActivityRpdataManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, root supplies the layout parameters, and when attachToRoot is
        // true the inflated tree is also added to root.
        return ViewDataBinding.<ActivityRpdataManagementBinding>inflateInternal(inflater, R.layout.activity_rpdata_management, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRpdataManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpdataManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the root view has no parent layout parameters
        // until the caller adds it somewhere.
        return ViewDataBinding.<ActivityRpdataManagementBinding>inflateInternal(inflater, R.layout.activity_rpdata_management, null, false, component);
    }
    public static ActivityRpdataManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a activity_rpdata_management layout, or the cast fails.
     */
    @Deprecated
    public static ActivityRpdataManagementBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRpdataManagementBinding)bind(component, view, R.layout.activity_rpdata_management);
    }
}
