/*
 * Opens Lantern Radio's schedule and keeps scrolling to its top until the catch-up section has
 * also loaded the server's second page. The expected size is the ten items of page 0 plus the
 * length of page 1, fetched from the API beforehand.
 */
package uk.co.eldavan.base.station;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.controller.fragment.station.whatson.RPStationWhatsOnFragment;

/** Scrolled up to the top of a station's schedule, the older catch-up of the next page shows. */
@RunWith(RobolectricTestRunner.class)
public class OlderCatchUpTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void scrollingToTheTopOfTheScheduleLoadsOlderCatchUp() {
        // Page 1 is the second, older page of station 340's on-demand list, with up to ten items.
        JsonArray older = Station.api("ondemand/340?page=1&size=10&lang=").getAsJsonObject("page").getAsJsonArray("content");

        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(home.getWindow().getDecorView(), "Lantern Radio");
        RPStationActivity station = AppTestSupport.follow(home, RPStationActivity.class);
        AppTestSupport.tap(station.getWindow().getDecorView(), "Schedule");
        View whatsOn = AppTestSupport.page(station, RPStationWhatsOnFragment.class);
        RecyclerView list = whatsOn.findViewById(R.id.recyclerView);
        // canScrollVertically(-1) means the list is not at its top, so there is room to scroll up
        // and start loading.
        AppTestSupport.waitFor("the schedule", () -> list.getAdapter() != null && list.canScrollVertically(-1));

        // The first section, the catch-up, grows from one page to two
        AppTestSupport.waitFor("the catch-up of the next page", () -> {
            // Each check scrolls up by far more than the content's height, so the list is at its
            // top whenever the loaded count is compared.
            list.scrollBy(0, -100000);
            // The first child at the top is the catch-up section, which holds its own nested
            // RecyclerView.
            RecyclerView catchUp = list.getChildAt(0).findViewById(R.id.recyclerView);
            // With a full older page, for example, the expected count is 10 + 10 = 20.
            return catchUp.getAdapter().getItemCount() == 10 + older.size();
        });
    }
}
