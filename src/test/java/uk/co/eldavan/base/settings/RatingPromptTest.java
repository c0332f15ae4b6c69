package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * Rating prompt: the app asks for a rating on the launch the config's contextual_rating
 * section names (the stub server's config: the third), and not again once the user picked
 * "No, thanks".
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void promptComesOnTheThirdLaunchAndNotAfterNoThanks() {
        assertFalse("first launch", launchAsksForRating());
        assertFalse("second launch", launchAsksForRating());
        assertTrue("third launch", launchAsksForRating());

        Dialog prompt = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(prompt.getWindow().getDecorView(), "No, thanks");
        assertFalse(prompt.isShowing());

        assertFalse("launch after no thanks", launchAsksForRating());
    }

    /** Starts the app in a new process, and tells whether its home screen asks for a rating. */
    private static boolean launchAsksForRating() {
        AppTestSupport.restartProcess();
        RPHomeActivity home = Screens.home();
        AppTestSupport.waitFor("the home screen settled", () -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && AppTestSupport.viewWithText(dialog.getWindow().getDecorView(), "Rate Radioplayer") != null;
    }
}
