/*
 * Checks the discover tab's category list, and one category's page, against the stub stations
 * file. Shows from all stations are gathered, and their categories are deduplicated and sorted by
 * a TreeSet. The texts right after the Show categories heading must equal that list. Tapping
 * Comedy must open a list whose show names are exactly the Comedy shows, sorted
 * case-insensitively.
 */
package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.az.RPAZActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.discover.RPDiscoverFragment;

/** Discover by category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DiscoverCategoryTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /** The discover tab lists the server's show categories; picking one lists its shows and no others. */
    @Test
    public void pickingACategoryListsItsShows() {
        List<JsonObject> shows = new ArrayList<>();
        // Every show of every station, in file order; a show listed under two stations is counted
        // twice.
        for (JsonObject station : Tabs.stubStations()) {
            for (JsonElement show : station.getAsJsonArray("shows")) {
                shows.add(show.getAsJsonObject());
            }
        }
        // TreeSet drops duplicate categories and uses natural String order, which is
        // case-sensitive, unlike the sort of the Comedy shows below.
        List<String> categories = new ArrayList<>(shows.stream().map(s -> s.get("category").getAsString())
                .collect(Collectors.toCollection(TreeSet::new)));
        List<String> showNames = shows.stream().map(s -> s.get("name").getAsString()).collect(Collectors.toList());
        List<String> comedy = shows.stream().filter(s -> s.get("category").getAsString().equals("Comedy"))
                .map(s -> s.get("name").getAsString()).sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList());

        RPHomeActivity home = Tabs.startHome();
        Tabs.openTab(home, R.id.home_tab_discover);
        View discover = Tabs.page(home, RPDiscoverFragment.class);
        List<String> shown = Tabs.shownWhen(discover, "the show categories", t -> t.contains("Show categories"));
        // The categories must directly follow the heading. For example, with the heading at index
        // 4, the texts from index 5 onward are compared.
        int first = shown.indexOf("Show categories") + 1;
        assertEquals(categories, shown.subList(first, first + categories.size()));

        // Relies on the stub data having a Comedy category.
        Tabs.click(AppTestSupport.viewWithText(discover, "Comedy"));
        RPAZActivity category = AppTestSupport.follow(home, RPAZActivity.class);
        View list = category.findViewById(R.id.recyclerView);
        List<String> listed = Tabs.shownWhen(list, "the category's shows", t -> t.contains(comedy.get(0)));

        assertTrue(AppTestSupport.texts(category.findViewById(R.id.toolBar)).contains("Comedy"));
        // Filtering by all show names drops headings and other texts, so a missing Comedy show, or
        // a show from another category, fails the comparison.
        assertEquals(comedy, listed.stream().filter(showNames::contains).collect(Collectors.toList()));
    }
}
