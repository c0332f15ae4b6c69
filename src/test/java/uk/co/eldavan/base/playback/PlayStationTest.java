package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renvolia.framework.player.StreamingApplication.PlayerState;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;

/**
 * A station tapped on the home screen plays: the playbar of its page shows it, the notification
 * stops and plays it and still offers stop once a call has ended, and swiping the expanded playbar's gallery to the card beside the station
 * plays that programme, which the notification pauses and plays, and skips back from.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayStationTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void tappedStationPlaysInPlaybarNotificationAndGallery() {
        RPStationActivity page = Player.playFromHome("Lantern Radio");
        TextView title = page.findViewById(R.id.txtVwPlaybarTitle);

        // Home key: the notification shows the station; its stop and play buttons work
        Player.pressHome();
        waitFor("the player notification", () -> "Lantern Radio".equals(Player.notificationTitle()));
        assertEquals(R.drawable.button_player_stop_white, Player.notificationButton());
        Player.tapInNotification(R.id.btnPlayerPlayStop);
        waitFor("stopped, play offered", () -> !Player.app().isPlaying()
                && Player.notificationButton() == R.drawable.button_player_play_white);
        Player.tapInNotification(R.id.btnPlayerPlayStop);
        waitFor("playing again", () -> Player.app().isPlaying()
                && Player.notificationButton() == R.drawable.button_player_stop_white);

        // A call takes the audio focus and gives it back: the station plays on, and its
        // notification still offers stop and cannot be swiped away
        waitFor("the station playing", () -> Player.app().getPlayerState() == PlayerState.PLAYING);
        AudioManager audio = (AudioManager) Player.app().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor("the call's end", () -> Player.app().getPlayerState() == PlayerState.UNMUTE_CALL_END);
        assertEquals(R.drawable.button_player_stop_white, Player.notificationButton());
        assertNotEquals(0, Player.playerNotification().flags & Notification.FLAG_ONGOING_EVENT);

        // Back in the app, the expanded playbar's gallery ends with the live station: swiping to the
        // card beside it plays that card's programme
        Player.reopen(page);
        page.findViewById(R.id.imgBtnExpandCollapse).performClick();
        RecyclerView gallery = page.findViewById(R.id.recyclerViewGallery);
        waitFor("the station's gallery", () -> gallery.getAdapter() != null && gallery.getAdapter().getItemCount() > 1);
        int live = gallery.getAdapter().getItemCount() - 1;
        String beside = RPPlayBarGalleryManager.getInstance(Player.app()).getGalleryDataSet().get(live - 1).getServiceName();

        drag(gallery, gallery.getWidth() / 2);

        waitFor("the playbar playing " + beside, () -> beside.contentEquals(title.getText()) && Player.app().isOnDemandPlaying());

        // The programme in the notification: its pause and play buttons work
        Player.pressHome();
        waitFor("the programme's notification", () -> beside.equals(Player.notificationTitle()));
        assertEquals(R.drawable.button_player_pause_white, Player.notificationButton());
        Player.tapInNotification(R.id.btnPlayerPlayStop);
        waitFor("paused, play offered", () -> Player.app().isOnDemandPaused()
                && Player.notificationButton() == R.drawable.button_player_play_white);
        Player.tapInNotification(R.id.btnPlayerPlayStop);
        waitFor("playing again", () -> Player.app().isOnDemandPlaying()
                && Player.notificationButton() == R.drawable.button_player_pause_white);

        // Its skip-back button plays the programme before it in the gallery
        String before = RPPlayBarGalleryManager.getInstance(Player.app()).getGalleryDataSet().get(live - 2).getServiceName();
        Player.tapInNotification(R.id.btnPlayerSkipBackward);
        waitFor("the notification playing " + before, () -> before.equals(Player.notificationTitle()));
    }

    /** A finger drags across the view by dx and rests before lifting, so the gallery settles on the nearest card. */
    private static void drag(View view, int dx) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 4f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            SystemClock.sleep(50);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        SystemClock.sleep(300);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
