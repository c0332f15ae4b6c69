/*
 * Plays a station through the shared Player helpers, with the stub server started once for the
 * class and no cast receiver added to the media router, then checks both the page's route button
 * and the notification shown after leaving the app.
 */
package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * With no cast receiver on the network, the cast button stays hidden and the station plays
 * on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void withNoReceiverTheCastButtonStaysHiddenAndPlayStaysLocal() {
        RPStationActivity page = Player.playFromHome("Lantern Radio");

        // assertNotEquals against VISIBLE lets either INVISIBLE or GONE pass.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.mediaRouterButton).getVisibility());
        assertTrue(Player.app().isPlaying());

        Player.pressHome();
        // The notification appears only after the home press is handled, so its title is awaited
        // before its casting label is read.
        waitFor("the player notification", () -> "Lantern Radio".equals(Player.notificationTitle()));
        assertNotEquals(View.VISIBLE, Player.inNotification(R.id.txtVwCastingTo).getVisibility());
    }
}
