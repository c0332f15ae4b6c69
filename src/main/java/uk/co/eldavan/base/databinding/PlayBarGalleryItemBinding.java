/*
 * Declares the binding for the play bar gallery item layout. It holds the service image view and
 * the bindable view model, and offers factory methods that inflate R.layout.play_bar_gallery_item
 * or bind an existing view of it. setViewModel is abstract, so observing the model and updating
 * views is done by a subclass.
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
import uk.co.eldavan.base.view.RPImageView;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM;

public abstract class PlayBarGalleryItemBinding extends ViewDataBinding {

  /**
   * Assigned once in the constructor from the view the subclass mapped, so callers can reach the
   * image view directly.
   */
  @NonNull
  public final RPImageView imgVwService;
  @Bindable
  protected RPPlayBarGalleryItemVM mViewModel;

  protected PlayBarGalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RPImageView imgVwService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVwService = imgVwService;
  }

  public abstract void setViewModel(RPPlayBarGalleryItemVM viewModel);

  public RPPlayBarGalleryItemVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated view joins root.
   */
  @NonNull
  public static PlayBarGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayBarGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayBarGalleryItemBinding>inflateInternal(inflater, R.layout.play_bar_gallery_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static PlayBarGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayBarGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayBarGalleryItemBinding>inflateInternal(inflater, R.layout.play_bar_gallery_item, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout and casts the result to this type.
   */
  public static PlayBarGalleryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayBarGalleryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayBarGalleryItemBinding)bind(component, view, R.layout.play_bar_gallery_item);
  }
}
