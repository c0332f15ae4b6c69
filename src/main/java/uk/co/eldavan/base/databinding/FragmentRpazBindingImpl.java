/*
 * Binds this layout to an RPAZFragmentVM, turning the model's showNoContent and showLoading
 * booleans into the visibility of the content container, the empty-content panel and the progress
 * bar. Changes arrive by two paths: setViewModel, and property notices from the observed model
 * that reach onFieldChange. Both paths only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Bit 0x1 stands for the model itself, 0x2 for showNoContent, 0x4 for
 * showLoading and 0x8 for a full refresh.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class FragmentRpazBindingImpl extends FragmentRpazBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression; the fastscroll view is put in slot 5 of
        // the bindings array so the constructor can hand it to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fastscroll, 5);
    }

    // views
    private final android.widget.FrameLayout frameLayout;
    private final android.widget.RelativeLayout relativeLayout;
    private final android.widget.LinearLayout linearLayout;
    private final android.widget.ProgressBar progressBar;

    public FragmentRpazBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Walks the inflated tree into a 6-slot array: slots 0 to 4 hold the tagged views and slot
        // 5 holds the view from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private FragmentRpazBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is used by the view model
        // registration in setViewModel.
        super(bindingComponent, root, 1
                , (com.futuremind.recyclerviewfastscroll.FastScroller) bindings[5]
                , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[2]
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // Each mapped view has the marker tag that mapBindings used to find it cleared, which
        // leaves the tag free for other uses.
        this.frameLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[3];
        this.linearLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings applies every visibility and the
        // fixed-size setting.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every block in
            // executeBindings: both masks 0xb and 0xd include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is still waiting for executeBindings.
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
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM ViewModel) {
        // Registers the model as observed local field 0, so its property notices are routed to
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 lies in both masks 0xb and 0xd, so a new model refreshes all three
            // visibilities but not the fixed-size step, which needs 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field, set up in setViewModel; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM ViewModel, int fieldId) {
        // BR._all means any property may have changed, so the whole model bit 0x1 is marked; a
        // true return asks the library to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.showNoContent) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.showLoading) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives while the views
        // are updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelShowNoContent = false;
        int viewModelShowLoadingContentGone1 = 0;
        int viewModelShowNoContentViewVisibleGone = 0;
        boolean viewModelShowLoading = false;
        int viewModelShowNoContentUiViewGoneViewVisible = 0;
        uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Runs when the model, showNoContent or a full refresh is dirty (0x1, 0x2 or 0x8); a
            // null model counts as false.
            if ((dirtyFlags & 0xbL) != 0) {
                // read viewModel.showNoContent
                viewModelShowNoContent = (viewModel != null) ? viewModel.showNoContent : false;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModelShowNoContent) {
                        // read viewModel.showNoContent?View.VISIBLE:View.GONE
                        dirtyFlags |= 0x200L;
                    } else {
                        // read viewModel.showNoContent?View.VISIBLE:View.GONE
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModelShowNoContent) {
                        // read viewModel.showNoContent?false:true
                        dirtyFlags |= 0x40L;
                    } else {
                        // read viewModel.showNoContent?false:true
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.showNoContent?View.VISIBLE:View.GONE
                viewModelShowNoContentViewVisibleGone = ((viewModelShowNoContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.showNoContent?false:true
                viewModelShowLoadingContentGone1 = ((viewModelShowNoContent) ? (false) : (true)) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Runs when the model, showLoading or a full refresh is dirty (0x1, 0x4 or 0x8); a
            // null model counts as not loading.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.showLoading
                viewModelShowLoading = (viewModel != null) ? viewModel.showLoading : false;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelShowLoading) {
                        // read viewModel.showLoading?View.VISIBLE:View.GONE
                        dirtyFlags |= 0x20L;
                    } else {
                        // read viewModel.showLoading?View.VISIBLE:View.GONE
                        dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.showLoading?View.VISIBLE:View.GONE
                viewModelShowNoContentUiViewGoneViewVisible = ((viewModelShowLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The two panels are opposites. showNoContent true hides the content container and
            // shows the empty-content panel; false, including a null model, does the reverse.
            this.relativeLayout.setVisibility(viewModelShowLoadingContentGone1);
            this.linearLayout.setVisibility(viewModelShowNoContentViewVisibleGone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visible only while showLoading is true; a null model leaves it GONE.
            this.progressBar.setVisibility(viewModelShowNoContentUiViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Applied only on a full refresh, since no model property feeds it.
            uk.co.eldavan.base.view.RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, true);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
