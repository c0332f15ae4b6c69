/*
 * Drives the search tab against the stub server. Typing "jazz" must show suggestions, the search
 * action must show results, and clearing the field must leave only the recent searches. Station
 * results are told apart from show results by the " on <station>" ending that show rows carry.
 */
package uk.co.eldavan.base.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.search.RPSearchFragment;

/** Search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /**
     * Typing shows the server's suggestions; searching shows the matching station and only its
     * shows; clearing the field leaves no results, only the recent searches with the query.
     */
    @Test
    public void searchShowsSuggestionsThenMatchingResultsAndKeepsTheQuery() {
        List<String> stations = Tabs.stubStations().stream().map(s -> s.get("name").getAsString())
                .collect(Collectors.toList());
        RPHomeActivity home = Tabs.startHome();
        Tabs.openTab(home, R.id.home_tab_search);
        View page = Tabs.page(home, RPSearchFragment.class);
        // The editable field inside the support SearchView, found by the appcompat id, so that
        // text changes and the editor action reach that field.
        EditText field = home.findViewById(R.id.search).findViewById(android.support.v7.appcompat.R.id.search_src_text);

        field.setText("jazz");
        // Both a station name and a show name must be among the suggestions.
        List<String> suggested = Tabs.shownWhen(page, "suggestions", t -> t.contains("Velvet Jazz"));
        assertTrue(suggested.contains("Jazz Club"));

        // Sends the keyboard's search action to the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> results = Tabs.shownWhen(page, "results", t -> t.stream().anyMatch(s -> s.endsWith(" on Velvet Jazz")));
        // Exactly one station is expected among the results: Velvet Jazz.
        assertEquals(Arrays.asList("Velvet Jazz"), results.stream().filter(stations::contains).collect(Collectors.toList()));
        // Rows ending in " on " plus a capitalised word count as show results; there must be at
        // least three, and each must be on Velvet Jazz.
        List<String> showsOn = results.stream().filter(s -> s.matches(".* on [A-Z].*")).collect(Collectors.toList());
        assertTrue(showsOn.size() >= 3);
        assertTrue(showsOn.toString(), showsOn.stream().allMatch(s -> s.endsWith(" on Velvet Jazz")));

        field.setText("");
        // The empty field must leave exactly the heading and the query just searched, in that
        // order.
        assertEquals(Arrays.asList("Recent searches", "jazz"),
                Tabs.shownWhen(page, "no results", t -> !t.contains("Velvet Jazz")));
    }
}
