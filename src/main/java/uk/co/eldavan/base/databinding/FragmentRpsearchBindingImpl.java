/*
 * Pushes the search view model and layout manager into the results screen through a dirty-bit
 * mask. setViewModel observes the model as local field 0, and its change events mark 0x1 for a
 * whole-object change, 0x4 for showLoading or 0x8 for showCallToAction. setLayoutManager marks 0x2
 * and invalidateAll marks 0x10. executeBindings takes and clears the mask under the lock. It
 * re-reads a model property only when that property's bit, the model bit or the initial bit is
 * set, and it updates each view only when its own group of bits is set.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the search results list: the layout manager goes to the list, showLoading shows the
 * loading indicator and showCallToAction shows the prompt to search.
 */
public class FragmentRpsearchBindingImpl extends FragmentRpsearchBinding  {

    /**
     * Both null, so mapBindings collects only the tagged views and no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView3;

    public FragmentRpsearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root frame 0, recycler view 1, progress bar 2 and the call-to-action text 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRpsearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, for the view model.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.renvolia.framework.view.AimTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Each tag cleared here was only the layout's marker for mapBindings.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Queues the first pass: the recycler is set not fixed-size, the manager is applied and,
        // with no model yet, both status views are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit is needed, because every mask tested in executeBindings
                // includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False for any id other than viewModel and layoutManager.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM ViewModel) {
        // Removes the listener from the previous model and adds one on the new model as local
        // field 0; null only removes.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 forces both showLoading and showCallToAction to be read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager) {
        // Not observed: only a new call to this setter reapplies the manager.
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            // 0x2 only reaches the 0x12 test, so the model is not read for this change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the view model, the single observed field the constructor counts.
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM ViewModel, int fieldId) {
        // BR._all: the model reported that every property may have changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showLoading) {
            synchronized(this) {
                    // Only the loading view is refreshed, since 0x4 is outside the 0x19 mask.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showCallToAction) {
            synchronized(this) {
                    // Only the call-to-action view is refreshed, since 0x8 is outside the 0x15
                    // mask.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other properties are not bound here and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing within the lock means a change during this pass sets new bits and schedules
            // a pass of its own.
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        // Defaults used when the model is null: false, which maps to View.GONE.
        boolean viewModelShowLoading = false;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelShowCallToAction = false;
        int viewModelShowCallToActionViewVISIBLEViewGONE = 0;
        uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM viewModel = mViewModel;

        // 0x1d is every flag except layoutManager (0x2), which needs no model reads.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x15 = showLoading 0x4 | model 0x1 | initial 0x10. A null model hides the loading view.
            if ((dirtyFlags & 0x15L) != 0) {

                    // Example: bit 0x4 with showLoading true gives VISIBLE; with the model null
                    // the default false gives GONE.
                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.showLoading;
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelShowLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.showLoading ? View.VISIBLE : View.GONE
                    viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x19 = showCallToAction 0x8 | model 0x1 | initial 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCallToAction
                        viewModelShowCallToAction = viewModel.showCallToAction;
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowCallToAction) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showCallToAction ? View.VISIBLE : View.GONE
                    viewModelShowCallToActionViewVISIBLEViewGONE = ((viewModelShowCallToAction) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // Skipped for a layoutManager-only change such as 0x2, whose AND with 0x15 is 0.
            this.mboundView2.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewModelShowCallToActionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on the initial pass.
            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, false);
        }
        // 0x12 = layoutManager 0x2 | initial 0x10.
        if ((dirtyFlags & 0x12L) != 0) {

            // The manager is handed over as stored, including null, whenever 0x2 or the initial
            // bit is set.
            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): viewModel.showLoading
        flag 3 (0x8L): viewModel.showCallToAction
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showLoading ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.showLoading ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.showCallToAction ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showCallToAction ? View.VISIBLE : View.GONE
    flag mapping end*/
}
