/*
 * Binds the playbar view model to the expand/collapse button, a container view and the included
 * controls binding. setViewModel and the view model's property notices set bits in mDirtyFlags,
 * and executeBindings reads only the values those bits cover. The expansion value drives the
 * button's vertical scale and the container's alpha, and the expanded flag switches the controls'
 * visibility and the container's clickability. A button click calls toggleExpandCollapse on the
 * view model.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class PlaybarBindingImpl extends PlaybarBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the playbar_controls binding sits in slot 3, included inside the container
        // view at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(2, 
            new String[] {"playbar_controls"},
            new int[] {3},
            new int[] {uk.co.eldavan.base.R.layout.playbar_controls});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public PlaybarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlaybarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the controls binding and 1 is the view model, as onFieldChange
        // routes them.
        super(bindingComponent, root, 2
            , (uk.co.eldavan.base.view.RPImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (uk.co.eldavan.base.databinding.PlaybarControlsBinding) bindings[3]
            );
        this.imgBtnExpandCollapse.setTag(null);
        this.lytPlaybar.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Placed after the listener is created, so the first bind pass can attach it to the
        // button.
        invalidateAll();
    }

    /**
     * 0x10 is part of every test in executeBindings, so this one bit refreshes every view; the
     * controls binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        lytPlaybarControls.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also pending while the controls binding still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lytPlaybarControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; other ids return false, and an object of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering the view model as field 1 routes its notices to onChangeViewModel; bit 0x2 then
     * refreshes everything that depends on it.
     */
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.lytPlaybarControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLytPlaybarControls((uk.co.eldavan.base.databinding.PlaybarControlsBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 matches no read test, so a controls change only triggers the rebind and the final
     * executeBindingsOn call.
     */
    private boolean onChangeLytPlaybarControls(uk.co.eldavan.base.databinding.PlaybarControlsBinding LytPlaybarControls, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all sets 0x2, playbarExpansion sets 0x4 and playbarExpanded sets 0x8; any other property
     * id is ignored.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.playbarExpansion) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playbarExpanded) {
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
        // The mask is taken and zeroed under the lock, so changes made during this pass land in
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelPlaybarExpansion = 0f;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = mViewModel;
        float viewAlphaViewModelPlaybarExpansion = 0f;
        float viewAlphaViewModelPlaybarExpansion1 = 0f;
        float viewModelPlaybarExpansionJavaLangFloat1 = 0f;
        int viewModelPlaybarExpandedViewDefaultViewGONE = 0;
        boolean viewModelPlaybarExpanded = false;

        // 0x1e is 0x10, 0x8, 0x4 and 0x2 together.
        if ((dirtyFlags & 0x1eL) != 0) {


            // 0x1a means a full refresh, a new view model or a playbarExpanded notice. A null view
            // model leaves the flag false, which shows the controls and leaves the container
            // unclickable.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playbarExpanded
                        viewModelPlaybarExpanded = viewModel.playbarExpanded;
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelPlaybarExpanded) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Expanded hides the controls with GONE, and collapsed shows them with VISIBLE.
                viewModelPlaybarExpandedViewDefaultViewGONE = ((viewModelPlaybarExpanded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Example: an expansion of 0.25 gives a button scaleY of 1 - 0.5 = 0.5 and a container
            // alpha of 0.75. At 1.0 the button is flipped (scaleY -1) and the container is fully
            // transparent. A null view model keeps 0, so scaleY and alpha stay at 1.
            if ((dirtyFlags & 0x16L) != 0) {


                if (viewModel != null) {
                    // read viewModel.playbarExpansion
                    viewModelPlaybarExpansion = viewModel.playbarExpansion;
                }


                // read ViewModelPlaybarExpansion * 2.0f
                viewAlphaViewModelPlaybarExpansion = (android.databinding.ViewDataBinding.safeUnbox(viewModelPlaybarExpansion)) * (2.0f);
                // read 1.0f - (ViewModelPlaybarExpansion * 2.0f)
                viewAlphaViewModelPlaybarExpansion1 = (1.0f) - (viewAlphaViewModelPlaybarExpansion);
                // read ViewModelPlaybarExpansion
                float viewModelPlaybarExpansionJavaLangFloat = android.databinding.ViewDataBinding.safeUnbox(viewModelPlaybarExpansion);
                // read 1.0f - ViewModelPlaybarExpansion
                viewModelPlaybarExpansionJavaLangFloat1 = (1.0f) - (viewModelPlaybarExpansionJavaLangFloat);

            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full refresh; the tint comes from R.color.playbar_icon_color.
            this.imgBtnExpandCollapse.setOnClickListener(mCallback23);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.imgBtnExpandCollapse, android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), R.color.playbar_icon_color));
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // setScaleY and setAlpha exist from API 11, so older builds skip both.
            if(getBuildSdkInt() >= 11) {
                this.imgBtnExpandCollapse.setScaleY(viewAlphaViewModelPlaybarExpansion1);
                this.mboundView2.setAlpha(viewModelPlaybarExpansionJavaLangFloat1);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.lytPlaybarControls.getRoot().setVisibility(viewModelPlaybarExpandedViewDefaultViewGONE);
            // The container takes clicks and focus only while the playbar is expanded.
            this.mboundView2.setClickable(viewModelPlaybarExpanded);
            this.mboundView2.setFocusable(viewModelPlaybarExpanded);
        }
        // Bits 0x12 pass the view model to the controls only on a full refresh or a new view
        // model.
        if ((dirtyFlags & 0x12L) != 0) {

            this.lytPlaybarControls.setViewModel(viewModel);
        }
        // The controls binding's own pending work runs in this same pass.
        executeBindingsOn(lytPlaybarControls);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel once so the null check and the call see the same object; with no view
        // model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleExpandCollapse();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lytPlaybarControls
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.playbarExpansion
        flag 3 (0x8L): viewModel.playbarExpanded
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.playbarExpanded is false
        flag 6 (0x40L): viewModel.playbarExpanded is true
     flag mapping end*/
}
