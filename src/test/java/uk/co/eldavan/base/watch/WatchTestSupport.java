package uk.co.eldavan.base.watch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.wearable.DeviceLink;
import com.renvolia.framework.player.StreamingApplication.PlayerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.controller.activity.RadioplayerWearableActivity;

/**
 * What the watch tests share: a watch paired with the phone (the Wearable data layer stand-in,
 * DeviceLink), the watch app started from its launcher, and the phone's side as its user sees it.
 */
final class WatchTestSupport {

    private WatchTestSupport() {
    }

    /**
     * Pairs a watch in range with the phone. The phone is a device as any other: it has an Android
     * id, and its MediaPlayer plays the stations' streams (an hour long, ready at once).
     */
    static void pairWatch() {
        if (Boolean.getBoolean("logcat")) {
            ShadowLog.stream = System.out;
        }
        DeviceLink.reset();
        DeviceLink.setConnected(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "watchtest-phone");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Starts the watch app as its launcher does. */
    static RadioplayerWearableActivity startWatch() {
        return Robolectric.buildActivity(RadioplayerWearableActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
    }

    /** The phone's player state. */
    static PlayerState phoneState() {
        return RPPlaybackManager.getInstance(RPMainApplication.getInstance()).getCurrentState();
    }

    /** The shown view of the id under the root (the phone's screens hold hidden copies). */
    static View shownView(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The drawable resource the image shows. */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
