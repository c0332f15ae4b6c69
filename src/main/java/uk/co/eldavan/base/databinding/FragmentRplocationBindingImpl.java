/*
 * Connects the location screen's layout to an RPLocationFragmentVM and a layout manager. The
 * setters and the observable-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a copy of those bits, clears them under the lock, reads only the
 * view-model values whose bits are set, and pushes them into the views. The included no-content
 * layout has its own binding, which is invalidated, given the lifecycle owner and executed
 * together with this one. A click on the image button goes through mCallback24 to
 * _internalCallbackOnClick, which asks the bound view model to switch to the current location.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.view.RPSearchView;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;

public class FragmentRplocationBindingImpl extends FragmentRplocationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 8 matches the 8 slots that mapBindings fills; setIncludes says the
        // no_content_layout include inside slot 3 (the FrameLayout) gets its own binding in slot
        // 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(3,
                new String[] {"no_content_layout"},
                new int[] {7},
                new int[] {R.layout.no_content_layout});
        // No views are located by id alone, so every view here comes from the binding slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.view.RPImageButton mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    /**
     * Child binding for the included layout in slot 7; its pending state also counts in
     * hasPendingBindings.
     */
    @NonNull
    private final uk.co.eldavan.base.databinding.NoContentLayoutBinding mboundView31;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback24;

    public FragmentRplocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 8-entry array whose indices the
        // private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRplocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots: slot 0 watches viewModel.locationName and slot 1
        // watches the view model, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[4]
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[5]
            , (uk.co.eldavan.base.view.RPSearchView) bindings[1]
            );
        // Clearing each view's tag after mapping stops the layout's binding tags from staying on
        // the live views.
        this.lytSwipeRefresh.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (uk.co.eldavan.base.view.RPImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (uk.co.eldavan.base.databinding.NoContentLayoutBinding) bindings[7];
        // Registers the included binding as a child, so that binding runs as part of this one.
        setContainedBinding(this.mboundView31);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.recyclerView.setTag(null);
        this.search.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first pass writes every view, including the one-time
        // static setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning flag 7 alone is enough, because every mask tested in executeBindings
                // includes 0x80; it also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated as well, so its views are rewritten on the next
        // pass.
        mboundView31.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            // Flag 2 is only in mask 0x84, so a new layout manager re-runs just the
            // setLayoutManager step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM ViewModel) {
        // Moves the observer in slot 1 from the old view model to the new one, so property changes
        // on the new model reach onFieldChange case 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 is part of every view-model mask, so a new model refreshes every view that
            // depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocationName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocationName(android.databinding.ObservableField<java.lang.String> ViewModelLocationName, int fieldId) {
        // Only a whole-object change (BR._all) on locationName marks flag 0; any other field id is
        // reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view-model property id to its own bit, so a single property change refreshes only
     * the views that read that property.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showEmptyState) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.canRefresh) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.refreshing) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM viewModel = mViewModel;
        // values
        java.lang.String viewModelLocationNameGet = null;
        boolean viewModelShowLoading = false;
        boolean viewModelRefreshing = false;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelShowEmptyState = false;
        ObservableField<java.lang.String> viewModelLocationName = null;
        boolean viewModelCanRefresh = false;
        int viewModelShowLoadingViewGONEViewVISIBLE = 0;
        int viewModelShowEmptyStateViewVISIBLEViewGONE = 0;
        int rpColor = 0;

        if ((dirtyFlags & 0x80L) != 0) {
            // The colour is looked up only on a full pass, because it is only used in the 0x80
            // block below.
            rpColor = ContextCompat.getColor(getRoot().getContext(), R.color.rp_color);
        }
        // 0xfb covers every flag except layoutManager (0x4), so this block is skipped when only
        // the layout manager changed.
        if ((dirtyFlags & 0xfbL) != 0) {
            // 0x92 is viewModel, showLoading or a full pass.
            if ((dirtyFlags & 0x92L) != 0) {
                // With a null view model, showLoading stays false. For example, the swipe layout
                // becomes VISIBLE and mboundView6 becomes GONE.
                if (viewModel != null) {
                    viewModelShowLoading = viewModel.showLoading;
                }
                if ((dirtyFlags & 0x92L) != 0) {
                    if (viewModelShowLoading) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                // The two visibilities are always opposites: showLoading true gives mboundView6
                // VISIBLE and lytSwipeRefresh GONE.
                viewModelShowLoadingViewVISIBLEViewGONE = viewModelShowLoading ? View.VISIBLE : View.GONE;
                viewModelShowLoadingViewGONEViewVISIBLE = viewModelShowLoading ? View.GONE : View.VISIBLE;
            }
            // 0xc2 is viewModel, refreshing or a full pass.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.refreshing;
                }
            }
            // 0x83 is locationName, viewModel or a full pass.
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    viewModelLocationName = viewModel.locationName;
                }
                // Slot 0 is re-registered even when the field is null, so the observer always
                // follows the current model's locationName field.
                updateRegistration(0, viewModelLocationName);
                if (viewModelLocationName != null) {
                    viewModelLocationNameGet = viewModelLocationName.get();
                }
            }
            // 0xa2 is viewModel, canRefresh or a full pass.
            if ((dirtyFlags & 0xa2L) != 0) {
                if (viewModel != null) {
                    viewModelCanRefresh = viewModel.canRefresh;
                }
            }
            // 0x8a is viewModel, showEmptyState or a full pass. A false or missing value makes
            // mboundView3 GONE.
            if ((dirtyFlags & 0x8aL) != 0) {
                if (viewModel != null) {
                    viewModelShowEmptyState = viewModel.showEmptyState;
                }
                if ((dirtyFlags & 0x8aL) != 0) {
                    if (viewModelShowEmptyState) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                viewModelShowEmptyStateViewVISIBLEViewGONE = viewModelShowEmptyState ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x92L) != 0) {

            this.lytSwipeRefresh.setVisibility(viewModelShowLoadingViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            this.lytSwipeRefresh.setEnabled(viewModelCanRefresh);
        }
        // The view model itself acts as the refresh and query-text listener, so these are rewired
        // only when the model changes or on a full pass.
        if ((dirtyFlags & 0x82L) != 0) {

            this.lytSwipeRefresh.setOnRefreshListener(viewModel);
            this.search.setOnQueryTextListener(viewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.lytSwipeRefresh.setRefreshing(viewModelRefreshing);
        }
        // Static setup that depends on no variable: the click listener, the icon colour, the
        // empty-state drawable and text, the fixed recycler size and the search focus.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView2.setOnClickListener(mCallback24);
            RPImageButton.setButtonIconColor(this.mboundView2, rpColor);
            this.mboundView31.setEmptyStateDrawable(getDrawableFromResource(getRoot(), R.drawable.discover_pin));
            this.mboundView31.setEmptyStateText(getRoot().getResources().getString(R.string.no_stations_text));
            RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, Boolean.valueOf(true));
            RPSearchView.setFocusValue(this.search, false);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            this.mboundView3.setVisibility(viewModelShowEmptyStateViewVISIBLEViewGONE);
            // The included layout gets the same flag that drives its container's visibility.
            this.mboundView31.setShowEmptyState(viewModelShowEmptyState);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            RPSearchView.setText(this.search, viewModelLocationNameGet);
        }
        // Runs the included binding last, in the same pass, so it picks up the values just set on
        // it.
        executeBindingsOn(mboundView31);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.fragment.location.RPLocationFragmentVM viewModel = mViewModel;



        // mViewModel is read once into a local, so a concurrent setViewModel cannot null it
        // between this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.setToCurrentLocation();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.locationName
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): layoutManager
        flag 3 (0x8L): viewModel.showEmptyState
        flag 4 (0x10L): viewModel.showLoading
        flag 5 (0x20L): viewModel.canRefresh
        flag 6 (0x40L): viewModel.refreshing
        flag 7 (0x80L): all bindings
        flags 8-11 (0x100L-0x800L): branches of viewModel.showLoading
        flags 12-13 (0x1000L-0x2000L): branches of viewModel.showEmptyState
      flag mapping end*/
}
