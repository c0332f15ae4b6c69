/*
 * Declares the binding for the share_intent_row layout, exposing imageView, textView and the
 * RPShareRowVM they show. Every inflate and bind overload ends in a single library call keyed on
 * that layout id. Overloads without a component argument use DataBindingUtil's default component.
 * The subclass implements setViewModel and the view updates.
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
import uk.co.eldavan.base.viewmodel.view.RPShareRowVM;

public abstract class ShareIntentRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;
    @Bindable
    protected RPShareRowVM mViewModel;

    protected ShareIntentRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView, android.widget.TextView textView) {
        // _localFieldCount reserves the observable slots the subclass registers into.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
    public abstract void setViewModel(@Nullable RPShareRowVM ViewModel);

    @Nullable
    public RPShareRowVM getViewModel() {
        return mViewModel;
    }

    @Nullable
    public static ShareIntentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only add the default component and delegate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ShareIntentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated row is added to root.
        return (ShareIntentRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_intent_row, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ShareIntentRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ShareIntentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller must place the returned root itself.
        return (ShareIntentRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.share_intent_row, null, false, bindingComponent);
    }
    @Nullable
    public static ShareIntentRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static ShareIntentRowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already-inflated view, using the same layout id for the lookup.
        return (ShareIntentRowBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.share_intent_row);
    }
}
