/*
 * Abstract binding for expandable_playbar_layout. It holds the media route button, the wrapper
 * layout and the two nested bindings for the collapsed and expanded playbar. It also holds the
 * bindable view model, which a subclass applies in setViewModel. Every static inflate and bind
 * overload ends in a call that pairs the inflater or view with that same layout id. The shorter
 * forms fill in the default binding component.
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
import android.widget.LinearLayout;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public abstract class ExpandablePlaybarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ThemeableMediaRouteButton mediaRouterButton;

  @NonNull
  public final PlaybarBinding playbarCollapsed;

  @NonNull
  public final PlaybarExpandedBinding playbarExpanded;

  @NonNull
  public final LinearLayout playbarWrapper;

  @Bindable
  protected RPPlaybarActivityVM mViewModel;

  protected ExpandablePlaybarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThemeableMediaRouteButton mediaRouterButton, PlaybarBinding playbarCollapsed,
      PlaybarExpandedBinding playbarExpanded, LinearLayout playbarWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaRouterButton = mediaRouterButton;
    this.playbarCollapsed = playbarCollapsed;
    // Each nested binding is registered as contained so it is linked to this binding as its
    // parent.
    setContainedBinding(this.playbarCollapsed);
    this.playbarExpanded = playbarExpanded;
    setContainedBinding(this.playbarExpanded);
    this.playbarWrapper = playbarWrapper;
  }

  /**
   * The implementation in this package stores the model, registers for its property changes and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable RPPlaybarActivityVM viewModel);

  @Nullable
  public RPPlaybarActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExpandablePlaybarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandablePlaybarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated three-argument overload reaches this with the default component.
    return ViewDataBinding.<ExpandablePlaybarLayoutBinding>inflateInternal(inflater, R.layout.expandable_playbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ExpandablePlaybarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandablePlaybarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ExpandablePlaybarLayoutBinding>inflateInternal(inflater, R.layout.expandable_playbar_layout, null, false, component);
  }

  @NonNull
  public static ExpandablePlaybarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandablePlaybarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast relies on the view belonging to it.
    return (ExpandablePlaybarLayoutBinding)bind(component, view, R.layout.expandable_playbar_layout);
  }
}
