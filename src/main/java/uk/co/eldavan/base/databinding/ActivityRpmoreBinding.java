/*
 * Declares the typed views and the model slot for the more screen's binding, together with
 * factories that inflate activity_rpmore or bind an already-inflated root view. ViewDataBinding
 * creates the concrete binding, which passes the views it found to the protected constructor and
 * fills mViewModel through setViewModel. Callers then use the public fields to reach the toolbar,
 * content frame, cast button, sliding panel and tooltip container directly.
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
 * Binding for activity_rpmore: toolbar with the section title, DAB indicator and cast button,
 * the frame the more list fragment goes in, and the expandable playbar in a sliding panel.
 */
public abstract class ActivityRpmoreBinding extends ViewDataBinding {
    // views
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
    @NonNull
    public final uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.more.RPMoreActivityVM mViewModel;

    /**
     * Every view is stored before any binding pass can run, since the subclass updates the screen
     * through these fields. _localFieldCount goes straight to ViewDataBinding as the number of
     * observed objects.
     */
    protected ActivityRpmoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , android.widget.FrameLayout lytContentFrame
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , android.support.v7.widget.Toolbar toolBar
        , uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        // Registers the include's binding as contained in this one, so it is refreshed together
        // with this binding rather than on its own. It must follow the assignment above, which
        // supplies the argument.
        setContainedBinding(this.expandedPlaybarLayout);
        this.lytContentFrame = lytContentFrame;
        this.mediaRouterButton = mediaRouterButton;
        this.slidingLayout = slidingLayout;
        this.toolBar = toolBar;
        this.tooltipContainerActivityLevel = tooltipContainerActivityLevel;
    }

    /**
     * Declared here so callers typed to this base class can supply the model; the concrete binding
     * decides how the views react.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.more.RPMoreActivityVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.more.RPMoreActivityVM getViewModel() {
        // Returns null until a model has been set, and after one has been cleared with null.
        return mViewModel;
    }

    @NonNull
    public static ActivityRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, so callers of this overload never pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, root supplies the layout parameters, and attachToRoot decides
        // whether the inflated tree is also added to root.
        return ViewDataBinding.<ActivityRpmoreBinding>inflateInternal(inflater, R.layout.activity_rpmore, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRpmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add getRoot() somewhere
        // itself.
        return ViewDataBinding.<ActivityRpmoreBinding>inflateInternal(inflater, R.layout.activity_rpmore, null, false, component);
    }

    @NonNull
    public static ActivityRpmoreBinding bind(@NonNull View view) {
        // Uses the default component, as the non-deprecated inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRpmoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_rpmore layout.
        return (ActivityRpmoreBinding)bind(component, view, R.layout.activity_rpmore);
    }
}
