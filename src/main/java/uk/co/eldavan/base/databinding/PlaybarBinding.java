/*
 * Abstract binding for the playbar layout. It holds the expand/collapse button, the bar container,
 * the nested controls binding and the view model that a concrete subclass binds through
 * setViewModel. Its static inflate and bind methods build an instance for R.layout.playbar; the
 * short forms pass the default binding component to the deprecated forms.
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
import android.widget.LinearLayout;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public abstract class PlaybarBinding extends ViewDataBinding {
    @NonNull
    public final RPImageButton imgBtnExpandCollapse;

    @NonNull
    public final LinearLayout lytPlaybar;

    @NonNull
    public final PlaybarControlsBinding lytPlaybarControls;

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    @Bindable
    protected RPPlaybarActivityVM mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected PlaybarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RPImageButton imgBtnExpandCollapse, LinearLayout lytPlaybar,
            PlaybarControlsBinding lytPlaybarControls) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBtnExpandCollapse = imgBtnExpandCollapse;
        this.lytPlaybar = lytPlaybar;
        this.lytPlaybarControls = lytPlaybarControls;
        // Marks the controls binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.lytPlaybarControls);
    }

    public abstract void setViewModel(@Nullable RPPlaybarActivityVM viewModel);

    @Nullable
    public RPPlaybarActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlaybarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when true the inflated playbar is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because R.layout.playbar is bound by a PlaybarBinding subclass.
        return (PlaybarBinding) ViewDataBinding.<PlaybarBinding>inflateInternal(inflater, R.layout.playbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlaybarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so layout parameters that a parent would
        // supply are not applied.
        return (PlaybarBinding) ViewDataBinding.<PlaybarBinding>inflateInternal(inflater, R.layout.playbar, null, false, bindingComponent);
    }

    @NonNull
    public static PlaybarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from R.layout.playbar instead of inflating a new one.
        return (PlaybarBinding)bind(bindingComponent, view, R.layout.playbar);
    }
}
