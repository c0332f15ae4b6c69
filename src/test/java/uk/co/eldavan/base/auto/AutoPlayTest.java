package uk.co.eldavan.base.auto;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * A station chosen in the car's tree plays; the session shows it with the song it plays now
 * and makes its category the queue; skipping to the next plays the next station of the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void itemPlayedFromTheTreeBecomesTheSessionsQueueAndSkips() {
        Car car = Car.connect();
        MediaBrowserCompat.MediaItem recommended = car.childrenWhen(car.browser.getRoot(), items -> !items.isEmpty()).get(0);
        List<MediaBrowserCompat.MediaItem> stations = car.children(recommended.getMediaId());
        List<String> names = stations.stream().map(s -> s.getDescription().getTitle().toString()).collect(Collectors.toList());
        System.out.println("Car plays from " + recommended.getDescription().getTitle() + ": " + names);

        car.controls().onPlayFromMediaId(stations.get(0).getMediaId(), null);
        assertPlaying(car, names.get(0), 0);
        assertEquals(names, car.queue().stream().map(q -> q.getDescription().getTitle().toString()).collect(Collectors.toList()));

        car.controls().onSkipToNext();
        assertPlaying(car, names.get(1), 1);
    }

    /**
     * The station plays, and the session shows it, and the song it plays now, playing as the queue's
     * item at the position.
     */
    private static void assertPlaying(Car car, String station, long queueId) {
        RPMainApplication app = RPMainApplication.getInstance();
        AppTestSupport.waitFor(station + " playing", () -> app.isPlaying() && station.equals(app.getCurrentService().getServiceName())
                && car.state().getState() == PlaybackStateCompat.STATE_PLAYING);
        AppTestSupport.waitFor("the song on " + station, () -> AppTestSupport.stubSongs(station)
                .contains(car.metadata().getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)));
        MediaMetadataCompat shown = car.metadata();
        System.out.println("Session shows " + shown.getDescription().getTitle() + " / " + shown.getDescription().getSubtitle()
                + ", queue item " + car.state().getActiveQueueItemId());
        assertEquals(station, shown.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals(queueId, car.state().getActiveQueueItemId());
    }
}
