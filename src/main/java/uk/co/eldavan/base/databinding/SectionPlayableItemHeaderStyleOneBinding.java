/*
 * Abstract binding for the section_playable_item_header_style_one layout. It holds the layout's
 * three AimTextView references and the RPSectionVM variable, while
 * SectionPlayableItemHeaderStyleOneBindingImpl supplies setViewModel and the view updates. The
 * static inflate overloads create the layout and the bind overloads attach to an already inflated
 * view. Overloads without a component delegate with DataBindingUtil.getDefaultComponent().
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

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.view.RPSectionVM;

public abstract class SectionPlayableItemHeaderStyleOneBinding extends ViewDataBinding {
  /**
   * The implementing binding sets this view's visibility from showMore and routes its clicks to
   * the view model's onMoreSelected.
   */
  @NonNull
  public final AimTextView imgBtnMore;

  @NonNull
  public final AimTextView txtVwSectionSubTitle;

  @NonNull
  public final AimTextView txtVwSectionTitle;

  /**
   * Written by the subclass's setViewModel, which may leave it null; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected RPSectionVM mViewModel;

  /**
   * The views are passed in already found, so they are final and assigned once. _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected SectionPlayableItemHeaderStyleOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AimTextView imgBtnMore, AimTextView txtVwSectionSubTitle,
      AimTextView txtVwSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBtnMore = imgBtnMore;
    this.txtVwSectionSubTitle = txtVwSectionSubTitle;
    this.txtVwSectionTitle = txtVwSectionTitle;
  }

  public abstract void setViewModel(@Nullable RPSectionVM ViewModel);

  @Nullable
  public RPSectionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SectionPlayableItemHeaderStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionPlayableItemHeaderStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<SectionPlayableItemHeaderStyleOneBinding>inflateInternal(inflater, R.layout.section_playable_item_header_style_one, root, attachToRoot, component);
  }

  @NonNull
  public static SectionPlayableItemHeaderStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionPlayableItemHeaderStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the view comes back detached.
    return ViewDataBinding.<SectionPlayableItemHeaderStyleOneBinding>inflateInternal(inflater, R.layout.section_playable_item_header_style_one, null, false, component);
  }

  public static SectionPlayableItemHeaderStyleOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionPlayableItemHeaderStyleOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the existing view using this layout's id.
    return (SectionPlayableItemHeaderStyleOneBinding)bind(component, view, R.layout.section_playable_item_header_style_one);
  }
}
