/*
 * Drives the TV app from its home screen to the playback screen and checks the playback screen's
 * now-playing card and its play/stop control, with the server started once for the whole class.
 * Each check after a screen opens is a wait on a condition rather than an immediate assertion,
 * because playback and the card's text can arrive after the screen appears.
 */
package uk.co.eldavan.base.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;
import uk.co.eldavan.base.tv.activity.RPTVPlaybackActivity;

/**
 * A station picked on the TV home plays; the playback screen's card shows the station and the
 * song it plays now, and the play/stop control stops it and plays it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw540dp-w960dp-h540dp-land-television")
public class TvPlaybackTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void playbackShowsNowPlayingAndPlayStopWorks() {
        RPTVHomeActivity home = Tv.startHome();
        Tv.select(home.getWindow().getDecorView(), "Lantern Radio");
        // The playback screen is expected only because of the selection on the previous line, so
        // the two steps must stay in this order.
        RPTVPlaybackActivity playback = AppTestSupport.follow(home, RPTVPlaybackActivity.class);
        AppTestSupport.waitFor("Lantern Radio playing", () -> "Lantern Radio".equals(Tv.playing()));

        View card = playback.findViewById(R.id.nowPlayingCard);
        TextView nowPlaying = card.findViewById(R.id.txtVwTitleTwo);
        // The card's song is matched against the whole stubSongs list for Lantern Radio rather
        // than against one fixed title, so any song in that list passes.
        AppTestSupport.waitFor("the song on Lantern Radio now",
                () -> AppTestSupport.stubSongs("Lantern Radio").contains(nowPlaying.getText().toString()));
        System.out.println("TV playback card shows: " + AppTestSupport.texts(card));
        assertEquals("Lantern Radio", ((TextView) card.findViewById(R.id.txtVwTitleOne)).getText().toString());

        View playStop = playback.findViewById(R.id.btnPlayerPlayStop);
        playStop.performClick();
        // One control serves both directions: the first click must bring playing() to null before
        // the second click starts the same station again.
        AppTestSupport.waitFor("Lantern Radio stopped", () -> Tv.playing() == null);
        playStop.performClick();
        AppTestSupport.waitFor("Lantern Radio playing again", () -> "Lantern Radio".equals(Tv.playing()));
    }
}
