package uk.co.eldavan.base.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.service.RadioPlayerLocationService;
import uk.co.eldavan.controller.activity.OpenOnPhoneActivity;
import uk.co.eldavan.controller.activity.RadioplayerWearableActivity;

/**
 * With the phone app not running, the watch offers to open it on the phone; that starts the phone
 * app, and once it is ready the watch goes back to its main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchOpenOnPhoneTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void watchOpensThePhoneApp() {
        WatchTestSupport.pairWatch();
        AppTestSupport.bindable(StreamingService.class);
        AppTestSupport.bindable(OnDemandService.class);
        AppTestSupport.bindable(RadioPlayerLocationService.class);

        RadioplayerWearableActivity watch = WatchTestSupport.startWatch();
        OpenOnPhoneActivity openOnPhone = AppTestSupport.follow(watch, OpenOnPhoneActivity.class);
        // Within 10 s of the launch the watch opens the app on the phone by itself; a later offer (this
        // host's first screen can be that slow) waits for the user's tap.
        View offer = AppTestSupport.viewWithText(openOnPhone.getWindow().getDecorView(), "Open on phone");
        if (offer != null) {
            offer.performClick();
        }
        AppTestSupport.waitFor("the watch opening the phone app", () -> AppTestSupport.texts(openOnPhone.getWindow()
                .getDecorView()).contains("Opening Radioplayer on your phone…"));

        AppTestSupport.follow(openOnPhone, RPHomeActivity.class);

        Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the watch's main screen", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(RadioplayerWearableActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(openOnPhone.isFinishing());
    }
}
