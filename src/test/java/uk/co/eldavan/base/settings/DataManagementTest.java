/*
 * Checks the data management screen, "Your data". The test gives the user something to reset: a
 * favourite station, a recently played station and the high-quality setting switched on. It then
 * checks that "Your data" lists the shadowed advertising id and the favourites. It confirms the
 * reset and follows the restarted home screen. There it checks that both My Radio headings are
 * gone, the switch is off and the favourites read none.
 */
package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.datamanagment.RPDataManagementActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.settings.RPSettingsActivity;

/**
 * "Your data" shows the device's advertising id and the favourite stations, and its reset,
 * once confirmed, restarts the app without the favourites, the recently played stations and the
 * changed settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingIdClient.class)
public class DataManagementTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void yourDataShowsTheAdvertisingIdAndResetClearsWhatTheUserMade() {
        RPHomeActivity home = Screens.home();
        // Playing a station puts it among the recently played and brings up the collapsed playbar
        // that holds the favourite button.
        Screens.play(home, "Lantern Radio");
        View playbar = home.findViewById(R.id.playbarCollapsed);
        // The button is clicked only once it is shown, so the click reaches a laid-out view.
        AppTestSupport.waitFor("the playbar", () -> playbar.findViewById(R.id.imgBtnFavourites).isShown());
        playbar.findViewById(R.id.imgBtnFavourites).performClick();
        Screens.myRadio(home);
        // Both headings appear only when their lists have entries, so this wait proves the
        // favourite and the recent play were recorded.
        AppTestSupport.waitFor("Lantern Radio among the favourites and the recently played",
                () -> Screens.shown(home, home.getString(R.string.header_favourite_stations_title))
                        && Screens.shown(home, home.getString(R.string.header_recent_title)));
        playbar.findViewById(R.id.btnPlayerPlayStopPause).performClick();
        RPSettingsActivity settings = Screens.settings(home);
        // The switch starts off, as the check after the reset expects, so this tap turns high
        // quality on and gives the reset a changed setting to undo.
        Screens.switchLabelled(settings, R.string.binda_settings_high_quality).performClick();

        RPDataManagementActivity yourData = yourData(settings);
        List<String> shown = AppTestSupport.texts(yourData.getWindow().getDecorView());
        // The expected id is the fixed value of the ShadowAdvertisingIdClient installed by
        // @Config, and the message prints every shown text if the check fails.
        assertTrue(shown.toString(), shown.contains("Advertising ID: " + ShadowAdvertisingIdClient.DEVICE_ADVERTISING_ID));
        assertTrue(shown.toString(), shown.contains("Favourite stations: 340"));

        AppTestSupport.tap(yourData, yourData.getString(R.string.binda_data_management_reset));
        // The reset asks first, and only the dialog's OK goes on to clear the data.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");

        // The reset restarts the app, so the new home screen is followed from the "Your data"
        // activity.
        RPHomeActivity restarted = AppTestSupport.follow(yourData, RPHomeActivity.class);
        AppTestSupport.waitFor("stations on the home screen", () -> Screens.shown(restarted, "Lantern Radio"));
        Screens.myRadio(restarted);
        assertFalse(Screens.shown(restarted, restarted.getString(R.string.header_favourite_stations_title)));
        assertFalse(Screens.shown(restarted, restarted.getString(R.string.header_recent_title)));
        settings = Screens.settings(restarted);
        assertFalse(Screens.switchLabelled(settings, R.string.binda_settings_high_quality).isChecked());
        assertTrue(AppTestSupport.texts(yourData(settings).getWindow().getDecorView()).contains("Favourite stations: none"));
    }

    /**
     * Opens "Your data" from settings and waits for its reset entry to show. It is used both
     * before and after the reset.
     */
    private static RPDataManagementActivity yourData(RPSettingsActivity settings) {
        AppTestSupport.tap(settings, settings.getString(R.string.binda_settings_data_management));
        RPDataManagementActivity yourData = AppTestSupport.follow(settings, RPDataManagementActivity.class);
        AppTestSupport.waitFor("your data", () -> Screens.shown(yourData, yourData.getString(R.string.binda_data_management_reset)));
        return yourData;
    }
}
