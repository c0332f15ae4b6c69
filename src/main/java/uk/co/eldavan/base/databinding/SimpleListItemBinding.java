/*
 * Carries only the RPSimpleListItemVM variable and leaves the view updates to a subclass. Its
 * static factories inflate or bind the simple_list_item layout through ViewDataBinding.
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
 * Base for the simple_list_item layout. No views are exposed, only the RPSimpleListItemVM.
 */
public abstract class SimpleListItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM mViewModel;

    /**
     * The local field count tells ViewDataBinding how many observable slots the subclass may
     * register.
     */
    protected SimpleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so the subclass can register the model for change callbacks as well as store it
     * before rebinding.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the inflated row is added to root. With false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SimpleListItemBinding>inflateInternal(inflater, R.layout.simple_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is neither attached to a container nor sized from its
        // layout parameters.
        return ViewDataBinding.<SimpleListItemBinding>inflateInternal(inflater, R.layout.simple_list_item, null, false, component);
    }

    /**
     * Binds an existing view rather than inflating a new one, using the default component.
     */
    @NonNull
    public static SimpleListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SimpleListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated simple_list_item layout.
        return (SimpleListItemBinding)bind(component, view, R.layout.simple_list_item);
    }
}
