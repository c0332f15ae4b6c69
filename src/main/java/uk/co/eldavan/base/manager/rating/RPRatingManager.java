package uk.co.eldavan.base.manager.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvolia.framework.model.Settings;
import com.renvolia.framework.utils.Log;

import java.util.concurrent.TimeUnit;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Decides when to ask the user to rate the app. Launches and the first launch time are counted in
 * settings; once the app has been launched often enough over enough days, the listener is asked to
 * show the rating dialog, at most once per run. The user's answer either stops the prompts for good
 * (rated, or declined) or puts them off for a few days.
 */
public class RPRatingManager {

    private static RPRatingManager instance;

    private static final String SETTINGS_NAME = "Rating";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch_ms";
    private static final String KEY_REMIND_AFTER = "remind_after_ms";
    private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";

    private static final int MIN_LAUNCHES = 5;
    private static final long MIN_DAYS_SINCE_FIRST_LAUNCH = 3;
    private static final long REMIND_AFTER_DAYS = 3;

    private final RPMainApplication rpApp;
    private Settings settings;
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
        settings.load(rpApp, SETTINGS_NAME);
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
        if (settings.getInt(KEY_LAUNCH_COUNT) < MIN_LAUNCHES
                || firstLaunch < 0
                || now - firstLaunch < TimeUnit.DAYS.toMillis(MIN_DAYS_SINCE_FIRST_LAUNCH)) {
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
        settings.set(KEY_REMIND_AFTER, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(REMIND_AFTER_DAYS));
        settings.saveAsync();
    }

    public void cleanUp() {
        listener = null;
    }
}
