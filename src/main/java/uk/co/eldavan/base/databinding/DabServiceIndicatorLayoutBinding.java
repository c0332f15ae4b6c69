/*
 * Declares the two bindable values of dab_service_indicator_layout, the label text and the
 * inverted-colour flag, and the inflate and bind entry points for that layout id. The setters are
 * abstract. DabServiceIndicatorLayoutBindingImpl stores each value in the field here, marks its
 * own dirty bit and requests a rebind. The getters just return the stored field. No view is
 * exposed by id, so the constructor takes no views.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

/**
 * Binding for dab_service_indicator_layout, the small DAB label included in toolbars and the
 * expanded playbar. The including layout supplies the text and whether the text colour is
 * inverted.
 */
public abstract class DabServiceIndicatorLayoutBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected java.lang.String mIndicatorText;
    /**
     * Defaults to false, so until it is set the label uses the non-inverted colour.
     */
    @Bindable
    protected boolean mInvertTextColor;

    /**
     * The subclass passes 0 local fields, because neither value is observed.
     */
    protected DabServiceIndicatorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The value is stored in mIndicatorText. A null text leaves the label empty on the next pass.
     */
    public abstract void setIndicatorText(@Nullable java.lang.String indicatorText);

    @Nullable
    public java.lang.String getIndicatorText() {
        // Returns null until setIndicatorText is called.
        return mIndicatorText;
    }

    /**
     * The value is stored in mInvertTextColor. For example, true makes the next pass apply
     * dab_indicator_text_inverted.
     */
    public abstract void setInvertTextColor(boolean invertTextColor);

    public boolean getInvertTextColor() {
        // Returns false until setInvertTextColor is called.
        return mInvertTextColor;
    }

    @NonNull
    public static DabServiceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DabServiceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the indicator layout. It is attached to root only when attachToRoot is true.
        return ViewDataBinding.<DabServiceIndicatorLayoutBinding>inflateInternal(inflater, R.layout.dab_service_indicator_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DabServiceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached; the caller adds the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DabServiceIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<DabServiceIndicatorLayoutBinding>inflateInternal(inflater, R.layout.dab_service_indicator_layout, null, false, component);
    }

    @NonNull
    public static DabServiceIndicatorLayoutBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DabServiceIndicatorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated dab_service_indicator_layout layout.
        return (DabServiceIndicatorLayoutBinding)bind(component, view, R.layout.dab_service_indicator_layout);
    }
}
