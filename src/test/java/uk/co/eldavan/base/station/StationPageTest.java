/*
 * Drives the app from the home screen to a station's page under Robolectric and checks what the
 * page shows against the stub API server, which is started once for the class. The first test
 * builds the expected Schedule tab from the server's schedule and on-demand answers: the catch-up
 * list reversed, then the on-air programme under the station's name, then the rest of the
 * schedule. It compares that with the shown title and time columns. The second test stops the
 * server and checks that only the station row remains. It then restarts the server, because the
 * static server field is shared.
 */
package uk.co.eldavan.base.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.controller.fragment.station.whatson.RPStationWhatsOnFragment;
import uk.co.eldavan.base.view.webview.JavaScriptInterface;

/** A station's page, with what is on air now and its schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class StationPageTest {

    /**
     * Pattern for the on-air and upcoming rows' time text. The same pattern parses those texts
     * back into instants for the order check, so both uses must stay identical.
     */
    private static final String DAY_TIME = "EEEE dd MMM yyyy, HH:mm";

    /**
     * Shared by both tests. The second test stops this server and must store a new one here,
     * because startServer runs only once per class.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer(false);
    }

    /**
     * Tapping a station opens its page: the On Air tab shows the station's own page, whose links
     * open in it (those to another site outside the app), and the Schedule tab lists its catch-up,
     * the programme on air now and what comes up, in time order, as the server's schedule has them.
     */
    @Test
    public void stationPageShowsWhatIsOnNowAndTheScheduleInTimeOrder() throws Exception {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(home.getWindow().getDecorView(), "Lantern Radio");
        RPStationActivity station = AppTestSupport.follow(home, RPStationActivity.class);

        assertTrue(AppTestSupport.texts(station.findViewById(R.id.toolBar)).contains("Lantern Radio"));
        WebView onAir = station.findViewById(R.id.webView);
        // The page loads asynchronously, so the shadow's last URL is polled until one is recorded
        // before it is compared.
        AppTestSupport.waitFor("the station's page", () -> shadowOf(onAir).getLastLoadedUrl() != null);
        // Station 340 is also the id used by the schedule and ondemand calls below.
        assertEquals(Station.BASE + "station/340.html", shadowOf(onAir).getLastLoadedUrl());
        // The page's click script hands a tapped link to the app, which opens it in the same view,
        // while a link to another site, tapped or followed, opens outside the app
        String link = Station.BASE + "station/";
        // The page script's bridge is registered under the name Android. Calling clickEvent on it
        // here plays the part of a tap on a link inside the page.
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(onAir).getJavascriptInterface("Android");
        // A link on the same server must load in the web view itself, so the view's last loaded
        // URL becomes the link.
        bridge.clickEvent("", link);
        AppTestSupport.waitFor("the tapped link", () -> link.equals(shadowOf(onAir).getLastLoadedUrl()));
        String other = "http://example.org/";
        // A link to another site must start an activity whose data is the URL, and the web view
        // must keep its current page.
        bridge.clickEvent("", other);
        AppTestSupport.waitFor("the browser", () -> opened(other));
        // The web view client must also refuse to load the outside URL itself, returning true,
        // when the page navigates there.
        assertTrue(shadowOf(onAir).getWebViewClient().shouldOverrideUrlLoading(onAir, other));
        // getNextStartedActivity removes an intent from the queue, so the wait above already used
        // the one from clickEvent. This check needs a second intent, started by
        // shouldOverrideUrlLoading.
        assertTrue(opened(other));
        // Neither outside link replaced the page: the view still shows the same-server link.
        assertEquals(link, shadowOf(onAir).getLastLoadedUrl());

        // Up to 64 scheduled and up to 10 catch-up programmes for station 340, read from
        // page.content of each answer.
        JsonArray schedule = Station.api("schedule/340?page=0&size=64&lang=").getAsJsonObject("page").getAsJsonArray("content");
        JsonArray catchUp = Station.api("ondemand/340?page=0&size=10&lang=").getAsJsonObject("page").getAsJsonArray("content");
        // The schedule's first item must be on air at test time (start <= now < stop), because the
        // expected list below shows it under the station's name.
        JsonObject onNow = schedule.get(0).getAsJsonObject();
        long now = System.currentTimeMillis();
        assertTrue(Station.start(onNow) <= now && now < Station.stop(onNow));

        List<String> titles = new ArrayList<>(), times = new ArrayList<>();
        // Catch-up rows come first, oldest first after reversal, each timed only by its day plus "
        // on Lantern Radio".
        for (JsonElement programme : reversed(catchUp)) {
            titles.add(name(programme));
            times.add(new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(new Date(Station.start(programme))) + " on Lantern Radio");
        }
        // The on-air row shows the station's name as its title, with the programme's start time to
        // the minute.
        titles.add("Lantern Radio");
        times.add(new SimpleDateFormat(DAY_TIME, Locale.getDefault()).format(new Date(Station.start(onNow))));
        for (JsonElement programme : schedule) {
            // Skipped by identity: onNow is the same element object that the array returns.
            if (programme != onNow) {
                titles.add(name(programme));
                times.add(new SimpleDateFormat(DAY_TIME, Locale.getDefault()).format(new Date(Station.start(programme))));
            }
        }

        AppTestSupport.tap(station.getWindow().getDecorView(), "Schedule");
        View whatsOn = AppTestSupport.page(station, RPStationWhatsOnFragment.class);
        // The time column is polled until it equals the expected list, which also waits for both
        // loads to finish; the titles are then compared once.
        AppTestSupport.waitFor("the schedule", () -> Station.column(whatsOn, R.id.txtVwTitleThree).equals(times));
        assertEquals(titles, Station.column(whatsOn, R.id.txtVwTitleOne));
        List<Long> fromNowOn = new ArrayList<>();
        // Skips the catch-up rows: from index catchUp.size() on come the on-air and upcoming rows,
        // all in DAY_TIME. With 10 catch-up items, the times from index 10 onward are parsed.
        for (String time : times.subList(catchUp.size(), times.size())) {
            fromNowOn.add(new SimpleDateFormat(DAY_TIME, Locale.getDefault()).parse(time).getTime());
        }
        List<Long> sorted = new ArrayList<>(fromNowOn);
        Collections.sort(sorted);
        // The parsed times must already be ascending; Collections.sort is stable, so equal minutes
        // cannot reorder and cause a false failure.
        assertEquals(sorted, fromNowOn);
        // The newest catch-up item, which is last after reversal, must end no later than the
        // on-air programme starts.
        assertTrue(Station.stop(reversed(catchUp).get(catchUp.size() - 1)) <= Station.start(onNow));
    }

    /**
     * A station page opened while the server does not answer still shows the station on air in its
     * schedule: the failed loads are not taken for data.
     */
    @Test
    public void stationPageOpensWhileTheServerDoesNotAnswer() {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        // Stopped only after the home screen has loaded, so that only the station page's own loads
        // fail.
        server.stop();
        try {
            AppTestSupport.tap(home.getWindow().getDecorView(), "Lantern Radio");
            RPStationActivity station = AppTestSupport.follow(home, RPStationActivity.class);
            AppTestSupport.tap(station.getWindow().getDecorView(), "Schedule");
            View whatsOn = AppTestSupport.page(station, RPStationWhatsOnFragment.class);
            long failed = System.currentTimeMillis() + 2000;
            // There is no event that marks a failed load, so the wait simply lets two seconds pass
            // for the requests to fail.
            AppTestSupport.waitFor("the loads failing", () -> System.currentTimeMillis() > failed);
            // Only the station's own on-air row is left; the failed answers add no programme rows.
            assertEquals(Collections.singletonList("Lantern Radio"), Station.column(whatsOn, R.id.txtVwTitleOne));
        } finally {
            // Runs even when an assert fails, so the shared field keeps pointing at a running
            // server.
            server = AppTestSupport.startServer(false);
        }
    }

    /**
     * Each call removes one started intent from the queue, so it is true at most once for each
     * started activity.
     */
    private static boolean opened(String url) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && url.equals(next.getDataString());
    }

    /**
     * Copies the elements into a new list before reversing it, leaving the JSON array's order as
     * it is.
     */
    private static List<JsonElement> reversed(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    private static String name(JsonElement programme) {
        return programme.getAsJsonObject().get("name").getAsString();
    }
}
