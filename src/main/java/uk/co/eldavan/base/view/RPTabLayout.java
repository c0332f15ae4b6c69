package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab layout that follows a pager. Added to the pager as a page-change listener, it selects the
 * tab of each page the pager settles on.
 */
public class RPTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    public RPTabLayout(Context context) {
        super(context);
    }

    public RPTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the tabs from the pager's adapter (its page titles) and links tabs and pages both
     * ways. Tabs follow the adapter when it is set or changed later.
     */
    @BindingAdapter({"app:viewPager"}) public static void setViewPager(RPTabLayout tabLayout, RPViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selecting a tab that is already selected would report a reselection, so only a different
     * tab is selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (getSelectedTabPosition() == position) {
            return;
        }

        final Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
