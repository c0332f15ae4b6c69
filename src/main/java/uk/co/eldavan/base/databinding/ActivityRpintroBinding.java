/*
 * Holds typed references to the logo, root layout, progress bar and version text of the
 * activity_rpintro layout. It also holds the intro view model, which a subclass binds through
 * setViewModel. Static inflate and bind methods create instances by delegating to ViewDataBinding
 * with the activity_rpintro layout, and the overloads without a component pass the default
 * DataBindingUtil component.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

public abstract class ActivityRpintroBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgLogo;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout lytRoot;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView txtVersion;
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.intro.RPIntroActivityVM mViewModel;

    /**
     * Protected, so only the concrete binding, reached through inflate or bind, supplies these
     * views; localFieldCount is handed straight to ViewDataBinding.
     */
    protected ActivityRpintroBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgLogo
        , android.support.design.widget.CoordinatorLayout lytRoot
        , android.widget.ProgressBar progress
        , android.widget.TextView txtVersion
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgLogo = imgLogo;
        this.lytRoot = lytRoot;
        this.progress = progress;
        this.txtVersion = txtVersion;
    }
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.intro.RPIntroActivityVM viewModel);
    /**
     * Returns the stored model, which stays null until setViewModel is called.
     */
    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.intro.RPIntroActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityRpintroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpintroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRpintroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rpintro, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRpintroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpintroBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRpintroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rpintro, null, false, component);
    }
    @NonNull
    public static ActivityRpintroBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpintroBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRpintroBinding)bind(component, view, R.layout.activity_rpintro);
    }
}
