/*
 * Declares the binding for the station on-air layout: it exposes the RPWebView and holds the bound
 * RPStationOnAirFragmentVM, whose setter a subclass must implement. Static inflate and bind
 * helpers all target layout fragment_rpstation_onair and return that subclass cast to this type.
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

import uk.co.eldavan.base.view.webview.RPWebView;
import uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM;

public abstract class FragmentRpstationOnairBinding extends ViewDataBinding {
  @NonNull
  public final RPWebView rpWebView;

  @Bindable
  protected RPStationOnAirFragmentVM mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected FragmentRpstationOnairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RPWebView rpWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rpWebView = rpWebView;
  }

  /**
   * Left abstract so the subclass can register observation and request a rebind when the view
   * model changes.
   */
  public abstract void setViewModel(@Nullable RPStationOnAirFragmentVM viewModel);

  @Nullable
  public RPStationOnAirFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRpstationOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentRpstationOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. The cast depends on this
    // layout being mapped to a subclass of this binding.
    return (FragmentRpstationOnairBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.fragment_rpstation_onair, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentRpstationOnairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentRpstationOnairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached, with no parent layout
    // params.
    return (FragmentRpstationOnairBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.fragment_rpstation_onair, null, false, component);
  }
  @NonNull
  public static FragmentRpstationOnairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentRpstationOnairBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view that is already inflated, which must come from
    // fragment_rpstation_onair.
    return (FragmentRpstationOnairBinding)bind(component, view, uk.co.eldavan.base.R.layout.fragment_rpstation_onair);
  }
}
