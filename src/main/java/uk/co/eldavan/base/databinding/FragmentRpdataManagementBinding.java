/*
 * Base type for the fragment_rpdata_management layout binding. It holds the bindable view model
 * and offers static factories that either inflate the layout or bind an already inflated view,
 * while the concrete subclass implements setViewModel. The short factory forms pass
 * DataBindingUtil's default component to the longer forms.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.fragment.datamanagment.RPDataManagementFragmentVM;

public abstract class FragmentRpdataManagementBinding extends ViewDataBinding {

    @Bindable
    protected RPDataManagementFragmentVM mViewModel;

    /**
     * _localFieldCount is how many observable fields the subclass watches; the implementation
     * passes 1.
     */
    protected FragmentRpdataManagementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(RPDataManagementFragmentVM viewModel);

    public RPDataManagementFragmentVM getViewModel() {
        return mViewModel;
    }

    public static FragmentRpdataManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdataManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root; inflateInternal returns
        // the binding created for this layout.
        return ViewDataBinding.<FragmentRpdataManagementBinding>inflateInternal(inflater, R.layout.fragment_rpdata_management, root, attachToRoot, component);
    }

    public static FragmentRpdataManagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdataManagementBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentRpdataManagementBinding>inflateInternal(inflater, R.layout.fragment_rpdata_management, null, false, component);
    }

    public static FragmentRpdataManagementBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdataManagementBinding bind(View view, Object component) {
        // Looks up or creates the binding for a view inflated from fragment_rpdata_management.
        return (FragmentRpdataManagementBinding) bind(component, view, R.layout.fragment_rpdata_management);
    }
}
