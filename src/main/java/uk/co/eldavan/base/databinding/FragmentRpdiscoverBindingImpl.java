/*
 * Applies the discover fragment's bindings using a bit mask of pending changes. Setters and the
 * observable callback set bits under a lock and request a rebind, and executeBindings later takes
 * and clears the mask and updates the recycler view for each bit it finds. Bit 0x4 is set only by
 * invalidateAll and drives the one-time fixed-size setup, bit 0x2 tracks the layout manager and
 * bit 0x1 tracks the view model. The constructor maps the views, clears their tags and calls
 * invalidateAll so that the first pass applies everything.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

public class FragmentRpdiscoverBindingImpl extends FragmentRpdiscoverBinding {

    /**
     * Both of these are null because the layout has no included layouts and no views found by id
     * alone, so mapBindings locates views by their tags only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout mboundView0;

    public FragmentRpdiscoverBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root LinearLayout and index 1 is the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentRpdiscoverBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, and onFieldChange treats slot 0 as the view model.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served to locate these views during mapping, so they are cleared
        // afterwards.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending bits, but 0x4 also passes
                // the 0x6 test, so the layout manager is reapplied as well.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for an id this layout does not declare, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 before requesting the rebind so that the scheduled pass sees it.
     */
    public void setLayoutManager(@Nullable uk.co.eldavan.base.view.RPWrappedLinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    /**
     * Only stores the reference; no bit is set and no rebind is requested by this call.
     */
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Only a change reported as BR._all marks bit 0x1, and any single property id returns false.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.homefragments.discover.RPDiscoverFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setter running during this pass
        // leaves its bit for the next pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        // For example, after construction dirtyFlags is 0x4, so both blocks run. After only
        // setLayoutManager it is 0x2, which fails this test but passes the 0x6 test, so only the
        // layout manager is reapplied. Bit 0x1 matches neither test.
        if ((dirtyFlags & 0x4L) != 0) {

            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    /**
     * The all-ones start value is replaced with 0x4 by invalidateAll in the constructor.
     */
    private    long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): null
    flag mapping end*/
}
