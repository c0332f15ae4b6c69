/*
 * Starts at the privacy policy, as startServer(true) asks for consent, then declines and exits,
 * and checks that the activity finishes without launching another one.
 */
package uk.co.eldavan.base.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.gdpr.RPPrivacyPolicyActivity;

/** Declining the privacy policy (twice: decline, then exit) leaves the app without reaching home. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDeclineTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(true);
    }

    @Test
    public void decliningDoesNotReachHome() {
        RPPrivacyPolicyActivity policy = AppTestSupport.startApp(RPPrivacyPolicyActivity.class);
        // Declining alone does not leave; the "Exit app" button it brings is what ends the flow.
        AppTestSupport.click(policy, "Decline");
        AppTestSupport.click(policy, "Exit app");

        assertTrue(policy.isFinishing());
        // A null here means the app started no activity after the policy screen, so home was never
        // reached.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
