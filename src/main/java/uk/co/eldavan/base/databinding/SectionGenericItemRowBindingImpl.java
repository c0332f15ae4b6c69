/*
 * Drives a section row made of a title AimTextView, a plain view and an RPVerticalRecyclerView
 * from a single RPSectionVM. Changes enter through setViewModel or the observer callback
 * onFieldChange, each of which sets a bit in mDirtyFlags. executeBindings consumes the bits under
 * the lock and updates only the views those bits cover. The title's presence decides the
 * visibility of both the title view and the plain view, and the recycler's nested scrolling and
 * fixed size are set only on the first, initial-binding pass.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;

public class SectionGenericItemRowBindingImpl extends SectionGenericItemRowBinding {

    /**
     * No included layouts and no id-only views exist here, so mapBindings receives null for both
     * tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public SectionGenericItemRowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four bound views into an array indexed 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SectionGenericItemRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 matches the single observed field, slot 0, which setViewModel registers and
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[3]
            , (com.renvolia.framework.view.AimTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.txtVwSectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than ORing also clears any bits left pending. Since 0x4
                // falls inside the 0x7 title mask, the first pass applies both the title and the
                // recycler setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false and change nothing; BR.viewModel is cast to
        // RPSectionVM, and a mismatched type throws.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel) {
        // Registering slot 0 before storing the field points the observer at the new model, so its
        // title notices reach onChangeViewModel; a null model unregisters it.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all (bit 0x1) and BR.title (bit 0x2) mark the binding dirty and return true so that
     * a rebind is scheduled. Other ids return false.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
            // The flags are snapshotted and cleared atomically, so bits set by a notice during
            // this pass remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelTitleViewVISIBLEViewGONE = 0;
        boolean viewModelTitleNotNull = false;
        uk.co.eldavan.base.viewmodel.view.RPSectionVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null view model leaves viewModelTitle null, so both the title view and the
                // view at index 2 become GONE.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }


                // read viewModel.title != null
                viewModelTitleNotNull = (viewModelTitle) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTitleNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.title != null ? View.VISIBLE : View.GONE
                viewModelTitleViewVISIBLEViewGONE = ((viewModelTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Any of the three bits reapplies the title text and the shared VISIBLE or GONE value to
        // both views.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(viewModelTitleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwSectionTitle, viewModelTitle);
            this.txtVwSectionTitle.setVisibility(viewModelTitleViewVISIBLEViewGONE);
        }
        // Example: after the constructor the flags are 0x4, so this block runs. A later title
        // notice sets 0x2, and 0x2 & 0x4 is zero, so the block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            // setNestedScrollingEnabled is called only when the build SDK is at least 21.
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setNestedScrollingEnabled(false);
            }
            RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, true);
        }
    }
    // dirty flag: 0x1L viewModel, 0x2L viewModel.title, 0x4L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
