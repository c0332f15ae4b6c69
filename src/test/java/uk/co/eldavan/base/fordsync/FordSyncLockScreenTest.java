package uk.co.eldavan.base.fordsync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;

import com.velrario.proxy.rpc.enums.LockScreenStatus;
import com.velrario.transport.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * With Ford SYNC on and a head unit connected that requires the lock screen (the car moving),
 * the lock screen covers the home screen, and again any app screen that comes to the front; once the
 * head unit no longer requires it, it goes and the app's screens stay shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FordSyncLockScreenTest {

    @Test
    public void lockScreenCoversTheAppWhileTheHeadUnitRequiresIt() {
        AppTestSupport.startServer(false).setFordSyncEnabled(true);
        HeadUnit.connect(RuntimeEnvironment.getApplication(), LockScreenStatus.REQUIRED);

        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        LockScreenActivity lock = AppTestSupport.follow(home, LockScreenActivity.class);
        assertTrue(AppTestSupport.texts(lock.getWindow().getDecorView()).contains("Radioplayer is connected to your car"));

        // The user leaves the app and comes back to the home screen; then another screen comes up.
        comeBackTo(home);
        LockScreenActivity again = AppTestSupport.follow(home, LockScreenActivity.class);
        assertFalse(again.isFinishing());
        home.findViewById(R.id.btnAlarm).performClick();
        AlarmActivity alarm = AppTestSupport.follow(home, AlarmActivity.class);
        LockScreenActivity overAlarm = AppTestSupport.follow(alarm, LockScreenActivity.class);
        assertFalse(overAlarm.isFinishing());

        HeadUnit.setLockScreenStatus(LockScreenStatus.OFF);
        AppTestSupport.waitFor("the lock screen closing", overAlarm::isFinishing);
        comeBackTo(alarm);
        comeBackTo(home);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screen goes to the background and comes back to the front. */
    static void comeBackTo(Activity screen) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        AppTestSupport.waitFor("the screen resuming", () -> true);
    }
}
