/*
 * Binds an RPSectionVM onto a row made of two alternative header includes, an empty-state include
 * and a recycler view. The headerStyle field decides which header is VISIBLE and which is GONE.
 * The whole model goes to both headers and to the recycler's scroll listener, and the empty-state
 * fields go to the no-content include. contentInset sets the recycler's start and end padding.
 * Invalidation, pending checks, lifecycle owner and each binding pass fan out to the three
 * included bindings. Dirty bits 0x1–0x20 track the model and its five properties, and 0x40 is a
 * full refresh.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.model.section.RPSection;

public class SectionPlayableItemsRowBindingImpl extends SectionPlayableItemsRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 is the total number of bound views. Set 0 declares the two header includes inside view
        // 0 (the root), at indices 3 and 4. Set 1 declares the no-content include inside view 1
        // (the FrameLayout), at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"section_playable_item_header_style_one", "section_playable_item_header_style_two"},
            new int[] {3, 4},
            new int[] {uk.co.eldavan.base.R.layout.section_playable_item_header_style_one, uk.co.eldavan.base.R.layout.section_playable_item_header_style_two});
        sIncludes.setIncludes(1, 
            new String[] {"no_content_layout"},
            new int[] {5},
            new int[] {uk.co.eldavan.base.R.layout.no_content_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleOneBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleTwoBinding mboundView02;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final uk.co.eldavan.base.databinding.NoContentLayoutBinding mboundView11;

    public SectionPlayableItemsRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SectionPlayableItemsRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field (the view model in slot 0); the recycler view sits at index 2.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.RPBoundaryDetectRecyclerView) bindings[2]
            );
        this.mboundView0 = (uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleOneBinding) bindings[3];
        // Links each include to this binding, so the include's rebind requests go through this
        // one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleTwoBinding) bindings[4];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (uk.co.eldavan.base.databinding.NoContentLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings (0x49, 0x43, 0x45, 0x51,
                // 0x61, 0x41, 0x40), so it forces every write, including the one-time
                // nested-scrolling call. The includes are invalidated too.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if it or any of its three includes still has dirty bits.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel, int fieldId) {
        // Each property sets its own bit: headerStyle 0x2, emptyStateDrawable 0x4, emptyStateText
        // 0x8, showEmptyState 0x10 and contentInset 0x20. Unknown properties return false and
        // cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.headerStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.emptyStateDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.emptyStateText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showEmptyState) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.contentInset) {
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
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        // With a null model these defaults are what gets bound: null text and drawable, false for
        // showEmptyState and 0 inset.
        uk.co.eldavan.base.viewmodel.view.RPSectionVM viewModel = mViewModel;
        java.lang.String viewModelEmptyStateText = null;
        uk.co.eldavan.base.model.section.RPSection.HeaderStyle viewModelHeaderStyle = null;
        // These two ints hold View.VISIBLE or View.GONE for the style-two and style-one header
        // roots.
        int headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOViewGONEViewVISIBLE = 0;
        int headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelEmptyStateDrawable = null;
        boolean viewModelShowEmptyState = false;
        float viewModelContentInset = 0.0f;

        // Each mask is 0x40 | 0x1 | one property bit; for example 0x49 = 0x40 | 0x8 | 0x1. A
        // change to emptyStateText alone (0x8) therefore re-reads only that property.
        if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyStateText
                    viewModelEmptyStateText = viewModel.emptyStateText;
                }
        }
        // A null model leaves the style null. Both comparisons are then false, and both headers
        // are GONE.
        if ((dirtyFlags & 0x43L) != 0) {

            if (viewModel != null) {
                // read viewModel.headerStyle
                viewModelHeaderStyle = viewModel.headerStyle;
            }


            // read viewModel.headerStyle == HeaderStyle.STYLE_ONE
            boolean headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONE = (viewModelHeaderStyle) == (RPSection.HeaderStyle.STYLE_ONE);
            // read viewModel.headerStyle == HeaderStyle.STYLE_TWO
            boolean headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWO = (viewModelHeaderStyle) == (RPSection.HeaderStyle.STYLE_TWO);
            // Records in the local copy which branch each comparison took: 0x400 or 0x200 for
            // STYLE_ONE true or false, and 0x100 or 0x80 for STYLE_TWO true or false.
            if((dirtyFlags & 0x43L) != 0) {
                if(headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONE) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x43L) != 0) {
                if(headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWO) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read headerStyle == HeaderStyle.STYLE_ONE
                headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEViewVISIBLEViewGONE = ((headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read headerStyle == HeaderStyle.STYLE_TWO
                headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOViewGONEViewVISIBLE = ((headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWO) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x45L) != 0) {

            if (viewModel != null) {
                // read viewModel.emptyStateDrawable
                viewModelEmptyStateDrawable = viewModel.emptyStateDrawable;
            }
        }
        // showEmptyState stays false when the model is null.
        if ((dirtyFlags & 0x51L) != 0) {

            if (viewModel != null) {
                // read viewModel.showEmptyState
                viewModelShowEmptyState = viewModel.showEmptyState;
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            if (viewModel != null) {
                // read viewModel.contentInset
                viewModelContentInset = viewModel.contentInset;
            }
        }
        // Visibility is set on each include's root view, not on views inside it.
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView0.getRoot().setVisibility(headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLEONEViewVISIBLEViewGONE);
            this.mboundView02.getRoot().setVisibility(headerStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOVfHeaderStyleEqualsAndroidxDatabindingViewDatabindingAdaptersViewBindingAdapterSTYLETWOViewGONEViewVISIBLE);
        }
        // Runs only when the whole model changes or on a full refresh. Both headers get the same
        // model, even the hidden one, and the scroll listener is rebound with it, null included.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView0.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            uk.co.eldavan.base.view.RPBoundaryDetectRecyclerView.setRPScrollListener(this.recyclerView, viewModel);
        }
        // Each empty-state value is forwarded under its own bit, so changing one does not resend
        // the others.
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView11.setEmptyStateDrawable(viewModelEmptyStateDrawable);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.mboundView11.setEmptyStateText(viewModelEmptyStateText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView11.setShowEmptyState(viewModelShowEmptyState);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The same inset is used for both start and end, so a contentInset of 16 pads both
            // sides with 16.
            ViewBindingAdapter.setPaddingEnd(this.recyclerView, viewModelContentInset);
            ViewBindingAdapter.setPaddingStart(this.recyclerView, viewModelContentInset);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full refresh, and only when getBuildSdkInt reports 21 or higher.
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setNestedScrollingEnabled(false);
            }
        }
        // Runs the includes' pending bindings in this same pass, so the values just pushed into
        // them reach their views now.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.headerStyle
        flag 2 (0x4L): viewModel.emptyStateDrawable
        flag 3 (0x8L): viewModel.emptyStateText
        flag 4 (0x10L): viewModel.showEmptyState
        flag 5 (0x20L): viewModel.contentInset
        flag 6 (0x40L): null
        flag 7 (0x80L): headerStyle == HeaderStyle.STYLE_TWO ? android.view.View.VISIBLE : android.view.View.GONE
        flag 8 (0x100L): headerStyle == HeaderStyle.STYLE_TWO ? android.view.View.VISIBLE : android.view.View.GONE
        flag 9 (0x200L): headerStyle == HeaderStyle.STYLE_ONE ? android.view.View.VISIBLE : android.view.View.GONE
        flag 10 (0x400L): headerStyle == HeaderStyle.STYLE_ONE ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
