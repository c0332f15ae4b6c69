/*
 * Base type for the fragment_rpdevices layout binding. It exposes the recycler view and holds two
 * bindable values, a layout manager and a view model, whose setters the subclass implements.
 * Static inflate and bind methods create the binding from the layout or from an existing view, and
 * the short forms supply DataBindingUtil's default component.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.devices.RPDevicesFragmentVM;

public abstract class FragmentRpdevicesBinding extends ViewDataBinding {
    /**
     * Taken by the subclass from its bindings array and passed to the constructor; being final, it
     * stays fixed for the binding's life.
     */
    public final uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView;
    /**
     * Handed to recyclerView by the subclass when it rebinds.
     */
    @Bindable
    protected RPWrappedLinearLayoutManager mLayoutManager;
    @Bindable
    protected RPDevicesFragmentVM mViewModel;

    protected FragmentRpdevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , uk.co.eldavan.base.view.RPVerticalRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The subclass stores the manager and schedules a rebind that passes it to recyclerView.
     */
    public abstract void setLayoutManager(RPWrappedLinearLayoutManager LayoutManager);

    public RPWrappedLinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public abstract void setViewModel(RPDevicesFragmentVM viewModel);

    public RPDevicesFragmentVM getViewModel() {
        return mViewModel;
    }

    public static FragmentRpdevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the view is added to root; inflateInternal returns the binding
        // made for fragment_rpdevices.
        return ViewDataBinding.<FragmentRpdevicesBinding>inflateInternal(inflater, R.layout.fragment_rpdevices, root, attachToRoot, component);
    }

    public static FragmentRpdevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdevicesBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentRpdevicesBinding>inflateInternal(inflater, R.layout.fragment_rpdevices, null, false, component);
    }

    public static FragmentRpdevicesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRpdevicesBinding bind(View view, Object component) {
        // Looks up or creates the binding for a view inflated from fragment_rpdevices.
        return (FragmentRpdevicesBinding) bind(component, view, R.layout.fragment_rpdevices);
    }
}
