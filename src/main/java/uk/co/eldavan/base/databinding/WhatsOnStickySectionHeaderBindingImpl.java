/*
 * Keeps the header's title text view in step with a string through a dirty-flag scheme.
 * setSectionTitle stores the value and sets bit 0x1, and invalidateAll sets bit 0x2; both then
 * request a rebind. executeBindings later takes and clears the bits under the lock and writes the
 * text only when either bit is set. mapBindings fills the view slots that the private constructor
 * casts and stores.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the What's On sticky header. The title is a plain variable set by the list decoration, so
 * only setSectionTitle schedules a rebind.
 */
public class WhatsOnStickySectionHeaderBindingImpl extends WhatsOnStickySectionHeaderBinding  {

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

    public WhatsOnStickySectionHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the title at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array filled by mapBindings. The 0 passed to super is the number of observable
     * fields this binding tracks, which is why onFieldChange has no cases.
     */
    private WhatsOnStickySectionHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvolia.framework.view.AimTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate the root and title views stops them
        // from being matched again as binding slots.
        this.mboundView0.setTag(null);
        this.txtVwSectionTitle.setTag(null);
        setRootTag(root);
        // Marks the initial bit so that the first rebind writes the title even if setSectionTitle
        // is never called, in which case mSectionTitle is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it replaces any pending bits. 0x2 on
                // its own still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Returns false for any variable id other than sectionTitle, so the caller can tell that
        // this layout does not use it.
        boolean variableSet = true;
        if (BR.sectionTitle == variableId) {
            setSectionTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSectionTitle(@Nullable java.lang.String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized(this) {
            // The field is written outside the lock, but the flag is set under it so that
            // executeBindings sees the bit together with its reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sectionTitle);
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
            // The flags are copied and cleared in one locked step. A setSectionTitle that arrives
            // during binding therefore sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;

        // 0x3 = sectionTitle 0x1 | initial 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwSectionTitle, sectionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sectionTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
