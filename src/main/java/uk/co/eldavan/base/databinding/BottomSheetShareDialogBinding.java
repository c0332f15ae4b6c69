/*
 * Gives callers a typed handle on the bottom_sheet_share_dialog layout: the recyclerView list and
 * a bindable RPShareSheetVM. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with that layout id. setViewModel is abstract.
 * BottomSheetShareDialogBindingImpl implements it by storing the value in mViewModel and
 * scheduling the pass that writes the title. getViewModel only returns that stored field.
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

/**
 * Binding for bottom_sheet_share_dialog: the share sheet title and the list of apps to share to.
 */
public abstract class BottomSheetShareDialogBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPShareSheetVM mViewModel;

    /**
     * BottomSheetShareDialogBindingImpl passes 1 local field, the observed view model, and the
     * list it found at slot 2.
     */
    protected BottomSheetShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The subclass must store the value in mViewModel, because getViewModel reads that field. Null
     * is accepted and leaves the title null on the next pass.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPShareSheetVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPShareSheetVM getViewModel() {
        // Returns the last value given to setViewModel, or null before any call.
        return mViewModel;
    }

    @NonNull
    public static BottomSheetShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the sheet layout. The root view joins root only when attachToRoot is true.
        return ViewDataBinding.<BottomSheetShareDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_share_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static BottomSheetShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller places the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<BottomSheetShareDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_share_dialog, null, false, component);
    }

    @NonNull
    public static BottomSheetShareDialogBinding bind(@NonNull View view) {
        // Wraps an already inflated sheet view with the default component instead of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view's layout being bottom_sheet_share_dialog.
     */
    @Deprecated
    @NonNull
    public static BottomSheetShareDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated bottom_sheet_share_dialog layout.
        return (BottomSheetShareDialogBinding)bind(component, view, R.layout.bottom_sheet_share_dialog);
    }
}
