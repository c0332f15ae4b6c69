/*
 * Provides the static factories for the activity_rptvaz layout. Each inflate overload builds a new
 * view tree with its binding, and each bind overload wraps a view already inflated from that
 * layout. The overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil's default component, so every path ends in inflateInternal or
 * ViewDataBinding.bind.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivityRptvazBinding extends ViewDataBinding {

    /**
     * Holds no views or variables itself; the local field count passed up sets how many
     * observables the binding can track.
     */
    protected ActivityRptvazBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ActivityRptvazBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvazBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRptvazBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvaz, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the returned root is not attached to any ViewGroup.
     */
    @NonNull
    public static ActivityRptvazBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvazBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRptvazBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvaz, null, false, component);
    }
    @NonNull
    public static ActivityRptvazBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvazBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityRptvazBinding)bind(component, view, uk.co.eldavan.base.R.layout.activity_rptvaz);
    }
}
