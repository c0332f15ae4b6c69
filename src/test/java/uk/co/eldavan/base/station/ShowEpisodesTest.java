/*
 * Covers favouriting a show, browsing its episodes, and the new-episode dot on the My Radio tab.
 * The server's clock is first moved back a day, and the show is favourited at the newest episode
 * the server then reports. That episode list is fetched from the API and formatted the way the app
 * shows it. Then the clock is set back to normal, the process restarts, and the now newer episode
 * must raise the dot until My Radio is opened. The server is kept in a field because both clock
 * changes go through it.
 */
package uk.co.eldavan.base.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubapi.StubApiServer;
import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.more.RPMoreActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.discover.RPDiscoverFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.myradio.RPMyRadioFragment;

/** A favourite show, its new episode, and its series' episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h5000dp")
public class ShowEpisodesTest {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed in long because of the L suffix.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer(false);
    }

    /**
     * A show favourited at its newest episode opens, from My Radio's favourite shows, to its series,
     * and the series to the show's other episodes; no dot is on My Radio. Once a newer episode is
     * out, the next start of the app puts the dot on My Radio, until My Radio is opened.
     */
    @Test
    public void aFavouriteShowOpensToItsEpisodesAndItsNewEpisodeIsDotted() throws ParseException {
        // With the offset one day back, the server answers as it would have a day earlier;
        // resetting it to zero later is what makes a newer episode appear.
        server.setClockOffset(-DAY);
        // The first item in the recent on-demand list is the show whose latest episode is newest.
        JsonObject show = Station.api("recentondemand?page=0&size=30&lang=").getAsJsonObject("page")
                .getAsJsonArray("content").get(0).getAsJsonObject();
        String name = show.get("name").getAsString();
        List<String> episodes = new ArrayList<>();
        // The series id and the rp id together select the show's episodes, first page of ten.
        for (JsonElement episode : Station.api("episodes?seriesId=" + show.getAsJsonObject("series").get("id").getAsString()
                + "&rpId=" + show.get("rpId").getAsString() + "&page=0&size=10&lang=").getAsJsonObject("page").getAsJsonArray("content")) {
            // Each expected row is the episode's start formatted as weekday, day and short month,
            // then " on " and the service name.
            episodes.add(new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(new Date(Station.start(episode)))
                    + " on " + show.get("serviceName").getAsString());
        }
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        Station.tap(home.findViewById(R.id.home_tab_discover));
        View latest = Station.section(AppTestSupport.page(home, RPDiscoverFragment.class), "Latest shows");
        Station.tap(Station.card(latest, name).findViewById(R.id.imgBtnFavourite));
        // Waits three seconds of wall-clock time, not looper time, so the app's check for new
        // episodes can run before the dot is read.
        long checked = System.currentTimeMillis() + 3000;
        AppTestSupport.waitFor("the app to look for new episodes", () -> System.currentTimeMillis() > checked);
        // The show was favourited at its newest episode, so there is nothing new to mark.
        assertEquals(View.GONE, dot(home).getVisibility());

        Station.tap(home.findViewById(R.id.home_tab_my_radio));
        Station.tap(Station.section(AppTestSupport.page(home, RPMyRadioFragment.class), "Favourite shows").findViewById(R.id.imgBtnMore));
        RPMoreActivity more = AppTestSupport.follow(home, RPMoreActivity.class);
        RecyclerView series = more.findViewById(R.id.recyclerView);
        // Only one show is favourited, so the list must be exactly that one series.
        AppTestSupport.waitFor("the series", () -> Station.column(series, R.id.txtVwTitleOne).equals(Collections.singletonList(name)));
        tapExpandRow(series, 0);
        // The third title column of the expanded group lists the episodes, compared in order.
        AppTestSupport.waitFor("the episodes", () -> Station.column(series, R.id.txtVwTitleThree).equals(episodes));
        // Browsing episodes must not start playback, so no current service is set.
        assertNull(((RPMainApplication) RuntimeEnvironment.getApplication()).getCurrentService());

        // Windows are closed before the restart so the old activities do not remain.
        Station.closeWindows();
        server.setClockOffset(0);
        AppTestSupport.restartProcess();
        RPHomeActivity restarted = AppTestSupport.startApp(RPHomeActivity.class);
        // The restarted app sees the newer episode at startup and shows the dot without any tap.
        AppTestSupport.waitFor("the new-episode dot", () -> dot(restarted).getVisibility() == View.VISIBLE);
        Station.tap(restarted.findViewById(R.id.home_tab_my_radio));
        // Opening My Radio is enough to clear the dot straight away.
        assertEquals(View.GONE, dot(restarted).getVisibility());
    }

    /** The dot of the My Radio tab. */
    private static View dot(RPHomeActivity home) {
        // The dot is looked up inside the tab view, not across the whole window.
        return home.findViewById(R.id.home_tab_my_radio).findViewById(R.id.vwDot);
    }

    /** A tap (finger down and up) on the expand row of the group at the position. */
    private static void tapExpandRow(RecyclerView list, int position) {
        // Uses the layout position, so the group must already be laid out on screen; otherwise the
        // holder is null.
        View group = list.findViewHolderForLayoutPosition(position).itemView;
        View row = group.findViewById(R.id.lytExpand);
        int[] at = new int[2], listAt = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Touch events sent to the list use the list's own coordinates, so the row's window
        // position is reduced by the list's, then moved to the row's centre.
        float x = at[0] - listAt[0] + row.getWidth() / 2f, y = at[1] - listAt[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after touching down, which keeps the gesture a tap and not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main looper, such as the click and the expansion,
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
