/*
 * Gives callers direct access to the header's title text view and a section title string to bind.
 * A subclass applies the string to the view. The static factories inflate or bind
 * whats_on_sticky_section_header through ViewDataBinding using its resource id.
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
 * Base for the whats_on_sticky_section_header layout, the header kept at the top of the What's On
 * list. It exposes the title text and holds the section title.
 */
public abstract class WhatsOnStickySectionHeaderBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwSectionTitle;
    // variables
    @Bindable
    protected java.lang.String mSectionTitle;

    /**
     * Stores the title view once. Because the field is final, the binding stays tied to the view
     * it was created with.
     */
    protected WhatsOnStickySectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renvolia.framework.view.AimTextView txtVwSectionTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtVwSectionTitle = txtVwSectionTitle;
    }

    /**
     * Abstract: the subclass stores the title here and updates the view.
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
     * With attachToRoot true the header is added to root. With false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static WhatsOnStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is deprecated and is handed to inflateInternal unchanged.
     */
    @NonNull
    @Deprecated
    public static WhatsOnStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WhatsOnStickySectionHeaderBinding>inflateInternal(inflater, R.layout.whats_on_sticky_section_header, root, attachToRoot, component);
    }

    @NonNull
    public static WhatsOnStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WhatsOnStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent, so the caller must attach the returned root view.
        return ViewDataBinding.<WhatsOnStickySectionHeaderBinding>inflateInternal(inflater, R.layout.whats_on_sticky_section_header, null, false, component);
    }

    /**
     * Binds an existing header view instead of inflating one, using the default component.
     */
    @NonNull
    public static WhatsOnStickySectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WhatsOnStickySectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated whats_on_sticky_section_header layout.
        return (WhatsOnStickySectionHeaderBinding)bind(component, view, R.layout.whats_on_sticky_section_header);
    }
}
