/*
 * Abstract binding for the section_generic_item_row layout. It exposes the row's
 * RPVerticalRecyclerView and title AimTextView and holds the RPSectionVM variable that
 * SectionGenericItemRowBindingImpl observes and applies. The static inflate overloads build the
 * layout, and the bind overloads wrap a view that already exists. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
import uk.co.eldavan.base.view.RPVerticalRecyclerView;
import uk.co.eldavan.base.viewmodel.view.RPSectionVM;

public abstract class SectionGenericItemRowBinding extends ViewDataBinding {
  @NonNull
  public final RPVerticalRecyclerView recyclerView;

  @NonNull
  public final AimTextView txtVwSectionTitle;

  /**
   * Written only through the implementing class's setViewModel. getViewModel hands it back exactly
   * as stored, which may be null.
   */
  @Bindable
  protected RPSectionVM mViewModel;

  /**
   * The views arrive already looked up by the subclass, so the public fields are final and are set
   * once here.
   */
  protected SectionGenericItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RPVerticalRecyclerView recyclerView, AimTextView txtVwSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.txtVwSectionTitle = txtVwSectionTitle;
  }

  public abstract void setViewModel(@Nullable RPSectionVM ViewModel);

  @Nullable
  public RPSectionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SectionGenericItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionGenericItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root supplies layout parameters but the
    // view is not added to it.
    return ViewDataBinding.<SectionGenericItemRowBinding>inflateInternal(inflater, R.layout.section_generic_item_row, root, attachToRoot, component);
  }

  @NonNull
  public static SectionGenericItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionGenericItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the inflated view is returned detached.
    return ViewDataBinding.<SectionGenericItemRowBinding>inflateInternal(inflater, R.layout.section_generic_item_row, null, false, component);
  }

  public static SectionGenericItemRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionGenericItemRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so that the view is bound as section_generic_item_row.
    return (SectionGenericItemRowBinding)bind(component, view, R.layout.section_generic_item_row);
  }
}
