/*
 * Connects the station activity layout to an RPStationActivityVM and a FragmentPagerAdapter.
 * View-model properties drive the sliding playbar panel, the toolbar title text, the visibility of
 * the DAB indicator and media route button, and the pager's adapter and current page. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes
 * and clears those bits, reads only the view-model fields the set bits call for, and pushes them
 * into views. The expandable playbar and the DAB indicator are included child bindings that are
 * invalidated, given the lifecycle owner and executed together with this one. Toolbar navigation
 * clicks call the view model's close method.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class ActivityRpstationBindingImpl extends ActivityRpstationBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots: the view in slot 1 hosts the expandable playbar include, stored in
        // slot 9, and the view in slot 3 hosts the DAB indicator include, stored in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"expandable_playbar_layout"},
            new int[] {9},
            new int[] { uk.co.eldavan.base.R.layout.expandable_playbar_layout});
        sIncludes.setIncludes(3, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {8},
            new int[] { uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        sViewsWithIds = new SparseIntArray();
        // The tooltip container has no binding expressions, so it is found by its id and stored in
        // slot 10.
        sViewsWithIds.put(R.id.tooltipContainerActivityLevel, 10);
    }
    /**
     * Bound views with no public field: the root, the LinearLayout hosting the DAB include, the
     * included DAB binding, and the text view that shows the toolbar title.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView31;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView4;
    /**
     * The only click listener here; its id 1 routes toolbar navigation clicks back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * The page-selected adapter is created on the first rebind that has a view model; after that
     * it is re-pointed at each new view model instead of being replaced.
     */
    private OnPageSelectedImpl mViewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected;

    public ActivityRpstationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the views and included bindings indexed
        // by slot, and the private constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRpstationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots: 0 is the view model seen as a playbar
        // view model, 1 is its currentPage field, 2 is the expanded playbar binding, and 3 is the
        // view model itself.
        super(bindingComponent, root, 4
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[9]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[5]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (uk.co.eldavan.base.view.RPTabLayout) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[10]
            , (uk.co.eldavan.base.view.RPViewPager) bindings[7]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Tags only serve to locate views during mapping, so each bound view's tag is cleared
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[8];
        // Registers the DAB indicator binding as a child of this one.
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mediaRouterButton.setTag(null);
        this.slidingLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.toolBar.setTag(null);
        this.vwPager.setTag(null);
        setRootTag(root);
        mCallback30 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Marks a full rebind, so the first pass sets up every view, including the toolbar and tab
        // wiring that is done only on a full rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x1000 is in every mask that executeBindings tests,
                // so on its own it stands for all the other bits.
                mDirtyFlags = 0x1000L;
        }
        // The included bindings are invalidated too, so they also rebind fully in the next pass.
        mboundView31.invalidateAll();
        expandedPlaybarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in either child counts; the children are asked only when this
            // binding has none of its own.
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
        // An unknown id leaves every field untouched and returns false.
        if (BR.pagerAdapter == variableId) {
            setPagerAdapter((android.support.v4.app.FragmentPagerAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPagerAdapter(@Nullable android.support.v4.app.FragmentPagerAdapter pagerAdapter) {
        this.mPagerAdapter = pagerAdapter;
        synchronized(this) {
            // Bit 0x10 alone makes the next pass set only the pager adapter, because 0x10 lies
            // outside mask 0x1feb and all view-model reads are skipped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pagerAdapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM viewModel) {
        // Moves change observation from the previous view model to this one under slot 3, so that
        // its property notices reach onChangeViewModel.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask except the adapter-only and full-rebind-only ones, so a new
            // view model refreshes every view that depends on it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so their bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        expandedPlaybarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notice by the slot its observable was registered under; any other slot
        // returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRPPlaybarActivityVMViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPage((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeExpandedPlaybarLayout((uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to whole-object notices; single-property notices from the same object are
     * handled through slot 3.
     */
    private boolean onChangeRPPlaybarActivityVMViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM RPPlaybarActivityVMViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A BR._all notice from the currentPage field sets 0x2, and the next pass then calls
     * setCurrentItem again.
     */
    private boolean onChangeViewModelCurrentPage(android.databinding.ObservableField<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandedPlaybarLayout(uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding ExpandedPlaybarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gives each view-model property id its own bit. For example, BR.toolbarTitle sets 0x100,
     * which only the toolbar-text group tests along with 0x8 and 0x1000. Unknown ids return false.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.playbarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.expandPlaybar) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.bouncePlaybar) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.toolbarTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.mediaRouterVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPlaybarVisible = false;
        java.lang.String viewModelToolbarTitle = null;
        // Fields are copied to locals once, so the whole pass works with the same adapter and view
        // model.
        android.support.v4.app.FragmentPagerAdapter pagerAdapter = mPagerAdapter;
        int viewModelMediaRouterVisibleViewVISIBLEViewGONE = 0;
        int viewModelShowDABIndicatorViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDabIndicatorText = null;
        int viewModelCurrentPage = 0;
        uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM viewModelObj = mViewModel;
        android.databinding.ObservableField<java.lang.Integer> viewModelCurrentPage1 = null;
        boolean viewModelExpandPlaybar = false;
        boolean viewModelBouncePlaybarJavaLangObjectNull = false;
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM rPPlaybarActivityVMViewModel = null;
        OnPageSelectedImpl viewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected = null;

        // Skips every view-model read when only the adapter (0x10) or the expanded playbar binding
        // (0x4) changed.
        if ((dirtyFlags & 0x1febL) != 0) {


            // Each group reads its value only when its property bit, the view-model bit 0x8 or the
            // full-rebind bit is set; with no view model the defaults are false, null and 0, so
            // the media route button becomes GONE.
            if ((dirtyFlags & 0x1808L) != 0) {

                    // read viewModel.mediaRouterVisible
                    boolean viewModelMediaRouterVisible = false;
                    if (viewModelObj != null) {
                        viewModelMediaRouterVisible = viewModelObj.mediaRouterVisible;
                    }
                if((dirtyFlags & 0x1808L) != 0) {
                    if(viewModelMediaRouterVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.mediaRouterVisible ? View.VISIBLE : View.GONE
                    viewModelMediaRouterVisibleViewVISIBLEViewGONE = ((viewModelMediaRouterVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // A missing view model or a false flag hides the DAB indicator with GONE, which also
        // removes it from the layout.
        if ((dirtyFlags & 0x1208L) != 0) {

                    // read viewModel.showDABIndicator
                    boolean viewModelShowDABIndicator = false;
                    if (viewModelObj != null) {
                        viewModelShowDABIndicator = viewModelObj.showDABIndicator;
                    }
                if((dirtyFlags & 0x1208L) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.showDABIndicator ? View.VISIBLE : View.GONE
                    viewModelShowDABIndicatorViewVISIBLEViewGONE = ((viewModelShowDABIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x1008L) != 0) {

                // The listener object is reused: setValue points it at the current view model and
                // returns it, so the pager gets a listener only while a view model exists.
                if (viewModelObj != null) {
                    // read viewModel::onPageSelected
                    viewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected = (((mViewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected == null) ? (mViewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected = new OnPageSelectedImpl()) : mViewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected).setValue(viewModelObj));
                }
            }
        if ((dirtyFlags & 0x1048L) != 0) {

                if (viewModelObj != null) {
                    // read viewModel.expandPlaybar
                    viewModelExpandPlaybar = viewModelObj.expandPlaybar;
                }
            }
        // The same view model is registered under slot 0 as a playbar view model as well, so a
        // whole-object notice from it sets bit 0x1 and pushes it into the expanded playbar binding
        // again.
        if ((dirtyFlags & 0x1009L) != 0) {

                    // read viewModel
                    rPPlaybarActivityVMViewModel = ((viewModelObj != null) ? viewModelObj : null);
                    updateRegistration(0, rPPlaybarActivityVMViewModel);
            }
        // bouncePlaybar is a Boolean; safeUnbox turns null into false, so bounce receives false
        // when the value is unset.
        if ((dirtyFlags & 0x1088L) != 0) {

                    // read viewModel.bouncePlaybar
                    java.lang.Boolean viewModelBouncePlaybar = null;
                    if (viewModelObj != null) {
                        viewModelBouncePlaybar = viewModelObj.bouncePlaybar;
                    }


                    // read safeUnbox(viewModel.bouncePlaybar)
                    viewModelBouncePlaybarJavaLangObjectNull = android.databinding.ViewDataBinding.safeUnbox(viewModelBouncePlaybar);
            }
        if ((dirtyFlags & 0x1408L) != 0) {

                    // read viewModel.dabIndicatorText
                    viewModelDabIndicatorText = null;
                    if (viewModelObj != null) {
                        viewModelDabIndicatorText = viewModelObj.dabIndicatorText;
                    }
            }
        // Registering slot 1 again tracks whichever currentPage field the view model holds now; a
        // null field or a null value unboxes to page 0.
        if ((dirtyFlags & 0x100aL) != 0) {

                    // read viewModel.currentPage
                    viewModelCurrentPage1 = null;
                    if (viewModelObj != null) {
                        viewModelCurrentPage1 = viewModelObj.currentPage;
                    }
                    updateRegistration(1, viewModelCurrentPage1);


                    // read safeUnbox(viewModel.currentPage.get())
                    viewModelCurrentPage = android.databinding.ViewDataBinding.safeUnbox(viewModelCurrentPage1 != null ? viewModelCurrentPage1.get() : null);
            }
        if ((dirtyFlags & 0x1108L) != 0) {

                    // read viewModel.toolbarTitle
                    viewModelToolbarTitle = null;
                    if (viewModelObj != null) {
                        viewModelToolbarTitle = viewModelObj.toolbarTitle;
                    }
            }
        if ((dirtyFlags & 0x1028L) != 0) {

                    // read viewModel.playbarVisible
                    viewModelPlaybarVisible = false;
                    if (viewModelObj != null) {
                        viewModelPlaybarVisible = viewModelObj.playbarVisible;
                    }
            }
    }
        // Views are updated only for groups whose bits survived the snapshot. For example, after a
        // toolbarTitle change, dirtyFlags is 0x100 and only the 0x1108 block calls setText.
        if ((dirtyFlags & 0x1009L) != 0) {

            this.expandedPlaybarLayout.setViewModel(rPPlaybarActivityVMViewModel);
        }
        if ((dirtyFlags & 0x1208L) != 0) {

            this.mboundView31.getRoot().setVisibility(viewModelShowDABIndicatorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            this.mboundView31.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x1108L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelToolbarTitle);
        }
        // On a full rebind only, the navigation listener is attached and the toolbar's own title
        // is cleared; the visible title text comes from mboundView4.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.toolBar.setNavigationOnClickListener(mCallback30);
            this.toolBar.setTitle((java.lang.CharSequence) null);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1028L) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setShowPlayer(this.slidingLayout, viewModelPlaybarVisible);
        }
        if ((dirtyFlags & 0x1048L) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelExpanded(this.slidingLayout, viewModelExpandPlaybar);
        }
        if ((dirtyFlags & 0x1088L) != 0) {

            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.bounce(this.slidingLayout, viewModelBouncePlaybarJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1008L) != 0) {

            // The view model is passed for both listener parameters of the panel.
            uk.co.eldavan.base.view.RPSlidingUpPanelLayout.setPanelListeners(this.slidingLayout, viewModelObj, viewModelObj);
            uk.co.eldavan.base.view.RPViewPager.setViewPagerListeners(this.vwPager, ((uk.co.eldavan.base.view.RPViewPager.OnPageScrollStateChanged)null), ((uk.co.eldavan.base.view.RPViewPager.OnPageScrolled)null), viewModelOnPageSelectedUkCoRadioplayerBaseViewRPViewPagerOnPageSelected);
        }
        // The tab layout is wired to the pager only on a full rebind.
        if ((dirtyFlags & 0x1000L) != 0) {

            uk.co.eldavan.base.view.RPTabLayout.setViewPager(this.tabLayout, this.vwPager);
            this.vwPager.addOnPageChangeListener(this.tabLayout);
        }
        // This runs before setCurrentItem, so the page index applies to the adapter installed in
        // the same pass.
        if ((dirtyFlags & 0x1010L) != 0) {

            this.vwPager.setAdapter(pagerAdapter);
        }
        if ((dirtyFlags & 0x100aL) != 0) {

            this.vwPager.setCurrentItem(viewModelCurrentPage);
        }
        // The children execute after this binding has pushed the view model and indicator text
        // into them, so they bind the fresh values in the same pass.
        executeBindingsOn(mboundView31);
        executeBindingsOn(expandedPlaybarLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.close();
        }
    }
    /**
     * Adapts RPViewPager's page-selected callback to the view model and forwards the page index
     * unchanged.
     */
    public static class OnPageSelectedImpl implements uk.co.eldavan.base.view.RPViewPager.OnPageSelected {
        private uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM value;
        public OnPageSelectedImpl setValue(uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM value) {
            this.value = value;
            // Returning null for a null value means callers are never handed an instance whose
            // value is null.
            return value == null ? null : this;
        }
        @Override
        public void onPageSelected(int i) {
            this.value.onPageSelected(i);
        }
    }
    // bits 0-3: viewModel as playbar VM, viewModel.currentPage, expandedPlaybarLayout, viewModel
    // bit 4: pagerAdapter; bits 5-11: viewModel properties; bit 12: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
