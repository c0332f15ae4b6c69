package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the nearby stations screen: a sliding playbar panel, a toolbar holding the DAB indicator
 * and the cast button, and the frame the nearby stations fragment goes in, all driven by one
 * RPLocationActivityVM.
 */
public class ActivityRplocationBindingImpl extends ActivityRplocationBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 1 (sliding layout) hosts the playbar include at 5, 2 (toolbar) hosts
        // the DAB indicator include at 4, and 6 and 7 are found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"expandable_playbar_layout"},
            new int[] {5},
            new int[] { uk.co.eldavan.base.R.layout.expandable_playbar_layout});
        sIncludes.setIncludes(2, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {4},
            new int[] { uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytContentFrame, 6);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.tooltipContainerActivityLevel, 7);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityRplocationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRplocationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields: 0 is the playbar include, 1 is the view model as
        // RPPlaybarActivityVM, 2 is the view model itself.
        super(bindingComponent, root, 3
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[3]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[7]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView2);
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
                mDirtyFlags = 0x100L;
        }
        mboundView2.invalidateAll();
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
        if (mboundView2.hasPendingBindings()) {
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
            setViewModel((uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM ViewModel) {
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
        mboundView2.setLifecycleOwner(lifecycleOwner);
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM) object, fieldId);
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
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM ViewModel, int fieldId) {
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
        else if (fieldId == BR.mediaRouterVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
        boolean viewModelPlaybarVisible = false;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = null;
        boolean viewModelShowDABIndicator = false;
        boolean viewModelMediaRouterVisible = false;
        uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM viewModel1 = mViewModel;

        // 0x1fe is every flag but 0: a change of the playbar include alone reads nothing.
        if ((dirtyFlags & 0x1feL) != 0) {
            // read mViewModel.dabIndicatorText
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.dabIndicatorText
                        viewModelDabIndicatorText = viewModel1.dabIndicatorText;
                    }
            }
            // read mViewModel.expandPlaybar
                if ((dirtyFlags & 0x114L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.expandPlaybar
                        viewModelExpandPlaybar = viewModel1.expandPlaybar;
                    }
            }
            // read mViewModel.mediaRouterVisible
                if ((dirtyFlags & 0x124L) != 0) {
                    // With a null model the flag stays false, so the cast button is GONE.
                    if (viewModel1 != null) {
                        // read mViewModel.mediaRouterVisible
                        viewModelMediaRouterVisible = viewModel1.mediaRouterVisible;
                    }
                if((dirtyFlags & 0x124L) != 0) {
                    if(viewModelMediaRouterVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read mViewModel.mediaRouterVisible ? View.VISIBLE : View.GONE
                    viewModelMediaRouterVisibleViewVisible = ((viewModelMediaRouterVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // read mViewModel.showDABIndicator
                if ((dirtyFlags & 0x144L) != 0) {
                    // With a null model the flag stays false, so the DAB indicator is GONE.
                    if (viewModel1 != null) {
                        // read mViewModel.showDABIndicator
                        viewModelShowDABIndicator = viewModel1.showDABIndicator;
                    }
                if((dirtyFlags & 0x144L) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read mViewModel.showDABIndicator ? View.VISIBLE : View.GONE
                    viewModelShowDABIndicatorViewVisible = ((viewModelShowDABIndicator) ? (View.VISIBLE) : (View.GONE));
            }
            // read mViewModel.playbarVisible
                if ((dirtyFlags & 0x10cL) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.playbarVisible
                        viewModelPlaybarVisible = viewModel1.playbarVisible;
                    }
            }
            // read mViewModel as the playbar view model
                if ((dirtyFlags & 0x106L) != 0) {
                    // The same model also serves the playbar include. Registering it in slot 1
                    // makes a whole-object change re-push it to the include.
                    viewModel = viewModel1;
                    updateRegistration(1, viewModel);
            }
        }

        if ((dirtyFlags & 0x106L) != 0) {

            expandedPlaybarLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.mboundView2.getRoot().setVisibility(viewModelShowDABIndicatorViewVisible);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView2.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x124L) != 0) {

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVisible);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setShowPlayer(this.slidingLayout, viewModelPlaybarVisible);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelExpanded(this.slidingLayout, viewModelExpandPlaybar);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // The one model is passed as both panel listener arguments.
            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelListeners(this.slidingLayout, viewModel1, viewModel1);
        }
        // First pass only: the navigation click and the empty toolbar title never depend on
        // the model.
        if ((dirtyFlags & 0x100L) != 0) {

            this.toolBar.setNavigationOnClickListener(mCallback1);
            this.toolBar.setTitle((java.lang.CharSequence) null);
        }
        executeBindingsOn(mboundView2);
        executeBindingsOn(expandedPlaybarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM viewModel = mViewModel;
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
        flag 5 (0x20L): mViewModel.mediaRouterVisible
        flag 6 (0x40L): mViewModel.showDABIndicator
        flag 7 (0x80L): mViewModel.dabIndicatorText
        flag 8 (0x100L): initial binding
        flag 9 (0x200L): mediaRouterVisible ? View.VISIBLE : View.GONE
        flag 10 (0x400L): mediaRouterVisible ? View.VISIBLE : View.GONE
        flag 11 (0x800L): showDABIndicator ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): showDABIndicator ? View.VISIBLE : View.GONE
    flag mapping end*/
}
