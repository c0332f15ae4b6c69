/*
 * Declares the views and the bindable view model shared by bindings of the playable_item_style_two
 * layout. It also provides static factories that either inflate that layout or attach to a view
 * that is already inflated. The constructor only stores the view references a subclass supplies
 * after mapping the layout. setViewModel is left to the subclass, which decides how changes reach
 * the views. Each inflate or bind overload that takes no component falls back to
 * DataBindingUtil.getDefaultComponent().
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPAnimatedHapticImageButton;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public abstract class PlayableItemStyleTwoBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final RPAnimatedHapticImageButton imgBtnFavourite;

  public final LinearLayout lytInfo;

  public final LinearLayout lytTitleThreeWrapper;

  public final AimTextView txtVwPrefix;

  public final AimTextView txtVwTitleOne;

  public final AimTextView txtVwTitleThree;

  public final AimTextView txtVwTitleTwo;

  @Bindable
  protected RPPlayableItemVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected PlayableItemStyleTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RPAnimatedHapticImageButton imgBtnFavourite, LinearLayout lytInfo,
      LinearLayout lytTitleThreeWrapper, AimTextView txtVwPrefix, AimTextView txtVwTitleOne,
      AimTextView txtVwTitleThree, AimTextView txtVwTitleTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imgBtnFavourite = imgBtnFavourite;
    this.lytInfo = lytInfo;
    this.lytTitleThreeWrapper = lytTitleThreeWrapper;
    this.txtVwPrefix = txtVwPrefix;
    this.txtVwTitleOne = txtVwTitleOne;
    this.txtVwTitleThree = txtVwTitleThree;
    this.txtVwTitleTwo = txtVwTitleTwo;
  }

  public abstract void setViewModel(RPPlayableItemVM viewModel);

  public RPPlayableItemVM getViewModel() {
    return mViewModel;
  }

  public static PlayableItemStyleTwoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayableItemStyleTwoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates playable_item_style_two under root, attaching it only when
    // attachToRoot is true, and returns the binding for the new view.
    return ViewDataBinding.<PlayableItemStyleTwoBinding>inflateInternal(inflater, R.layout.playable_item_style_two, root, attachToRoot, component);
  }

  public static PlayableItemStyleTwoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayableItemStyleTwoBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is passed and attachToRoot is false, so the inflated view is returned detached.
    return ViewDataBinding.<PlayableItemStyleTwoBinding>inflateInternal(inflater, R.layout.playable_item_style_two, null, false, component);
  }

  public static PlayableItemStyleTwoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayableItemStyleTwoBinding bind(View view, Object component) {
    // The static bind inherited from ViewDataBinding looks up the binding for view under the
    // playable_item_style_two layout id, and the result is cast to this type.
    return (PlayableItemStyleTwoBinding)bind(component, view, R.layout.playable_item_style_two);
  }
}
