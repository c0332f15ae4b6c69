/*
 * Opens easy mode twice from the expanded playbar: first with no favourites, where a dialog
 * explains the empty state, then after five stations have been favourited one by one from the A-Z
 * list. The first dialog is kept across both visits to show that the second visit raises no new
 * one, and the four easy-mode buttons are tapped in turn, each tap awaited until the header and
 * the player follow it.
 */
package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.easymode.RPEasyModeActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * Easy mode, opened from the expanded playbar, says so when there are no favourite stations;
 * with five favourites its four buttons play the first four of them (the latest added first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h5000dp")
public class EasyModeTest {

    /**
     * Button ids in on-screen order; the button at index i is expected to play firstFour.get(i).
     */
    private static final int[] BUTTONS = {R.id.btnStation1, R.id.btnStation2, R.id.btnStation3, R.id.btnStation4};

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void easyModeSaysWhenThereAreNoFavouritesAndOtherwisePlaysTheFirstFour() {
        RPHomeActivity home = Player.openApp();
        View screen = home.getWindow().getDecorView();
        // Playing a station gives a page with a playbar, which openEasyMode expands to reach easy
        // mode.
        RPStationActivity lantern = Player.play(home, "Lantern Radio");

        RPEasyModeActivity easy = openEasyMode(lantern);
        // The latest dialog Robolectric recorded is taken as the one easy mode opened for the
        // empty state.
        AlertDialog noFavourites = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noFavourites.isShowing());
        // The strings are compared as an ordered list, so title, message and button must appear in
        // exactly this order.
        assertEquals(Arrays.asList("No favourite stations", "Add stations to your favourites to see them here.", "OK"),
                AppTestSupport.texts(noFavourites.getWindow().getDecorView()));
        // Dismissing the dialog and backing out of easy mode and the station page returns to the
        // home screen before the A-Z list is opened.
        noFavourites.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        easy.onBackPressed();
        lantern.onBackPressed();

        // Five stations favourited from their pages, opened from the A-Z list
        Player.tap(screen, "B");
        RPAZActivity az = AppTestSupport.follow(home, RPAZActivity.class);
        // Order matters: each favourite must raise the count by exactly one, and easy mode shows
        // the latest added first.
        List<String> favourited = Arrays.asList("Brightwater FM", "Copperline Radio", "Little Acorn", "Meridian News", "Velvet Jazz");
        for (String name : favourited) {
            RPStationActivity station = Player.play(az, name);
            station.findViewById(R.id.imgBtnFavourites).performClick();
            // favourited.indexOf(name) + 1 is the expected count after each tap, for example 3
            // after Little Acorn; waiting on it keeps a slow save from being overtaken by the next
            // station.
            waitFor(name + " a favourite", () -> Player.app().getFavouriteStations().size() == favourited.indexOf(name) + 1);
            // Back returns to the A-Z list, from which the next station is played and from which
            // easy mode is opened later.
            station.onBackPressed();
        }

        easy = openEasyMode(az);
        // The empty-state dialog is gone and no newer dialog has replaced it, so with favourites
        // easy mode opens without one.
        assertFalse(noFavourites.isShowing());
        assertEquals(noFavourites, ShadowDialog.getLatestDialog());
        // The five favourites reversed and cut to four; Brightwater FM, added first, gets no
        // button.
        List<String> firstFour = Arrays.asList("Velvet Jazz", "Meridian News", "Little Acorn", "Copperline Radio");
        View header = easy.findViewById(R.id.txtHeaderStationName);
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = easy.findViewById(BUTTONS[i]);
            assertFalse(AppTestSupport.texts(button).contains("+"));
            button.performClick();
            String expected = firstFour.get(i);
            // Each tap is awaited until the header names that station and the player reports
            // playing, so the next tap starts from a settled state.
            waitFor("easy mode playing " + expected, () -> AppTestSupport.texts(header).contains(expected)
                    && Player.app().isPlaying());
        }
    }

    /**
     * The playbar is expanded first so its easy-mode button can be clicked; any playbar screen
     * works, which is why both the station page and the A-Z list are passed in.
     */
    private static RPEasyModeActivity openEasyMode(RPPlaybarActivity<?, ?> activity) {
        activity.findViewById(R.id.imgBtnExpandCollapse).performClick();
        activity.findViewById(R.id.btnShowEasyMode).performClick();
        return AppTestSupport.follow(activity, RPEasyModeActivity.class);
    }
}
