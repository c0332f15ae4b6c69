/*
 * Binds a data-management screen layout to an RPDataManagementActivityVM: the view model's fields
 * drive the visibility of a media-route button and of an included indicator layout, the indicator
 * text, and the show-player, panel-expanded and listener settings of slidingLayout, which hosts an
 * included playbar binding. Setters and property-change callbacks record what changed as bits in
 * mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits and
 * pushes just the affected values into the views and child bindings. The same view model object is
 * observed twice, as itself and as the RPPlaybarActivityVM given to the playbar binding, and a
 * toolbar navigation click calls close() on it.
 */
package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

public class ActivityRpdataManagementBindingImpl extends ActivityRpdataManagementBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all: the view in slot 1 (slidingLayout) embeds the playbar
        // layout, whose binding is stored in slot 5, and the view in slot 2 (toolBar) embeds the
        // indicator layout, whose binding is stored in slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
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
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * Binding of the indicator layout included in the toolbar, taken from slot 4 and registered as
     * a contained binding so its rebind requests go through this binding.
     */
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback25;

    public ActivityRpdataManagementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRpdataManagementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching onFieldChange ids 0
        // (expandedPlaybarLayout), 1 (the playbar view model) and 2 (mViewModel).
        super(bindingComponent, root, 3
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[3]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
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
        mCallback25 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Must come last: it touches both child bindings and schedules executeBindings, whose
        // initial pass installs mCallback25, so both must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the all-ones starting value with just the
                // initial-binding bit 0x100, which is part of every mask tested in executeBindings
                // (for example 0x184 = 0x100 | 0x80 | 0x4), so this one bit refreshes every view.
                mDirtyFlags = 0x100L;
        }
        // The child bindings keep their own dirty flags, so they are invalidated separately before
        // the rebind is scheduled.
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
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, while a
        // value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM ViewModel) {
        // Registers the new object as observed local field 2, replacing any listener on the
        // previous one, so its property changes reach onFieldChange; a null view model just leaves
        // the field unobserved.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 appears in every per-view mask in executeBindings except the initial-only
            // 0x100 one, so replacing the view model re-reads and reapplies all its fields.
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
        // Returns true when a dirty bit was set, which makes the base class schedule a rebind;
        // unknown local field ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandedPlaybarLayout((uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeRPPlaybarActivityVMViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
            case 2 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpandedPlaybarLayout(uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding ExpandedPlaybarLayout, int fieldId) {
        // Only a whole-object change (BR._all) of the playbar binding is recorded, as bit 0x1; any
        // other property id is ignored.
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
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM ViewModel, int fieldId) {
        // Each observed property sets its own bit; for example a mediaRouterVisible change sets
        // 0x20, which matches only the 0x124 mask, so only the media-route button is updated.
        // Other property ids return false.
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
            // Snapshot and clear under the lock, so changes that arrive while views are being
            // updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults applied when mViewModel is null: null text, false for every boolean, and
        // therefore View.GONE for both visibilities.
        java.lang.String viewModelDabIndicatorText = null;
        int viewModelMediaRouterVisibleViewVisible = 0;
        boolean viewModelExpandPlaybar = false;
        int viewModelShowDABIndicatorViewVisible = 0;
        int viewModelMediaRouterVisibleViewVisible1 = 0;
        boolean viewModelPlaybarVisible = false;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = null;
        boolean viewModelShowDABIndicator = false;
        boolean viewModelMediaRouterVisible = false;
        uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM viewModel1 = mViewModel;

        // 0x1fe covers bits 1 through 8, every bit a value read depends on; a pass with only bit 0
        // set skips all reads.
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
                    // mediaRouterVisible true yields View.VISIBLE; false, or a null view model,
                    // yields View.GONE, which hides the button and removes it from layout.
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
                    viewModelMediaRouterVisibleViewVisible1 = ((viewModelMediaRouterVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // read mViewModel.showDABIndicator
                if ((dirtyFlags & 0x144L) != 0) {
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
                if ((dirtyFlags & 0x10c) != 0) {
                    if (viewModel1 != null) {
                        // read mViewModel.playbarVisible
                        viewModelPlaybarVisible = viewModel1.playbarVisible;
                    }
            }
            // read mViewModel as the playbar view model
                if ((dirtyFlags & 0x106) != 0) {
                    // The data-management view model is also registered as local field 1, typed as
                    // RPPlaybarActivityVM, so that whole-object changes on it reach
                    // onChangeRPPlaybarActivityVMViewModel; with a null mViewModel this passes
                    // null and clears field 1.
                    viewModel = viewModel1;
                    updateRegistration(1, viewModel);
            }
        }

        if ((dirtyFlags & 0x106) != 0) {

            expandedPlaybarLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x144) != 0) {

            // Shows or hides the whole included indicator layout by its root view, not a view
            // inside it.
            this.mboundView2.getRoot().setVisibility(viewModelShowDABIndicatorViewVisible);
        }
        if ((dirtyFlags & 0x184) != 0) {

            this.mboundView2.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x124) != 0) {

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVisible1);
        }
        if ((dirtyFlags & 0x10c) != 0) {

            // setShowPlayer and setPanelExpanded are static adapters taking slidingLayout as first
            // argument; each reruns only when its own property bit, mViewModel's bit or the
            // initial bit is set.
            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setShowPlayer(this.slidingLayout, viewModelPlaybarVisible);
        }
        if ((dirtyFlags & 0x114) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelExpanded(this.slidingLayout, viewModelExpandPlaybar);
        }
        if ((dirtyFlags & 0x104) != 0) {

            // The same view model is passed for both listener parameters; this reruns only when
            // mViewModel is replaced or on the initial pass (0x104), not on property changes.
            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelListeners(this.slidingLayout, viewModel1, viewModel1);
        }
        if ((dirtyFlags & 0x100) != 0) {

            // Under the initial bit alone, so the navigation click listener and the cleared
            // toolbar title are set once per invalidateAll and never depend on the view model.
            this.toolBar.setNavigationOnClickListener(mCallback25);
            this.toolBar.setTitle((java.lang.CharSequence) null);
        }
        // Child bindings run last, after this pass has pushed new values into them, so they apply
        // those values in the same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(expandedPlaybarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Copies mViewModel first so a concurrent setViewModel(null) cannot slip between the null
        // check and the call; with no view model the click does nothing.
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
