package uk.co.eldavan.base.start;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.gdpr.RPPrivacyPolicyActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** With consent asked for by the config, the privacy policy comes first, and accepting it goes on to home. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyAcceptTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(true);
    }

    @Test
    public void acceptingGoesOnToHome() {
        RPPrivacyPolicyActivity policy = AppTestSupport.startApp(RPPrivacyPolicyActivity.class);
        AppTestSupport.click(policy, "Accept");
        AppTestSupport.follow(policy, RPHomeActivity.class);
    }
}
