/*
 * Abstract binding for the section_playable_item_header_style_two layout. It holds a single title
 * AimTextView and the RPSectionVM variable, while an implementing class supplies setViewModel and
 * the view updates. The inflate overloads create the layout and the bind overloads wrap a view
 * that already exists. The shorter overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated forms, which call ViewDataBinding's inflateInternal or bind with this layout's id.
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

public abstract class SectionPlayableItemHeaderStyleTwoBinding extends ViewDataBinding {
  @NonNull
  public final AimTextView txtVwSectionTitle;

  /**
   * Null until setViewModel runs, and it can be set back to null; getViewModel returns it as is.
   */
  @Bindable
  protected RPSectionVM mViewModel;

  /**
   * The title view is passed in already found, so the field is final and set only here.
   */
  protected SectionPlayableItemHeaderStyleTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AimTextView txtVwSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtVwSectionTitle = txtVwSectionTitle;
  }

  public abstract void setViewModel(@Nullable RPSectionVM ViewModel);

  @Nullable
  public RPSectionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SectionPlayableItemHeaderStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionPlayableItemHeaderStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return ViewDataBinding.<SectionPlayableItemHeaderStyleTwoBinding>inflateInternal(inflater, R.layout.section_playable_item_header_style_two, root, attachToRoot, component);
  }

  @NonNull
  public static SectionPlayableItemHeaderStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionPlayableItemHeaderStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is not attached anywhere.
    return ViewDataBinding.<SectionPlayableItemHeaderStyleTwoBinding>inflateInternal(inflater, R.layout.section_playable_item_header_style_two, null, false, component);
  }

  public static SectionPlayableItemHeaderStyleTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionPlayableItemHeaderStyleTwoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be inflated; it is bound under this layout's id.
    return (SectionPlayableItemHeaderStyleTwoBinding)bind(component, view, R.layout.section_playable_item_header_style_two);
  }
}
