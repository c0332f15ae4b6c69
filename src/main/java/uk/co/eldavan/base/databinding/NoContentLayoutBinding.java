/*
 * Declares the bindable state of the no-content layout, namely a flag for showing the empty state
 * plus its drawable and its text, and the factory methods that inflate or bind that layout. The
 * setters are abstract, so storing a value and scheduling the view update fall to a subclass. The
 * getters here only return the stored fields.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

public abstract class NoContentLayoutBinding extends ViewDataBinding {

  /**
   * These fields are written by the subclass setters; the getters return whatever was last set,
   * including null.
   */
  @Bindable
  protected Boolean mShowEmptyState;
  @Bindable
  protected Drawable mEmptyStateDrawable;
  @Bindable
  protected String mEmptyStateText;

  protected NoContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShowEmptyState(Boolean showEmptyState);

  public Boolean getShowEmptyState() {
    return mShowEmptyState;
  }

  public abstract void setEmptyStateDrawable(Drawable emptyStateDrawable);

  public Drawable getEmptyStateDrawable() {
    return mEmptyStateDrawable;
  }

  public abstract void setEmptyStateText(String emptyStateText);

  public String getEmptyStateText() {
    return mEmptyStateText;
  }

  /**
   * Inflates R.layout.no_content_layout with the default binding component; attachToRoot decides
   * whether the new view is added to root.
   */
  @NonNull
  public static NoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoContentLayoutBinding>inflateInternal(inflater, R.layout.no_content_layout, root, attachToRoot, component);
  }

  /**
   * Without a parent the layout is inflated unattached, with a null root and attachToRoot false.
   */
  @NonNull
  public static NoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoContentLayoutBinding>inflateInternal(inflater, R.layout.no_content_layout, null, false, component);
  }

  /**
   * Binds an already inflated view and casts the result to this type, so the view is expected to
   * come from R.layout.no_content_layout.
   */
  public static NoContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoContentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NoContentLayoutBinding)bind(component, view, R.layout.no_content_layout);
  }
}
