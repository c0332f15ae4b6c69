package uk.co.eldavan.base.manager.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.databinding.ObservableArrayList;

import com.renvolia.framework.model.Settings;
import com.renvolia.framework.utils.Log;

import java.util.concurrent.TimeUnit;

import uk.co.eldavan.base.Constants;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

/**
 * Decides when to ask the user to rate the app. Launches and the first launch time are counted in
 * settings; once the app has been launched often enough over enough days, with enough favourite
 * stations, the listener is asked to show the rating dialog, at most once per run. The thresholds
 * come from the config's contextual_rating section. The user's answer either stops the prompts for
 * good (rated, or declined) or puts them off for a few days.
 */
public class RPRatingManager {

    private static RPRatingManager instance;

    private static final String KEY_LAUNCH_COUNT = Constants.NUM_APP_LAUNCHES;
    private static final String KEY_FIRST_LAUNCH = Constants.FIRST_APP_LAUNCH;
    private static final String KEY_REMIND_AFTER = Constants.CONTEXTUAL_RATING_REMIND_AGAIN;
    private static final String KEY_DONT_SHOW_AGAIN = Constants.CONTEXTUAL_RATING_DONT_SHOW_AGAIN;

    /** Used where the config does not give the threshold. */
    private static final int DEFAULT_MIN_LAUNCHES = 5;
    private static final int DEFAULT_MIN_DAYS_SINCE_FIRST_LAUNCH = 3;
    private static final int DEFAULT_MIN_FAVOURITES = 0;
    private static final int DEFAULT_REMIND_AFTER_DAYS = 3;

    private final RPMainApplication rpApp;
    private Settings settings;
    private int minLaunches = DEFAULT_MIN_LAUNCHES;
    private int minDaysSinceFirstLaunch = DEFAULT_MIN_DAYS_SINCE_FIRST_LAUNCH;
    private int minFavourites = DEFAULT_MIN_FAVOURITES;
    private int remindAfterDays = DEFAULT_REMIND_AFTER_DAYS;
    private RatingInterface listener;
    private boolean shownThisRun;

    /**
     * Implemented by the screen that shows the rating dialog.
     */
    public interface RatingInterface {
        void showContextualRatingDialog();
    }

    private RPRatingManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * rpApp is used only on the first call. Later arguments are ignored.
     */
    public static RPRatingManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPRatingManager(rpApp);
        }
        return instance;
    }

    public void init() {
        if (rpApp == null) {
            return;
        }
        settings = new Settings();
        settings.load(rpApp, Constants.CONTEXTUAL_RATING_SETTINGS);

        minLaunches = getConfigInt(Constants.CONFIG_ATTR_CONTEXTUAL_RATING_LAUNCHED, DEFAULT_MIN_LAUNCHES);
        minDaysSinceFirstLaunch = getConfigInt(Constants.CONFIG_ATTR_CONTEXTUAL_RATING_DAYS, DEFAULT_MIN_DAYS_SINCE_FIRST_LAUNCH);
        minFavourites = getConfigInt(Constants.CONFIG_ATTR_CONTEXTUAL_RATING_FAVOURITES, DEFAULT_MIN_FAVOURITES);
        remindAfterDays = getConfigInt(Constants.CONFIG_ATTR_CONTEXTUAL_RATING_REMIND_DAYS, DEFAULT_REMIND_AFTER_DAYS);
    }

    /**
     * A whole number from the config's contextual_rating section, or the default when the config
     * has none.
     */
    private int getConfigInt(String attribute, int defaultValue) {
        if (rpApp.config == null || !rpApp.config.hasValue(Constants.CONFIG_ELEMENT_CONTEXTUAL_RATING, attribute)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(rpApp.config.getValue(Constants.CONFIG_ELEMENT_CONTEXTUAL_RATING, attribute));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    /**
     * Counts this launch, and records the first one.
     */
    public void updatedLaunchStats() {
        if (settings == null) {
            return;
        }
        int launchCount = Math.max(settings.getInt(KEY_LAUNCH_COUNT), 0) + 1;
        settings.set(KEY_LAUNCH_COUNT, launchCount);
        if (!settings.contains(KEY_FIRST_LAUNCH)) {
            settings.set(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        settings.saveAsync();
    }

    /**
     * The listener is replaced, not added to. Null stops the prompts reaching any screen.
     */
    public void setListener(RatingInterface listener) {
        this.listener = listener;
    }

    /**
     * Asks the listener to show the rating dialog when the user is due to be asked.
     */
    public void checkContextualRating(Activity activity) {
        if (activity == null || activity.isFinishing() || listener == null) {
            return;
        }
        if (!shouldShowRating()) {
            return;
        }
        shownThisRun = true;
        listener.showContextualRatingDialog();
    }

    private boolean shouldShowRating() {
        if (settings == null || shownThisRun || settings.getBoolean(KEY_DONT_SHOW_AGAIN)) {
            return false;
        }
        long now = System.currentTimeMillis();
        long firstLaunch = settings.getLong(KEY_FIRST_LAUNCH);
        ObservableArrayList<Services.Service> favourites = rpApp.getFavouriteStations();
        if (settings.getInt(KEY_LAUNCH_COUNT) < minLaunches
                || firstLaunch < 0
                || now - firstLaunch < TimeUnit.DAYS.toMillis(minDaysSinceFirstLaunch)
                || (favourites == null ? 0 : favourites.size()) < minFavourites) {
            return false;
        }
        long remindAfter = settings.getLong(KEY_REMIND_AFTER);
        return remindAfter < 0 || now >= remindAfter;
    }

    /**
     * Opens the app's page in the store, or on the web when no store app is installed.
     */
    public void rateApp(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("No store app: " + e.getMessage());
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Log.w("No browser: " + e2.getMessage());
            }
        }
    }

    /**
     * The user rated the app or declined: never ask again.
     */
    public void setRatingDontShowAgain() {
        if (settings == null) {
            return;
        }
        settings.set(KEY_DONT_SHOW_AGAIN, true);
        settings.saveAsync();
    }

    /**
     * The user asked to be reminded later: ask again in a few days.
     */
    public void setRatingRemindAgain() {
        if (settings == null) {
            return;
        }
        settings.set(KEY_REMIND_AFTER, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(remindAfterDays));
        settings.saveAsync();
    }

    public void cleanUp() {
        listener = null;
    }
}
