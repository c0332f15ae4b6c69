/*
 * Keeps one page-change listener made from up to three optional callbacks set by data binding, and
 * passes tab selections and reselections from a tab layout to the pager. The stored wrapper is
 * what lets each new binding call take out the old listener before adding its own.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager driven by a tab layout: selecting a tab shows its page, and tapping the tab of the page
 * already shown is reported as a reselection. Page changes reach the view model through the
 * listeners set by data binding.
 */
public class RPViewPager extends ViewPager implements TabLayout.OnTabSelectedListener {
    /**
     * The one wrapper added by setViewPagerListeners, kept so the next call can remove it; without
     * it every rebinding would stack another listener and fire callbacks more than once.
     */
    private OnPageChangeListener viewPagerListener;
    private OnPageReSelected onPageReSelected;

    public RPViewPager(Context context) {
        super(context);
    }

    public RPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageSelected {
        void onPageSelected(int position);
    }

    public interface OnPageScrolled {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    public interface OnPageScrollStateChanged {
        void onPageScrollStateChanged(int state);
    }

    public interface OnPageReSelected {
        /**
         * The tab of the page already shown was tapped again.
         */
        void onTabReSelected(int position);
    }

    /**
     * Replaces the listeners set by an earlier call. Any of them may be null.
     */
    @BindingAdapter(value = {"app:onPageScrollStateChanged", "app:onPageScrolled", "app:onPageSelected"}, requireAll = false)
    public static void setViewPagerListeners(RPViewPager viewPager, final OnPageScrollStateChanged scrollStateChanged,
                                             final OnPageScrolled scrolled, final OnPageSelected selected) {
        // Removing first keeps at most one wrapper registered, even when the new call passes only
        // some callbacks.
        if (viewPager.viewPagerListener != null) {
            viewPager.removeOnPageChangeListener(viewPager.viewPagerListener);
            viewPager.viewPagerListener = null;
        }

        // With all three null nothing is added, so binding every attribute to null clears the
        // listener.
        if (scrollStateChanged == null && scrolled == null && selected == null) {
            return;
        }

        // Each callback is checked on every event, so any subset works: given only selected,
        // scroll and scroll-state events are ignored.
        viewPager.viewPagerListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (scrolled != null) {
                    scrolled.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (selected != null) {
                    selected.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (scrollStateChanged != null) {
                    scrollStateChanged.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(viewPager.viewPagerListener);
    }

    @BindingAdapter({"app:onPageReSelected"}) public static void setOnPageReSelected(RPViewPager viewPager, OnPageReSelected onPageReSelected) {
        viewPager.onPageReSelected = onPageReSelected;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used as the page index as it stands, so tabs and pages must be in the
        // same order.
        setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // With no listener bound, a reselection is ignored.
        if (onPageReSelected != null) {
            onPageReSelected.onTabReSelected(tab.getPosition());
        }
    }
}
