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
 * Base for the device_row layout, one row of the devices list. Only the cast button is exposed;
 * the icon, texts and speaker image are private to the concrete binding.
 */
public abstract class DeviceRowBinding extends ViewDataBinding {
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPDeviceVM mViewModel;

    protected DeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaRouterButton = mediaRouterButton;
    }

    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPDeviceVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPDeviceVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceRowBinding>inflateInternal(inflater, R.layout.device_row, root, attachToRoot, component);
    }
    @NonNull
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DeviceRowBinding>inflateInternal(inflater, R.layout.device_row, null, false, component);
    }
    public static DeviceRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a device_row layout, or the cast fails.
     */
    @Deprecated
    public static DeviceRowBinding bind(@NonNull View view, @Nullable Object component) {
        return (DeviceRowBinding)bind(component, view, R.layout.device_row);
    }
}
