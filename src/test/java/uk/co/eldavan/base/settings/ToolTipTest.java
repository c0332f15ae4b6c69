package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * Tooltips: on first use the player explains its bottom controls with a tooltip, next to them
 * on the phone's screen and wide enough to read; once the user has dismissed it with "Got it", it
 * does not come back, not even after the app's process has been restarted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ToolTipTest {

    private static final String PLAYBAR_TIP = "Now playing";

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void tooltipShowsOnceAndNotAgainAfterItWasDismissed() {
        RPHomeActivity home = Screens.home();
        Screens.play(home, "Lantern Radio");
        expandPlayer(home);
        AppTestSupport.waitFor("the player's tooltip", () -> Screens.shown(home, PLAYBAR_TIP));

        TextView title = (TextView) AppTestSupport.viewWithText(home.getWindow().getDecorView(), PLAYBAR_TIP);
        Rect onScreen = new Rect();
        assertTrue(title.getGlobalVisibleRect(onScreen));
        assertEquals(title.getWidth(), onScreen.width());
        assertEquals(title.getHeight(), onScreen.height());
        assertTrue(title.getWidth() >= title.getPaint().measureText(PLAYBAR_TIP));

        AppTestSupport.tap((View) title.getParent(), home.getString(R.string.tooltip_button));
        assertFalse(Screens.shown(home, PLAYBAR_TIP));

        AppTestSupport.restartProcess();
        RPHomeActivity again = Screens.home();
        Screens.play(again, "Lantern Radio");
        expandPlayer(again);
        assertFalse(Screens.shown(again, PLAYBAR_TIP));
    }

    /** Taps the play bar's expand button; the panel slides up as the screen is drawn. */
    private static void expandPlayer(RPHomeActivity home) {
        home.findViewById(R.id.imgBtnExpandCollapse).performClick();
        View screen = home.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        SlidingUpPanelLayout panel = home.findViewById(R.id.slidingLayout);
        AppTestSupport.waitFor("the player expanded", () -> {
            screen.draw(new Canvas(frame));
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
        });
    }
}
