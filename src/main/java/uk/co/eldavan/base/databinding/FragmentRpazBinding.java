/*
 * Abstract binding for fragment_rpaz. It exposes the fast scroller and vertical recycler view and
 * holds an RPAZFragmentVM, which a subclass applies in setViewModel. The static inflate and bind
 * overloads all resolve to that same layout id. The shorter forms pass the default binding
 * component.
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

import com.futuremind.recyclerviewfastscroll.FastScroller;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;
import uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM;

public abstract class FragmentRpazBinding extends ViewDataBinding {
  @NonNull
  public final FastScroller fastscroll;

  @NonNull
  public final RPVerticalRecyclerView recyclerView;

  @Bindable
  protected RPAZFragmentVM mViewModel;

  /**
   * Both views are resolved once here and kept final. _localFieldCount is the number of observable
   * slots the subclass can register.
   */
  protected FragmentRpazBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScroller fastscroll, RPVerticalRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastscroll = fastscroll;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable RPAZFragmentVM viewModel);

  /**
   * Returns the model last stored by the subclass, null until one is set.
   */
  @Nullable
  public RPAZFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRpazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRpazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated three-argument overload reaches this with the default component.
    return ViewDataBinding.<FragmentRpazBinding>inflateInternal(inflater, R.layout.fragment_rpaz, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRpazBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRpazBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<FragmentRpazBinding>inflateInternal(inflater, R.layout.fragment_rpaz, null, false, component);
  }

  @NonNull
  public static FragmentRpazBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRpazBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_rpaz; the cast relies on the view belonging to
    // that layout.
    return (FragmentRpazBinding)bind(component, view, R.layout.fragment_rpaz);
  }
}
