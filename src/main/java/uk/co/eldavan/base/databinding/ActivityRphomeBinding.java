/*
 * Holds typed references to the views of the activity_rphome layout, including the included
 * expandable play bar binding. It also holds the home view model and a fragment pager adapter,
 * which subclasses bind through setViewModel and setPagerAdapter. Instances come from the static
 * inflate and bind methods, which delegate to ViewDataBinding with the activity_rphome layout and
 * cast the result. The overloads without a component pass the default component from
 * DataBindingUtil.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

public abstract class ActivityRphomeBinding extends ViewDataBinding {

    @NonNull
    public final ExpandablePlaybarLayoutBinding expandedPlaybarLayout;
    @NonNull
    public final android.widget.RelativeLayout lytwebInstreamAd;
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    @NonNull
    public final uk.co.eldavan.base.view.RPSearchView search;
    @NonNull
    public final uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout;
    @NonNull
    public final android.support.design.widget.TabItem tabItemDiscovery;
    @NonNull
    public final android.support.design.widget.TabItem tabItemHome;
    @NonNull
    public final android.support.design.widget.TabItem tabItemMyRadio;
    @NonNull
    public final android.support.design.widget.TabItem tabItemSearch;
    @NonNull
    public final uk.co.eldavan.base.view.RPHomeTabLayout tabLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    @NonNull
    public final uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel;
    @NonNull
    public final uk.co.eldavan.base.view.RPViewPager vwPager;
    /**
     * Current view model, null until set; getViewModel returns it exactly as stored.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM mViewModel;
    /**
     * Adapter for the view pager, kept here so the layout can bind it; may be null.
     */
    @Bindable
    protected android.support.v4.app.FragmentPagerAdapter mPagerAdapter;

    /**
     * Stores each view found in the layout; localFieldCount tells ViewDataBinding how many
     * observable fields the concrete binding tracks.
     */
    protected ActivityRphomeBinding(Object bindingComponent, View root, int localFieldCount
        , ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , android.widget.RelativeLayout lytwebInstreamAd
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSearchView search
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , android.support.design.widget.TabItem tabItemDiscovery
        , android.support.design.widget.TabItem tabItemHome
        , android.support.design.widget.TabItem tabItemMyRadio
        , android.support.design.widget.TabItem tabItemSearch
        , uk.co.eldavan.base.view.RPHomeTabLayout tabLayout
        , android.support.v7.widget.Toolbar toolBar
        , uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel
        , uk.co.eldavan.base.view.RPViewPager vwPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        // Registers the included play bar as a child binding of this one.
        setContainedBinding(this.expandedPlaybarLayout);
        this.lytwebInstreamAd = lytwebInstreamAd;
        this.mediaRouterButton = mediaRouterButton;
        this.search = search;
        this.slidingLayout = slidingLayout;
        this.tabItemDiscovery = tabItemDiscovery;
        this.tabItemHome = tabItemHome;
        this.tabItemMyRadio = tabItemMyRadio;
        this.tabItemSearch = tabItemSearch;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.tooltipContainerActivityLevel = tooltipContainerActivityLevel;
        this.vwPager = vwPager;
    }
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM viewModel);
    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM getViewModel() {
        return mViewModel;
    }
    public abstract void setPagerAdapter(@Nullable android.support.v4.app.FragmentPagerAdapter pagerAdapter);
    @Nullable
    public android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @NonNull
    public static ActivityRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRphomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rphome, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRphomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRphomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRphomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rphome, null, false, component);
    }
    @NonNull
    public static ActivityRphomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRphomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRphomeBinding)bind(component, view, R.layout.activity_rphome);
    }
}
