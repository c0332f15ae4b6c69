/*
 * Checks the A-Z list screen opened from the home tab's letter grid against the stub stations
 * file. Every station must appear once, sorted case-insensitively, with each first letter's
 * heading before its names.
 */
package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;

/** The A-Z list of all stations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AZListTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /** A letter of the home tab's grid opens the A-Z list: every station once, under its letter, A to Z. */
    @Test
    public void theAZListHoldsEveryStationUnderItsLetter() {
        // Case-insensitive order, so a lower-case name sorts among its own letter instead of after
        // Z.
        List<String> names = Tabs.stubStations().stream().map(s -> s.get("name").getAsString())
                .sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList());
        List<String> expected = new ArrayList<>();
        for (String name : names) {
            // The heading for a name is its upper-cased first character, added when that letter
            // first appears. For example, the names Ash, apex and Beam give A, apex, Ash, B, Beam.
            String letter = name.substring(0, 1).toUpperCase();
            if (!expected.contains(letter)) {
                expected.add(letter);
            }
            expected.add(name);
        }

        RPHomeActivity home = Tabs.startHome();
        Tabs.click(AppTestSupport.viewWithText(Tabs.page(home, RPHomeFragment.class), "M"));
        RPAZActivity az = AppTestSupport.follow(home, RPAZActivity.class);
        View list = az.findViewById(R.id.recyclerView);
        // The first expected name showing is the sign that the list has loaded.
        List<String> listed = Tabs.shownWhen(list, "the stations", t -> t.contains(names.get(0)));

        assertTrue(AppTestSupport.texts(az.findViewById(R.id.toolBar)).contains("All stations"));
        // Keeps only station names and one-character headings (A to Z or #), dropping other texts
        // such as the toolbar title, before the order is compared.
        assertEquals(expected, listed.stream().filter(t -> names.contains(t) || t.matches("[A-Z#]"))
                .collect(Collectors.toList()));
    }
}
