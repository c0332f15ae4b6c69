/*
 * Its only state is the section title string, which a subclass applies to the views. The static
 * factories inflate or bind simple_section_list_item by its resource id through ViewDataBinding.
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
 * Base for the simple_section_list_item layout, the title row between sections of a list. No
 * views are exposed, only the section title.
 */
public abstract class SimpleSectionListItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected java.lang.String mSectionTitle;

    /**
     * A plain String is not observable, so the subclass passes a local field count of zero.
     */
    protected SimpleSectionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the title here and schedules a rebind. Null is accepted.
     */
    public abstract void setSectionTitle(@Nullable java.lang.String sectionTitle);

    /**
     * Returns the last title set, or null before any call.
     */
    @Nullable
    public java.lang.String getSectionTitle() {
        return mSectionTitle;
    }

    /**
     * With attachToRoot true the row is added to root. With false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static SimpleSectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SimpleSectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SimpleSectionListItemBinding>inflateInternal(inflater, R.layout.simple_section_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static SimpleSectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SimpleSectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<SimpleSectionListItemBinding>inflateInternal(inflater, R.layout.simple_section_list_item, null, false, component);
    }

    /**
     * Binds an existing view instead of inflating a new one, using the default component.
     */
    @NonNull
    public static SimpleSectionListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SimpleSectionListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated simple_section_list_item layout.
        return (SimpleSectionListItemBinding)bind(component, view, R.layout.simple_section_list_item);
    }
}
