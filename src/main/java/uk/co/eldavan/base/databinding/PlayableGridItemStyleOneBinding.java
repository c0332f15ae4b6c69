/*
 * Declares the binding for a grid item that wraps an included playable item layout. It exposes
 * that included binding as itemLyt along with the bindable view model. It also offers factory
 * methods that inflate R.layout.playable_grid_item_style_one or bind a view of it, while
 * setViewModel is left to a subclass.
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
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public abstract class PlayableGridItemStyleOneBinding extends ViewDataBinding {

  /**
   * Binding of the included layout, supplied by the subclass constructor; it is a binding object,
   * not a view.
   */
  @NonNull
  public final PlayableItemStyleOneBinding itemLyt;
  @Bindable
  protected RPPlayableItemVM mViewModel;

  protected PlayableGridItemStyleOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayableItemStyleOneBinding itemLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLyt = itemLyt;
    // Registers itemLyt as contained in this binding, tying the included layout to this binding's
    // rebind cycle.
    setContainedBinding(this.itemLyt);

  }

  public abstract void setViewModel(RPPlayableItemVM viewModel);

  public RPPlayableItemVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated view joins root.
   */
  @NonNull
  public static PlayableGridItemStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayableGridItemStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayableGridItemStyleOneBinding>inflateInternal(inflater, R.layout.playable_grid_item_style_one, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static PlayableGridItemStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayableGridItemStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayableGridItemStyleOneBinding>inflateInternal(inflater, R.layout.playable_grid_item_style_one, null, false, component);
  }

  /**
   * Binds a view inflated from this layout and casts the result to this type.
   */
  public static PlayableGridItemStyleOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayableGridItemStyleOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PlayableGridItemStyleOneBinding)bind(component, view, R.layout.playable_grid_item_style_one);
  }
}
