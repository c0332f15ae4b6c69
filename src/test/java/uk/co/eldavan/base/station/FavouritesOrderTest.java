package uk.co.eldavan.base.station;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.more.RPMoreActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;
import uk.co.eldavan.base.controller.fragment.homefragments.myradio.RPMyRadioFragment;

/** Reordering the favourite stations in their "more" list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h3000dp")
public class FavouritesOrderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /**
     * Three stations favourited show newest first; dragging the first below the last in the
     * favourites' "more" list reorders them, and My Radio shows the new order after a restart.
     */
    @Test
    public void draggedFavouritesKeepTheirOrderAfterARestart() {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        View homePage = AppTestSupport.page(home, RPHomeFragment.class);
        for (String station : new String[]{"Lantern Radio", "Copperline Radio", "Pulse Circuit"}) {
            Station.tap(Station.card(homePage, station).findViewById(R.id.imgBtnFavourite));
        }
        List<String> favourites = myRadioFavourites(home);
        assertEquals(Arrays.asList("Pulse Circuit", "Copperline Radio", "Lantern Radio"), favourites);

        Station.tap(Station.section(AppTestSupport.page(home, RPMyRadioFragment.class), "Favourite stations")
                .findViewById(R.id.imgBtnMore));
        RPMoreActivity more = AppTestSupport.follow(home, RPMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor("the favourites", () -> Station.column(list, R.id.txtVwTitleOne).equals(favourites));
        drag(list, 0, 2);
        List<String> reordered = Arrays.asList("Copperline Radio", "Lantern Radio", "Pulse Circuit");
        AppTestSupport.waitFor("the new order", () -> Station.column(list, R.id.txtVwTitleOne).equals(reordered));

        Station.closeWindows();
        AppTestSupport.restartProcess();
        assertEquals(reordered, myRadioFavourites(AppTestSupport.startApp(RPHomeActivity.class)));
    }

    /** The favourite stations My Radio shows, in its order. */
    private static List<String> myRadioFavourites(RPHomeActivity home) {
        Station.tap(home.findViewById(R.id.home_tab_my_radio));
        View section = Station.section(AppTestSupport.page(home, RPMyRadioFragment.class), "Favourite stations");
        AppTestSupport.waitFor("the favourites", () -> Station.column(section, R.id.txtVwTitleOne).size() == 3);
        return Station.column(section, R.id.txtVwTitleOne);
    }

    /**
     * A long press on the row at from, then a move of the finger down to the row at to, and the
     * finger lifted. While the finger is down, the drag scrolls the list on every frame: frames come
     * as the clock goes on, as on a device (Robolectric's default draws the next frame at once, so
     * that per-frame work would never let the clock move).
     */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float x = row.getWidth() / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        float endY = target.getBottom() - 1;
        ShadowChoreographer.setPaused(true);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (endY - y) * step / 20, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowChoreographer.setPaused(false);
    }
}
