/*
 * Checks a new user's home tab against the stub stations file. The first text must be the
 * Recommended heading, and the station names shown must be the three with the highest trending
 * value, each with one popularity reason. The All stations heading must be followed by # and then
 * A to Z, with no favourite or recent sections.
 */
package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;

/** The home tab's sections, on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeSectionsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /**
     * A new user's home tab: the stations the server recommends (its three most trending), each
     * with its reason, then the A-Z letters; no favourites or recents yet.
     */
    @Test
    public void homeShowsTheRecommendedStationsAndTheLetters() {
        RPHomeActivity home = Tabs.startHome();
        View page = Tabs.page(home, RPHomeFragment.class);
        // Waits for both the reasons and the letter grid's heading, so that the checks below see
        // the whole page.
        List<String> shown = Tabs.shownWhen(page, "recommended stations", t -> t.contains("because it is popular now") && t.contains("All stations"));

        List<JsonObject> stations = Tabs.stubStations();
        List<String> names = stations.stream().map(s -> s.get("name").getAsString()).collect(Collectors.toList());
        // Highest trending first; the stream sort is stable, so stations with equal values stay in
        // file order, and the app must break such ties the same way.
        List<String> trending = stations.stream()
                .sorted(Comparator.comparingInt((JsonObject s) -> s.get("trending").getAsInt()).reversed())
                .limit(3).map(s -> s.get("name").getAsString()).collect(Collectors.toList());
        assertEquals("Recommended", shown.get(0));
        // Filtering to station names drops headings and reasons; what remains must be in trending
        // order.
        assertEquals(trending, shown.stream().filter(names::contains).collect(Collectors.toList()));
        assertEquals(3, Collections.frequency(shown, "because it is popular now"));

        // Expected letters: # then A to Z, 27 in all, directly after the All stations heading.
        List<String> letters = new ArrayList<>(Arrays.asList("#"));
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        int az = shown.indexOf("All stations");
        assertEquals(letters, shown.subList(az + 1, az + 1 + letters.size()));
        assertFalse(shown.contains("Favourite stations"));
        assertFalse(shown.contains("Recently played"));
    }
}
