/*
 * Checks the nearby stations when location is allowed. The test gives the shadowed LocationManager
 * a last known GPS fix in Glasgow and grants permissions. It then reads the station names that My
 * Radio's Nearby list shows.
 */
package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;

/**
 * Location allowed: the nearby stations are those the stub server places near the device's
 * location (Glasgow), nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void nearbyStationsAreThoseNearTheDevice() {
        Location glasgow = new Location(LocationManager.GPS_PROVIDER);
        glasgow.setLatitude(55.8642);
        glasgow.setLongitude(-4.2518);
        // The fix is stamped with the current time, so it reads as a recent location.
        glasgow.setTime(System.currentTimeMillis());
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, glasgow);
        // With permissions granted, the app may read the device location instead of falling back
        // to another place.
        AppTestSupport.allowPermissions = true;

        // Screens.nearbyStations keeps only the texts that are known station names, in list order,
        // so these four names must appear in exactly this order.
        assertEquals(Arrays.asList("Northlight Talk", "Riverside Classics", "Little Acorn", "Velvet Jazz"),
                Screens.nearbyStations(Screens.home()));
    }
}
