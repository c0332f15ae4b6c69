/*
 * Applies the home fragment's bindings with a bit mask of pending changes, alongside a tooltip
 * container view that no binding step touches. Setters and the view-model callback set bits under
 * a lock and request a rebind. executeBindings then takes and clears the mask and, depending on
 * the bits, marks the recycler view as not fixed size or hands it the layout manager. The
 * constructor maps three views, clears the tags on the two found by tag and calls invalidateAll so
 * that the first pass runs the setup.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class FragmentRphomeBindingImpl extends FragmentRphomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The tooltip container is found by its id rather than by a tag, and it is stored at slot
        // 2 of the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tooltipContainer, 2);
    }

    private final android.widget.FrameLayout mboundView0;

    public FragmentRphomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root FrameLayout, 1 is the recycler view and 2 is the
        // tooltip container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRphomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[1]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only views located by tag get their tag cleared; the tooltip container was found by id
        // and is left as it is.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x4 and discards any other bits. Because 0x4 also
                // satisfies the 0x6 test, the next pass both sets the fixed-size flag and
                // reapplies the layout manager.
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
     * Returns false for unknown ids so the caller knows the variable was not taken, and a value of
     * the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM) variable);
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
     * Stores the reference only; no bit is set, so this call requests no pass.
     */
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM) object, fieldId);
            default :
                return false;
        }
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM ViewModel, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1, and other property ids return false.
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
        // Reading and zeroing the mask in one locked step keeps any bit set by a concurrent setter
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        // For example, a mask of 0x6, from invalidateAll followed by setLayoutManager before any
        // pass, runs both blocks once, while 0x1 from a view-model change runs neither.
        if ((dirtyFlags & 0x4L) != 0) {

            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    /**
     * The start value is overwritten with 0x4 by the constructor's invalidateAll.
     */
    private    long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): null
    flag mapping end*/
}
