package uk.co.eldavan.base.playback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/**
 * What the playback tests share: the phone's audio (MediaPlayer) told how long the stub server's
 * streams are, the user's home key, the notification shade, and finding views as a user sees them.
 */
final class Player {

    /** Activities started and not stopped, as the system would stop them when the user goes home. */
    private static final List<Activity> started = new ArrayList<>();

    private Player() {
    }

    /** Follows the activities the app shows, as the system would stop them when the user goes home. */
    private static void trackActivities() {
        started.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { started.add(a); }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { started.remove(a); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { started.remove(a); }
        });
    }

    /**
     * The phone's audio output as it opens the stub server's streams: a live stream has no
     * duration and no end, an on-demand episode lasts ten minutes.
     */
    static void streams() {
        ShadowMediaPlayer.setMediaInfoProvider(Player::mediaInfo);
    }

    static final int EPISODE_MS = 10 * 60 * 1000;

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String url = url(source);
        if (url.matches(".*/stream/[0-9]+_.*")) {
            return new ShadowMediaPlayer.MediaInfo(EPISODE_MS, 200);
        }
        // A live stream: no duration and no end
        ShadowMediaPlayer.MediaInfo live = new ShadowMediaPlayer.MediaInfo(-1, 200);
        live.events.clear();
        live.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
        return live;
    }

    private static String url(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user presses the home key: every shown activity of the app stops. */
    static void pressHome() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        for (Activity activity : new ArrayList<>(started)) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
    }

    /** The user comes back to the activity. */
    static void reopen(Activity activity) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }

    static RPMainApplication app() {
        return (RPMainApplication) RuntimeEnvironment.getApplication();
    }

    /** The player notification in the shade, or null. */
    static Notification playerNotification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /** The notification's expanded layout as the shade shows it. */
    static View expanded(Notification notification) {
        return notification.bigContentView.apply(app(), new FrameLayout(app()));
    }

    /** The view of the player notification's expanded layout with the id, or null with no notification. */
    static View inNotification(int id) {
        Notification notification = playerNotification();
        return notification == null ? null : expanded(notification).findViewById(id);
    }

    /** The image of the player notification's play/stop/pause button, 0 with no notification. */
    static int notificationButton() {
        View button = inNotification(R.id.btnPlayerPlayStop);
        return button == null ? 0 : image((ImageView) button);
    }

    /** The player notification's title, or null. */
    static String notificationTitle() {
        View title = inNotification(R.id.txtVwTitle);
        return title == null ? null : ((TextView) title).getText().toString();
    }

    /** Taps the button of the player notification and hands the intent it sends to the service. */
    static void tapInNotification(int id) {
        inNotification(id).performClick();
        deliverServiceIntents();
    }

    /**
     * Delivers the intents that notification buttons sent to the app's services, as the system
     * hands them to the running service.
     */
    static void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Service service = service(intent);
            if (service != null) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    private static Service service(Intent intent) {
        RPMainApplication app = app();
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (app.streamingServiceBinder != null && name.equals(app.streamingServiceBinder.getService().getClass().getName())) {
            return app.streamingServiceBinder.getService();
        }
        if (app.onDemandServiceBinder != null && name.equals(app.onDemandServiceBinder.getService().getClass().getName())) {
            return app.onDemandServiceBinder.getService();
        }
        return null;
    }

    /** Starts the app as a new user, with the phone's audio output, once the home screen shows stations. */
    static RPHomeActivity openApp() {
        trackActivities();
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        streams();
        AppTestSupport.waitFor("stations on the home screen",
                () -> AppTestSupport.viewWithText(home.getWindow().getDecorView(), "Lantern Radio") != null);
        return home;
    }

    /**
     * Taps the station on the screen, which plays it and opens its page; returns the page once its
     * playbar shows the station playing (stop offered).
     */
    static RPStationActivity play(Activity from, String station) {
        AppTestSupport.waitFor(station + " shown", () -> AppTestSupport.viewWithText(from.getWindow().getDecorView(), station) != null);
        tap(from.getWindow().getDecorView(), station);
        RPStationActivity page = AppTestSupport.follow(from, RPStationActivity.class);
        waitForPlaybar(page, station, R.drawable.stop_button);
        return page;
    }

    /** Starts the app and plays the station from the home screen; returns the station's page. */
    static RPStationActivity playFromHome(String station) {
        return play(openApp(), station);
    }

    /** Waits until the activity's playbar shows the title with the button's image. */
    static void waitForPlaybar(Activity activity, String title, int button) {
        TextView shown = activity.findViewById(R.id.txtVwPlaybarTitle);
        ImageView image = activity.findViewById(R.id.btnPlayerPlayStopPause);
        AppTestSupport.waitFor("the playbar showing " + title, () -> title.contentEquals(shown.getText())
                && image(image) == button);
    }

    /** Taps the shown text: the click goes to the view around it that takes clicks. */
    static void tap(View root, String text) {
        View view = AppTestSupport.viewWithText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        AppTestSupport.clickable(view).performClick();
    }

    /** The drawable resource an image view shows. */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the station page's schedule and taps its first catch-up episode, which plays it;
     * returns the episode's title.
     */
    static String tapFirstCatchUp(Activity station) {
        View page = station.getWindow().getDecorView();
        AppTestSupport.waitFor("the schedule tab", () -> AppTestSupport.viewWithText(page, "Schedule") != null);
        tap(page, "Schedule");
        AppTestSupport.waitFor("the catch-up", () -> page.findViewById(R.id.txtVwTitleOne) != null);
        String episode = ((TextView) page.findViewById(R.id.txtVwTitleOne)).getText().toString();
        tap(page, episode);
        return episode;
    }

    /** Once the bar is laid out, a finger touches it at the fraction of its width and lifts. */
    static void touch(View bar, float fraction) {
        AppTestSupport.waitFor("the seek bar", () -> bar.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
