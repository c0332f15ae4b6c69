/*
 * Declares the binding type for the activity_rpstation layout. It holds final references to the
 * layout's views, including a nested playbar binding, and two bindable variables (a station view
 * model and a fragment pager adapter). Subclasses implement the setters and decide how changes are
 * rebound. The static inflate and bind methods create an instance, either by inflating the layout
 * or by binding an existing view. Each has a deprecated overload that takes an explicit binding
 * component.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityRpstationBinding extends ViewDataBinding {

    /**
     * Binding of the included playbar layout. The constructor registers it as contained, so it
     * runs together with this binding.
     */
    @NonNull
    public final uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout;
    @NonNull
    public final uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton;
    @NonNull
    public final uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout;
    @NonNull
    public final uk.co.eldavan.base.view.RPTabLayout tabLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    @NonNull
    public final uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel;
    @NonNull
    public final uk.co.eldavan.base.view.RPViewPager vwPager;
    /**
     * Backing fields for the abstract setters. The getters return them as they are, so each is
     * null until a subclass setter assigns it.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM mViewModel;
    @Bindable
    protected android.support.v4.app.FragmentPagerAdapter mPagerAdapter;

    /**
     * localFieldCount sizes the base class's observer slots. The view arguments come from the
     * subclass's mapped binding array.
     */
    protected ActivityRpstationBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBinding expandedPlaybarLayout
        , uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton mediaRouterButton
        , uk.co.eldavan.base.view.RPSlidingUpPanelLayout slidingLayout
        , uk.co.eldavan.base.view.RPTabLayout tabLayout
        , android.support.v7.widget.Toolbar toolBar
        , uk.co.eldavan.base.view.RPToolTipLayout tooltipContainerActivityLevel
        , uk.co.eldavan.base.view.RPViewPager vwPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.expandedPlaybarLayout = expandedPlaybarLayout;
        // Without this registration the playbar binding's pending work would not run when this
        // binding executes.
        setContainedBinding(this.expandedPlaybarLayout);
        this.mediaRouterButton = mediaRouterButton;
        this.slidingLayout = slidingLayout;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.tooltipContainerActivityLevel = tooltipContainerActivityLevel;
        this.vwPager = vwPager;
    }
    /**
     * Left abstract so the implementing subclass controls observer registration, dirty flags and
     * rebinding.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM viewModel);
    @Nullable
    public uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM getViewModel() {
        return mViewModel;
    }

    public abstract void setPagerAdapter(@Nullable android.support.v4.app.FragmentPagerAdapter pagerAdapter);
    @Nullable
    public android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @NonNull
    public static ActivityRpstationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form using the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpstationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates activity_rpstation. When attachToRoot is false, root only provides layout
        // parameters, following LayoutInflater's rules.
        return ViewDataBinding.<ActivityRpstationBinding>inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rpstation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRpstationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpstationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy.
        return ViewDataBinding.<ActivityRpstationBinding>inflateInternal(inflater, uk.co.eldavan.base.R.layout.activity_rpstation, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityRpstationBinding bind(@NonNull android.view.View view) {
        // Binds a view that has already been inflated, using the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRpstationBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_rpstation, the layout id passed
        // along here.
        return (ActivityRpstationBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.activity_rpstation);
    }
}
