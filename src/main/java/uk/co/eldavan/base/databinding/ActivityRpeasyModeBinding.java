/*
 * Declares the typed handle for the activity_rpeasy_mode layout: it exposes an RPImageButton, four
 * station buttons that are themselves included EasyModeServiceButtonBinding instances, several
 * layout containers, an RPPlayBarBufferImageView, a TextView and a plain View, and holds the bound
 * RPEasyModeActivityVM. A subclass implements setViewModel and the updates. The static inflate and
 * bind methods create or attach an instance, with the default binding component unless one is
 * passed.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.view.RPPlayBarBufferImageView;
import uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM;

public abstract class ActivityRpeasyModeBinding extends ViewDataBinding {
  @NonNull
  public final RPImageButton btnPlayerPlayStopPause;

  /**
   * Each btnStation field is the binding of an included layout rather than a view; its views are
   * reached through that binding.
   */
  @NonNull
  public final EasyModeServiceButtonBinding btnStation1;

  @NonNull
  public final EasyModeServiceButtonBinding btnStation2;

  @NonNull
  public final EasyModeServiceButtonBinding btnStation3;

  @NonNull
  public final EasyModeServiceButtonBinding btnStation4;

  @NonNull
  public final FrameLayout lytHeader;

  @NonNull
  public final LinearLayout lytRoot;

  @NonNull
  public final RelativeLayout lytStationPresets;

  @NonNull
  public final RPPlayBarBufferImageView prgBuffering;

  @NonNull
  public final TextView txtHeaderStationName;

  @NonNull
  public final View vieCenter;

  @Bindable
  protected RPEasyModeActivityVM mViewModel;

  /**
   * Takes views already resolved by a subclass; _localFieldCount is how many objects that subclass
   * observes.
   */
  protected ActivityRpeasyModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RPImageButton btnPlayerPlayStopPause, EasyModeServiceButtonBinding btnStation1,
      EasyModeServiceButtonBinding btnStation2, EasyModeServiceButtonBinding btnStation3,
      EasyModeServiceButtonBinding btnStation4, FrameLayout lytHeader, LinearLayout lytRoot,
      RelativeLayout lytStationPresets, RPPlayBarBufferImageView prgBuffering,
      TextView txtHeaderStationName, View vieCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayerPlayStopPause = btnPlayerPlayStopPause;
    this.btnStation1 = btnStation1;
    // Each station binding is registered as contained right after assignment, so rebind requests
    // from it go through this binding.
    setContainedBinding(this.btnStation1);
    this.btnStation2 = btnStation2;
    setContainedBinding(this.btnStation2);
    this.btnStation3 = btnStation3;
    setContainedBinding(this.btnStation3);
    this.btnStation4 = btnStation4;
    setContainedBinding(this.btnStation4);
    this.lytHeader = lytHeader;
    this.lytRoot = lytRoot;
    this.lytStationPresets = lytStationPresets;
    this.prgBuffering = prgBuffering;
    this.txtHeaderStationName = txtHeaderStationName;
    this.vieCenter = vieCenter;
  }

  public abstract void setViewModel(@Nullable RPEasyModeActivityVM viewModel);

  /**
   * getViewModel returns mViewModel as stored, null when none has been set.
   */
  @Nullable
  public RPEasyModeActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRpeasyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpeasyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_rpeasy_mode under root, attaching only when attachToRoot is true,
    // and returns the binding for the inflated view.
    return ViewDataBinding.<ActivityRpeasyModeBinding>inflateInternal(inflater, R.layout.activity_rpeasy_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRpeasyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpeasyModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the returned root view is detached and has no layout params from a
    // parent.
    return ViewDataBinding.<ActivityRpeasyModeBinding>inflateInternal(inflater, R.layout.activity_rpeasy_mode, null, false, component);
  }

  @NonNull
  public static ActivityRpeasyModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRpeasyModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_rpeasy_mode layout.
    return (ActivityRpeasyModeBinding)bind(component, view, R.layout.activity_rpeasy_mode);
  }
}
