/*
 * Binds RPPlayableItemVM to a variant of the playable item row that has no favourite button: the
 * base class receives null in that position, and only the view model itself is observed, in slot
 * 0. Changes flow through a dirty-flag bitmask, as in PlayableItemStyleOneBindingImpl, but the bit
 * positions differ: 0x1 for a new view model or whole-object change, 0x2 titleTwo, 0x4
 * newTagVisible, 0x8 titleThree and 0x10 full rebind. executeBindings clears the mask under a
 * lock, reads only the values its bits select and writes only the matching views. No click
 * callback is created here.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

public class PlayableItemStyleOneBindingSw533dpLandTelevisionImpl extends PlayableItemStyleOneBinding  {

    /**
     * Both null, so mapBindings gets no included layouts and no extra id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Keeps bindings[1] only so its tag can be cleared; no value is bound to it.
     */
    private final android.widget.LinearLayout mboundView1;

    public PlayableItemStyleOneBindingSw533dpLandTelevisionImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Seven slots, one fewer than the layout with the heart button, because no favourite view
        // is mapped here.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private PlayableItemStyleOneBindingSw533dpLandTelevisionImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // One observed local field, the view model in slot 0; null takes the place of the
        // favourite button.
        super(bindingComponent, roots[0], 1
            , (android.widget.ImageView) bindings[0]
            , null
            , (android.widget.LinearLayout) bindings[4]
            , (com.renvolia.framework.view.AimTextView) bindings[5]
            , (com.renvolia.framework.view.AimTextView) bindings[2]
            , (com.renvolia.framework.view.AimTextView) bindings[6]
            , (com.renvolia.framework.view.AimTextView) bindings[3]
            );
        // Only the seven mapped views have their tags cleared; there is no heart button to clear.
        this.imageView.setTag(null);
        this.lytTitleThreeWrapper.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.txtVwPrefix.setTag(null);
        this.txtVwTitleOne.setTag(null);
        this.txtVwTitleThree.setTag(null);
        this.txtVwTitleTwo.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask tested in executeBindings (0x1f, 0x11, 0x15, 0x19,
                // 0x13), so this single bit redraws everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted; other ids return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM ViewModel) {
        // Uses slot 0 because no isFavourite field is watched in this layout. Bit 0x1 selects
        // every view fed from the view model in executeBindings.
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM ViewModel, int fieldId) {
        // A newTagVisible notification sets 0x4. Of the masks 0x11, 0x15, 0x19 and 0x13, only 0x15
        // shares that bit, so the pass re-reads newTagVisible and sets just txtVwPrefix's
        // visibility. Unlisted properties return false and mark nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.titleTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.newTagVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.titleThree) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy, then clear, under the lock, so a change made during the pass leaves new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        int viewModelTitleThreeVisibility = 0;
        int viewModelTitleTwoLineCount = 0;
        boolean viewModelTitleThreeVisible = false;
        int viewModelTitleOneVisibility = 0;
        boolean viewModelTitleOneVisible = false;
        int viewModelTitleTwoVisibility = 0;
        java.lang.String viewModelTitleOne = null;
        int viewModelTitleThreeLineCount = 0;
        int viewModelTitleOneLineCount = 0;
        int viewModelNewTagVisibility = 0;
        boolean viewModelNewTagVisible = false;
        boolean viewModelTitleTwoVisible = false;
        java.lang.String viewModelTitleTwo = null;
        java.lang.String viewModelTitleThree = null;
        uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

                // The image, first title, line counts and title visibilities have no bits of their
                // own, so they refresh only on 0x1 or 0x10.
                if ((dirtyFlags & 0x11L) != 0) {
                    if (viewModel != null) {
                        viewModelTitleTwoLineCount = viewModel.getTitleTwoLineCount();
                        viewModelTitleTwoVisible = viewModel.getTitleTwoVisibility();
                        viewModelTitleThreeVisible = viewModel.getTitleThreeVisibility();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                        viewModelTitleOneVisible = viewModel.getTitleOneVisibility();
                        // read viewModel.titleOne
                        viewModelTitleOne = viewModel.getTitleOne();
                        viewModelTitleOneLineCount = viewModel.getTitleOneLineCount();
                        viewModelTitleThreeLineCount = viewModel.getTitleThreeLineCount();
                    }
                if((dirtyFlags & 0x11L) != 0) {
                    if(viewModelTitleTwoVisible) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(viewModelTitleThreeVisible) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(viewModelTitleOneVisible) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                    // True maps to VISIBLE and false to GONE; with a null view model all three
                    // flags stay false and the titles are GONE.
                    viewModelTitleTwoVisibility = ((viewModelTitleTwoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelTitleThreeVisibility = ((viewModelTitleThreeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelTitleOneVisibility = ((viewModelTitleOneVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // safeUnbox makes a missing view model count as false, so txtVwPrefix is GONE.
                if ((dirtyFlags & 0x15L) != 0) {

                    // read viewModel.newTagVisible
                    viewModelNewTagVisible = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.newTagVisible : null);
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelNewTagVisible) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                    viewModelNewTagVisibility = ((viewModelNewTagVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleThree
                        viewModelTitleThree = viewModel.getTitleThree();
                    }
                }
                if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleTwo
                        viewModelTitleTwo = viewModel.getTitleTwo();
                    }
                }
        }
        // Writes follow the same masks used for reading, so views whose values were not re-read
        // keep their current state instead of taking the local defaults.
        if ((dirtyFlags & 0x11L) != 0) {

            uk.co.eldavan.base.utils.RPDataBindingComponent.loadImage(this.imageView, viewModelImageUrl, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Integer) null);
            this.lytTitleThreeWrapper.setVisibility(viewModelTitleThreeVisibility);
            this.txtVwPrefix.setMaxLines(viewModelTitleThreeLineCount);
            this.txtVwTitleOne.setMaxLines(viewModelTitleOneLineCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleOne, viewModelTitleOne);
            this.txtVwTitleOne.setVisibility(viewModelTitleOneVisibility);
            this.txtVwTitleThree.setMaxLines(viewModelTitleThreeLineCount);
            this.txtVwTitleTwo.setMaxLines(viewModelTitleTwoLineCount);
            this.txtVwTitleTwo.setVisibility(viewModelTitleTwoVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.txtVwPrefix.setVisibility(viewModelNewTagVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleThree, viewModelTitleThree);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleTwo, viewModelTitleTwo);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
