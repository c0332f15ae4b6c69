package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;

/** The letter a user taps: where the A-Z list opens (on a phone-sized screen, so it can scroll). */
@RunWith(RobolectricTestRunner.class)
public class AZJumpTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /** No station starts with D: the list opens at C, the nearest letter that has stations (not L). */
    @Test
    public void aLetterWithoutStationsOpensTheListAtTheNearestLetter() {
        RPHomeActivity home = Tabs.startHome();
        View page = Tabs.page(home, RPHomeFragment.class);
        RecyclerView sections = page.findViewById(R.id.recyclerView);
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor("the letters", () -> AppTestSupport.viewWithText(page, "D") != null);

        Tabs.click(AppTestSupport.viewWithText(page, "D"));
        RPAZActivity az = AppTestSupport.follow(home, RPAZActivity.class);
        View list = az.findViewById(R.id.recyclerView);
        assertEquals("C", Tabs.shownWhen(list, "the stations", t -> !t.isEmpty()).get(0));
    }
}
