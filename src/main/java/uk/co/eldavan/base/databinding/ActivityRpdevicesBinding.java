/*
 * Declares the typed handle for the activity_rpdevices layout: it exposes the lytContentFrame and
 * toolBar views and holds the bound RPDevicesActivityVM, while a subclass implements setViewModel
 * and the view updates. The static inflate and bind methods create or attach an instance, using
 * the default binding component unless one is passed.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM;

public abstract class ActivityRpdevicesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lytContentFrame;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected RPDevicesActivityVM mViewModel;

  /**
   * The subclass resolves the views and passes them in; _localFieldCount is the number of objects
   * it observes.
   */
  protected ActivityRpdevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout lytContentFrame, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lytContentFrame = lytContentFrame;
    this.toolBar = toolBar;
  }

  public abstract void setViewModel(@Nullable RPDevicesActivityVM viewModel);

  @Nullable
  public RPDevicesActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRpdevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpdevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_rpdevices under root, attaching it only if attachToRoot is true,
    // and returns the binding for the inflated view.
    return ViewDataBinding.<ActivityRpdevicesBinding>inflateInternal(inflater, R.layout.activity_rpdevices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRpdevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpdevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view has no parent and no layout params from
    // one.
    return ViewDataBinding.<ActivityRpdevicesBinding>inflateInternal(inflater, R.layout.activity_rpdevices, null, false, component);
  }

  @NonNull
  public static ActivityRpdevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpdevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_rpdevices layout.
    return (ActivityRpdevicesBinding)bind(component, view, R.layout.activity_rpdevices);
  }
}
