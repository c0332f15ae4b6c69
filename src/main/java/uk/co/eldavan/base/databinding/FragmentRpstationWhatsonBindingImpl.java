/*
 * Binds the What's On list by turning view-model and layout-manager changes into bits in
 * mDirtyFlags and applying them in executeBindings. Setters and onChangeViewModel set bits under
 * the object lock and request a rebind. executeBindings takes and clears the flags in one
 * synchronized step, reads only the model fields whose bits are set and writes only the views they
 * affect. The included no-content layout is a child binding: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all forward to it, so it updates in the same pass.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the station's What's On list: the layout manager goes to the list, showLoading shows
 * the loading indicator and showNoContent shows the included empty state.
 */
public class FragmentRpstationWhatsonBindingImpl extends FragmentRpstationWhatsonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root frame (slot 0) holds the included no_content_layout, whose binding goes in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"no_content_layout"},
            new int[] {3},
            new int[] {uk.co.eldavan.base.R.layout.no_content_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Binding of the included no_content_layout. This class sets its empty-state flag and text.
     */
    @NonNull
    private final uk.co.eldavan.base.databinding.NoContentLayoutBinding mboundView01;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentRpstationWhatsonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: the root frame at 0, the list at 1, the progress bar at 2
        // and the included layout at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRpstationWhatsonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, for the view model.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (uk.co.eldavan.base.databinding.NoContentLayoutBinding) bindings[3];
        // Links the child to this binding, so a rebind the child requests is handled through this
        // binding.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so the pass this schedules writes
                // every view, the empty-state text and the fixed-size setting.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so executeBindingsOn rewrites its views as well.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding runs the child's
        // bindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else {
            // False tells the caller the id is not a variable of this layout and nothing was
            // stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM ViewModel) {
        // Moves observation in local field 0 from the old model to the new one. A null model only
        // drops the old registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager) {
        // No registration is made for the manager, so only calling this setter again updates the
        // list.
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for the properties this layout reads. Any other property change on the
     * model leaves the flags alone and causes no rebind.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showNoContent) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        boolean viewModelShowLoading = false;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelShowNoContent = false;
        uk.co.eldavan.base.viewmodel.fragment.station.whatson.RPStationWhatsOnFragmentVM viewModel = mViewModel;

        // 0x1d is every flag except layoutManager (0x2), which needs no model reads.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x15 = showLoading 0x4 | model 0x1 | initial 0x10. A null model hides the loading view.
            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null model, showLoading stays false and the indicator becomes GONE.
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
            // 0x19 = showNoContent 0x8 | model 0x1 | initial 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null model, showNoContent stays false, so the empty state is hidden.
                    if (viewModel != null) {
                        // read viewModel.showNoContent
                        viewModelShowNoContent = viewModel.showNoContent;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // Trace: a showLoading change sets 0x4, and 0x4 & 0x15 is non-zero, so the bar's
            // visibility is set. 0x4 & 0x19 is zero, so the empty state is left untouched.
            this.mboundView2.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView01.setShowEmptyState(viewModelShowNoContent);
        }
        // Only the initial flag reaches this block, so the text and the fixed-size setting are
        // applied once for each invalidateAll, not on model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView01.setEmptyStateText(getRoot().getResources().getString(uk.co.eldavan.base.R.string.whats_on_no_content));
            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, false);
        }
        // 0x12 = layoutManager 0x2 | initial 0x10.
        if ((dirtyFlags & 0x12L) != 0) {

            // Runs on the initial pass and after each setLayoutManager call. A null manager is
            // passed through as it is.
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // Runs after the child's inputs were set above, so the child shows this pass's values.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): viewModel.showLoading
        flag 3 (0x8L): viewModel.showNoContent
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.showLoading ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.showLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
