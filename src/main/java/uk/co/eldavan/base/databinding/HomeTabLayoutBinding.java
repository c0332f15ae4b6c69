/*
 * Abstract binding base for home_tab_layout. It holds the icon view, the dot view and three
 * bindable variables: a drawable, a tab index and a tab view model. The setters are abstract and
 * left to a subclass, and the getters just return the stored fields. The inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, and those without a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Base for the home_tab_layout layout, the custom view of one home tab: its icon and the dot
 * that flags new episodes.
 */
public abstract class HomeTabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final uk.co.eldavan.base.view.RPImageView imageViewIcon;
    @NonNull
    public final android.view.View vwDot;
    @Bindable
    protected android.graphics.drawable.Drawable mIcon;
    /**
     * Boxed Integer, so it stays null until a subclass setter stores a value.
     */
    @Bindable
    protected java.lang.Integer mTabIdx;
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM mViewModel;

    /**
     * The subclass passes the views it found when mapping the layout, and the base only stores
     * them.
     */
    protected HomeTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , uk.co.eldavan.base.view.RPImageView imageViewIcon
        , android.view.View vwDot
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIcon = imageViewIcon;
        this.vwDot = vwDot;
    }

    /**
     * The subclass stores the drawable and schedules the binding pass that applies it.
     */
    public abstract void setIcon(@Nullable android.graphics.drawable.Drawable Icon);

    @Nullable
    public android.graphics.drawable.Drawable getIcon() {
        return mIcon;
    }

    /**
     * Position of the tab; selects which dot field of the view model is observed.
     */
    public abstract void setTabIdx(@Nullable java.lang.Integer TabIdx);

    @Nullable
    public java.lang.Integer getTabIdx() {
        return mTabIdx;
    }

    /**
     * The subclass stores the model for its own binding pass.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies the layout parameters.
        return ViewDataBinding.<HomeTabLayoutBinding>inflateInternal(inflater, R.layout.home_tab_layout, root, attachToRoot, component);
    }
    @NonNull
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view comes back unattached.
        return ViewDataBinding.<HomeTabLayoutBinding>inflateInternal(inflater, R.layout.home_tab_layout, null, false, component);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static HomeTabLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a home_tab_layout layout, or the cast fails.
     */
    @Deprecated
    public static HomeTabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (HomeTabLayoutBinding)bind(component, view, R.layout.home_tab_layout);
    }
}
