/*
 * Checks that the favourite button in the player notification toggles the playing station in and
 * out of the favourites. The heart helper reads the button's drawable after each tap, and the test
 * then returns to the app to confirm that the station page's playbar shows the same state.
 */
package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.view.View;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * The heart of the player notification adds the playing station to the favourites, and a
 * second tap takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFavouriteTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void notificationHeartAddsAndRemovesThePlayingStation() {
        RPStationActivity page = Player.playFromHome("Lantern Radio");
        Player.pressHome();
        waitFor("the player notification", () -> "Lantern Radio".equals(Player.notificationTitle()));
        // An empty heart before any tap shows that the station starts out of the favourites.
        assertEquals(R.drawable.heart, heart());

        Player.inNotification(R.id.btnFavourite).performClick();
        waitFor("the heart filled", () -> heart() == R.drawable.heart_on);
        // The notification tap reaches the stored favourites, whose first entry is then the
        // playing station.
        assertEquals("Lantern Radio", Player.app().getFavouriteStations().get(0).getServiceName());

        Player.inNotification(R.id.btnFavourite).performClick();
        waitFor("the heart emptied", () -> heart() == R.drawable.heart);
        assertTrue(Player.app().getFavouriteStations().isEmpty());

        // Back in the app, the playbar agrees
        Player.reopen(page);
        // Waiting on an always-true condition gives the reopened page a turn to update its playbar
        // before its heart image is read.
        AppTestSupport.waitFor("the playbar", () -> true);
        assertEquals(R.drawable.heart, Player.image((ImageView) page.findViewById(R.id.imgBtnFavourites)));
    }

    private static int heart() {
        View heart = Player.inNotification(R.id.btnFavourite);
        // Returns 0 while the notification has no favourite button, so the waits keep polling
        // instead of failing on null.
        return heart == null ? 0 : Player.image((ImageView) heart);
    }
}
