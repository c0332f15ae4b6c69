/*
 * Declares the binding type shared by both privacy policy layouts: it holds the scroll view, the
 * content frame and the bindable view model field, and leaves setViewModel to each implementation.
 * The static inflate and bind factories without a component argument forward to the deprecated
 * overloads with the default component, which pass the layout id to ViewDataBinding and cast the
 * binding it returns.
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
 * Binding for activity_rpprivacy_policy and its sw533dp-land-television variant. Both expose the
 * scroll view holding the policy fragment's frame; the accept and decline buttons are bound in
 * the implementations.
 */
public abstract class ActivityRpprivacyPolicyBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout lytContentFrame;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; both implementations
     * pass 1.
     */
    protected ActivityRpprivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout lytContentFrame
        , android.support.v4.widget.NestedScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytContentFrame = lytContentFrame;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM viewModel);

    /**
     * Returns the model last passed to setViewModel, or null before any.
     */
    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRpprivacyPolicyBinding>inflateInternal(inflater, R.layout.activity_rpprivacy_policy, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRpprivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRpprivacyPolicyBinding>inflateInternal(inflater, R.layout.activity_rpprivacy_policy, null, false, component);
    }

    @NonNull
    public static ActivityRpprivacyPolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRpprivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_rpprivacy_policy layout.
        return (ActivityRpprivacyPolicyBinding)bind(component, view, R.layout.activity_rpprivacy_policy);
    }
}
