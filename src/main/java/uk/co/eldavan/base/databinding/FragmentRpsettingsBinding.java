/*
 * Declares the binding type for the fragment_rpsettings layout, with the settings view model as
 * its one bindable variable and no view kept as a field. The static inflate methods build a new
 * view tree and bind attaches to an existing root. Overloads lacking a component argument forward
 * DataBindingUtil's default component. setViewModel is abstract, so what a new model updates is
 * left to the subclass, and getViewModel only returns what was last stored.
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
 * Base for the fragment_rpsettings layout. Every switch and button is bound through the view
 * model, so no view is exposed.
 */
public abstract class FragmentRpsettingsBinding extends ViewDataBinding {
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM mViewModel;

    protected FragmentRpsettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRpsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static FragmentRpsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding belongs to the newly inflated fragment_rpsettings root.
        return ViewDataBinding.<FragmentRpsettingsBinding>inflateInternal(inflater, R.layout.fragment_rpsettings, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRpsettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRpsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the attaching overload with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentRpsettingsBinding>inflateInternal(inflater, R.layout.fragment_rpsettings, null, false, component);
    }
    public static FragmentRpsettingsBinding bind(@NonNull View view) {
        // Creates a binding for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a fragment_rpsettings layout, or the cast fails.
     */
    @Deprecated
    public static FragmentRpsettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRpsettingsBinding)bind(component, view, R.layout.fragment_rpsettings);
    }
}
