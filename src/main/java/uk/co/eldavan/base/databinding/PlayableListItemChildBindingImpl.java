package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds an RPPlayableChildItemVM to a child row of an expandable group. The row embeds
 * playable_item_style_one as itemLyt; a tap on the card selects the child's service, and a tap on
 * the load-more row, shown only under the last loaded child, asks for more children.
 */
public class PlayableListItemChildBindingImpl extends PlayableListItemChildBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots. The ConstraintLayout in slot 2 holds the included playable_item_style_one
        // layout, and that layout's binding goes in slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"playable_item_style_one"},
            new int[] {5},
            new int[] {uk.co.eldavan.base.R.layout.playable_item_style_one});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PlayableListItemChildBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlayableListItemChildBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is itemLyt and 1 is the view model.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.CardView) bindings[1]
            , (uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.renvolia.framework.view.AimTextView) bindings[4]
            );
        this.card.setTag(null);
        this.lytLoadMore.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.txtVwLoadMore.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        mCallback2 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        itemLyt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemLyt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemLyt((uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLyt(uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding ItemLyt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.moreTextVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.loadMoreText) {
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
        int viewModelMoreTextVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelMoreTextVisible = false;
        java.lang.String viewModelLoadMoreText = null;
        uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM viewModel = mViewModel;

        // 0x1e is every flag except itemLyt (0x1), which needs no model reads.
        if ((dirtyFlags & 0x1eL) != 0) {


            // 0x16 = moreTextVisible 0x4 | model 0x2 | initial 0x10.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.moreTextVisible
                        viewModelMoreTextVisible = viewModel.moreTextVisible;
                    }
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelMoreTextVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.moreTextVisible ? View.VISIBLE : View.GONE
                    viewModelMoreTextVisibleViewVISIBLEViewGONE = ((viewModelMoreTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a = loadMoreText 0x8 | model 0x2 | initial 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreText
                        viewModelLoadMoreText = viewModel.loadMoreText;
                    }
            }
        }
        // batch finished
        // The click listeners do not depend on the model, so they are set on the first pass only.
        if ((dirtyFlags & 0x10L) != 0) {

            this.card.setOnClickListener(mCallback1);
            this.lytLoadMore.setOnClickListener(mCallback2);
        }
        // The included row gets the same view model.
        if ((dirtyFlags & 0x12L) != 0) {

            this.itemLyt.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.lytLoadMore.setVisibility(viewModelMoreTextVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwLoadMore, viewModelLoadMoreText);
        }
        executeBindingsOn(itemLyt);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A tap on the card with no view model does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onServiceSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.loadMoreChildren();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemLyt
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.moreTextVisible
        flag 3 (0x8L): viewModel.loadMoreText
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.moreTextVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.moreTextVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
