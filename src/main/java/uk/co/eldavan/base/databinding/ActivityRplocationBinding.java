/*
 * Holds the typed views and the model slot for the nearby-stations screen's binding, plus
 * factories that inflate activity_rplocation or bind an existing root.
 * ActivityRplocationBindingImpl passes the views it finds from mapped slots 5, 6, 3, 1, 2 and 7,
 * in constructor order, and declares three observed local fields. Its setViewModel fills
 * mViewModel, which getViewModel returns. Its executeBindings then pushes the model's properties
 * into these views and into the included playbar binding.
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
 * Binding for activity_rplocation: toolbar with the DAB indicator and cast button, the frame
 * the nearby-stations fragment goes in, and the expandable playbar in a sliding panel.
 */
public abstract class ActivityRplocationBinding extends ViewDataBinding {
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
    protected uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM mViewModel;

    /**
     * The Impl passes 3 for _localFieldCount: the playbar include, the model seen as a playbar
     * model, and the model itself.
     */
    protected ActivityRplocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , android.widget.FrameLayout lytContentFrame
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , android.support.v7.widget.Toolbar toolBar
        , uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        // Marks the playbar include as contained in this binding, so it is refreshed as part of
        // this binding's pass; the Impl calls executeBindingsOn on it after its own updates. This
        // must follow the field assignment above, which supplies the argument.
        setContainedBinding(this.expandedPlaybarLayout);
        this.lytContentFrame = lytContentFrame;
        this.mediaRouterButton = mediaRouterButton;
        this.slidingLayout = slidingLayout;
        this.toolBar = toolBar;
        this.tooltipContainerActivityLevel = tooltipContainerActivityLevel;
    }

    /**
     * The Impl registers the model as observed slot 2 and sets dirty bit 0x4. That bit lies in
     * every per-property mask, so a new model, for example, rereads playbarVisible under mask
     * 0x10c and updates the sliding layout.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM getViewModel() {
        // Null before setViewModel runs and after setViewModel(null). In that case the Impl leaves
        // the boolean properties false, so the cast button and the DAB indicator are GONE.
        return mViewModel;
    }

    @NonNull
    public static ActivityRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; the deprecated overload then inflates
        // R.layout.activity_rplocation and creates the binding for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRplocationBinding>inflateInternal(inflater, R.layout.activity_rplocation, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRplocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRplocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add getRoot() to a window or
        // parent itself.
        return ViewDataBinding.<ActivityRplocationBinding>inflateInternal(inflater, R.layout.activity_rplocation, null, false, component);
    }

    @NonNull
    public static ActivityRplocationBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRplocationBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_rplocation layout.
        return (ActivityRplocationBinding)bind(component, view, R.layout.activity_rplocation);
    }
}
