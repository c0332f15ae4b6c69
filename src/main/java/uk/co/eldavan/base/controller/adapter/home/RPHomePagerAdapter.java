/*
 * Supplies the four home tab fragments to a ViewPager, choosing each from the RPHomePage.Page for
 * its position and creating it through overridable factory methods. Each created fragment is kept
 * through a weak reference in one slot per tab, so resetScrollPositions can reach a live fragment
 * without keeping it in memory. The tab count comes from the Page enum.
 */
package uk.co.eldavan.base.controller.adapter.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.controller.fragment.RPSectionListFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.discover.RPDiscoverFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.myradio.RPMyRadioFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.search.RPSearchFragment;
import uk.co.eldavan.base.view.RPViewPager;

public class RPHomePagerAdapter extends FragmentPagerAdapter
{
    /**
     * The constructor pads this list with one null per page so getItem can set any position from 0
     * to 3 without an IndexOutOfBoundsException.
     */
    List<WeakReference<RPSectionListFragment> > fragments = new ArrayList<>();

    public RPHomePagerAdapter(FragmentManager fm)
    {
        super(fm);

        for (int i = 0; i < RPHomePage.Page.values().length; i++)
        {
            fragments.add(null);
        }
    }

    @Override
    public RPSectionListFragment getItem(final int position)
    {
        RPSectionListFragment f = null;

        // The position must map to a Page; a null Page makes the switch below throw
        // NullPointerException.
        final RPHomePage.Page page = RPHomePage.Page.valueOf(position);
        switch (page)
        {
            case HOME:
                f = getNewHomeFragment();
                break;
            case SEARCH:
                f = getNewSearchFragment();
                break;
            case DISCOVER:
                f = getNewDiscoverFragment();
                break;
            case MY_RADIO:
                f = getNewMyRadioFragment();
                break;
        }

        // FragmentPagerAdapter calls getItem only when it has no fragment for the position, so
        // this slot then points at the newly created fragment.
        fragments.set(position, new WeakReference<>(f));

        return f;

    }

    /**
     * Subclasses can override these factories to supply other fragments; each passes null to
     * newInstance.
     */
    protected RPSectionListFragment getNewMyRadioFragment()
    {
        return RPMyRadioFragment.newInstance(null);
    }

    protected RPSectionListFragment getNewDiscoverFragment()
    {
        return RPDiscoverFragment.newInstance(null);
    }

    protected RPSectionListFragment getNewSearchFragment()
    {
        return RPSearchFragment.newInstance(null);
    }

    protected RPSectionListFragment getNewHomeFragment()
    {
        return RPHomeFragment.newInstance(null);
    }

    public void clearDown() {}

    public void resetScrollPositions(final int page)
    {
        if (fragments != null &&
            page >= 0 &&
            page < fragments.size())
        {
            WeakReference<RPSectionListFragment> wr = fragments.get(page);
            // A slot is null until getItem has run for that tab, and the referent is null once the
            // fragment has been collected; in both cases nothing is reset.
            if (wr != null)
            {
                RPSectionListFragment f = wr.get();
                if (f != null) { f.resetScrollPositions(); }
            }
        }
    }

    @Override
    public int getCount()
    {
        return RPHomePage.Page.values().length;
    }

    public void setCurrentItem(RPViewPager vp, int page)
    {
        // A null pager is ignored.
        if (vp != null) { vp.setCurrentItem(page); }
    }

}
