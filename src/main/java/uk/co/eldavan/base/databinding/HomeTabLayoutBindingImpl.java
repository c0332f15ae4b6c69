/*
 * Binds a home tab view: a FrameLayout root holding an icon image and a dot view. Setters and
 * observable-change callbacks only record bits in mDirtyFlags under a lock and then request a
 * rebind. executeBindings later takes and clears those bits and writes only the views whose inputs
 * changed. The icon drawable goes straight to the image view. The dot's visibility comes from
 * passing the unboxed tab index to the view model's showDot and unboxing that observable's value,
 * with local field 0 observing the view model and local field 1 observing the showDot field for
 * the current index.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

@SuppressWarnings("ALL")
public class HomeTabLayoutBindingImpl extends HomeTabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit map: 0x1 view model, 0x2 showDot field, 0x4 icon, 0x8 tab index, 0x10 full invalidate.
     * Starting at -1 marks everything dirty until the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public HomeTabLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root FrameLayout, 1 the icon image and 2 the dot
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeTabLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields are reserved, ids 0 and 1, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (uk.co.eldavan.base.view.RPImageView) bindings[1]
                , (android.view.View) bindings[2]
        );
        // Clears the binding tag left on each view once it has been mapped.
        this.imageViewIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vwDot.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a full invalidate replaces any pending
                // bits; 0x10 is included in every mask executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id and returns false for an id this layout does not declare; a
     * value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.tabIdx == variableId) {
            setTabIdx((java.lang.Integer) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }
    public void setTabIdx(@Nullable java.lang.Integer TabIdx) {
        this.mTabIdx = TabIdx;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.tabIdx);
        super.requestRebind();
    }
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM ViewModel) {
        // Moves the observation at local field 0 onto the new view model, so its notifications
        // reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result marks the binding as
        // needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM) object, fieldId);
            case 1 :
                return onChangeViewModelShowDotAndroidDatabindingViewDataBindingSafeUnboxTabIdx((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM ViewModel, int fieldId) {
        // Only a whole-object change is handled; a notification for a single property returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDotAndroidDatabindingViewDataBindingSafeUnboxTabIdx(android.databinding.ObservableField<java.lang.Boolean> ViewModelShowDotAndroidDatabindingViewDataBindingSafeUnboxTabIdx, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is in the 0x1b mask, so a change in the observed showDot value
                    // re-evaluates the dot's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits under the lock, so a setter called while binding
            // runs marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable iconDrawable = mIcon;
        java.lang.Integer tabIdx = mTabIdx;
        int androidDatabindingViewDataBindingSafeUnboxTabIdx = 0;
        uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowDot = null;
        boolean viewModelShowDotGetValue = false;
        int viewModelShowDotGetValueInt0 = 0;
        java.lang.Boolean viewModelShowDotGetValue1 = null;

        // Mask 0x1b covers view model, showDot field, tab index and full invalidate; the icon bit
        // 0x4 is left out because it does not feed the dot.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read androidDatabindingViewDataBindingSafeUnboxTabIdx
                androidDatabindingViewDataBindingSafeUnboxTabIdx = android.databinding.ViewDataBinding.safeUnbox(tabIdx);

                // The unboxed index (0 when tabIdx is null) selects which showDot field to read;
                // with no view model the field stays null.
                if (viewModel != null) {
                    // read viewModel.showDot(androidDatabindingViewDataBindingSafeUnboxTabIdx)
                    viewModelShowDot = viewModel.showDot(androidDatabindingViewDataBindingSafeUnboxTabIdx);
                }
                // Re-registers local field 1 on the field for the current index, even when it is
                // null, so a later change in that field sets bit 0x2.
                updateRegistration(1, viewModelShowDot);


                // When the field or its value is null, safeUnbox yields false and the dot is set
                // to GONE; only a true value gives VISIBLE.
                if (viewModelShowDot != null) {
                    // read viewModel.showDot(androidDatabindingViewDataBindingSafeUnboxTabIdx).get()
                    viewModelShowDotGetValue1 = viewModelShowDot.get();
                }


                // read safeUnbox(viewModel.showDot(androidDatabindingViewDataBindingSafeUnboxTabIdx).get())
                viewModelShowDotGetValue = android.databinding.ViewDataBinding.safeUnbox(viewModelShowDotGetValue1);
            if((dirtyFlags & 0x1bL) != 0) {
                if(viewModelShowDotGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(viewModel.showDot(androidDatabindingViewDataBindingSafeUnboxTabIdx).get()) ? View.VISIBLE : View.GONE
                viewModelShowDotGetValueInt0 = ((viewModelShowDotGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The icon is rewritten only when the icon bit or a full invalidate is pending (mask
        // 0x14).
        if ((dirtyFlags & 0x14L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewIcon, iconDrawable);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.vwDot.setVisibility(viewModelShowDotGetValueInt0);
        }
    }
}
