/*
 * Offers the static entry points for the activity_rptvsearch layout: inflate overloads create a
 * fresh view tree with its binding, and bind overloads attach a binding to a view already inflated
 * from that layout. Each overload without a component argument delegates to its deprecated
 * counterpart with DataBindingUtil's default component, so all creation funnels through
 * inflateInternal or ViewDataBinding.bind.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivityRptvsearchBinding extends ViewDataBinding {

    /**
     * Declares no views or variables; the count passed up only sizes the observable tracking.
     */
    protected ActivityRptvsearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ActivityRptvsearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvsearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRptvsearchBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvsearch, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRptvsearchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvsearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRptvsearchBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvsearch, null, false, component);
    }
    @NonNull
    public static ActivityRptvsearchBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvsearchBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityRptvsearchBinding)bind(component, view, uk.co.eldavan.base.R.layout.activity_rptvsearch);
    }
}
