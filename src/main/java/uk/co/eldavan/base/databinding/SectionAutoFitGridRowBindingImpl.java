/*
 * Binds a section row (a title text view, a second plain view and an RPAutoFitRecyclerView) to one
 * RPSectionVM. The constructor unpacks the four mapped views, then invalidateAll sets the
 * initial-binding flag and asks for a rebind. setViewModel and title-change notices from the view
 * model OR bits into mDirtyFlags. executeBindings later takes those bits and applies only what
 * they cover. The title sets the text and the visibility of both the title view and the view at
 * index 2, while the one-time recycler settings run only when the initial-binding bit is present.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;

public class SectionAutoFitGridRowBindingImpl extends SectionAutoFitGridRowBinding {

    /**
     * Both lookup tables are null because this layout has no included layouts and no views found
     * by id alone.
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

    public SectionAutoFitGridRowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the number of bound views; mapBindings returns them in an array indexed 0 to 3,
        // which the private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SectionAutoFitGridRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Only field 0, the view model, is registered
        // in setViewModel and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPAutoFitRecyclerView) bindings[3]
            , (com.renvolia.framework.view.AimTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once it has been found, so the tag no longer holds the
        // lookup marker.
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
                // Replaces the flags with the initial-binding bit instead of ORing it in. Because
                // 0x4 lies inside the 0x7 mask, the title is rebound too, so this single bit
                // yields a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set while a pass is already queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable. A value of the wrong type for that id fails on the cast.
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
        // Moves the change listener for local field 0 to the new model, or drops it when the model
        // is null, so that later title notices from this model set bit 0x2.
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
     * Returning true makes the base class schedule a rebind, but only for a whole-object notice
     * (0x1) or a title notice (0x2). Any other property id is ignored.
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
            // The flags are read and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelTitleViewVISIBLEViewGONE = 0;
        boolean viewModelTitleNotNull = false;
        uk.co.eldavan.base.viewmodel.view.RPSectionVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // With a null view model the title stays null, which hides both views below.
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
        // Example: a title of "News" gives VISIBLE and sets the text, while a null title sets GONE
        // on both the title view and the view at index 2.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(viewModelTitleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwSectionTitle, viewModelTitle);
            this.txtVwSectionTitle.setVisibility(viewModelTitleViewVISIBLEViewGONE);
        }
        // Runs only on the initial-binding bit. After a plain title notice, 0x2 & 0x4 is zero, so
        // these recycler settings are not applied again.
        if ((dirtyFlags & 0x4L) != 0) {

            // Nested scrolling is turned off only when the build SDK is 21 or higher; older builds
            // skip the call, but fixed size is still set.
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setNestedScrollingEnabled(false);
            }
            RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, true);
        }
    }
    // dirty flag: 0x1L viewModel, 0x2L viewModel.title, 0x4L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
