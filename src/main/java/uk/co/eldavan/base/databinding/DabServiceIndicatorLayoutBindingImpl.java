package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

/**
 * Binds the DAB label: the text comes from indicatorText, and invertTextColor swaps the text
 * colour for layouts with a light background. Neither variable is observable, so only the setters
 * schedule a rebind.
 */
public class DabServiceIndicatorLayoutBindingImpl extends DabServiceIndicatorLayoutBinding  {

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
    private final com.renvolia.framework.view.AimTextView mboundView1;

    public DabServiceIndicatorLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the label at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DabServiceIndicatorLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.view.AimTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks in executeBindings, so the first pass sets text and
                // colour.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.indicatorText == variableId) {
            setIndicatorText((java.lang.String) variable);
        }
        else if (BR.invertTextColor == variableId) {
            setInvertTextColor((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndicatorText(@Nullable java.lang.String IndicatorText) {
        this.mIndicatorText = IndicatorText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.indicatorText);
        super.requestRebind();
    }
    @Override
    public void setInvertTextColor(boolean InvertTextColor) {
        this.mInvertTextColor = InvertTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.invertTextColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no local field can change.
        switch (localFieldId) {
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
        java.lang.String indicatorText = mIndicatorText;
        boolean invertTextColor = mInvertTextColor;
        int invertTextColorMboundView1AndroidColorDabIndicatorTextInvertedMboundView1AndroidColorDabIndicatorText = 0;

        // 0x6 = invertTextColor 0x2 | initial 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(invertTextColor) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read invertTextColor ? @color/dab_indicator_text_inverted : @color/dab_indicator_text
                invertTextColorMboundView1AndroidColorDabIndicatorTextInvertedMboundView1AndroidColorDabIndicatorText = ((invertTextColor) ? (getColorFromResource(mboundView1, R.color.dab_indicator_text_inverted)) : (getColorFromResource(mboundView1, R.color.dab_indicator_text)));
        }
        // batch finished
        // 0x5 = indicatorText 0x1 | initial 0x4. A null text leaves the label empty.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, indicatorText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setTextColor(invertTextColorMboundView1AndroidColorDabIndicatorTextInvertedMboundView1AndroidColorDabIndicatorText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): indicatorText
        flag 1 (0x2L): invertTextColor
        flag 2 (0x4L): null
        flag 3 (0x8L): invertTextColor ? @color/dab_indicator_text_inverted : @color/dab_indicator_text
        flag 4 (0x10L): invertTextColor ? @color/dab_indicator_text_inverted : @color/dab_indicator_text
    flag mapping end*/
}
