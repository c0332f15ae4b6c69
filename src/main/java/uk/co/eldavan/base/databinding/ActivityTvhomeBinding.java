/*
 * Gives callers a typed handle on the activity_tvhome layout. Every inflate and bind overload ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.activity_tvhome. The subclass
 * ActivityTvhomeBindingImpl builds the instance and hands the content frame to the constructor
 * here. The binding has no variables, so after inflation the only useful member is
 * lytContentFrame.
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
 * Binding for activity_tvhome, the TV home screen. It declares no variables and only exposes the
 * frame the TV home content is placed in.
 */
public abstract class ActivityTvhomeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout lytContentFrame;

    /**
     * Called by ActivityTvhomeBindingImpl, which passes 0 local fields because nothing is
     * observed, and passes the frame it found at slot 1.
     */
    protected ActivityTvhomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout lytContentFrame
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set once here, so the frame reference stays the same for the life of the
        // binding.
        this.lytContentFrame = lytContentFrame;
    }

    @NonNull
    public static ActivityTvhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, passing the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTvhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_tvhome. The new root is added to root only when attachToRoot
        // is true; otherwise the caller must add getRoot() itself.
        return ViewDataBinding.<ActivityTvhomeBinding>inflateInternal(inflater, R.layout.activity_tvhome, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTvhomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTvhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityTvhomeBinding>inflateInternal(inflater, R.layout.activity_tvhome, null, false, component);
    }

    @NonNull
    public static ActivityTvhomeBinding bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated together with the component argument; the one-argument bind supplies the default
     * component.
     */
    @Deprecated
    @NonNull
    public static ActivityTvhomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_tvhome layout.
        return (ActivityTvhomeBinding)bind(component, view, R.layout.activity_tvhome);
    }
}
