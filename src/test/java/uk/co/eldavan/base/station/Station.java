package uk.co.eldavan.base.station;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.Predicate;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;

/**
 * What the station-page, more-list, show and share tests share: taps on what the user sees, and
 * the stub server's answers the screens are checked against.
 */
final class Station {

    static final String BASE = "http://localhost:8089/";

    private Station() {
    }

    /** Taps the view, or the nearest tappable view holding it, and lets the app answer. */
    static void tap(View view) {
        AppTestSupport.clickable(view).performClick();
        AppTestSupport.waitFor("the tap", () -> true);
    }

    /** The texts shown under root, once the condition on them holds. */
    static List<String> shownWhen(View root, String what, Predicate<List<String>> condition) {
        AppTestSupport.waitFor(what, () -> condition.test(AppTestSupport.texts(root)));
        return AppTestSupport.texts(root);
    }

    /** The stub server's answer to an API call (path below api/). */
    static JsonObject api(String path) {
        try (InputStream in = new URL(BASE + "api/" + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The section of the page under the title (its header with "more", and its items), once it shows. */
    static View section(View page, String title) {
        AppTestSupport.waitFor(title, () -> AppTestSupport.viewWithText(page, title) != null);
        View section = AppTestSupport.viewWithText(page, title);
        while (section.findViewById(R.id.imgBtnMore) == null || section.findViewById(R.id.recyclerView) == null) {
            section = (View) section.getParent();
        }
        return section;
    }

    /** The tappable card under root that shows the title, once it shows. */
    static View card(View root, String title) {
        AppTestSupport.waitFor(title, () -> AppTestSupport.viewWithText(root, title) != null);
        return AppTestSupport.clickable(AppTestSupport.viewWithText(root, title));
    }

    /** The texts of the shown text views with the id under root, in layout order. */
    static List<String> column(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(column(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /**
     * Before a restart: the app's windows go with its process. The old screens' views would
     * otherwise go on being laid out on the main thread, and bind with the new process's singletons.
     */
    static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** When the programme (an item of the server's answers) starts, in milliseconds. */
    static long start(JsonElement programme) throws ParseException {
        return time(programme, "scheduledStart");
    }

    /** When the programme ends. */
    static long stop(JsonElement programme) throws ParseException {
        return time(programme, "scheduledStop");
    }

    private static long time(JsonElement programme, String which) throws ParseException {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.parse(programme.getAsJsonObject().getAsJsonArray("locations").get(0).getAsJsonObject()
                .get(which).getAsString()).getTime();
    }
}
