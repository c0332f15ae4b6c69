/*
 * Binds the home screen layout to an RPHomeActivityVM and a FragmentPagerAdapter, pushing
 * view-model state into the toolbar, search view, sliding playbar panel, tab layout and view
 * pager. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits, reads just the view-model values whose bits
 * are set, and applies them to the views. Each observable field it reads is registered under a
 * small local id, so a change comes back through onFieldChange and sets that field's bit. Two
 * included layouts, the DAB indicator and the expandable playbar, are invalidated, given the
 * lifecycle owner and flushed together with this binding. The search view's focus flows back into
 * the view model through an inverse listener, and the settings button click reaches the view model
 * through a numbered callback.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPHomeTabLayout;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.view.RPSearchView;
import uk.co.eldavan.base.view.RPSlidingUpPanelLayout;
import uk.co.eldavan.base.view.RPViewPager;
import uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM;
import uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM;

/**
 * Implementing the callback Listener lets the shared OnClickListener in mCallback1 forward clicks
 * to _internalCallbackOnClick with its source id.
 */
public class ActivityRphomeBindingImpl extends ActivityRphomeBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Describes which views of the 18 mapped views are roots of included layouts, so mapBindings
     * can inflate their own bindings in place.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views that carry an id but no binding expression;
     * here these are the four tab items and the tooltip container.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 18 is the size of the bindings array that mapBindings fills; it must match the count
        // passed in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The view in slot 1 (the sliding layout) holds the expandable playbar layout, whose
        // binding lands in slot 12.
        sIncludes.setIncludes(1, 
            new String[] {"expandable_playbar_layout"},
            new int[] {12},
            new int[] {uk.co.eldavan.base.R.layout.expandable_playbar_layout});
        // The view in slot 2 (the toolbar) holds the DAB service indicator layout, whose binding
        // lands in slot 11.
        sIncludes.setIncludes(2, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {11},
            new int[] {R.layout.dab_service_indicator_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 17 sit after the included bindings; the constructor casts these slots to the
        // tab items and the tooltip layout.
        sViewsWithIds.put(R.id.tabItemHome, 13);
        sViewsWithIds.put(R.id.tabItemSearch, 14);
        sViewsWithIds.put(R.id.tabItemDiscovery, 15);
        sViewsWithIds.put(R.id.tabItemMyRadio, 16);
        sViewsWithIds.put(R.id.tooltipContainerActivityLevel, 17);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    /**
     * Binding of the included DAB indicator layout; it is registered with setContainedBinding and
     * flushed at the end of every executeBindings pass.
     */
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding dabServiceIndicator;
    @NonNull
    private final android.widget.ImageView headerLogoView;
    @NonNull
    private final com.renvolia.framework.view.AimTextView headerTitleView;
    @NonNull
    private final uk.co.eldavan.base.view.RPImageButton settingsButton;
    // listeners
    private OnPageSelectedImpl onPageSelectedListener;
    /**
     * Single click listener for the settings button; it carries source id 1 and is attached once,
     * during the full rebind.
     */
    @NonNull
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchFocusListener = new InverseBindingListener() {
        // Called when the search view reports a focus change; it copies the focus state into the
        // view model, which is the reverse of the setFocusValue binding in executeBindings.
        @Override
        public void onChange() {
            // Inverse of mViewModel.searchHasFocus
            boolean searchHasFocus = uk.co.eldavan.base.view.RPSearchView.captureFocusValue(search);
            // localize variables for thread safety
            // mViewModel
            uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM viewModel = mViewModel;
            // mViewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel is read once into a local, so a concurrent setViewModel cannot swap it
            // between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Only the plain field is written; no dirty bit is set here, so this write does
                // not schedule a rebind. With no view model the focus change is dropped.
                viewModel.searchHasFocus = searchHasFocus;
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root view tree and returns the 18-slot array of
     * views and included bindings that the private constructor unpacks.
     */
    public ActivityRphomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityRphomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable ids this binding can register, matching ids 0
        // to 9 used in onFieldChange. The slots handed to the base class become its public view
        // fields.
        super(bindingComponent, root, 10
            , (uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[5]
            , (uk.co.eldavan.base.view.RPSearchView) bindings[6]
            , (uk.co.eldavan.base.view.RPSlidingUpPanelLayout) bindings[1]
            , (android.support.design.widget.TabItem) bindings[15]
            , (android.support.design.widget.TabItem) bindings[13]
            , (android.support.design.widget.TabItem) bindings[16]
            , (android.support.design.widget.TabItem) bindings[14]
            , (uk.co.eldavan.base.view.RPHomeTabLayout) bindings[8]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[17]
            , (uk.co.eldavan.base.view.RPViewPager) bindings[9]
            );
        // Clears the tags that mapBindings used to find each bound view, now that the views are
        // held in fields.
        this.lytwebInstreamAd.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 11 holds a binding object, not a View, so it is attached as a contained binding
        // rather than having its tag cleared.
        this.dabServiceIndicator = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[11];
        setContainedBinding(this.dabServiceIndicator);
        this.headerLogoView = (android.widget.ImageView) bindings[3];
        this.headerLogoView.setTag(null);
        this.headerTitleView = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.headerTitleView.setTag(null);
        this.settingsButton = (uk.co.eldavan.base.view.RPImageButton) bindings[7];
        this.settingsButton.setTag(null);
        this.mediaRouterButton.setTag(null);
        this.search.setTag(null);
        this.slidingLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.toolBar.setTag(null);
        this.vwPager.setTag(null);
        // Marks the root so the binding can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Invalidating at the end of the constructor makes sure the first executeBindings pass
        // applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100000 is the full-rebind bit. Every mask in executeBindings includes it,
                // so setting only this bit refreshes every view and also runs the one-time wiring
                // that no other bit triggers. It replaces the flags instead of OR-ing them, since
                // no other bit matters once this one is set.
                mDirtyFlags = 0x100000L;
        }
        // The included bindings are invalidated too, so their own views are refreshed during the
        // same pass through executeBindingsOn.
        dabServiceIndicator.invalidateAll();
        expandedPlaybarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or either included binding still has
     * unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dabServiceIndicator.hasPendingBindings()) {
            return true;
        }
        if (expandedPlaybarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by ids from BR; it returns false for any id other than pagerAdapter or
     * viewModel, so callers can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pagerAdapter == variableId) {
            setPagerAdapter((android.support.v4.app.FragmentPagerAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x400 is read only by the setAdapter step, so a new adapter does not re-evaluate any
     * view-model bindings.
     */
    public void setPagerAdapter(@Nullable android.support.v4.app.FragmentPagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.pagerAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x200 appears in every view-model mask, so a new view model (or null) rebinds every view
     * except the adapter and the one-time wiring. With null, boolean flags fall back to false and
     * visibilities to GONE or INVISIBLE.
     */
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM ViewModel) {
        // Registers the view model as an observable under id 9, so its notifyPropertyChanged calls
        // arrive at onChangeViewModel.
        updateRegistration(9, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the same owner to both included bindings so they observe with the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dabServiceIndicator.setLifecycleOwner(lifecycleOwner);
        expandedPlaybarLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change notice from a registered observable to the handler for its local id; each
     * handler sets that source's dirty bit and returns true, which lets the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderTitleVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeRPPlaybarActivityVMViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
            case 2 :
                return onChangeExpandedPlaybarLayout((uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelHeaderTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSettingsVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelHeaderSearchVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelHeaderLogoVisible((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentPage((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelHomeTabLayoutVM((uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM) object, fieldId);
            case 9 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM) object, fieldId);
        }
        // An unknown id means nothing here depends on that observable, so no rebind is requested.
        return false;
    }
    /**
     * ObservableField.set notifies with BR._all, so only that id is treated as a change. Bit 0x1
     * leads to the header title visibility being recomputed.
     */
    private boolean onChangeViewModelHeaderTitleVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelHeaderTitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the object registered under id 1, which executeBindings sets to the current view
     * model; bit 0x2 leads to the playbar binding getting the view model again.
     */
    private boolean onChangeRPPlaybarActivityVMViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM RPPlaybarActivityVMViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which no mask in executeBindings tests on its own.
     */
    private boolean onChangeExpandedPlaybarLayout(uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding ExpandedPlaybarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads the header title string and sets it on headerTitleView.
     */
    private boolean onChangeViewModelHeaderTitle(android.databinding.ObservableField<java.lang.String> ViewModelHeaderTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 recomputes the settings button visibility.
     */
    private boolean onChangeViewModelSettingsVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelSettingsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 recomputes the search view visibility.
     */
    private boolean onChangeViewModelHeaderSearchVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelHeaderSearchVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 recomputes the header logo visibility.
     */
    private boolean onChangeViewModelHeaderLogoVisible(android.databinding.ObservableField<java.lang.Boolean> ViewModelHeaderLogoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-reads the current page and moves the view pager to it.
     */
    private boolean onChangeViewModelCurrentPage(android.databinding.ObservableField<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 passes the tab layout view model to RPHomeTabLayout.setTabLayout again.
     */
    private boolean onChangeViewModelHomeTabLayoutVM(uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM ViewModelHomeTabLayoutVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * The view model reports per-property changes, so each property id gets its own bit and only
     * the matching view is updated. For example, notifyPropertyChanged(BR.queryText) sets 0x40000,
     * which only mask 0x140200 contains, so only RPSearchView.setText runs.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.expandPlaybar) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.playbarVisible) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.bouncePlaybar) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.mediaRouterVisible) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.searchHasFocus) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.queryText) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.homeTabLayoutVM) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.adswizzCompanionVisible) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads every value whose dirty bits are set, then it applies
     * them to the views, and finally it flushes the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so the whole pass uses one consistent view model
        // and adapter.
        FragmentPagerAdapter pagerAdapter = mPagerAdapter;
        RPHomeActivityVM viewModel = mViewModel;
        // Locals start at the values used when nothing is read: 0 for ints, false for booleans and
        // null for objects. A step whose bits are clear then leaves its value unused.
        int rpColor = 0;
        int viewModelHeaderTitleVisibleViewVISIBLEViewGONE = 0;
        RPHomeActivityVM viewModelExpandedPlaybarLayoutViewModel = null;
        String viewModelDABIndicatorText = null;
        String viewModelHeaderTitleGet = null;
        int viewModelSettingsVisibleViewVISIBLEViewGONE = 0;
        int viewModelShowDABIndicatorViewVISIBLEViewGONE = 0;
        boolean viewModelPlaybarVisible = false;
        int viewModelHeaderSearchVisibleViewVISIBLEViewGONE = 0;
        int viewModelAdswizzCompanionVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelMediaRouterVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelSearchHasFocus = false;
        OnPageSelectedImpl viewModelOnPageSelectedListener = null;
        int viewModelHeaderLogoVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelExpandPlaybar = false;
        boolean viewModelBouncePlaybar = false;
        int viewModelCurrentPageGet = 0;
        RPHomeTabLayoutVM viewModelHomeTabLayoutVM = null;
        String viewModelQueryText = null;

        // The color resource is resolved only on a full rebind, since it is needed only for the
        // one-time settings icon tint.
        if ((dirtyFlags & 0x100000L) != 0) {
            // read R.color.rp_color
            rpColor = ContextCompat.getColor(getRoot().getContext(), R.color.rp_color);
        }

        // 0x1ffbfb covers every bit except 0x4 and 0x400. A pass triggered only by the pager
        // adapter skips all view-model reads.
        if ((dirtyFlags & 0x1ffbfbL) != 0) {

            // Each block reads and re-registers one field. For example, a full rebind with
            // headerTitleVisible holding null unboxes to false, giving GONE.
            if ((dirtyFlags & 0x100201L) != 0) {

                ObservableField<Boolean> viewModelHeaderTitleVisible = null;
                if (viewModel != null) {
                    // read viewModel.headerTitleVisible
                    viewModelHeaderTitleVisible = viewModel.headerTitleVisible;
                }
                // Re-registering under id 0 moves the listener to whichever ObservableField the
                // current view model holds, so later set calls on it reach
                // onChangeViewModelHeaderTitleVisible.
                updateRegistration(0, viewModelHeaderTitleVisible);

                // read safeUnbox(viewModel.headerTitleVisible.get())
                boolean viewModelHeaderTitleVisibleGet = ViewDataBinding.safeUnbox(viewModelHeaderTitleVisible != null ? viewModelHeaderTitleVisible.get() : null);
                // These higher bits record which branch was taken; nothing later in this method
                // reads them.
                if((dirtyFlags & 0x100201L) != 0) {
                    if(viewModelHeaderTitleVisibleGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                // read viewModel.headerTitleVisible.get() ? View.VISIBLE : View.GONE
                viewModelHeaderTitleVisibleViewVISIBLEViewGONE = ((viewModelHeaderTitleVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The view model itself is handed to the expandable playbar binding and registered
            // under id 1, so changes on it also trigger bit 0x2.
            if ((dirtyFlags & 0x100202L) != 0) {

                if (viewModel != null) {
                    // read viewModel as the playbar view model
                    viewModelExpandedPlaybarLayoutViewModel = viewModel;
                }
                // With no view model this registers null under id 1, and the playbar binding later
                // gets null.
                updateRegistration(1, viewModelExpandedPlaybarLayoutViewModel);
            }
            // dabIndicatorText is a plain field, so it is only re-read when the view model
            // announces BR.dabIndicatorText (0x8000) or is replaced.
            if ((dirtyFlags & 0x108200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dabIndicatorText
                    viewModelDABIndicatorText = viewModel.dabIndicatorText;
                }
            }
            // A null field or a null view model leaves the title null, which is passed to setText
            // as is.
            if ((dirtyFlags & 0x100208L) != 0) {

                ObservableField<String> viewModelHeaderTitle = null;
                if (viewModel != null) {
                    // read viewModel.headerTitle
                    viewModelHeaderTitle = viewModel.headerTitle;
                }
                // Registered under id 3; a set on the title field arrives at
                // onChangeViewModelHeaderTitle.
                updateRegistration(3, viewModelHeaderTitle);

                if (viewModelHeaderTitle != null) {
                    // read viewModel.headerTitle.get()
                    viewModelHeaderTitleGet = viewModelHeaderTitle.get();
                }
            }
            // Same pattern as the header title visibility, under id 4 and bit 0x10.
            if ((dirtyFlags & 0x100210L) != 0) {

                ObservableField<Boolean> viewModelSettingsVisible = null;
                if (viewModel != null) {
                    // read viewModel.settingsVisible
                    viewModelSettingsVisible = viewModel.settingsVisible;
                }
                updateRegistration(4, viewModelSettingsVisible);

                // read safeUnbox(viewModel.settingsVisible.get())
                boolean viewModelSettingsVisibleGet = ViewDataBinding.safeUnbox(viewModelSettingsVisible != null ? viewModelSettingsVisible.get() : null);
                if((dirtyFlags & 0x100210L) != 0) {
                    if(viewModelSettingsVisibleGet) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                // read viewModel.settingsVisible.get() ? View.VISIBLE : View.GONE
                viewModelSettingsVisibleViewVISIBLEViewGONE = ((viewModelSettingsVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // showDABIndicator is a plain boolean, so only BR.showDABIndicator (0x4000) or a
            // view-model change re-reads it.
            if ((dirtyFlags & 0x104200L) != 0) {

                boolean viewModelShowDABIndicator = false;
                if (viewModel != null) {
                    // read viewModel.showDABIndicator
                    viewModelShowDABIndicator = viewModel.showDABIndicator;
                }
                if((dirtyFlags & 0x104200L) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // read viewModel.showDABIndicator ? View.VISIBLE : View.GONE
                viewModelShowDABIndicatorViewVISIBLEViewGONE = ((viewModelShowDABIndicator) ? (View.VISIBLE) : (View.GONE));
            }
            // The playbar visibility is read without an observable field; bit 0x1000 comes from
            // BR.playbarVisible.
            if ((dirtyFlags & 0x101200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.playbarVisible
                    viewModelPlaybarVisible = viewModel.playbarVisible;
                }
            }
            // Same visibility pattern under id 5 and bit 0x20; false or null hides the search view
            // with GONE.
            if ((dirtyFlags & 0x100220L) != 0) {

                ObservableField<Boolean> viewModelHeaderSearchVisible = null;
                if (viewModel != null) {
                    // read viewModel.headerSearchVisible
                    viewModelHeaderSearchVisible = viewModel.headerSearchVisible;
                }
                updateRegistration(5, viewModelHeaderSearchVisible);

                // read safeUnbox(viewModel.headerSearchVisible.get())
                boolean viewModelHeaderSearchVisibleGet = ViewDataBinding.safeUnbox(viewModelHeaderSearchVisible != null ? viewModelHeaderSearchVisible.get() : null);
                if((dirtyFlags & 0x100220L) != 0) {
                    if(viewModelHeaderSearchVisibleGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                // read viewModel.headerSearchVisible.get() ? View.VISIBLE : View.GONE
                viewModelHeaderSearchVisibleViewVISIBLEViewGONE = ((viewModelHeaderSearchVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Unlike the other flags, false maps to INVISIBLE, so lytwebInstreamAd keeps its
            // layout space while hidden.
            if ((dirtyFlags & 0x180200L) != 0) {

                boolean viewModelAdswizzCompanionVisible = false;
                if (viewModel != null) {
                    // read viewModel.adswizzCompanionVisible
                    viewModelAdswizzCompanionVisible = viewModel.adswizzCompanionVisible;
                }
                if((dirtyFlags & 0x180200L) != 0) {
                    if(viewModelAdswizzCompanionVisible) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                // read viewModel.adswizzCompanionVisible ? View.VISIBLE : View.INVISIBLE
                viewModelAdswizzCompanionVisibleViewVISIBLEViewINVISIBLE = ((viewModelAdswizzCompanionVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // false maps to GONE for the media route button; bit 0x10000 comes from
            // BR.mediaRouterVisible.
            if ((dirtyFlags & 0x110200L) != 0) {

                boolean viewModelMediaRouterVisible = false;
                if (viewModel != null) {
                    // read viewModel.mediaRouterVisible
                    viewModelMediaRouterVisible = viewModel.mediaRouterVisible;
                }
                if((dirtyFlags & 0x110200L) != 0) {
                    if(viewModelMediaRouterVisible) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // read viewModel.mediaRouterVisible ? View.VISIBLE : View.GONE
                viewModelMediaRouterVisibleViewVISIBLEViewGONE = ((viewModelMediaRouterVisible) ? (View.VISIBLE) : (View.GONE));
            }
            // This is the forward half of the two-way focus binding; the inverse half is
            // searchFocusListener.
            if ((dirtyFlags & 0x120200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchHasFocus
                    viewModelSearchHasFocus = viewModel.searchHasFocus;
                }
            }
            // Rebuilt only when the view model itself changes, because the listener only wraps a
            // reference to it.
            if ((dirtyFlags & 0x100200L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onPageSelected
                    if (onPageSelectedListener == null) {
                        // One OnPageSelectedImpl is reused across passes; setValue just points it
                        // at the new view model.
                        onPageSelectedListener = new OnPageSelectedImpl();
                    }
                    // With no view model this step is skipped and the listener stays null, so the
                    // pager gets a null page-selected listener.
                    viewModelOnPageSelectedListener = onPageSelectedListener.setValue(viewModel);
                }
            }
            // Same visibility pattern under id 6 and bit 0x40 for the header logo.
            if ((dirtyFlags & 0x100240L) != 0) {

                ObservableField<Boolean> viewModelHeaderLogoVisible = null;
                if (viewModel != null) {
                    // read viewModel.headerLogoVisible
                    viewModelHeaderLogoVisible = viewModel.headerLogoVisible;
                }
                updateRegistration(6, viewModelHeaderLogoVisible);

                // read safeUnbox(viewModel.headerLogoVisible.get())
                boolean viewModelHeaderLogoVisibleGet = ViewDataBinding.safeUnbox(viewModelHeaderLogoVisible != null ? viewModelHeaderLogoVisible.get() : null);
                if((dirtyFlags & 0x100240L) != 0) {
                    if(viewModelHeaderLogoVisibleGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                // read viewModel.headerLogoVisible.get() ? View.VISIBLE : View.GONE
                viewModelHeaderLogoVisibleViewVISIBLEViewGONE = ((viewModelHeaderLogoVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x100a00 combines the full-rebind, view-model and expandPlaybar (0x800) bits.
            if ((dirtyFlags & 0x100a00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.expandPlaybar
                    viewModelExpandPlaybar = viewModel.expandPlaybar;
                }
            }
            // safeUnbox turns a null bouncePlaybar, or a missing view model, into false.
            if ((dirtyFlags & 0x102200L) != 0) {

                // read safeUnbox(viewModel.bouncePlaybar)
                viewModelBouncePlaybar = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.bouncePlaybar : null);
            }
            // A null page field unboxes to 0, so the pager goes to the first page.
            if ((dirtyFlags & 0x100280L) != 0) {

                ObservableField<Integer> viewModelCurrentPage = null;
                if (viewModel != null) {
                    // read viewModel.currentPage
                    viewModelCurrentPage = viewModel.currentPage;
                }
                // Registered under id 7; setting currentPage moves the pager through bit 0x80.
                updateRegistration(7, viewModelCurrentPage);

                // read safeUnbox(viewModel.currentPage.get())
                viewModelCurrentPageGet = ViewDataBinding.safeUnbox(viewModelCurrentPage != null ? viewModelCurrentPage.get() : null);
            }
            // Registered under id 8, so the tab layout view model's own change notices set bit
            // 0x100.
            if ((dirtyFlags & 0x100300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.homeTabLayoutVM
                    viewModelHomeTabLayoutVM = viewModel.homeTabLayoutVM;
                }
                updateRegistration(8, viewModelHomeTabLayoutVM);
            }
            // queryText is re-read on BR.queryText (0x40000) or a view-model change, then pushed
            // into the search view.
            if ((dirtyFlags & 0x140200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.queryText
                    viewModelQueryText = viewModel.queryText;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100202L) != 0) {
            // api target 1

            this.expandedPlaybarLayout.setViewModel(viewModelExpandedPlaybarLayoutViewModel);
        }
        // Apply phase: each view is updated only if the bits of the value it depends on are set,
        // using the values computed above.
        if ((dirtyFlags & 0x180200L) != 0) {
            // api target 1

            this.lytwebInstreamAd.setVisibility(viewModelAdswizzCompanionVisibleViewVISIBLEViewINVISIBLE);
        }
        // The whole included DAB layout is shown or hidden through its root view.
        if ((dirtyFlags & 0x104200L) != 0) {
            // api target 1

            this.dabServiceIndicator.getRoot().setVisibility(viewModelShowDABIndicatorViewVISIBLEViewGONE);
        }
        // The indicator text is handed to the included binding; it reaches the screen when
        // executeBindingsOn flushes that binding below.
        if ((dirtyFlags & 0x108200L) != 0) {
            // api target 1

            this.dabServiceIndicator.setIndicatorText(viewModelDABIndicatorText);
        }
        if ((dirtyFlags & 0x100240L) != 0) {
            // api target 1

            this.headerLogoView.setVisibility(viewModelHeaderLogoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100208L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.headerTitleView, viewModelHeaderTitleGet);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            // api target 1

            this.headerTitleView.setVisibility(viewModelHeaderTitleVisibleViewVISIBLEViewGONE);
        }
        // One-time wiring, run only on a full rebind: the click callback, the icon tint, the
        // inverse focus listener and the two-way link between tabs and pager.
        if ((dirtyFlags & 0x100000L) != 0) {
            // api target 1

            this.settingsButton.setOnClickListener(mCallback1);
            // rpColor was resolved above under the same 0x100000 bit, so it is never the unread
            // default 0 here.
            RPImageButton.setButtonIconColor(this.settingsButton, rpColor);
            // Installs searchFocusListener, so focus changes in the search view are written back
            // to the view model.
            RPSearchView.requestFocus(this.search, searchFocusListener);
            // The tab layout and view pager listen to each other, so selecting a tab and swiping a
            // page stay in step.
            this.tabLayout.setOnTabSelectedListener(this.vwPager);
            this.vwPager.addOnPageChangeListener(this.tabLayout);
        }
        if ((dirtyFlags & 0x100210L) != 0) {
            // api target 1

            this.settingsButton.setVisibility(viewModelSettingsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x110200L) != 0) {
            // api target 1

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVISIBLEViewGONE);
        }
        // The view model serves as the query text listener, both sliding panel listeners and the
        // page reselect listener; a null view model passes null to each.
        if ((dirtyFlags & 0x100200L) != 0) {
            // api target 1

            this.search.setOnQueryTextListener(viewModel);
            // The same view model object fills both listener slots of setPanelListeners.
            RPSlidingUpPanelLayout.setPanelListeners(this.slidingLayout, viewModel, viewModel);
            RPViewPager.setOnPageReSelected(this.vwPager, viewModel);
            // Only the page-selected slot is filled; the scroll-state and scrolled slots are
            // always null.
            RPViewPager.setViewPagerListeners(this.vwPager, (RPViewPager.OnPageScrollStateChanged) null, (RPViewPager.OnPageScrolled) null, viewModelOnPageSelectedListener);
        }
        if ((dirtyFlags & 0x100220L) != 0) {
            // api target 1

            this.search.setVisibility(viewModelHeaderSearchVisibleViewVISIBLEViewGONE);
        }
        // Pushes the stored focus state into the search view; a null view model passes false.
        if ((dirtyFlags & 0x120200L) != 0) {
            // api target 1

            RPSearchView.setFocusValue(this.search, viewModelSearchHasFocus);
        }
        // A null view model or null queryText passes null text to the search view.
        if ((dirtyFlags & 0x140200L) != 0) {
            // api target 1

            RPSearchView.setText(this.search, viewModelQueryText);
        }
        // A null view model passes false to setPanelExpanded.
        if ((dirtyFlags & 0x100a00L) != 0) {
            // api target 1

            RPSlidingUpPanelLayout.setPanelExpanded(this.slidingLayout, viewModelExpandPlaybar);
        }
        if ((dirtyFlags & 0x101200L) != 0) {
            // api target 1

            RPSlidingUpPanelLayout.setShowPlayer(this.slidingLayout, viewModelPlaybarVisible);
        }
        // bouncePlaybar was safe-unboxed above, so a missing value passes false.
        if ((dirtyFlags & 0x102200L) != 0) {
            // api target 1

            RPSlidingUpPanelLayout.bounce(this.slidingLayout, viewModelBouncePlaybar);
        }
        // A null view model passes a null tab layout view model.
        if ((dirtyFlags & 0x100300L) != 0) {
            // api target 1

            RPHomeTabLayout.setTabLayout(this.tabLayout, viewModelHomeTabLayoutVM);
        }
        // Comes before setCurrentItem, so when both run in one pass the page index refers to the
        // pages of the new adapter.
        if ((dirtyFlags & 0x100400L) != 0) {
            // api target 1

            this.vwPager.setAdapter(pagerAdapter);
        }
        // currentPage falls back to 0 when the field or the view model is null.
        if ((dirtyFlags & 0x100280L) != 0) {
            // api target 1

            this.vwPager.setCurrentItem(viewModelCurrentPageGet);
        }
        // Flushes the included bindings last, so the values set on them above, such as the
        // indicator text and the playbar view model, are applied in this same pass.
        executeBindingsOn(dabServiceIndicator);
        executeBindingsOn(expandedPlaybarLayout);
    }
    // Listener Stub Implementations
    public static class OnPageSelectedImpl implements uk.co.eldavan.base.view.RPViewPager.OnPageSelected {
        /**
         * The view model that page-selected events are forwarded to; it is replaced by each
         * setValue call.
         */
        private uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM value;
        /**
         * Returns null for a null view model, so a caller holding the result never gets a listener
         * whose value is null.
         */
        public OnPageSelectedImpl setValue(uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM value) {
            this.value = value;
            return ((value) == (null)) ? (null) : this;
        }
        @Override
        public void onPageSelected(int position) {
            // Forwards the selected position unchanged to the view model.
            this.value.onPageSelected(position);
        }

    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM viewModel = mViewModel;



        // The view model is read once into a local, so a concurrent setViewModel cannot null it
        // between the check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Clicks with no view model attached are ignored.
            viewModel.loadSettingsPage();
        }
    }
}
