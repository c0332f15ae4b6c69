/*
 * Base type for the about screen binding. It holds the playbar include binding, the cast button,
 * the sliding panel and the toolbar, plus the view model field. The concrete setViewModel is in
 * the implementation class. The constructor links the playbar include to this binding, so its
 * rebinds and pending state run through this one. Each static inflate and bind method uses
 * R.layout.activity_rpabout, and the overloads without a component take it from
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for activity_rpabout: toolbar with the DAB indicator and cast button, the about web
 * page, and the expandable playbar in a sliding panel, all driven by one RPAboutActivityVM.
 */
public abstract class ActivityRpaboutBinding extends ViewDataBinding {
    // views
    @NonNull
    public final uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout;
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    @NonNull
    public final uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM mViewModel;

    /**
     * The implementation passes 3 observed fields: the playbar include, the view model as playbar
     * model, and the view model itself.
     */
    protected ActivityRpaboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , android.support.v7.widget.Toolbar toolBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        // Makes this binding the container of the include, so a rebind request on the include is
        // handled through this binding.
        setContainedBinding(this.expandedPlaybarLayout);
        this.mediaRouterButton = mediaRouterButton;
        this.slidingLayout = slidingLayout;
        this.toolBar = toolBar;
    }

    /**
     * The implementation registers the model for change events, marks every model-driven view
     * dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityRpaboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the layout to root; false only uses root for its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpaboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_rpabout and returns the binding made for it, include
        // bindings included.
        return ViewDataBinding.<ActivityRpaboutBinding>inflateInternal(inflater, R.layout.activity_rpabout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRpaboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpaboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view gets no layout params from a container.
        return ViewDataBinding.<ActivityRpaboutBinding>inflateInternal(inflater, R.layout.activity_rpabout, null, false, component);
    }

    @NonNull
    public static ActivityRpaboutBinding bind(@NonNull View view) {
        // The view must come from activity_rpabout, or the cast to ActivityRpaboutBinding fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRpaboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_rpabout layout.
        return (ActivityRpaboutBinding)bind(component, view, R.layout.activity_rpabout);
    }
}
