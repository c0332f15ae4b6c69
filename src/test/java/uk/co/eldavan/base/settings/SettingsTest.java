/*
 * Checks that each switch on the settings screen survives a process restart and changes what the
 * app does. One station is played with the defaults, all three switches are flipped, and the
 * process is restarted. After that, playback, the stream address and the analytics output are
 * compared with what they were before. The server is kept in a field because the expected stream
 * addresses are built from its base URL.
 */
package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubapi.StubApiServer;
import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.settings.RPSettingsActivity;

/**
 * Each setting changed on the settings screen is kept after the app's process restarts, and
 * takes effect: high quality streams are played on the phone's mobile data, the last station plays
 * on start-up, and no usage data reaches the analytics services once the user stopped sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set once for the class; its base URL prefixes every expected stream address.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        // false is the flag that the tests opening home directly pass; the privacy-policy tests
        // pass true.
        server = AppTestSupport.startServer(false);
    }

    @Test
    public void changedSettingsAreKeptAndTakeEffect() {
        RPHomeActivity home = Screens.home();
        Screens.play(home, "Lantern Radio");
        // With high quality off, the stream address asks for br=48000 on station 340.
        assertEquals(server.getBaseUrl() + "stream/340?br=48000", app().getMediaUrl());
        // Analytics are shared by default, so this first play already leaves an analytics message
        // in the log.
        assertTrue(analyticsSent());
        Screens.myRadio(home);
        // Waits until My Radio shows its recent header, so the play has been recorded before the
        // restart and there is a last station to auto-play.
        AppTestSupport.waitFor("Lantern Radio among the recently played",
                () -> Screens.shown(home, home.getString(R.string.header_recent_title)));

        RPSettingsActivity settings = Screens.settings(home);
        // Each click flips a switch from its default: high quality and auto play go from off to
        // on, and analytics sharing goes from on to off.
        Screens.switchLabelled(settings, R.string.binda_settings_high_quality).performClick();
        Screens.switchLabelled(settings, R.string.binda_settings_auto_play).performClick();
        Screens.switchLabelled(settings, R.string.binda_settings_opt_in_analytics).performClick();

        AppTestSupport.restartProcess();
        // Clears the log left by the first process, whose analytics messages would otherwise make
        // the check at the end of the test fail.
        ShadowLog.clear();
        RPHomeActivity restarted = Screens.home();

        // Nothing is tapped after the restart, so playback here can only come from auto play.
        AppTestSupport.waitFor("the last station playing on start-up", () -> app().isPlaying());
        // Same station 340, but high quality now raises the requested bitrate from 48000 to
        // 128000.
        assertEquals(server.getBaseUrl() + "stream/340?br=128000", app().getMediaUrl());
        // A new play would send analytics if sharing were still on, so the check below can catch
        // it.
        Screens.play(restarted, "Copperline Radio");
        AppTestSupport.waitFor("Copperline Radio playing", () -> app().getMediaUrl().contains("stream/343") && app().isPlaying());
        assertFalse(analyticsSent());

        settings = Screens.settings(restarted);
        // The switches are read from a new settings screen after the restart, so they show the
        // stored values.
        assertTrue(Screens.switchLabelled(settings, R.string.binda_settings_high_quality).isChecked());
        assertTrue(Screens.switchLabelled(settings, R.string.binda_settings_auto_play).isChecked());
        assertFalse(Screens.switchLabelled(settings, R.string.binda_settings_opt_in_analytics).isChecked());
    }

    private static RPMainApplication app() {
        // The cast holds because the test runs against the app's own application class.
        return (RPMainApplication) RuntimeEnvironment.getApplication();
    }

    /** Whether the analytics services (the framework's Analytics stand-in) were sent anything. */
    private static boolean analyticsSent() {
        // Any log message containing the analytics prefix counts, from anywhere since the log was
        // last cleared.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Analytics ["));
    }
}
