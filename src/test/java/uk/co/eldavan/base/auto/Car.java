package uk.co.eldavan.base.auto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.session.MediaSession;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingService;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.service.RadioPlayerLocationService;
import uk.co.eldavan.base.service.RadioplayerAndroidAutoService;

/**
 * A car's head unit: it connects a MediaBrowserCompat to the app's Android Auto service, browses its
 * tree, and controls and reads the service's media session.
 * <p>
 * Under Robolectric a media controller neither delivers its transport controls to the session nor
 * receives the session's metadata and queue, so this car hands each control to the session's
 * callback and reads the session itself, as the system's media session service would.
 */
final class Car {

    final MediaBrowserCompat browser;

    private Car(MediaBrowserCompat browser) {
        this.browser = browser;
    }

    /**
     * The phone the car is plugged into (its Android id, an audio output that plays every stream,
     * the app's bound services), and the car connecting to the app's media browser service.
     */
    static Car connect() {
        if (Boolean.getBoolean("logcat")) {
            ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(AppTestSupport.STREAM_MILLIS, 0));
        AppTestSupport.bindable(StreamingService.class);
        AppTestSupport.bindable(OnDemandService.class);
        AppTestSupport.bindable(RadioPlayerLocationService.class);

        // The service as the system binds it for a media browser: by the browser service action
        ComponentName component = new ComponentName(app, RadioplayerAndroidAutoService.class);
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component);
        RadioplayerAndroidAutoService service = Robolectric.buildService(RadioplayerAndroidAutoService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));

        boolean[] connected = new boolean[1];
        MediaBrowserCompat browser = new MediaBrowserCompat(app, component, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        }, null);
        browser.connect();
        AppTestSupport.waitFor("the car connected", () -> connected[0]);
        return new Car(browser);
    }

    /** The phone's position, as its location service knows it. */
    static void phoneAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The items the car lists under a node of the tree. */
    List<MediaBrowserCompat.MediaItem> children(String parentId) {
        @SuppressWarnings("unchecked")
        List<MediaBrowserCompat.MediaItem>[] loaded = new List[1];
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                loaded[0] = children;
            }
        });
        AppTestSupport.waitFor("the children of " + parentId, () -> loaded[0] != null);
        browser.unsubscribe(parentId);
        return loaded[0];
    }

    /** The items the car lists under a node, once they meet the condition (the car lists them again until then). */
    List<MediaBrowserCompat.MediaItem> childrenWhen(String parentId, Predicate<List<MediaBrowserCompat.MediaItem>> condition) {
        @SuppressWarnings("unchecked")
        List<MediaBrowserCompat.MediaItem>[] items = new List[1];
        AppTestSupport.waitFor("the children of " + parentId, () -> condition.test(items[0] = children(parentId)));
        return items[0];
    }

    /** The transport controls as the session receives them from the car. */
    MediaSession.Callback controls() {
        Object handler = field(sessionImpl(), "mSessionObj", "mCallback");
        return (MediaSession.Callback) field(handler, "mCallback");
    }

    /** The session's playback state, as the car's media controller reads it. */
    PlaybackStateCompat state() {
        try {
            return new MediaControllerCompat(RuntimeEnvironment.getApplication(), browser.getSessionToken()).getPlaybackState();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /** What the session shows as playing, or null. */
    MediaMetadataCompat metadata() {
        return (MediaMetadataCompat) field(sessionImpl(), "mMetadata");
    }

    /** The session's play queue, or null. */
    @SuppressWarnings("unchecked")
    List<MediaSessionCompat.QueueItem> queue() {
        return (List<MediaSessionCompat.QueueItem>) field(sessionImpl(), "mQueue");
    }

    /** The session behind the car's token (its extra binder is the session's own, in this process). */
    private Object sessionImpl() {
        return field(browser.getSessionToken().getExtraBinder(), "this$0");
    }

    private static Object field(Object object, String... path) {
        try {
            for (String name : path) {
                Field field = null;
                for (Class<?> c = object.getClass(); field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(name);
                    } catch (NoSuchFieldException e) {
                        if (c.getSuperclass() == null) {
                            throw e;
                        }
                    }
                }
                field.setAccessible(true);
                object = field.get(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
