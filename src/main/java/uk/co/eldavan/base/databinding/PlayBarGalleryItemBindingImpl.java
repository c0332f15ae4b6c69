/*
 * Binds a play bar gallery item: a fixed-aspect-ratio frame sized and padded from the view model,
 * holding an image loaded from the model's URL, with a click that opens the model's station page.
 * The view model is observed at local field 0, and its property notifications map to separate
 * dirty bits so executeBindings updates only the affected settings. The image load runs whenever
 * any bit is set. The click listener is attached on a full invalidate and reads the current view
 * model at click time.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

@SuppressWarnings("ALL")
public class PlayBarGalleryItemBindingImpl extends PlayBarGalleryItemBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit map: 0x1 view model, 0x2 width, 0x4 height, 0x8 padding, 0x10 image URL, 0x20 full
     * invalidate. Starting at -1 marks all dirty until the constructor's invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final uk.co.eldavan.base.view.FixedAspectRatioFrameLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    public PlayBarGalleryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root frame and 1 the service image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlayBarGalleryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (uk.co.eldavan.base.view.RPImageView) bindings[1]
        );
        this.imgVwService.setTag(null);
        this.mboundView0 = (uk.co.eldavan.base.view.FixedAspectRatioFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The listener forwards clicks to _internalCallbackOnClick with source id 1.
        mCallback6 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM ViewModel) {
        // Moves the observation at local field 0 onto the new model, so its notifications reach
        // onChangeViewModel.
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised property id sets its own bit; any other id returns false and causes no
     * rebind.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.width) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.height) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.padding) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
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
        synchronized(this) {
            // Taking and clearing the bits under the lock lets changes made during binding
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM viewModel = mViewModel;
        java.lang.String viewModelImageUrl = null;
        int viewModelPadding = 0;
        int viewModelHeight = 0;
        int viewModelWidth = 0;
        int viewModelWidthViewModelPaddingInt2 = 0;
        int viewModelHeightViewModelPaddingInt2 = 0;

        if ((dirtyFlags & 0x3fL) != 0) {



                // With no view model, the sizes and padding stay 0 and the URL stays null, so both
                // padded sizes below are 0 as well.
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                    // read viewModel.padding
                    viewModelPadding = viewModel.padding;
                    // read viewModel.width
                    viewModelWidth = viewModel.width;
                    // read viewModel.height
                    viewModelHeight = viewModel.height;
                }


                // read viewModel.width - viewModel.padding * 2
                viewModelWidthViewModelPaddingInt2 = (viewModelWidth) - ((viewModelPadding) * (2));
                // read viewModel.height - viewModel.padding * 2
                viewModelHeightViewModelPaddingInt2 = (viewModelHeight) - ((viewModelPadding) * (2));
        }
        // The image is reloaded on any dirty bit. Its size is the frame size minus padding on both
        // sides, so a width of 100 with padding 8 gives 100 - 8 * 2 = 84.
        if ((dirtyFlags & 0x3fL) != 0) {

            uk.co.eldavan.base.utils.RPDataBindingComponent.loadImage(this.imgVwService, viewModelImageUrl, this.imgVwService.getResources().getDimension(R.dimen.gallery_image_corner_radius), viewModelWidthViewModelPaddingInt2, viewModelHeightViewModelPaddingInt2);
        }
        // Mask 0x23 is width, view model or full invalidate; masks 0x25 and 0x29 below select
        // height and padding the same way.
        if ((dirtyFlags & 0x23L) != 0) {

            uk.co.eldavan.base.view.RPImageView.setLayoutWidth(this.mboundView0, viewModelWidth);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            uk.co.eldavan.base.view.RPImageView.setLayoutHeight(this.mboundView0, viewModelHeight);
        }
        // Only a full invalidate attaches the listener, since it depends on no variable.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setPadding(this.mboundView0, viewModelPadding);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied to a local first so the null check and the call use the same
        // reference; a click with no model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.loadStationPage();
        }
    }
}
