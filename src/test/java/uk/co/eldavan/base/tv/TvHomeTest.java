package uk.co.eldavan.base.tv;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;

/**
 * The TV program's start command (README): on a television the app's launcher opens the
 * TV home screen, whose rows show the stub API server's stations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw540dp-w960dp-h540dp-land-television")
public class TvHomeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void tvStartShowsRowsOfTheServersStations() {
        RPTVHomeActivity home = AppTestSupport.startApp(RPTVHomeActivity.class);
        AppTestSupport.waitFor("stations on the TV home screen",
                () -> AppTestSupport.texts(home.getWindow().getDecorView()).contains("Lantern Radio"));

        List<String> shown = AppTestSupport.texts(home.getWindow().getDecorView());
        System.out.println("TV home screen shows: " + shown);
        assertTrue(shown.contains("Copperline Radio"));
    }
}
