/*
 * Checks a section's "more" list against the stub server's data. The expected names are fetched
 * from the API first, then compared with the Latest shows section on Discover and with the full
 * list it opens. The class's very tall screen qualifier lets every row be laid out, so the row
 * title columns can be compared whole.
 */
package uk.co.eldavan.base.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.more.RPMoreActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.discover.RPDiscoverFragment;

/** A section's "more" list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h5000dp")
public class MoreListTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /** The Latest shows section shows its first ten shows; its "more" lists every one the server has. */
    @Test
    public void moreListsAllTheSectionsItems() {
        List<String> latest = new ArrayList<>();
        // Requests page 0 with size 30, so the expected list holds at most thirty shows, in the
        // server's order.
        for (JsonElement show : Station.api("recentondemand?page=0&size=30&lang=").getAsJsonObject("page").getAsJsonArray("content")) {
            latest.add(show.getAsJsonObject().get("name").getAsString());
        }
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        Station.tap(home.findViewById(R.id.home_tab_discover));
        View discover = AppTestSupport.page(home, RPDiscoverFragment.class);
        View section = Station.section(discover, "Latest shows");
        // Waits for exactly ten rows; subList(0, 10) below throws if the server returned fewer
        // than ten.
        AppTestSupport.waitFor("the latest shows", () -> Station.column(section, R.id.txtVwTitleOne).size() == 10);
        // The section shows the server's first ten shows, in the same order.
        assertEquals(latest.subList(0, 10), Station.column(section, R.id.txtVwTitleOne));

        Station.tap(section.findViewById(R.id.imgBtnMore));
        RPMoreActivity more = AppTestSupport.follow(home, RPMoreActivity.class);
        // The toolbar title shows which section the list belongs to.
        assertTrue(AppTestSupport.texts(more.findViewById(R.id.toolBar)).contains("Latest shows"));
        View list = more.findViewById(R.id.recyclerView);
        // Equality covers both the count and the order of every show on the page.
        AppTestSupport.waitFor("every latest show", () -> Station.column(list, R.id.txtVwTitleOne).equals(latest));
    }

}
