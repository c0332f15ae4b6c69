/*
 * Declares the binding for the simple_grid_item layout, which exposes no views as fields and holds
 * only the RPSimpleGridItemVM. Every inflate and bind overload ends in a single library call keyed
 * on that layout id. Overloads without a component argument use DataBindingUtil's default
 * component. The subclass implements setViewModel and whatever the layout shows.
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
import uk.co.eldavan.base.viewmodel.view.RPSimpleGridItemVM;

public abstract class SimpleGridItemBinding extends ViewDataBinding {
    @Bindable
    protected RPSimpleGridItemVM mViewModel;

    protected SimpleGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // The constructor takes no views, only the component, root and observable slot count.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable RPSimpleGridItemVM ViewModel);

    @Nullable
    public RPSimpleGridItemVM getViewModel() {
        return mViewModel;
    }

    @Nullable
    public static SimpleGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only add the default component and delegate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SimpleGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SimpleGridItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.simple_grid_item, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static SimpleGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SimpleGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached; the caller places the root.
        return (SimpleGridItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.simple_grid_item, null, false, bindingComponent);
    }
    @Nullable
    public static SimpleGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SimpleGridItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already-inflated view, using the same layout id.
        return (SimpleGridItemBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.simple_grid_item);
    }
}
