/*
 * Base type for the advert screen binding: it holds the content frame view and the view model
 * field, while the concrete setViewModel lives in the implementation class. Each static inflate
 * and bind method routes through ViewDataBinding with R.layout.activity_advert. The overloads
 * without a component fill it in from DataBindingUtil.getDefaultComponent() and then call the
 * deprecated overload that takes it.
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
 * Binding for activity_advert, the full-screen splash advert screen. It exposes the content
 * frame the splash advert fragment is placed in, and holds the screen's view model.
 */
public abstract class ActivityAdvertBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout lytContentFrame;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.splashad.RPSplashAdvertActivityVM mViewModel;

    /**
     * The implementation passes 0 for _localFieldCount, because it observes no fields.
     */
    protected ActivityAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout lytContentFrame
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytContentFrame = lytContentFrame;
    }

    /**
     * The implementation only stores the value, because no expression in the layout reads it.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.splashad.RPSplashAdvertActivityVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.splashad.RPSplashAdvertActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false only uses root for its layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_advert and returns the binding created for that
        // layout.
        return ViewDataBinding.<ActivityAdvertBinding>inflateInternal(inflater, R.layout.activity_advert, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root view gets no layout params from a container.
        return ViewDataBinding.<ActivityAdvertBinding>inflateInternal(inflater, R.layout.activity_advert, null, false, component);
    }

    @NonNull
    public static ActivityAdvertBinding bind(@NonNull View view) {
        // The view must come from activity_advert, or the cast to ActivityAdvertBinding fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAdvertBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_advert layout.
        return (ActivityAdvertBinding)bind(component, view, R.layout.activity_advert);
    }
}
