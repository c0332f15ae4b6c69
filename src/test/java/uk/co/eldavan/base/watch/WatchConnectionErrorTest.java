/*
 * Checks the watch app's reaction to a lost link. The watch is paired and the phone app started,
 * then the link is cut before the watch app launches. The watch's send must then fail, and the
 * connection error screen must follow.
 */
package uk.co.eldavan.base.watch;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.wearable.DeviceLink;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.controller.activity.ComErrorActivity;
import uk.co.eldavan.controller.activity.RadioplayerWearableActivity;

/** When the watch cannot send to the phone (out of range), it shows the connection error screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionErrorTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void failedSendShowsTheErrorScreen() {
        WatchTestSupport.pairWatch();
        AppTestSupport.startApp(RPHomeActivity.class);
        // The order matters: the link is cut after the phone app is running and before the watch
        // app starts.
        DeviceLink.setConnected(false);

        RadioplayerWearableActivity watch = WatchTestSupport.startWatch();
        ComErrorActivity error = AppTestSupport.follow(watch, ComErrorActivity.class);
        assertTrue(AppTestSupport.texts(error.getWindow().getDecorView()).contains("Can't reach your phone"));
    }
}
