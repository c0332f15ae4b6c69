/*
 * Supplies the static factories for the activity_rptvservice_detail layout. inflate overloads
 * build a new view hierarchy with its binding, and bind overloads wrap a view that was already
 * inflated from that layout. Overloads lacking a component argument delegate to the deprecated
 * variants with DataBindingUtil's default component, so every route ends in inflateInternal or
 * ViewDataBinding.bind.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ActivityRptvserviceDetailBinding extends ViewDataBinding {

    /**
     * Adds no views or variables; the local field count only sizes how many observables can be
     * tracked.
     */
    protected ActivityRptvserviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static ActivityRptvserviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; whether the root is attached to the parent depends on
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvserviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRptvserviceDetailBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvservice_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRptvserviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvserviceDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRptvserviceDetailBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rptvservice_detail, null, false, component);
    }
    @NonNull
    public static ActivityRptvserviceDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRptvserviceDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityRptvserviceDetailBinding)bind(component, view, uk.co.eldavan.base.R.layout.activity_rptvservice_detail);
    }
}
