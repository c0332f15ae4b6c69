package uk.co.eldavan.base.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * The phone app's start command (README): starts the stub API server and the app from its
 * launcher, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppStartTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void startReachesHomeWithTheServersStations() {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.waitFor("stations on the home screen",
                () -> AppTestSupport.texts(home.getWindow().getDecorView()).contains("Lantern Radio"));

        List<String> shown = AppTestSupport.texts(home.getWindow().getDecorView());
        System.out.println("Home screen shows: " + shown);
        assertTrue(shown.contains("Copperline Radio"));
    }
}
