/*
 * Keeps a pull-to-refresh list and an empty-state panel in step with an observable view model and
 * a layout manager. The setters and observed model fields each set a bit in mDirtyFlags and ask
 * for a rebind. executeBindings takes and clears those bits under the lock, reads only the model
 * fields those bits cover, and writes only to the views behind them. One value, showNoContent,
 * drives two opposite visibilities: the refresh layout hides when the panel shows, and the
 * reverse. The recycler's fixed-size setting is applied only on a full pass.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.view.RPVerticalRecyclerView;

/**
 * Binds fragment_rpmore to an RPMoreShowFragmentVM and a layout manager. This layout has no includes
 * and no click callbacks.
 */
public class FragmentRpmoreShowBindingImpl extends FragmentRpmoreShowBinding  {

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
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView4;

    public FragmentRpmoreShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root frame at 0, the swipe-refresh layout at 1, the recycler at 2, the
        // panel at 3 and its text at 4, as the casts below use them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRpmoreShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, which setViewModel registers to the view model.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            , (uk.co.eldavan.base.view.RPVerticalRecyclerView) bindings[2]
            );
        // The tags used to find each view while binding are cleared once the view is held.
        this.lytSwipeRefresh.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every write mask below (0x40, 0x41, 0x42, 0x45, 0x49, 0x51, 0x61), so
                // the first pass applies every view property.
                mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        if (BR.layoutManager == variableId) {
            setLayoutManager((uk.co.eldavan.base.view.RPWrappedLinearLayoutManager) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM ViewModel) {
        // Moves the observer of local field 0 to the new model, so its property changes reach
        // onFieldChange; a null model just drops the old one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM ViewModel, int fieldId) {
        // A whole-model change sets 0x1, which is in every read mask, so every field is read again
        // and the refresh listener is set again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.canRefresh) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.refreshing) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showNoContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.noContentText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        // variables
        uk.co.eldavan.base.view.RPWrappedLinearLayoutManager layoutManager = mLayoutManager;
        uk.co.eldavan.base.viewmodel.fragment.more.RPMoreShowFragmentVM viewModel = mViewModel;
        // values
        boolean viewModelCanRefresh = false;
        boolean viewModelRefreshing = false;
        int viewModelShowNoContentViewGONEViewVISIBLE = 0;
        java.lang.String viewModelNoContentText = null;
        boolean viewModelShowNoContent = false;
        boolean notViewModelShowNoContent = false;
        int viewModelShowNoContentViewVISIBLEViewGONE = 0;

        // 0x7d is every model bit plus the initial bit, leaving out layoutManager 0x2, so a new
        // layout manager alone skips these reads.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                // With a null model each value keeps its default: showNoContent false shows the
                // list and hides the panel, the text is null, and refresh is disabled and not
                // refreshing.
                if (viewModel != null) {
                    viewModelShowNoContent = viewModel.showNoContent;
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (viewModelShowNoContent) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                notViewModelShowNoContent = !viewModelShowNoContent;
                // Example: showNoContent true gives VISIBLE here for the panel and GONE at the
                // next visibility for the refresh layout; false gives the reverse.
                viewModelShowNoContentViewVISIBLEViewGONE = viewModelShowNoContent ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x51L) != 0) {
                    if (notViewModelShowNoContent) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                viewModelShowNoContentViewGONEViewVISIBLE = notViewModelShowNoContent ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    viewModelCanRefresh = viewModel.canRefresh;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelNoContentText = viewModel.noContentText;
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.refreshing;
                }
            }
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // The model itself is the refresh listener, so a swipe calls into it; a new model
            // replaces the listener, and a null model sets none.
            this.lytSwipeRefresh.setOnRefreshListener(viewModel);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // canRefresh false turns off the swipe gesture, though refreshing can still be set by
            // the model.
            this.lytSwipeRefresh.setEnabled(viewModelCanRefresh);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // 0x49 = refreshing 0x8 | model 0x1 | initial 0x40, so the spinner follows the model's
            // flag.
            this.lytSwipeRefresh.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Both visibilities come from one read of showNoContent, so exactly one of the list
            // and the panel is visible.
            this.lytSwipeRefresh.setVisibility(viewModelShowNoContentViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelShowNoContentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // 0x61 = noContentText 0x20 | model 0x1 | initial 0x40; a null text leaves the panel's
            // label empty.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelNoContentText);
        }
        // Set only on a full refresh. Expanding a show changes the list's height, so it is not
        // fixed.
        if ((dirtyFlags & 0x40L) != 0) {

            RPVerticalRecyclerView.setIsFixedSize(this.recyclerView, Boolean.valueOf(false));
        }
        // 0x42 = layoutManager 0x2 | initial 0x40, so changing the view model does not apply the
        // manager again.
        if ((dirtyFlags & 0x42L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): viewModel.canRefresh
        flag 3 (0x8L): viewModel.refreshing
        flag 4 (0x10L): viewModel.showNoContent
        flag 5 (0x20L): viewModel.noContentText
        flag 6 (0x40L): all bindings
        flags 7-10 (0x80L-0x400L): branches of viewModel.showNoContent
      flag mapping end*/
}
