/*
 * Walks favourites and recents through the home and My Radio tabs in a single test, so each step
 * depends on the ones before it. A favourite set on a home card must head My Radio, and clearing
 * it on the My Radio card must remove both the station and the Favourite stations heading. Playing
 * another station from the home tab, with the endless stream set up by phoneAudio, must then list
 * that station under Recently played.
 */
package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.myradio.RPMyRadioFragment;

/** My radio, its favourites and recents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MyRadioTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /**
     * A station favourited on the home tab shows in My Radio, and un-favouriting it there takes it
     * out; a station played long enough shows in the recents.
     */
    @Test
    public void favouritesComeAndGoAndAPlayedStationIsRecent() {
        // Set before the app starts, so that the Android id and the live media info are in place
        // when a station plays below.
        Tabs.phoneAudio();
        RPHomeActivity home = Tabs.startHome();
        View homePage = Tabs.page(home, RPHomeFragment.class);
        Tabs.shownWhen(homePage, "recommended stations", t -> t.contains("Lantern Radio"));
        // The favourite button is looked up inside the card that shows the name, so that this
        // station is the one changed.
        Tabs.click(Tabs.card(homePage, "Lantern Radio").findViewById(R.id.imgBtnFavourite));

        Tabs.openTab(home, R.id.home_tab_my_radio);
        View myRadio = Tabs.page(home, RPMyRadioFragment.class);
        List<String> shown = Tabs.shownWhen(myRadio, "the favourite", t -> t.contains("Lantern Radio"));
        // The favourite's section heading must come first in My Radio.
        assertEquals("Favourite stations", shown.get(0));

        Tabs.click(Tabs.card(myRadio, "Lantern Radio").findViewById(R.id.imgBtnFavourite));
        // With no favourites left, the heading must disappear as well.
        shown = Tabs.shownWhen(myRadio, "the favourite gone", t -> !t.contains("Lantern Radio"));
        assertFalse(shown.contains("Favourite stations"));

        Tabs.openTab(home, R.id.home_tab_home);
        // homePage was found before the tab switches and is used again here; tapping the card
        // plays the station.
        Tabs.click(Tabs.card(homePage, "Copperline Radio"));
        Tabs.openTab(home, R.id.home_tab_my_radio);
        shown = Tabs.shownWhen(myRadio, "the played station in recents", t -> t.contains("Copperline Radio"));
        // The failure message prints the shown texts; the heading must exist and come before the
        // played station.
        assertTrue(shown.toString(), shown.indexOf("Recently played") >= 0
                && shown.indexOf("Recently played") < shown.indexOf("Copperline Radio"));
    }
}
