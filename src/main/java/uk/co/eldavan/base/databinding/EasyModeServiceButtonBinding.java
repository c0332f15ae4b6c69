/*
 * Declares the binding for the easy_mode_service_button layout: it holds the RelativeLayout
 * btnStation1 and two bindable variables, a Services.Service and an RPEasyModeActivityVM, whose
 * setters a concrete subclass must supply. The static inflate methods create that layout, and bind
 * attaches to a view that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM;

public abstract class EasyModeServiceButtonBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Services.Service mService;
    @Bindable
    protected RPEasyModeActivityVM mViewModel;
    // views
    public final RelativeLayout btnStation1;

    protected EasyModeServiceButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout btnStation1
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStation1 = btnStation1;
    }
    public Services.Service getService() {
        return mService;
    }
    public RPEasyModeActivityVM getViewModel() {
        return mViewModel;
    }
    public abstract void setService(Services.Service Service);
    public abstract void setViewModel(RPEasyModeActivityVM ViewModel);

    public static EasyModeServiceButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EasyModeServiceButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root; the result is cast to
        // this binding type.
        return ((EasyModeServiceButtonBinding)inflateInternal(inflater, R.layout.easy_mode_service_button, root, attachToRoot, bindingComponent));
    }
    public static EasyModeServiceButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EasyModeServiceButtonBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller has to add the root view
        // itself.
        return ((EasyModeServiceButtonBinding)inflateInternal(inflater, R.layout.easy_mode_service_button, null, false, bindingComponent));
    }
    public static EasyModeServiceButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EasyModeServiceButtonBinding bind(View view, Object bindingComponent) {
        // Passes the easy_mode_service_button layout id so the view is bound as that layout, then
        // casts the result to this type.
        return (EasyModeServiceButtonBinding)bind(bindingComponent, view, R.layout.easy_mode_service_button);
    }
}
