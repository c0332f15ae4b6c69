package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the about screen: a sliding playbar panel, a toolbar holding the DAB indicator and the
 * cast button, and a web view showing the about page, all driven by one RPAboutActivityVM.
 */
public class ActivityRpaboutBindingImpl extends ActivityRpaboutBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 1 (sliding layout) hosts the playbar include at 6, 2 (toolbar) hosts
        // the DAB indicator include at 5, and 4 is the web view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"expandable_playbar_layout"},
            new int[] {6},
            new int[] { uk.co.eldavan.base.R.layout.expandable_playbar_layout});
        sIncludes.setIncludes(2, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {5},
            new int[] { uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView2;
    @NonNull
    private final uk.co.eldavan.base.view.webview.RPWebView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityRpaboutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRpaboutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields: 0 is the playbar include, 1 is the view model as
        // RPPlaybarActivityVM, 2 is the view model itself.
        super(bindingComponent, root, 3
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[6]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[3]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView2);
        this.mboundView4 = (uk.co.eldavan.base.view.webview.RPWebView) bindings[4];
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
            setViewModel((uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM ViewModel) {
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM) object, fieldId);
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
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM ViewModel, int fieldId) {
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
        else if (fieldId == BR.url) {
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
        java.lang.String viewModelUrl = null;
        boolean viewModelPlaybarVisible = false;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = null;
        boolean viewModelShowDABIndicator = false;
        boolean viewModelMediaRouterVisible = false;
        uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM viewModel1 = mViewModel;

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
            // read mViewModel.url
                if ((dirtyFlags & 0x224L) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.url
                        viewModelUrl = viewModel1.url;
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

            this.mboundView2.getRoot().setVisibility(viewModelShowDABIndicatorViewVisible);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView2.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x224L) != 0) {

            uk.co.eldavan.base.view.webview.RPWebView.loadUrl(this.mboundView4, viewModelUrl, (java.lang.String) null, (java.lang.String) null, (java.lang.String) null, (uk.co.eldavan.base.view.webview.JavaScriptInterface) null);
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
        executeBindingsOn(mboundView2);
        executeBindingsOn(expandedPlaybarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM viewModel = mViewModel;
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
        flag 5 (0x20L): mViewModel.url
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
