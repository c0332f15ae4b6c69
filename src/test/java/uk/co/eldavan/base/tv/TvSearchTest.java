/*
 * Opens the TV search from the home screen's search orb and feeds it a spoken query through
 * Robolectric's activity shadows. It then checks that the results hold exactly one station and
 * only shows on that station, and that picking the station plays it. No recognizer runs: the test
 * catches the intent the search screen starts and answers it with a result of its own.
 */
package uk.co.eldavan.base.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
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
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;
import uk.co.eldavan.base.tv.activity.RPTVPlaybackActivity;
import uk.co.eldavan.base.tv.activity.RPTVSearchActivity;

/**
 * The title bar's search orb opens the TV search; a spoken search lists only the matching
 * station and shows, and picking the station plays it on the playback screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw540dp-w960dp-h540dp-land-television")
public class TvSearchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void searchListsOnlyMatchesAndPickingOnePlaysIt() {
        RPTVHomeActivity home = Tv.startHome();
        home.findViewById(R.id.searchOrbView).performClick();
        RPTVSearchActivity search = AppTestSupport.follow(home, RPTVSearchActivity.class);
        View screen = search.getWindow().getDecorView();

        // The screen opens the speech recognizer (the remote's microphone); the user says "Velvet"
        Intent[] recognizer = new Intent[1];
        // The intent is stored in a one-element array because a lambda may only capture
        // effectively final locals. Peeking leaves the intent queued, so the call to
        // getNextStartedActivity below can still take it.
        AppTestSupport.waitFor("the speech recognizer", () ->
                (recognizer[0] = shadowOf(search).peekNextStartedActivity()) != null);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer[0].getAction());
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Velvet")));
        // The queued recognizer intent is answered with RESULT_OK and an EXTRA_RESULTS list
        // holding "Velvet", which the search screen takes as the spoken words.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, spoken);
        AppTestSupport.waitFor("search results", () -> AppTestSupport.viewWithText(screen, "Morning Velvet") != null);
        List<String> results = AppTestSupport.texts(screen);
        System.out.println("TV search shows: " + results);
        List<String> stations = AppTestSupport.stubStationNames();
        // Only texts that are also stub station names count here, so headers and show titles drop
        // out, and exactly Velvet Jazz must remain.
        assertEquals(Arrays.asList("Velvet Jazz"), results.stream().filter(stations::contains).collect(Collectors.toList()));
        // A show entry is a text with " on " followed by a capital letter. For example, "Show on
        // Velvet Jazz" matches, while "Velvet Jazz" alone does not. At least three such texts must
        // appear, each ending with Velvet Jazz.
        List<String> showsOn = results.stream().filter(t -> t.matches(".* on [A-Z].*")).collect(Collectors.toList());
        assertTrue(showsOn.size() >= 3);
        assertTrue(showsOn.toString(), showsOn.stream().allMatch(t -> t.endsWith(" on Velvet Jazz")));

        Tv.select(screen, "Velvet Jazz");
        RPTVPlaybackActivity playback = AppTestSupport.follow(search, RPTVPlaybackActivity.class);
        AppTestSupport.waitFor("Velvet Jazz playing", () -> "Velvet Jazz".equals(Tv.playing()));
        TextView card = playback.findViewById(R.id.nowPlayingCard).findViewById(R.id.txtVwTitleOne);
        assertEquals("Velvet Jazz", card.getText().toString());
    }
}
