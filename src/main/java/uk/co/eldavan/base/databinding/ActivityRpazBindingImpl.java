package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the A-Z screen: a sliding playbar panel, a toolbar holding the title, the DAB
 * indicator and the cast button, and the frame the A-Z fragment goes in, all driven by
 * one RPAZActivityVM.
 */
public class ActivityRpazBindingImpl extends ActivityRpazBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 1 (sliding layout) hosts the playbar include at 7, 3 (the title row in
        // the toolbar) hosts the DAB indicator include at 6, and 8 and 9 are found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"expandable_playbar_layout"},
            new int[] {7},
            new int[] { uk.co.eldavan.base.R.layout.expandable_playbar_layout});
        sIncludes.setIncludes(3, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {6},
            new int[] { uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytContentFrame, 8);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.tooltipContainerActivityLevel, 9);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView31;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityRpazBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRpazBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields: 0 is the playbar include, 1 is the view model as
        // RPPlaybarActivityVM, 2 is the view model itself.
        super(bindingComponent, root, 3
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[5]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[9]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[6];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mediaRouterButton.setTag(null);
        this.slidingLayout.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial-binding bit is part of every mask tested in executeBindings.
                mDirtyFlags = 0x200L;
        }
        mboundView31.invalidateAll();
        expandedPlaybarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (expandedPlaybarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every per-property mask, so a new model refreshes every bound view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        expandedPlaybarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpandedPlaybarLayout((uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeRPPlaybarActivityVMViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
            case 2 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpandedPlaybarLayout(uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding ExpandedPlaybarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRPPlaybarActivityVMViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM RPPlaybarActivityVMViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each model property sets its own bit, so only the views that read it are updated.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playbarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.expandPlaybar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mediaRouterVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDabIndicatorText = null;
        int viewModelMediaRouterVisibleViewVisible = 0;
        boolean viewModelExpandPlaybar = false;
        int viewModelShowDABIndicatorViewVisible = 0;
        java.lang.String viewModelTitle = null;
        boolean viewModelPlaybarVisible = false;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = null;
        boolean viewModelShowDABIndicator = false;
        boolean viewModelMediaRouterVisible = false;
        uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM viewModel1 = mViewModel;

        // 0x3fe is every flag but 0: a change of the playbar include alone reads nothing.
        if ((dirtyFlags & 0x3feL) != 0) {
            // read mViewModel.dabIndicatorText
                if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.dabIndicatorText
                        viewModelDabIndicatorText = viewModel1.dabIndicatorText;
                    }
            }
            // read mViewModel.expandPlaybar
                if ((dirtyFlags & 0x214L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.expandPlaybar
                        viewModelExpandPlaybar = viewModel1.expandPlaybar;
                    }
            }
            // read mViewModel.title
                if ((dirtyFlags & 0x224L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.title
                        viewModelTitle = viewModel1.title;
                    }
            }
            // read mViewModel.mediaRouterVisible
                if ((dirtyFlags & 0x244L) != 0) {
                    // With a null model the flag stays false, so the cast button is GONE.
                    if (viewModel1 != null) {
                        // read mViewModel.mediaRouterVisible
                        viewModelMediaRouterVisible = viewModel1.mediaRouterVisible;
                    }
                if((dirtyFlags & 0x244L) != 0) {
                    if(viewModelMediaRouterVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read mViewModel.mediaRouterVisible ? View.VISIBLE : View.GONE
                    viewModelMediaRouterVisibleViewVisible = ((viewModelMediaRouterVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // read mViewModel.showDABIndicator
                if ((dirtyFlags & 0x284L) != 0) {
                    // With a null model the flag stays false, so the DAB indicator is GONE.
                    if (viewModel1 != null) {
                        // read mViewModel.showDABIndicator
                        viewModelShowDABIndicator = viewModel1.showDABIndicator;
                    }
                if((dirtyFlags & 0x284L) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read mViewModel.showDABIndicator ? View.VISIBLE : View.GONE
                    viewModelShowDABIndicatorViewVisible = ((viewModelShowDABIndicator) ? (View.VISIBLE) : (View.GONE));
            }
            // read mViewModel.playbarVisible
                if ((dirtyFlags & 0x20cL) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.playbarVisible
                        viewModelPlaybarVisible = viewModel1.playbarVisible;
                    }
            }
            // read mViewModel as the playbar view model
                if ((dirtyFlags & 0x206L) != 0) {
                    // The same model also serves the playbar include. Registering it in slot 1
                    // makes a whole-object change re-push it to the include.
                    viewModel = viewModel1;
                    updateRegistration(1, viewModel);
            }
        }

        if ((dirtyFlags & 0x206L) != 0) {

            expandedPlaybarLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            this.mboundView31.getRoot().setVisibility(viewModelShowDABIndicatorViewVisible);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView31.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x224L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTitle);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVisible);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setShowPlayer(this.slidingLayout, viewModelPlaybarVisible);
        }
        if ((dirtyFlags & 0x214L) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelExpanded(this.slidingLayout, viewModelExpandPlaybar);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            // The one model is passed as both panel listener arguments.
            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelListeners(this.slidingLayout, viewModel1, viewModel1);
        }
        // First pass only: the navigation click and the empty toolbar title never depend on
        // the model.
        if ((dirtyFlags & 0x200L) != 0) {

            this.toolBar.setNavigationOnClickListener(mCallback1);
            this.toolBar.setTitle((java.lang.CharSequence) null);
        }
        executeBindingsOn(mboundView31);
        executeBindingsOn(expandedPlaybarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no model the navigation click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expandedPlaybarLayout
        flag 1 (0x2L): mViewModel as RPPlaybarActivityVM
        flag 2 (0x4L): mViewModel
        flag 3 (0x8L): mViewModel.playbarVisible
        flag 4 (0x10L): mViewModel.expandPlaybar
        flag 5 (0x20L): mViewModel.title
        flag 6 (0x40L): mViewModel.mediaRouterVisible
        flag 7 (0x80L): mViewModel.showDABIndicator
        flag 8 (0x100L): mViewModel.dabIndicatorText
        flag 9 (0x200L): initial binding
        flag 10 (0x400L): mediaRouterVisible ? View.VISIBLE : View.GONE
        flag 11 (0x800L): mediaRouterVisible ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): showDABIndicator ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): showDABIndicator ? View.VISIBLE : View.GONE
    flag mapping end*/
}
