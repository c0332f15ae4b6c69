/*
 * Keeps the share sheet title in step with an RPShareSheetVM. setViewModel and the view model's
 * property callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock. If any of the three bits is set, it reads shareTitle
 * and writes it to the text view. The list is only located by id and exposed through the base
 * class; no expression touches it.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the share sheet title to RPShareSheetVM.shareTitle. The app list is found by id and filled
 * by the caller.
 */
public class BottomSheetShareDialogBindingImpl extends BottomSheetShareDialogBinding  {

    /**
     * No included layouts, so mapBindings resolves nothing from includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have an id but no expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list has no expressions, so it is found by id and put in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(uk.co.eldavan.base.R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView1;

    public BottomSheetShareDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the title text view at 1, and the list at 2,
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetShareDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count; field 0 holds the observed view model.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.view.AimTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // Schedules the first pass, so the title is written even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2 and belongs to no variable. It lies inside the 0x7 mask, so the
                // next pass writes the title, which is null when there is no view model.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the field starts
            // with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable. Any other id returns false, so the caller can tell the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPShareSheetVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPShareSheetVM ViewModel) {
        // Moves the observer on local field 0 from the old view model to this one. A null value
        // leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 lies inside 0x7, so the title is read again.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only one registered, by setViewModel.
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPShareSheetVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPShareSheetVM ViewModel, int fieldId) {
        // BR._all means the whole object changed, so the view-model bit is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shareTitle) {
            synchronized(this) {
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
            // Because the bits are taken and cleared under the lock, a change arriving during the
            // pass sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelShareTitle = null;
        uk.co.eldavan.base.viewmodel.view.RPShareSheetVM viewModel = mViewModel;

        // 0x7 covers all three flags. For example, a shareTitle change gives 0x2 & 0x7 = 0x2, so
        // the branch runs.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model the title stays null.
                if (viewModel != null) {
                    // read viewModel.shareTitle
                    viewModelShareTitle = viewModel.shareTitle;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Writes the title through the binding adapter; a null title leaves the text empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelShareTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.shareTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
