/*
 * Checks that a DAB-capable phone with no DAB signal keeps a DAB-listed station on the IP stream.
 * The stub server has DAB on, and the device model is set before each test; the station's bearers
 * are read straight from the server's broadcast list to show it is a DAB candidate before
 * asserting that playback, the toolbar and the notifications show no DAB.
 */
package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.app.NotificationManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * On a phone with a DAB tuner (a model the config lists, DAB on) but no DAB signal, a station
 * that also broadcasts on DAB plays over IP.
 */
@RunWith(RobolectricTestRunner.class)
public class DabTest {

    /**
     * Id of a notification that must not be posted while the station plays over IP.
     */
    private static final int DAB_NOTIFICATION = 7301;
    /**
     * Endpoint of the stub server's broadcast list, read directly by broadcast() rather than
     * through the app.
     */
    private static final String BROADCAST_SERVICES = "http://localhost:8089/api/services/broadcast";

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false).setDabEnabled(true);
    }

    @Before
    public void dabPhone() {
        // Robolectric resets shadowed Build values between tests, so the model is set again before
        // each one.
        ShadowBuild.setModel("RP-DAB-PHONE-1");
    }

    @Test
    public void dabStationPlaysOverIpWithoutSignal() {
        RPStationActivity page = Player.playFromHome("Lantern Radio");
        // Both DAB preconditions hold, so the later IP-only result comes from the missing signal
        // and not from DAB being off.
        assertTrue(Player.app().isDABCompatible() && Player.app().useDabWhenAvailable());
        // Without a dab: bearer the test could pass for a station that has no DAB service at all.
        assertTrue(broadcast("Lantern Radio").contains("dab:"));

        assertTrue(Player.app().isPlaying());
        assertFalse(Player.app().isDabPlaying());
        List<String> toolbar = AppTestSupport.texts(page.findViewById(R.id.toolBar));
        assertTrue(toolbar.contains("Lantern Radio"));
        // The toolbar list is also the failure message, so a failing run shows what the toolbar
        // held.
        assertFalse(toolbar.toString(), toolbar.contains("DAB") || toolbar.contains("DAB+"));

        Player.pressHome();
        waitFor("the player notification", () -> "Lantern Radio".equals(Player.notificationTitle()));
        NotificationManager notifications = (NotificationManager) Player.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns null when no notification with this id was posted.
        assertNull(shadowOf(notifications).getNotification(DAB_NOTIFICATION));
    }

    /** The bearers the server's broadcast list gives the station. */
    private static String broadcast(String station) {
        // try-with-resources closes the stream on the return paths and when reading throws.
        try (InputStream in = new URL(BROADCAST_SERVICES).openStream()) {
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // The answer must be an object with a services array whose entries have name and
            // bearers; a missing member ends in an exception rather than an empty result.
            for (JsonElement service : answer.getAsJsonArray("services")) {
                if (station.equals(service.getAsJsonObject().get("name").getAsString())) {
                    // The bearers element is returned as its JSON text, so callers search it as a
                    // plain string, for example for dab:.
                    return service.getAsJsonObject().get("bearers").toString();
                }
            }
            // Empty when no service has the name, which makes the dab: check fail.
            return "";
        } catch (IOException e) {
            // IOException is rethrown unchecked so callers of this helper need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
