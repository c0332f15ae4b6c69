/*
 * Checks, under Robolectric, that with Ford SYNC switched on in the stub server and no head unit
 * connected, the home screen still broadcasts its head-unit query, and that after a pause and
 * resume no further screen is started and the home screen stays open. It reuses
 * FordSyncLockScreenTest.comeBackTo so the lifecycle steps match those of the lock-screen test.
 */
package uk.co.eldavan.base.fordsync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velrario.transport.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** With Ford SYNC on and no head unit connected, the home screen's query finds none and nothing covers the app. */
@RunWith(RobolectricTestRunner.class)
public class FordSyncNoHeadUnitTest {

    @Test
    public void withNoHeadUnitTheScreensStayAsTheyAre() {
        AppTestSupport.startServer(false).setFordSyncEnabled(true);
        Application app = RuntimeEnvironment.getApplication();

        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        // The query is sent asynchronously, so the recorded broadcasts are polled until one
        // carries the head-unit query action; checking earlier could succeed before the home
        // screen has done anything.
        AppTestSupport.waitFor("the home screen's query for a head unit", () -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (HeadUnit.ACTION_QUERY_CONNECTED_SERVICE.equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        // Pausing and resuming gives the home screen another chance to react, the same step that
        // brings the lock screen back in the lock-screen test.
        FordSyncLockScreenTest.comeBackTo(home);

        // Null means Robolectric's queue of started intents is empty, so no lock screen or other
        // screen was launched over the home screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
