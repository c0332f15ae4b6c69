/*
 * Keeps a simple list row in step with an RPSimpleListItemVM: the title text, the arrow's
 * visibility and a row click. Model changes arrive through slot 0 as property ids, and each id is
 * mapped to its own dirty bit. In executeBindings, each mask combines one property's bit with the
 * model bit and the initial bit, so only the views tied to what changed are touched. The click
 * listener is set on each full invalidation and forwards taps to the current model.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds an RPSimpleListItemVM to a simple list row: the title, an arrow shown when showArrow is
 * set, and a tap on the row that reports the item as selected.
 */
public class SimpleListItemBindingImpl extends SimpleListItemBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SimpleListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the row at 0, the title at 1 and the arrow at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SimpleListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.view.AimTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x8 is set, but every mask in executeBindings includes it,
                // so the title, the arrow and the listener are all refreshed.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM ViewModel) {
        // Registers the new model in slot 0 and drops the old one, so only the current model's
        // property changes mark bits.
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM ViewModel, int fieldId) {
        // _all sets the model bit 0x1, so both the title and the arrow are read again. Unknown
        // property ids return false and request no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showArrow) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared together under the lock, so a change raised while the
            // views update is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        boolean viewModelShowArrow = false;
        int viewModelShowArrowViewVISIBLEViewGONE = 0;
        uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = title 0x2 | model 0x1 | initial 0x8.
            if ((dirtyFlags & 0xbL) != 0) {

                    // A null model leaves the title null, which clears the text.
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
            }
            // 0xd = showArrow 0x4 | model 0x1 | initial 0x8. A null model hides the arrow.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showArrow
                        viewModelShowArrow = viewModel.showArrow;
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    // Records the chosen branch in the local flags: 0x20 for VISIBLE and 0x10 for
                    // GONE, matching the flag map below.
                    if(viewModelShowArrow) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showArrow ? View.VISIBLE : View.GONE
                    viewModelShowArrowViewVISIBLEViewGONE = ((viewModelShowArrow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full invalidation reattaches the listener. A later setViewModel sets 0x1 but
            // not 0x8, so the existing listener is kept.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: showArrow turning true sets 0x4. Since 0x4 & 0xd is nonzero, the arrow
            // becomes VISIBLE. Since 0x4 & 0xb is zero, the title is left alone.
            this.mboundView2.setVisibility(viewModelShowArrowViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied once, so a concurrent setViewModel(null) cannot slip between the
        // null check and onItemSelected. Taps with no model do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.showArrow
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showArrow ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showArrow ? View.VISIBLE : View.GONE
    flag mapping end*/
}
