/*
 * Declares the binding type for the fragment_rpprivacy_policy layout, whose one bindable variable
 * is the privacy policy view model; no view is kept as a field. The static inflate methods build a
 * new view tree and bind creates a binding on an existing root, with the component-free overloads
 * passing DataBindingUtil's default component. setViewModel is abstract, so how a new model
 * reaches the views is left to the subclass.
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
 * Binding for fragment_rpprivacy_policy: a web view showing the policy page at the view model's
 * URL.
 */
public abstract class FragmentRpprivacyPolicyBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM mViewModel;

    /**
     * No view references are passed up, since the layout exposes none as fields.
     */
    protected FragmentRpprivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM getViewModel() {
        // Returns the last model stored by the subclass, or null before any.
        return mViewModel;
    }

    @NonNull
    public static FragmentRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is tied to the newly inflated fragment_rpprivacy_policy root.
        return ViewDataBinding.<FragmentRpprivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_rpprivacy_policy, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the attaching overload with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentRpprivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_rpprivacy_policy, null, false, component);
    }

    @NonNull
    public static FragmentRpprivacyPolicyBinding bind(@NonNull View view) {
        // Creates a binding for an already inflated root view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRpprivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_rpprivacy_policy layout.
        return (FragmentRpprivacyPolicyBinding)bind(component, view, R.layout.fragment_rpprivacy_policy);
    }
}
