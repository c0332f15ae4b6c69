package uk.co.eldavan.base.tabs;

import android.app.Application;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragment;

/**
 * What the home-tab tests share: the home screen once it shows, its tabs and their pages, clicks
 * on the cards and buttons a user taps, and the stub server's stations as its data file has them.
 */
final class Tabs {

    private Tabs() {
    }

    /** Starts the app from its launcher and waits for the home tab's recommended stations. */
    static RPHomeActivity startHome() {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        shownWhen(page(home, RPHomeFragment.class), "the recommended stations", t -> t.contains("Recommended"));
        return home;
    }

    /** The page of the home screen that the fragment of the given class shows. */
    static View page(RPHomeActivity home, Class<? extends Fragment> fragmentClass) {
        return AppTestSupport.page(home, fragmentClass);
    }

    /** Taps the tab with the given id (R.id.home_tab_...). */
    static void openTab(RPHomeActivity home, int tabId) {
        click(home.findViewById(tabId));
        AppTestSupport.waitFor("the tab", () -> true);
    }

    /** Taps the view, or the nearest tappable view holding it. */
    static void click(View view) {
        AppTestSupport.clickable(view).performClick();
    }

    /** The tappable card under root that shows the given title, or null. */
    static View card(View root, String title) {
        View card = AppTestSupport.viewWithText(root, title);
        while (card != null && !card.isClickable()) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** The texts the page shows, once the condition on them holds. */
    static List<String> shownWhen(View page, String what, java.util.function.Predicate<List<String>> condition) {
        AppTestSupport.waitFor(what, () -> condition.test(AppTestSupport.texts(page)));
        return AppTestSupport.texts(page);
    }

    /**
     * The phone's parts that playing needs: an Android id, and audio output that opens the stub
     * server's live streams (no duration, no end).
     */
    static void phoneAudio() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5a1b2c3d4");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo live = new ShadowMediaPlayer.MediaInfo(-1, 200);
            live.events.clear();
            live.scheduleEventAtOffset(Integer.MAX_VALUE, (player, shadow) -> { });
            return live;
        });
    }

    /** The stations of the stub server's data file, in the file's order. */
    static List<JsonObject> stubStations() {
        try (FileReader reader = new FileReader("stubs/stubapi/data/stations.json")) {
            List<JsonObject> stations = new ArrayList<>();
            for (JsonElement station : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("stations")) {
                stations.add(station.getAsJsonObject());
            }
            return stations;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
