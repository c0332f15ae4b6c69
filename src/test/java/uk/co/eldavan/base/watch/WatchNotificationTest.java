package uk.co.eldavan.base.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** A station started on the phone raises the watch's notification with the station's name. */
@RunWith(RobolectricTestRunner.class)
public class WatchNotificationTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void stationPlayedOnThePhoneShowsOnTheWatch() {
        WatchTestSupport.pairWatch();
        RPHomeActivity phone = AppTestSupport.startApp(RPHomeActivity.class);
        WatchTestSupport.startWatch();
        AppTestSupport.waitFor("the watch's idle notification", () -> "Radioplayer".equals(watchNotificationTitle()));

        AppTestSupport.tap(phone, "Copperline Radio");
        AppTestSupport.waitFor("the station on the watch's notification", () ->
                "Copperline Radio".equals(watchNotificationTitle()));
    }

    /**
     * The title of the watch's notification, or null. Phone and watch share this process's notifications
     * (both post id 1): the watch's are the ones with its dismiss action.
     */
    private static String watchNotificationTitle() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.deleteIntent != null && shadowOf(notification.deleteIntent).getSavedIntent().getAction()
                    .endsWith("wearable.notification.DISMISS")) {
                return notification.extras.getString(Notification.EXTRA_TITLE);
            }
        }
        return null;
    }
}
