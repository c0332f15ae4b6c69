/*
 * Checks that a sleep timer switched Off leaves playback running and that a running timer stops
 * it. The test plays Lantern Radio from the home screen, opens the sleep timer from the expanded
 * playbar, and picks 15 minutes and then Off. It then moves the main looper's clock on 16 minutes
 * and checks the station still plays. Next it picks 15 minutes again and lets the same span pass.
 * It then checks that playback stopped, the playbar offers play and the timer screen is back at
 * Off.
 */
package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.controller.activity.sleeptimer.RPSleepTimerActivity;

/**
 * A sleep timer set from the expanded playbar and switched Off stops nothing; set again, it
 * stops the playing station when it runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void offCancelsTheTimerAndATimerThatRunsOutStopsPlayback() {
        // Player.playFromHome returns only after the playbar shows the stop button, so playback is
        // already on before any timer is chosen.
        RPStationActivity page = Player.playFromHome("Lantern Radio");
        ImageView playbarButton = page.findViewById(R.id.btnPlayerPlayStopPause);
        // The sleep button lives in the expanded playbar, so the bar is expanded before the button
        // is clicked.
        page.findViewById(R.id.imgBtnExpandCollapse).performClick();
        page.findViewById(R.id.btnSleep).performClick();
        RPSleepTimerActivity timer = AppTestSupport.follow(page, RPSleepTimerActivity.class);
        View timeLeft = timer.findViewById(R.id.lytSleepTime);

        timer.findViewById(R.id.rad15Mins).performClick();
        timer.findViewById(R.id.radOff).performClick();
        // Sixteen minutes is one more than the 15-minute choice, so a timer that Off had not
        // cancelled would have fired during this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));

        assertTrue(Player.app().isPlaying());
        assertEquals(R.drawable.stop_button, Player.image(playbarButton));

        timer.findViewById(R.id.rad15Mins).performClick();
        // The countdown is read only once its layout is visible, so the text is checked after the
        // timer has started.
        AppTestSupport.waitFor("the time left", () -> timeLeft.getVisibility() == View.VISIBLE);
        assertEquals("15:00", ((android.widget.TextView) timer.findViewById(R.id.txtSleepTime)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));

        assertFalse(Player.app().isPlaying());
        assertEquals(R.drawable.play_button, Player.image(playbarButton));
        assertTrue(((RadioButton) timer.findViewById(R.id.radOff)).isChecked());
        // Once the timer has run out, the screen itself resets: Off is checked again and the time
        // left is hidden.
        assertEquals(View.INVISIBLE, timeLeft.getVisibility());
    }
}
