/*
 * Implements the fragment_rpdevices binding. On rebinds it pushes the layout manager into the
 * recycler view, and on a full refresh it also makes the recycler fixed-size. setLayoutManager
 * sets dirty bit 0x2 and requests a rebind, and invalidateAll sets 0x4. executeBindings clears
 * these bits under the lock before acting on them.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.devices.RPDevicesFragmentVM;

public class FragmentRpdevicesBindingImpl extends FragmentRpdevicesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final android.widget.FrameLayout frameLayout;

    public FragmentRpdevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Two views: the root FrameLayout in slot 0 and the recycler in slot 1, both found by
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private FragmentRpdevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[1]
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone selects both steps in executeBindings, since masks 0x4 and 0x6 both
            // contain it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Two variables are accepted; any other id returns false.
        if (BR.layoutManager == variableId) {
            setLayoutManager((RPWrappedLinearLayoutManager) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((RPDevicesFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLayoutManager(RPWrappedLinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized (this) {
            // Bit 0x2 falls only in mask 0x6, so a new manager re-runs setLayoutManager but not
            // the fixed-size step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RPDevicesFragmentVM ViewModel) {
        // Only stores the model; unlike setLayoutManager, it sets no dirty bit and requests no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RPDevicesFragmentVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RPDevicesFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a setLayoutManager call during
            // the pass sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;

        // Full refresh only, since no bound value feeds it.
        if ((dirtyFlags & 0x4L) != 0) {

            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, true);
        }
        // Runs for a new manager (0x2) or a full refresh (0x4). The manager was read into a local
        // once, before the checks, and is passed on as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
