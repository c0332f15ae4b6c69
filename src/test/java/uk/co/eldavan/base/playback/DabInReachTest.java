package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import dab.DabTuner;
import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * On a DAB phone in reach of Lantern Radio's DAB service, Lantern Radio starts over IP and
 * moves to DAB once the next scan hears it; a station out of reach plays over IP; played again,
 * Lantern Radio goes straight to DAB, the playbar stops and restarts it, and it goes back to IP
 * when the signal fades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h5000dp")
public class DabInReachTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false).setDabEnabled(true);
    }

    @Before
    public void dabPhoneInReachOfLanternRadio() {
        ShadowBuild.setModel("RP-DAB-PHONE-1");
        DabTuner.transmit(225648, "dab:ce1.c181.c4a1.0", "Lantern", true);
        DabTuner.setAntennaLevel(4);
    }

    @Test
    public void stationInReachPlaysOverDabUntilTheSignalFades() {
        RPHomeActivity home = Player.openApp();
        RPStationActivity lantern = Player.play(home, "Lantern Radio");
        assertTrue(Player.app().isPlaying());

        // The scan every 3 minutes hears it, in the background; 15 s later it plays over DAB and
        // the IP stream stops
        idle(Duration.ofMinutes(3));
        long scanned = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor("the scan", () -> System.currentTimeMillis() > scanned);
        idle(Duration.ofSeconds(15));
        assertOnDab(lantern);

        // Back home, a station out of reach from the A-Z list
        lantern.finish();
        Player.tap(home.getWindow().getDecorView(), "B");
        RPAZActivity az = AppTestSupport.follow(home, RPAZActivity.class);
        Player.play(az, "Brightwater FM");
        assertFalse(Player.app().isDabPlaying());
        assertNull(DabTuner.heard());
        assertTrue(Player.app().isPlaying());

        lantern = Player.play(home, "Lantern Radio");
        assertOnDab(lantern);

        // The playbar's stop stops DAB; its play goes straight back to DAB
        lantern.findViewById(R.id.btnPlayerPlayStopPause).performClick();
        assertFalse(Player.app().isDabPlaying() || Player.app().isPlaying());
        lantern.findViewById(R.id.btnPlayerPlayStopPause).performClick();
        assertOnDab(lantern);

        // Three bad signal checks, 30 s apart
        DabTuner.setAntennaLevel(1);
        idle(Duration.ofSeconds(90));
        assertFalse(Player.app().isDabPlaying());
        assertNull(DabTuner.heard());
        assertTrue(Player.app().isPlaying());
    }

    private static void assertOnDab(RPStationActivity page) {
        assertTrue(Player.app().isDabPlaying());
        assertEquals("Lantern", DabTuner.heard());
        assertFalse(Player.app().isPlaying());
        assertTrue(AppTestSupport.texts(page.findViewById(R.id.toolBar)).contains("DAB+"));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
