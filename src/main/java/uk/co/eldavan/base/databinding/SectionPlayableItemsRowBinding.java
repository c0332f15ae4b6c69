/*
 * Declares the binding for the section_playable_items_row layout, exposing its recyclerView and
 * the RPSectionVM it shows. Every inflate and bind overload ends in a single library call keyed on
 * that layout id. The overloads without a component argument pass DataBindingUtil's default
 * component. The concrete subclass supplies setViewModel and the view updates.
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
import uk.co.eldavan.base.viewmodel.view.RPSectionVM;

public abstract class SectionPlayableItemsRowBinding extends ViewDataBinding {
    @NonNull
    public final uk.co.eldavan.base.view.RPBoundaryDetectRecyclerView recyclerView;
    @Bindable
    protected RPSectionVM mViewModel;

    protected SectionPlayableItemsRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.view.RPBoundaryDetectRecyclerView recyclerView) {
        // _localFieldCount tells the base class how many observable slots to reserve for
        // registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable RPSectionVM ViewModel);

    @Nullable
    public RPSectionVM getViewModel() {
        return mViewModel;
    }

    @Nullable
    public static SectionPlayableItemsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads only add the default component and delegate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SectionPlayableItemsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated row is added to root. The layout id also determines
        // which binding class the library returns.
        return (SectionPlayableItemsRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.section_playable_items_row, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static SectionPlayableItemsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SectionPlayableItemsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (SectionPlayableItemsRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.section_playable_items_row, null, false, bindingComponent);
    }
    @Nullable
    public static SectionPlayableItemsRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static SectionPlayableItemsRowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already-inflated view instead of inflating a new one, using the same layout id
        // for the lookup.
        return (SectionPlayableItemsRowBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.section_playable_items_row);
    }
}
