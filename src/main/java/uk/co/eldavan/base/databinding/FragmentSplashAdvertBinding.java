/*
 * Abstract binding base for fragment_splash_advert. Bindings are created through factory methods:
 * the inflate overloads reach ViewDataBinding.inflateInternal with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The bind overloads wrap a view
 * that is already inflated.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

/**
 * Binding for fragment_splash_advert. It declares no variables and only exposes the frame the
 * splash advert is shown in.
 */
public abstract class FragmentSplashAdvertBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout lytAdContainer;

    /**
     * _localFieldCount is the number of observed fields. The shown subclass passes 0, since it
     * observes nothing.
     */
    protected FragmentSplashAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout lytAdContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass supplies the frame from mapped slot 1. The field is final, so the same
        // frame is kept for the binding's whole life.
        this.lytAdContainer = lytAdContainer;
    }

    @NonNull
    public static FragmentSplashAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSplashAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSplashAdvertBinding>inflateInternal(inflater, R.layout.fragment_splash_advert, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSplashAdvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSplashAdvertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view comes back unattached.
        return ViewDataBinding.<FragmentSplashAdvertBinding>inflateInternal(inflater, R.layout.fragment_splash_advert, null, false, component);
    }

    @NonNull
    public static FragmentSplashAdvertBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSplashAdvertBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_splash_advert layout.
        return (FragmentSplashAdvertBinding)bind(component, view, R.layout.fragment_splash_advert);
    }
}
