/*
 * Starts a station on the phone, then opens the watch app and checks that the watch shows the
 * phone's station and current track. It also checks that the watch's play/stop button changes the
 * phone's PlayerState both ways. The track is compared with whatever the phone's playbar subtitle
 * shows, not with a fixed string.
 */
package uk.co.eldavan.base.watch;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvolia.framework.player.StreamingApplication.PlayerState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.controller.activity.RadioplayerWearableActivity;
import uk.co.radioplayerwear.base.R;

/** The watch shows what the phone plays, and its play/stop button stops and plays it on the phone. */
@RunWith(RobolectricTestRunner.class)
public class WatchNowPlayingTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void watchShowsThePhonesStationAndPlaysAndStopsIt() {
        WatchTestSupport.pairWatch();
        RPHomeActivity phone = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(phone, "Lantern Radio");
        // The watch is started only once the phone plays and its subtitle contains " by ", so a
        // track already exists for the watch to show.
        AppTestSupport.waitFor("the phone playing its track", () -> WatchTestSupport.phoneState() == PlayerState.PLAYING
                && playbarNowPlaying(phone).contains(" by "));

        RadioplayerWearableActivity watch = WatchTestSupport.startWatch();
        TextView title = watch.findViewById(R.id.title);
        TextView nowPlaying = watch.findViewById(R.id.nowPlaying);
        ImageView playStop = watch.findViewById(R.id.playPauseButton);
        // The button's state is read from the drawable resource it was created from: stop_button
        // while the phone plays and play_button once it has stopped.
        AppTestSupport.waitFor("the station on the watch", () -> "Lantern Radio".contentEquals(title.getText())
                && playStop.getVisibility() == View.VISIBLE && WatchTestSupport.image(playStop) == R.drawable.stop_button);
        AppTestSupport.waitFor("the phone's track on the watch", () ->
                playbarNowPlaying(phone).contentEquals(nowPlaying.getText()));

        // Each click is checked on the phone's PlayerState first and then on the watch's icon.
        playStop.performClick();
        AppTestSupport.waitFor("the phone stopped", () -> WatchTestSupport.phoneState() == PlayerState.STOPPED);
        AppTestSupport.waitFor("play on the watch", () -> WatchTestSupport.image(playStop) == R.drawable.play_button);

        playStop.performClick();
        AppTestSupport.waitFor("the phone playing again", () -> WatchTestSupport.phoneState() == PlayerState.PLAYING);
        AppTestSupport.waitFor("stop on the watch", () -> playStop.getVisibility() == View.VISIBLE
                && WatchTestSupport.image(playStop) == R.drawable.stop_button);
        assertEquals("Lantern Radio", title.getText().toString());
    }

    /** What the phone's playbar shows under the station name. */
    private static String playbarNowPlaying(RPHomeActivity phone) {
        View text = WatchTestSupport.shownView(phone.getWindow().getDecorView(),
                uk.co.eldavan.base.R.id.txtVwPlaybarSubTitle);
        // Gives an empty string rather than null when no visible subtitle exists, so the
        // conditions above never call a method on null.
        return (text == null) ? "" : ((TextView) text).getText().toString();
    }
}
