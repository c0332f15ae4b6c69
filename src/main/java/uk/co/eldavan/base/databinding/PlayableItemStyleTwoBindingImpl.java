/*
 * Keeps the views of a playable item row (artwork, up to three titles, a prefix label and a heart
 * button) in step with an RPPlayableItemVM. Setting the view model, or any of its watched
 * properties changing, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, re-reads only the view-model values behind the set bits and pushes
 * them onto the views. The favourite state is an ObservableField watched in its own slot, so
 * toggling it redraws only the heart and its animation. A click on the heart comes back into this
 * class, which forwards it to the view model.
 */
package uk.co.eldavan.base.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.view.RPAnimatedHapticImageButton;
import uk.co.eldavan.base.view.RPAnimationDrawable;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * Implements the callback listener interface so the heart's click listener, mCallback29, can route
 * back through _internalCallbackOnClick.
 */
public class PlayableItemStyleTwoBindingImpl extends PlayableItemStyleTwoBinding implements OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views found only by id, so
     * mapBindings locates all eight views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Holds one bit per reason to rebind: 0x1 is the isFavourite field, 0x2 is the view model
     * replaced or fully changed, 0x4 is titleTwo, 0x8 is newTagVisible, 0x10 is titleThree and
     * 0x20 is full invalidation. It starts at -1, with every bit set, so the binding counts as
     * pending until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once so the same listener instance is handed to the heart button on each full
     * rebind; its id 1 comes back as sourceId on a click.
     */
    private final View.OnClickListener mCallback29;

    public PlayableItemStyleTwoBindingImpl(DataBindingComponent bindingComponent, View[] root) {
        // 8 is the number of tagged views in the layout, and the indices of the returned array are
        // the ones cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayableItemStyleTwoBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // 2 is the count of observable slots: slot 0 watches the isFavourite field and slot 1
        // watches the view model itself.
        super(bindingComponent, root[0], 2
            , (ImageView) bindings[0]
            , (RPAnimatedHapticImageButton) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (AimTextView) bindings[5]
            , (AimTextView) bindings[2]
            , (AimTextView) bindings[6]
            , (AimTextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate each view, now that the fields
        // hold the views.
        this.imageView.setTag(null);
        this.imgBtnFavourite.setTag(null);
        this.lytInfo.setTag(null);
        this.lytTitleThreeWrapper.setTag(null);
        this.txtVwPrefix.setTag(null);
        this.txtVwTitleOne.setTag(null);
        this.txtVwTitleThree.setTag(null);
        this.txtVwTitleTwo.setTag(null);
        // Tags the root with this binding so the library's lookups of a binding from its root view
        // return this instance.
        setRootTag(root);
        mCallback29 = new OnClickListener(this, 1);
        // Schedules a first full bind, so the views are populated even if no view model is ever
        // set; a null view model leaves the texts empty and the title rows GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because every block in executeBindings tests a mask that
                // includes it, and it also triggers the reads that depend only on resources.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id is ignored and reported as unset, so
        // the caller can tell the layout has no such variable.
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
        // Moves the property-change listener in slot 1 from the old view model to the new one, or
        // removes it for null, so later notifications from the model arrive in onFieldChange with
        // localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes executeBindings re-read every view-model value, including fetching the
            // isFavourite field again and re-registering slot 0 on it.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding itself that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; returning true tells the base class a rebind is needed,
        // and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFavourite((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((RPPlayableItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsFavourite(ObservableField<Boolean> ViewModelIsFavourite, int fieldId) {
        // An ObservableField reports each set() as BR._all, so this catches every favourite
        // toggle; it sets only 0x1, which re-runs the heart drawable and animation block and
        // nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RPPlayableItemVM ViewModel, int fieldId) {
        // Only these four ids cause work, and other property ids return false and leave the views
        // alone. For example, a titleTwo notification sets 0x4, which passes only the 0x26 mask
        // (and the outer 0x3f), so only title two's text is re-read and set.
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
        // Takes and clears the flags in one locked step, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelNewTagVisible = null;
        boolean notTv = false;
        String viewModelImageUrl = null;
        Drawable imgBtnFavouriteAndroidDrawableHeartImgBtnFavouriteAndroidDrawableHeartOnTypeImgBtnFavouriteAndroidDrawableHeartOnImgBtnFavouriteAndroidDrawableHeart = null;
        int viewModelTitleOneVisibilityViewVISIBLEViewGONE = 0;
        RPAnimationDrawable rpViewUtilsFavouriteAnimationDrawable = null;
        boolean isFavouriteGetBoolean = false;
        int viewModelFavouriteVisibilityViewVISIBLEViewGONE = 0;
        Boolean viewModelIsFavouriteGetBoolean = null;
        int viewModelTitleThreeVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible = false;
        int viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE = 0;
        String viewModelTitleThree = null;
        String viewModelTitleOne = null;
        boolean viewModelTitleTwoVisibility = false;
        Context rootContext = null;
        ObservableField<Boolean> viewModelIsFavourite = null;
        int viewModelTitleOneLineCount = 0;
        String viewModelTitleTwo = null;
        int viewModelTitleTwoVisibilityViewVISIBLEViewGONE = 0;
        int viewModelTitleTwoLineCount = 0;
        int viewModelTitleThreeLineCount = 0;
        boolean viewModelTitleOneVisibility = false;
        boolean viewModelTitleThreeVisibility = false;
        android.content.res.Resources imgBtnFavouriteResources = null;
        boolean viewModelFavouriteVisibility = false;
        String imgBtnFavouriteResourcesGetStringRStringAccessibilityToggleFavourite = null;

        // Read once into a local so the null checks below test a single value for the whole pass.
        RPPlayableItemVM viewModel = mViewModel;
        // These values come from resources and not from the view model, so they are read only on a
        // full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
                // the favourite button is only focusable and clickable when not on TV
                notTv = !getRoot().getContext().getResources().getBoolean(R.bool.is_tv);
                // read imgBtnFavourite.getResources()
                imgBtnFavouriteResources = imgBtnFavourite.getResources();
                // read imgBtnFavourite.getResources().getString(R.string.accessibility_toggle_favourite)
                imgBtnFavouriteResourcesGetStringRStringAccessibilityToggleFavourite = imgBtnFavouriteResources.getString(R.string.accessibility_toggle_favourite);
        }

        // 0x3f covers all six change bits; the inner masks then pick which values each bit
        // affects.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x23 covers the isFavourite field (0x1), the view model (0x2) and full
                // invalidation (0x20).
                if ((dirtyFlags & 0x23L) != 0) {
                        if (viewModel != null) {
                            // read mViewModel.isFavourite()
                            viewModelIsFavourite = mViewModel.isFavourite();
                        }
                    // Called even when the field is null, so the slot 0 listener is dropped from a
                    // previous view model's field rather than left attached; given a new field, it
                    // starts watching that one.
                    updateRegistration(0, viewModelIsFavourite);


                    if (viewModelIsFavourite != null) {
                        // read mViewModel.isFavourite().get()
                        viewModelIsFavouriteGetBoolean = viewModelIsFavourite.get();
                    }
                    // read ViewDataBinding.safeUnbox(mViewModel.isFavourite().get())
                    isFavouriteGetBoolean = ViewDataBinding.safeUnbox(viewModelIsFavouriteGetBoolean);
                    if((dirtyFlags & 0x23L) != 0) {
                        if(isFavouriteGetBoolean) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    rootContext = getRoot().getContext();
                    // read isFavourite ? @drawable/heart_on : @drawable/heart
                    imgBtnFavouriteAndroidDrawableHeartImgBtnFavouriteAndroidDrawableHeartOnTypeImgBtnFavouriteAndroidDrawableHeartOnImgBtnFavouriteAndroidDrawableHeart = isFavouriteGetBoolean ? getDrawableFromResource(imgBtnFavourite, R.drawable.heart_on) : getDrawableFromResource(imgBtnFavourite, R.drawable.heart);
                    // read isFavourite ? RPViewUtils.getFavouriteRemoveAnimationDrawable(context) : RPViewUtils.getFavouriteAddAnimationDrawable(context)
                    rpViewUtilsFavouriteAnimationDrawable = isFavouriteGetBoolean ? RPViewUtils.getFavouriteRemoveAnimationDrawable(rootContext) : RPViewUtils.getFavouriteAddAnimationDrawable(rootContext);
                }

                // 0x22 covers only a replaced view model (0x2) or full invalidation (0x20); these
                // getters have no bits of their own, so they refresh only when the whole model
                // does.
                if ((dirtyFlags & 0x22L) != 0) {


                    // With a null view model every value keeps its default (null texts and URL, 0
                    // line counts, false visibilities), so each dependent view below becomes GONE.
                    if (viewModel != null) {
                        // read mViewModel.getImageUrl()
                        viewModelImageUrl = mViewModel.getImageUrl();
                        // read mViewModel.getTitleOneVisibility()
                        viewModelTitleOneVisibility = mViewModel.getTitleOneVisibility();
                        // read mViewModel.getTitleOne()
                        viewModelTitleOne = mViewModel.getTitleOne();
                        // read mViewModel.getTitleThreeVisibility()
                        viewModelTitleThreeVisibility = mViewModel.getTitleThreeVisibility();
                        // read mViewModel.getTitleTwoLineCount()
                        viewModelTitleTwoLineCount = mViewModel.getTitleTwoLineCount();
                        // read mViewModel.getTitleTwoVisibility()
                        viewModelTitleTwoVisibility = mViewModel.getTitleTwoVisibility();
                        // read mViewModel.getFavouriteVisibility()
                        viewModelFavouriteVisibility = mViewModel.getFavouriteVisibility();
                        // read mViewModel.getTitleThreeLineCount()
                        viewModelTitleThreeLineCount = mViewModel.getTitleThreeLineCount();
                        // read mViewModel.getTitleOneLineCount()
                        viewModelTitleOneLineCount = mViewModel.getTitleOneLineCount();
                    }
                    if((dirtyFlags & 0x22L) != 0) {
                        if(viewModelTitleOneVisibility) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0x22L) != 0) {
                        if(viewModelTitleTwoVisibility) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x22L) != 0) {
                        if(viewModelTitleThreeVisibility) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0x22L) != 0) {
                        if(viewModelFavouriteVisibility) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // read ViewModelTitleOneVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleOneVisibilityViewVISIBLEViewGONE = viewModelTitleOneVisibility ? View.VISIBLE : View.GONE;
                    // read ViewModelTitleTwoVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleTwoVisibilityViewVISIBLEViewGONE = viewModelTitleTwoVisibility ? View.VISIBLE : View.GONE;
                    // read ViewModelTitleThreeVisibility ? View.VISIBLE : View.GONE
                    viewModelTitleThreeVisibilityViewVISIBLEViewGONE = viewModelTitleThreeVisibility ? View.VISIBLE : View.GONE;
                    // read ViewModelFavouriteVisibility ? View.VISIBLE : View.GONE
                    viewModelFavouriteVisibilityViewVISIBLEViewGONE = viewModelFavouriteVisibility ? View.VISIBLE : View.GONE;
                }

                // 0x2a adds the newTagVisible bit (0x8) to the view-model and full bits; the value
                // is a public field read directly, and null unboxes to false, which hides the
                // prefix label.
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.newTagVisible
                            viewModelNewTagVisible = mViewModel.newTagVisible;
                        }
                        // read ViewDataBinding.safeUnbox(mViewModel.newTagVisible)
                        viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible = ViewDataBinding.safeUnbox(viewModelNewTagVisible);
                    if((dirtyFlags & 0x2aL) != 0) {
                        if(viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // read ViewModelNewTagVisibleSafeUnboxViewModelNewTagVisible ? View.VISIBLE : View.GONE
                    viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE = viewModelNewTagVisibleSafeUnboxViewModelNewTagVisible ? View.VISIBLE : View.GONE;
                }

                // 0x32 is a titleThree notification (0x10), a replaced view model or full
                // invalidation.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.getTitleThree()
                            viewModelTitleThree = mViewModel.getTitleThree();
                        }
                }

                // 0x26 is a titleTwo notification (0x4), a replaced view model or full
                // invalidation.
                if ((dirtyFlags & 0x26L) != 0) {

                        if (viewModel != null) {
                            // read mViewModel.getTitleTwo()
                            viewModelTitleTwo = mViewModel.getTitleTwo();
                        }
                }
        }

            // Each apply block below uses the same mask as the read block that filled its values,
            // so a view is touched only when its inputs were refreshed in this pass.
            if ((dirtyFlags & 0x20L) != 0) {
                // Content descriptions exist from API level 4, so builds older than that skip this
                // call.
                if (getBuildSdkInt() >= 4) {
                    this.imgBtnFavourite.setContentDescription(imgBtnFavouriteResourcesGetStringRStringAccessibilityToggleFavourite);
                }
                this.imgBtnFavourite.setFocusable(notTv);
                // On TV notTv is false, so the heart is neither focusable nor clickable; elsewhere
                // the shared callback is attached and the view is made clickable.
                ViewBindingAdapter.setClickListener(this.imgBtnFavourite, mCallback29, notTv);
            }
            if ((dirtyFlags & 0x23L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.imgBtnFavourite, imgBtnFavouriteAndroidDrawableHeartImgBtnFavouriteAndroidDrawableHeartOnTypeImgBtnFavouriteAndroidDrawableHeartOnImgBtnFavouriteAndroidDrawableHeart);
                // The animation is the opposite of the current state: a favourited item gets the
                // remove animation and an unfavourited one gets the add animation.
                RPAnimatedHapticImageButton.setAnimationDrawable(this.imgBtnFavourite, rpViewUtilsFavouriteAnimationDrawable);
            }
            if ((dirtyFlags & 0x22L) != 0) {
                // A null URL is passed straight through, and null is given for each optional
                // loader argument.
                RPDataBindingComponent.loadImage(this.imageView, viewModelImageUrl, (Float) null, (Integer) null, (Integer) null);
                this.imgBtnFavourite.setVisibility(viewModelFavouriteVisibilityViewVISIBLEViewGONE);
                this.lytTitleThreeWrapper.setVisibility(viewModelTitleThreeVisibilityViewVISIBLEViewGONE);
                this.txtVwPrefix.setMaxLines(viewModelTitleThreeLineCount);
                this.txtVwTitleOne.setMaxLines(viewModelTitleOneLineCount);
                TextViewBindingAdapter.setText(this.txtVwTitleOne, viewModelTitleOne);
                this.txtVwTitleOne.setVisibility(viewModelTitleOneVisibilityViewVISIBLEViewGONE);
                this.txtVwTitleThree.setMaxLines(viewModelTitleThreeLineCount);
                this.txtVwTitleTwo.setMaxLines(viewModelTitleTwoLineCount);
                this.txtVwTitleTwo.setVisibility(viewModelTitleTwoVisibilityViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                this.txtVwPrefix.setVisibility(viewModelNewTagVisibleSafeUnboxViewModelNewTagVisibleViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                TextViewBindingAdapter.setText(this.txtVwTitleThree, viewModelTitleThree);
            }
            if ((dirtyFlags & 0x26L) != 0) {
                TextViewBindingAdapter.setText(this.txtVwTitleTwo, viewModelTitleTwo);
            }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the view model at click time, so a click after it has been set to null does
        // nothing; sourceId is not checked because this layout has only the one callback.
        RPPlayableItemVM viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addRemoveFavourite();
        }
    }
}
