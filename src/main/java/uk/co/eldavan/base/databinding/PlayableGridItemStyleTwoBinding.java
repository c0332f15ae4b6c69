/*
 * Declares the abstract binding for the grid card layout. Its static factories either inflate
 * R.layout.playable_grid_item_style_two or attach to an existing root view, and each overload
 * without a component argument passes DataBindingUtil's default component on to a deprecated
 * overload. The constructor keeps the nested style-two item binding as itemLyt and links it to
 * this binding. PlayableGridItemStyleTwoBindingImpl supplies setViewModel and writes mViewModel,
 * then on each rebind hands the same model down to itemLyt.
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
 * Base binding for playable_grid_item_style_two, wrapping an included PlayableItemStyleTwoBinding
 * as itemLyt.
 */
public abstract class PlayableGridItemStyleTwoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final uk.co.eldavan.base.databinding.PlayableItemStyleTwoBinding itemLyt;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM mViewModel;

    protected PlayableGridItemStyleTwoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.databinding.PlayableItemStyleTwoBinding itemLyt
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLyt = itemLyt;
        // Links itemLyt to this binding as its container; the subclass also invalidates, checks
        // and executes itemLyt along with its own bindings.
        setContainedBinding(this.itemLyt);
    }

    /**
     * Implementations store the model in mViewModel, observe it and request a rebind; a null model
     * is accepted, and card taps then do nothing.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayableGridItemStyleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayableGridItemStyleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayableGridItemStyleTwoBinding>inflateInternal(inflater, R.layout.playable_grid_item_style_two, root, attachToRoot, component);
    }

    @NonNull
    public static PlayableGridItemStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayableGridItemStyleTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated view comes back detached.
        return ViewDataBinding.<PlayableGridItemStyleTwoBinding>inflateInternal(inflater, R.layout.playable_grid_item_style_two, null, false, component);
    }

    @NonNull
    public static PlayableGridItemStyleTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayableGridItemStyleTwoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated playable_grid_item_style_two layout.
        return (PlayableGridItemStyleTwoBinding)bind(component, view, R.layout.playable_grid_item_style_two);
    }
}
