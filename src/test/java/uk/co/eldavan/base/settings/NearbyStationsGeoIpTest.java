package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;

/**
 * Location refused: the app falls back to the place of the user's IP address (the stub
 * server's geo-IP look-up puts this machine at its home place, Leeds), and the nearby stations are
 * those near it.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationsGeoIpTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void nearbyStationsFollowTheGeoIpPlace() {
        AppTestSupport.allowPermissions = false;

        assertEquals(Arrays.asList("Moorland Sound", "Riverside Classics", "Little Acorn", "Velvet Jazz"),
                Screens.nearbyStations(Screens.home()));
    }
}
