/*
 * Binds one RPPlayableItemVM to a playable item row: an image, up to three titles with their own
 * line limits and visibilities, a prefix shown when the item is new, and a favourite heart button.
 * Changes reach the views through a bitmask of dirty flags. setViewModel and the two field-change
 * handlers set bits and request a rebind, and executeBindings reads and clears the mask, then
 * touches only the views whose bits are set. Two things are observed: the view model itself, and
 * its isFavourite field, which is re-registered on every favourite pass. A click on the heart
 * calls back into _internalCallbackOnClick, which asks the view model to add or remove the
 * favourite.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;

/**
 * Implements the click listener interface so that mCallback34, built with source id 1, routes
 * heart clicks to _internalCallbackOnClick.
 */
public class PlayableItemStyleOneBindingImpl extends PlayableItemStyleOneBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings is given no included layouts and no extra id-only views to
     * collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Holds bindings[1]; no expression writes to it, so it is kept only to clear its tag.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.view.View.OnClickListener mCallback34;

    public PlayableItemStyleOneBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings walks the root views and fills an array of 8 slots; the private constructor
        // then casts each slot to the view type the base class expects.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private PlayableItemStyleOneBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for viewModel.isFavourite and slot
        // 1 for the view model, matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, roots[0], 2
            , (android.widget.ImageView) bindings[0]
            , (uk.co.eldavan.base.view.RPAnimatedHapticImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.renvolia.framework.view.AimTextView) bindings[5]
            , (com.renvolia.framework.view.AimTextView) bindings[2]
            , (com.renvolia.framework.view.AimTextView) bindings[6]
            , (com.renvolia.framework.view.AimTextView) bindings[3]
            );
        // Each mapped view's tag is cleared once the view has been found, so no marker tag is left
        // on the view.
        this.imageView.setTag(null);
        this.imgBtnFavourite.setTag(null);
        this.lytTitleThreeWrapper.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.txtVwPrefix.setTag(null);
        this.txtVwTitleOne.setTag(null);
        this.txtVwTitleThree.setTag(null);
        this.txtVwTitleTwo.setTag(null);
        setRootTag(roots);
        // The listener is built before invalidateAll, so the first pass, which carries bit 0x20,
        // can attach it to the heart button.
        mCallback34 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x20 instead of OR-ing it is enough, because every mask tested in
        // executeBindings includes 0x20. This one bit therefore forces a full rebind, including
        // the TV check that no other bit triggers.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change since the last executeBindings is still waiting to be applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only the BR.viewModel id is accepted; any other id returns false and leaves the binding
        // untouched.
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
        // Registering slot 1 makes later property notifications from this view model arrive in
        // onChangeViewModel. Bit 0x2 then selects every view fed from the view model, but not the
        // TV-dependent click setup.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the isFavourite field and 1
        // is the view model. The return value reports whether the change marked anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFavourite((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsFavourite(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsFavourite, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1, and that bit selects just the
        // heart drawable and animation in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM ViewModel, int fieldId) {
        // Each notified property maps to its own bit: _all 0x2, titleTwo 0x4, newTagVisible 0x8,
        // titleThree 0x10. Any other property returns false and causes no rebind. For example, a
        // titleTwo notification sets 0x4; apart from the outer 0x3f, only the 0x26 test matches,
        // so only txtVwTitleTwo's text is re-read and set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.titleTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.newTagVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleThree) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being set adds fresh bits for a later pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null or a value is not selected: null text
        // and image url, false flags (which become GONE), and line counts of 0.
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitleOne = null;
        java.lang.String viewModelTitleTwo = null;
        java.lang.String viewModelTitleThree = null;
        android.graphics.drawable.Drawable imgBtnFavouriteAndroidDrawableFavouriteHeartDrawableFavouriteHeart = null;
        uk.co.eldavan.base.view.RPAnimationDrawable imgBtnFavouriteAndroidDrawableRPAnimationDrawableImgBtnFavouriteHeartAnimationDrawable = null;
        boolean viewModelTitleOneVisible = false;
        boolean viewModelTitleTwoVisible = false;
        boolean viewModelTitleThreeVisible = false;
        boolean viewModelFavouriteVisible = false;
        boolean viewModelNewTagVisible = false;
        int viewModelTitleThreeVisibility = 0;
        int viewModelNewTagVisibility = 0;
        int viewModelTitleTwoVisibility = 0;
        int viewModelTitleOneVisibility = 0;
        int viewModelFavouriteVisibility = 0;
        int viewModelTitleTwoLineCount = 0;
        int viewModelTitleOneLineCount = 0;
        int viewModelTitleThreeLineCount = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsFavourite = null;
        boolean viewModelIsFavouriteBoolean = false;
        boolean androidIsNotTv = false;
        uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM viewModel = mViewModel;

        // The is_tv resource is read only on a full rebind, since nothing in the view model
        // affects it.
        if ((dirtyFlags & 0x20L) != 0) {
            // the favourite button is only focusable and clickable when not running on a TV
            androidIsNotTv = !getRoot().getContext().getResources().getBoolean(R.bool.is_tv);
        }

        if ((dirtyFlags & 0x3fL) != 0) {

                // Bit 0x2 or 0x20 re-reads the image, first title, line counts and visibility
                // flags together. None of these has a per-property bit, so they refresh only on
                // those two bits.
                if ((dirtyFlags & 0x22L) != 0) {
                    if (viewModel != null) {
                        viewModelTitleTwoLineCount = viewModel.getTitleTwoLineCount();
                        viewModelTitleOneVisible = viewModel.getTitleOneVisibility();
                        viewModelTitleThreeLineCount = viewModel.getTitleThreeLineCount();
                        viewModelTitleTwoVisible = viewModel.getTitleTwoVisibility();
                        viewModelTitleThreeVisible = viewModel.getTitleThreeVisibility();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                        // read viewModel.titleOne
                        viewModelTitleOne = viewModel.getTitleOne();
                        viewModelFavouriteVisible = viewModel.getFavouriteVisibility();
                        viewModelTitleOneLineCount = viewModel.getTitleOneLineCount();
                    }
                if((dirtyFlags & 0x22L) != 0) {
                    if(viewModelTitleOneVisible) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(viewModelTitleTwoVisible) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(viewModelTitleThreeVisible) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(viewModelFavouriteVisible) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                    // A true flag maps to VISIBLE and false to GONE, so hidden titles take no
                    // space; for example, getTitleTwoVisibility() returning false makes
                    // txtVwTitleTwo GONE.
                    viewModelTitleOneVisibility = ((viewModelTitleOneVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelTitleTwoVisibility = ((viewModelTitleTwoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelTitleThreeVisibility = ((viewModelTitleThreeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelFavouriteVisibility = ((viewModelFavouriteVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Reached on bit 0x1, 0x2 or 0x20. The field is fetched anew and registered in
                // slot 0, so swapping the view model moves the listener to the new view model's
                // isFavourite field.
                if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFavourite
                        viewModelIsFavourite = viewModel.isFavourite();
                    }
                    updateRegistration(0, viewModelIsFavourite);

                    // safeUnbox turns a null Boolean into false, so an unset favourite shows the
                    // plain heart.
                    if (viewModelIsFavourite != null) {
                        // read viewModel.isFavourite.get()
                        viewModelIsFavouriteBoolean = ViewDataBinding.safeUnbox(viewModelIsFavourite.get());
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(viewModelIsFavouriteBoolean) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                    android.content.Context contextValue = getRoot().getContext();
                    // A favourited item gets the remove animation and the heart_on image;
                    // otherwise it gets the add animation and the plain heart image.
                    if (viewModelIsFavouriteBoolean) {
                        imgBtnFavouriteAndroidDrawableRPAnimationDrawableImgBtnFavouriteHeartAnimationDrawable = uk.co.eldavan.base.utils.RPViewUtils.getFavouriteRemoveAnimationDrawable(contextValue);
                    }
                    else {
                        imgBtnFavouriteAndroidDrawableRPAnimationDrawableImgBtnFavouriteHeartAnimationDrawable = uk.co.eldavan.base.utils.RPViewUtils.getFavouriteAddAnimationDrawable(contextValue);
                    }
                    if (viewModelIsFavouriteBoolean) {
                        imgBtnFavouriteAndroidDrawableFavouriteHeartDrawableFavouriteHeart = getDrawableFromResource(imgBtnFavourite, R.drawable.heart_on);
                    }
                    else {
                        imgBtnFavouriteAndroidDrawableFavouriteHeartDrawableFavouriteHeart = getDrawableFromResource(imgBtnFavourite, R.drawable.heart);
                    }
                }
                // Only titleThree's own bit 0x10, or 0x2/0x20, re-reads its text.
                if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleThree
                        viewModelTitleThree = viewModel.getTitleThree();
                    }
                }
                // newTagVisible is read as a field, not through a getter. A missing view model
                // counts as false, which leaves txtVwPrefix GONE.
                if ((dirtyFlags & 0x2aL) != 0) {

                    // read viewModel.newTagVisible
                    viewModelNewTagVisible = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.newTagVisible : null);
                if((dirtyFlags & 0x2aL) != 0) {
                    if(viewModelNewTagVisible) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                    viewModelNewTagVisibility = ((viewModelNewTagVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x26L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleTwo
                        viewModelTitleTwo = viewModel.getTitleTwo();
                    }
                }
        }
        // Views are written only after all values are computed, grouped by the same masks that
        // chose which values to read. A view is therefore never set from a local default it was
        // not meant to get.
        if ((dirtyFlags & 0x22L) != 0) {

            uk.co.eldavan.base.utils.RPDataBindingComponent.loadImage(this.imageView, viewModelImageUrl, (java.lang.Float) null, (java.lang.Integer) null, (java.lang.Integer) null);
            this.imgBtnFavourite.setVisibility(viewModelFavouriteVisibility);
            this.lytTitleThreeWrapper.setVisibility(viewModelTitleThreeVisibility);
            this.txtVwPrefix.setMaxLines(viewModelTitleThreeLineCount);
            this.txtVwTitleOne.setMaxLines(viewModelTitleOneLineCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleOne, viewModelTitleOne);
            this.txtVwTitleOne.setVisibility(viewModelTitleOneVisibility);
            this.txtVwTitleThree.setMaxLines(viewModelTitleThreeLineCount);
            this.txtVwTitleTwo.setMaxLines(viewModelTitleTwoLineCount);
            this.txtVwTitleTwo.setVisibility(viewModelTitleTwoVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgBtnFavourite, imgBtnFavouriteAndroidDrawableFavouriteHeartDrawableFavouriteHeart);
            uk.co.eldavan.base.view.RPAnimatedHapticImageButton.setAnimationDrawable(this.imgBtnFavourite, imgBtnFavouriteAndroidDrawableRPAnimationDrawableImgBtnFavouriteHeartAnimationDrawable);
        }
        // Runs only on a full rebind: on a TV the heart is not focusable, and the listener is
        // attached with its clickable flag set to androidIsNotTv.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imgBtnFavourite.setFocusable(androidIsNotTv);
            android.databinding.adapters.ViewBindingAdapter.setClickListener(this.imgBtnFavourite, mCallback34, androidIsNotTv);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.txtVwPrefix.setVisibility(viewModelNewTagVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleThree, viewModelTitleThree);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwTitleTwo, viewModelTitleTwo);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because mCallback34 is the only callback; with a null view model
        // a click does nothing.
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {


            viewModel.addRemoveFavourite();
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
