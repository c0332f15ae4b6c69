package uk.co.eldavan.base.settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.location.RPLocationActivity;
import uk.co.eldavan.base.controller.activity.settings.RPSettingsActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.view.RPImageButton;

/** The screens of the settings tests, reached and used as a user does. */
final class Screens {

    private Screens() {
    }

    /** Starts the app from its launcher and waits for the home screen's stations. */
    static RPHomeActivity home() {
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.waitFor("stations on the home screen", () -> shown(home, "Lantern Radio"));
        return home;
    }

    static boolean shown(Activity activity, String text) {
        return AppTestSupport.viewWithText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The stub server's stations, by name. */
    static final List<String> STATIONS = Arrays.asList("Lantern Radio", "Brightwater FM", "Moorland Sound",
            "Copperline Radio", "Northlight Talk", "Velvet Jazz", "Riverside Classics", "Pulse Circuit",
            "Little Acorn", "Meridian News");

    /**
     * Taps the station on the home screen: it plays, and its station page opens, from which the
     * user goes back.
     */
    static void play(RPHomeActivity home, String station) {
        AppTestSupport.tap(home, station);
        AppTestSupport.follow(home, RPStationActivity.class).finish();
        AppTestSupport.waitFor(station + " playing",
                () -> ((RPMainApplication) RuntimeEnvironment.getApplication()).isPlaying());
    }

    /** Taps the home screen's My Radio tab. */
    static void myRadio(RPHomeActivity home) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        AppTestSupport.waitFor("My Radio", () -> true);
    }

    /**
     * Opens the nearby stations from My Radio's Nearby section, and gives the names of the stations
     * listed there, in their order.
     */
    static List<String> nearbyStations(RPHomeActivity home) {
        myRadio(home);
        View nearby = AppTestSupport.viewWithText(home.getWindow().getDecorView(), "Nearby");
        ViewGroup section = (ViewGroup) nearby.getParent();
        while (AppTestSupport.viewWithText(section, "more") == null) {
            section = (ViewGroup) section.getParent();
        }
        AppTestSupport.tap(section, "more");
        RPLocationActivity location = AppTestSupport.follow(home, RPLocationActivity.class);
        RecyclerView list = location.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor("the nearby stations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return AppTestSupport.texts(list).stream().filter(STATIONS::contains).collect(Collectors.toList());
    }

    /** The My Radio tab's settings button, on the home screen. */
    static RPSettingsActivity settings(RPHomeActivity home) {
        myRadio(home);
        AppTestSupport.waitFor("the settings button", () -> home.findViewById(R.id.toolBar).isShown()
                && visibleSettingsButton(home) != null);
        visibleSettingsButton(home).performClick();
        RPSettingsActivity settings = AppTestSupport.follow(home, RPSettingsActivity.class);
        AppTestSupport.waitFor("the settings", () -> switchLabelled(settings, R.string.binda_settings_high_quality) != null);
        return settings;
    }

    private static View visibleSettingsButton(RPHomeActivity home) {
        ViewGroup toolBar = home.findViewById(R.id.toolBar);
        for (int i = 0; i < toolBar.getChildCount(); i++) {
            View child = toolBar.getChildAt(i);
            if (child instanceof RPImageButton && child.isShown()) {
                return child;
            }
        }
        return null;
    }

    /** The shown switch with the label of the string resource. */
    static SwitchCompat switchLabelled(Activity activity, int label) {
        View view = AppTestSupport.viewWithText(activity.getWindow().getDecorView(), activity.getString(label));
        return view instanceof SwitchCompat ? (SwitchCompat) view : null;
    }

    /** Whether the text is greyed out, as the screens show what is unavailable. */
    static boolean greyedOut(TextView text) {
        return text.getCurrentTextColor() == text.getContext().getResources().getColor(R.color.grey_b2);
    }
}
