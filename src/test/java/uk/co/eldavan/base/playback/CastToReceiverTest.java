package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.app.Dialog;
import android.net.Uri;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.CastReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.devices.RPDevicesActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * With a cast receiver on the network, the playing station chosen for casting plays on the
 * receiver and no longer on the phone, and the notification shows the cast; a station and then an
 * episode chosen while casting play there too, the app showing the receiver's state, time and seek;
 * disconnecting on the devices screen plays the episode on the phone again.
 */
@RunWith(RobolectricTestRunner.class)
public class CastToReceiverTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void theChosenReceiverPlaysStationsAndEpisodesUntilDisconnected() {
        CastReceiver kitchen = new CastReceiver(Player.app(), "Kitchen speaker");
        MediaRouter.getInstance(Player.app()).addProvider(kitchen);
        RPHomeActivity home = Player.openApp();
        RPStationActivity page = Player.play(home, "Lantern Radio");
        String stream = Player.app().getMediaUrl();

        View castButton = page.findViewById(R.id.mediaRouterButton);
        waitFor("the cast button", () -> castButton.getVisibility() == View.VISIBLE);
        castButton.performClick();
        choose("Kitchen speaker");
        waitFor("the receiver playing", kitchen::isPlaying);
        Player.waitForPlaybar(page, "Lantern Radio", R.drawable.stop_button);
        assertEquals(Uri.parse(stream), kitchen.stream());
        assertFalse(Player.app().isPlaying());
        assertEquals("Lantern Radio", kitchen.title());
        assertEquals("{\"rpId\":\"340\"}", kitchen.customData()); // the station's id on the stub server

        Player.pressHome();
        waitFor("the cast notification", () -> "Lantern Radio".equals(Player.notificationTitle()));
        TextView castingTo = (TextView) Player.inNotification(R.id.txtVwCastingTo);
        assertEquals(View.VISIBLE, castingTo.getVisibility());
        assertEquals("Casting to Kitchen speaker", castingTo.getText().toString());

        // Another station chosen: its page offers stop while the receiver plays it
        Player.reopen(home);
        page.finish();
        page = Player.play(home, "Copperline Radio");
        waitFor("the receiver playing Copperline Radio", () -> kitchen.isPlaying() && "Copperline Radio".equals(kitchen.title()));
        assertFalse(Player.app().isPlaying());

        // One of its episodes: the time played is the receiver's, and the seek bar moves the receiver
        String episode = Player.tapFirstCatchUp(page);
        Player.waitForPlaybar(page, episode, R.drawable.pause_button);
        assertTrue(kitchen.isPlaying() && !kitchen.stream().equals(Uri.parse(stream)));
        page.findViewById(R.id.imgBtnExpandCollapse).performClick();
        TextView played = page.findViewById(R.id.txtVwStart);
        waitFor("the time played", () -> played.getText().toString().startsWith("00:0") && !"00:00".contentEquals(played.getText()));
        SeekBar seekBar = page.findViewById(R.id.playerSeekBar);
        Player.touch(seekBar, 0.5f);
        waitFor("the time played from 05:00", () -> played.getText().toString().startsWith("05:0"));

        Player.pressHome();
        waitFor("the cast notification naming the episode", () -> episode.equals(Player.notificationTitle()));

        Player.reopen(page);
        page.findViewById(R.id.btnDevices).performClick();
        AppTestSupport.tap(AppTestSupport.follow(page, RPDevicesActivity.class), "This phone");
        waitFor("the phone playing on from 05:00", () -> Player.app().isOnDemandPlaying()
                && Player.app().getOnDemandPosition() >= Player.EPISODE_MS / 2);
        assertFalse(kitchen.isPlaying());
    }

    /** Taps the receiver in the list the cast button opens. */
    private static void choose(String receiver) {
        waitFor("the receivers", () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), receiver) != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        View row = AppTestSupport.viewWithText(chooser.getWindow().getDecorView(), receiver);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
