/*
 * Binds the same playable item views as the default variant, but for a layout without a favourite
 * button, so only the view model is watched and there is no click callback. Setting the view
 * model, or a titleTwo, newTagVisible or titleThree notification, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits, re-reads only the affected
 * values and applies them to the views.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public class PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl extends PlayableItemStyleTwoBinding {

    /**
     * There are no included layouts and no views found only by id, so all seven views are found
     * through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits are 0x1 for the view model replaced or fully changed, 0x2 for titleTwo, 0x4 for
     * newTagVisible, 0x8 for titleThree and 0x10 for full invalidation; -1 keeps it pending until
     * invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl(DataBindingComponent bindingComponent, View[] root) {
        // 7 tagged views, one fewer than the layout that has the heart button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // 1 observable slot, used by the view model, and null fills the favourite-button field, so
        // any code working through the base binding type must allow imgBtnFavourite to be null.
        super(bindingComponent, root[0], 1
            , (ImageView) bindings[0]
            , null
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (AimTextView) bindings[5]
            , (AimTextView) bindings[2]
            , (AimTextView) bindings[6]
            , (AimTextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.lytInfo.setTag(null);
        this.lytTitleThreeWrapper.setTag(null);
        this.txtVwPrefix.setTag(null);
        this.txtVwTitleOne.setTag(null);
        this.txtVwTitleThree.setTag(null);
        this.txtVwTitleTwo.setTag(null);
        // Tags the root with this binding so looking up the binding from the root view returns
        // this instance.
        setRootTag(root);
        // Schedules a first full bind so the views are populated before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so a full invalidation refreshes
                // every view.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id is reported as unset.
        if (BR.viewModel == variableId) {
            setViewModel((RPPlayableItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RPPlayableItemVM ViewModel) {
        // Uses slot 0 here rather than slot 1, since this layout has no favourite field to watch.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 passes every read mask, so a new view model refreshes all values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RPPlayableItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RPPlayableItemVM ViewModel, int fieldId) {
        // For example, a newTagVisible notification sets 0x4, which passes only the 0x15 mask (and
        // the outer 0x1f), so only the prefix label's visibility is recomputed and applied.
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
        // Takes and clears the flags in one locked step, so a change arriving mid-pass schedules
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelNewTagVisible = null;
        int viewModelTitleOneLineCount = 0;
        String viewModelTitleTwo = null;
        boolean viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible = false;
        int viewModelTitleThreeLineCount = 0;
        String viewModelTitleThree = null;
        int viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE = 0;
        RPPlayableItemVM viewModel = mViewModel;
        String viewModelImageUrl = null;
        String viewModelTitleOne = null;
        boolean viewModelTitleTwoVisibility = false;
        boolean viewModelTitleThreeVisibility = false;
        boolean viewModelTitleOneVisibility = false;
        int viewModelTitleTwoVisibilityViewVISIBLEViewGONE = 0;
        int viewModelTitleThreeVisibilityViewVISIBLEViewGONE = 0;
        int viewModelTitleOneVisibilityViewVISIBLEViewGONE = 0;

        // 0x1f covers all five change bits.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x15 covers newTagVisible (0x4), the view model (0x1) and full invalidation
                // (0x10); a null view model or a null field unboxes to false, which hides the
                // prefix.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.newTagVisible
                            viewModelNewTagVisible = mViewModel.newTagVisible;
                        }
                        // read ViewDataBinding.safeUnbox(mViewModel.newTagVisible)
                        viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible = ViewDataBinding.safeUnbox(viewModelNewTagVisible);
                    if((dirtyFlags & 0x15L) != 0) {
                        if(viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // read ViewModelNewTagVisibleSafeUnboxViewModelNewTagVisible ? View.VISIBLE : View.GONE
                    viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE = viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible ? View.VISIBLE : View.GONE;
                }

                // 0x11 means only a view-model swap or full invalidation refreshes these getters;
                // with a null model the texts stay null, line counts 0 and the title rows GONE.
                if ((dirtyFlags & 0x11L) != 0) {


                    if (viewModel != null) {
                        // read mViewModel.getImageUrl()
                        viewModelImageUrl = mViewModel.getImageUrl();
                        // read mViewModel.getTitleThreeLineCount()
                        viewModelTitleThreeLineCount = mViewModel.getTitleThreeLineCount();
                        // read mViewModel.getTitleTwoVisibility()
                        viewModelTitleTwoVisibility = mViewModel.getTitleTwoVisibility();
                        // read mViewModel.getTitleThreeVisibility()
                        viewModelTitleThreeVisibility = mViewModel.getTitleThreeVisibility();
                        // read mViewModel.getTitleOneVisibility()
                        viewModelTitleOneVisibility = mViewModel.getTitleOneVisibility();
                        // read mViewModel.getTitleOneLineCount()
                        viewModelTitleOneLineCount = mViewModel.getTitleOneLineCount();
                        // read mViewModel.getTitleOne()
                        viewModelTitleOne = mViewModel.getTitleOne();
                    }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(viewModelTitleTwoVisibility) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(viewModelTitleThreeVisibility) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(viewModelTitleOneVisibility) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // read ViewModelTitleTwoVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleTwoVisibilityViewVISIBLEViewGONE = viewModelTitleTwoVisibility ? View.VISIBLE : View.GONE;
                    // read ViewModelTitleThreeVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleThreeVisibilityViewVISIBLEViewGONE = viewModelTitleThreeVisibility ? View.VISIBLE : View.GONE;
                    // read ViewModelTitleOneVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleOneVisibilityViewVISIBLEViewGONE = viewModelTitleOneVisibility ? View.VISIBLE : View.GONE;
                }

                // 0x19 is a titleThree notification, a replaced view model or full invalidation.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.getTitleThree()
                            viewModelTitleThree = mViewModel.getTitleThree();
                        }
                }

                // 0x13 is a titleTwo notification, a replaced view model or full invalidation.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.getTitleTwo()
                            viewModelTitleTwo = mViewModel.getTitleTwo();
                        }
                }
        }

            // Each apply block reuses its read block's mask, so views are set only from values
            // refreshed in this pass.
            if ((dirtyFlags & 0x11L) != 0) {
                // A null URL is passed straight through, with null for each optional loader
                // argument.
                RPDataBindingComponent.loadImage(this.imageView, viewModelImageUrl, (Float) null, (Integer) null, (Integer) null);
                this.lytTitleThreeWrapper.setVisibility(viewModelTitleThreeVisibilityViewVISIBLEViewGONE);
                this.txtVwPrefix.setMaxLines(viewModelTitleThreeLineCount);
                this.txtVwTitleOne.setMaxLines(viewModelTitleOneLineCount);
                TextViewBindingAdapter.setText(this.txtVwTitleOne, viewModelTitleOne);
                this.txtVwTitleOne.setVisibility(viewModelTitleOneVisibilityViewVISIBLEViewGONE);
                this.txtVwTitleThree.setMaxLines(viewModelTitleThreeLineCount);
                this.txtVwTitleTwo.setVisibility(viewModelTitleTwoVisibilityViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x15L) != 0) {
                this.txtVwPrefix.setVisibility(viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                TextViewBindingAdapter.setText(this.txtVwTitleThree, viewModelTitleThree);
            }
            if ((dirtyFlags & 0x13L) != 0) {
                TextViewBindingAdapter.setText(this.txtVwTitleTwo, viewModelTitleTwo);
            }
    }
}
