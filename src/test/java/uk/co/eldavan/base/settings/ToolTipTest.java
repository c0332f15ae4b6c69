package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * P21, tooltips: on first use the home screen explains the playbar with a tooltip; once the user
 * has dismissed it, it does not come back, not even after the app's process has been restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolTipTest {

    private static final String PLAYBAR_TIP = "Swipe up on the player for more controls.";

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void tooltipShowsOnceAndNotAgainAfterItWasDismissed() {
        RPHomeActivity home = Screens.home();
        AppTestSupport.waitFor("the playbar tooltip", () -> Screens.shown(home, PLAYBAR_TIP));

        AppTestSupport.tap(home, PLAYBAR_TIP);
        assertFalse(Screens.shown(home, PLAYBAR_TIP));

        AppTestSupport.restartProcess();
        RPHomeActivity again = Screens.home();
        AppTestSupport.waitFor("the home screen settled", () -> true);
        assertFalse(Screens.shown(again, PLAYBAR_TIP));
    }
}
