package uk.co.eldavan.base.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.eldavan.base.AppTestSupport.waitFor;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * A catch-up episode picked from the station page's schedule plays on demand, and
 * dragging the expanded playbar's seek bar moves where it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayEpisodeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void episodePlaysAndSeekingMovesItsPosition() {
        RPStationActivity station = Player.playFromHome("Lantern Radio");
        String episode = Player.tapFirstCatchUp(station);

        TextView title = station.findViewById(R.id.txtVwPlaybarTitle);
        waitFor("the playbar playing " + episode, () -> episode.contentEquals(title.getText()) && Player.app().isOnDemandPlaying());

        station.findViewById(R.id.imgBtnExpandCollapse).performClick();
        SeekBar seekBar = station.findViewById(R.id.playerSeekBar);
        Player.touch(seekBar, 0.5f);

        // Half way through the ten minutes: the episode plays on from 05:00
        TextView played = station.findViewById(R.id.txtVwStart);
        waitFor("the time played from 05:00", () -> played.getText().toString().startsWith("05:0"));
        assertEquals(50, seekBar.getProgress());
        assertTrue(Player.app().getOnDemandPosition() >= Player.EPISODE_MS / 2);
        assertTrue(Player.app().isOnDemandPlaying());
    }
}
