/*
 * Declares the typed handle for the activity_rpsleep_timer layout. It exposes thirteen view
 * references: the root, the app bar and toolbar, the cast button, a radio group, six radio buttons
 * and the sleep-time row and text. It also holds a bindable sleep-timer view model. The
 * constructor only stores views that the implementing subclass has already cast out of the mapped
 * bindings array. All four inflate overloads end in inflateInternal with the same layout id, and
 * the two bind overloads wrap an existing root, so every path yields this type.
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
 * Base for the activity_rpsleep_timer layout: the toolbar, the remaining-time row and the radio
 * group of sleep durations. The activity drives the radio buttons itself; the view model only
 * feeds the toolbar.
 */
public abstract class ActivityRpsleepTimerBinding extends ViewDataBinding {
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    /**
     * The root is a public field here, unlike the settings binding, where the root view stays
     * private to its implementation.
     */
    @NonNull
    public final android.support.design.widget.CoordinatorLayout lytRoot;
    @NonNull
    public final android.widget.LinearLayout lytSleepTime;
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    /**
     * These fields are the only handle to the buttons; this class binds no value to any of them.
     */
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton rad15Mins;
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton rad1Hour;
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton rad2Hours;
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton rad30Mins;
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton rad45Mins;
    /**
     * Exposed so the checked button can be queried or changed through the RadioGroup API.
     */
    @NonNull
    public final android.widget.RadioGroup radGroup;
    @NonNull
    public final com.renvolia.framework.view.AimRadioButton radOff;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    /**
     * Nothing in this class sets the text, so it is written from outside.
     */
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtSleepTime;
    /**
     * Protected so the implementing subclass can store the model; getViewModel reads it back
     * unchanged.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM mViewModel;

    /**
     * Takes no included bindings, so unlike the settings binding there is no setContainedBinding
     * call, and every argument is a plain view.
     */
    protected ActivityRpsleepTimerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appBar
        , android.support.design.widget.CoordinatorLayout lytRoot
        , android.widget.LinearLayout lytSleepTime
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , com.renvolia.framework.view.AimRadioButton rad15Mins
        , com.renvolia.framework.view.AimRadioButton rad1Hour
        , com.renvolia.framework.view.AimRadioButton rad2Hours
        , com.renvolia.framework.view.AimRadioButton rad30Mins
        , com.renvolia.framework.view.AimRadioButton rad45Mins
        , android.widget.RadioGroup radGroup
        , com.renvolia.framework.view.AimRadioButton radOff
        , android.support.v7.widget.Toolbar toolBar
        , com.renvolia.framework.view.AimTextView txtSleepTime
        ) {
        // super must come first in Java; it records the root and the number of observable slots
        // before the view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.lytRoot = lytRoot;
        this.lytSleepTime = lytSleepTime;
        this.mediaRouterButton = mediaRouterButton;
        this.rad15Mins = rad15Mins;
        this.rad1Hour = rad1Hour;
        this.rad2Hours = rad2Hours;
        this.rad30Mins = rad30Mins;
        this.rad45Mins = rad45Mins;
        this.radGroup = radGroup;
        this.radOff = radOff;
        this.toolBar = toolBar;
        this.txtSleepTime = txtSleepTime;
    }

    /**
     * The implementation decides how the model is observed and when the views refresh.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM getViewModel() {
        // Returns whatever the implementation last stored, or null before any model was set.
        return mViewModel;
    }

    @NonNull
    public static ActivityRpsleepTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the layout id appears only in the deprecated
        // overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static ActivityRpsleepTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the root is added to the parent during inflation; with false the
        // parent only supplies layout params.
        return ViewDataBinding.<ActivityRpsleepTimerBinding>inflateInternal(inflater, R.layout.activity_rpsleep_timer, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRpsleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default-component delegation, for callers with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpsleepTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the caller must add the returned root to a window or
        // container itself.
        return ViewDataBinding.<ActivityRpsleepTimerBinding>inflateInternal(inflater, R.layout.activity_rpsleep_timer, null, false, component);
    }
    public static ActivityRpsleepTimerBinding bind(@NonNull View view) {
        // Resolves the binding for an inflated root using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a activity_rpsleep_timer layout, or the cast fails.
     */
    @Deprecated
    public static ActivityRpsleepTimerBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so the library can check the root against it before the cast.
        return (ActivityRpsleepTimerBinding)bind(component, view, R.layout.activity_rpsleep_timer);
    }
}
