/*
 * Binds the no-content layout: a LinearLayout root whose visibility follows showEmptyState, an
 * image view showing the empty-state drawable and a text view showing the empty-state text. Each
 * of the three setters records a dirty bit under a lock and requests a rebind. executeBindings
 * takes the bits and updates only the views they affect. No observable fields are watched, so only
 * the setters or invalidateAll trigger updates.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

@SuppressWarnings("ALL")
public class NoContentLayoutBindingImpl extends NoContentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit map: 0x1 drawable, 0x2 text, 0x4 showEmptyState, 0x8 full invalidate. Starting at -1
     * marks everything dirty until the constructor's invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.view.RPImageView mboundView1;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView2;

    public NoContentLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root, 1 the image and 2 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NoContentLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (uk.co.eldavan.base.view.RPImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.renvolia.framework.view.AimTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate replaces any pending bits; 0x8 is part of every mask tested in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a BR id this layout does not declare; a value of the wrong type fails at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.emptyStateDrawable == variableId) {
            setEmptyStateDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.emptyStateText == variableId) {
            setEmptyStateText((java.lang.String) variable);
        }
        else if (BR.showEmptyState == variableId) {
            setShowEmptyState((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmptyStateDrawable(@Nullable android.graphics.drawable.Drawable EmptyStateDrawable) {
        this.mEmptyStateDrawable = EmptyStateDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyStateDrawable);
        super.requestRebind();
    }
    public void setEmptyStateText(@Nullable java.lang.String EmptyStateText) {
        this.mEmptyStateText = EmptyStateText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.emptyStateText);
        super.requestRebind();
    }
    public void setShowEmptyState(@Nullable java.lang.Boolean ShowEmptyState) {
        this.mShowEmptyState = ShowEmptyState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showEmptyState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a setter called during binding
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable emptyStateDrawable = mEmptyStateDrawable;
        java.lang.String emptyStateText = mEmptyStateText;
        int showEmptyStateInt0 = 0;
        boolean showEmptyStateGetValue = false;
        java.lang.Boolean showEmptyState = mShowEmptyState;

        // Mask 0xc is showEmptyState or full invalidate. safeUnbox maps null to false, so an unset
        // flag hides the whole layout with GONE and only true makes it VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {


                // read safeUnbox(showEmptyState)
                showEmptyStateGetValue = android.databinding.ViewDataBinding.safeUnbox(showEmptyState);
            if((dirtyFlags & 0xcL) != 0) {
                if(showEmptyStateGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(showEmptyState) ? View.VISIBLE : View.GONE
                showEmptyStateInt0 = ((showEmptyStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setVisibility(showEmptyStateInt0);
        }
        // Mask 0x9: the drawable is set on the image view when the drawable bit or a full
        // invalidate is pending.
        if ((dirtyFlags & 0x9L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, emptyStateDrawable);
        }
        // The grey tint is applied only on a full invalidate because no variable feeds it; a later
        // drawable change does not reapply it here.
        if ((dirtyFlags & 0x8L) != 0) {

            uk.co.eldavan.base.view.RPImageView.setImageIconColor(this.mboundView1, getColorFromResource(this.mboundView1, R.color.grey_80));
        }
        // Mask 0xa: the text is rewritten when the text bit or a full invalidate is pending, and a
        // null text is passed through to the adapter.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, emptyStateText);
        }
    }
}
