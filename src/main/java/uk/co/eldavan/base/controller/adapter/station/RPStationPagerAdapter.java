/*
 * Supplies the tabs of a station screen. Each tab's title comes from a string resource, and each
 * page is a new fragment built for the same service id. getCount and getItem follow
 * RPStationPage.Page, while the titles are fixed to positions 0 and 1. cleanUp drops the context,
 * after which every title is empty.
 */
package uk.co.eldavan.base.controller.adapter.station;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.controller.fragment.station.onair.RPStationOnAirFragment;
import uk.co.eldavan.base.controller.fragment.station.whatson.RPStationWhatsOnFragment;
import uk.co.eldavan.base.view.RPViewPager;

public class RPStationPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private final String serviceId;
    /**
     * One Bundle instance is reused for every page fragment that getItem creates, and each time
     * the service id is written into it under "service_id".
     */
    private final Bundle args;

    public RPStationPagerAdapter(Context context, String serviceId, FragmentManager fm) {
        super(fm);

        this.context = context;
        this.serviceId = serviceId;
        this.args = new Bundle();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // After cleanUp the context is null, so the tabs get empty titles rather than a crash.
        if (context == null) return "";

        if (position == 0) {
            return context.getString(R.string.tab_onair);
        } else if (position == 1) {
            return context.getString(R.string.tab_schedule);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        final RPStationPage.Page page = RPStationPage.Page.valueOf(position);

        RPFragment altFragment;

        switch (page) {
            case ON_AIR:
                args.putString("service_id", serviceId);
                altFragment = RPStationOnAirFragment.newInstance(args);
                break;
            case WHATS_ON:
                args.putString("service_id", serviceId);
                altFragment = RPStationWhatsOnFragment.newInstance(args);
                break;
            default:
                altFragment = null;
        }
        return altFragment;
    }

    @Override
    public int getCount() {
        return RPStationPage.Page.values().length;
    }

    /**
     * A null pager is ignored, so callers can invoke this before the pager exists.
     */
    public void setCurrentItem(RPViewPager viewPager, int index) {
        if (viewPager == null) return;

        viewPager.setCurrentItem(index);
    }

    public void cleanUp() {
        context = null;
    }
}
