package uk.co.eldavan;

import android.app.Application;

/**
 * Radioplayer Wearable Application. Keeps track of whether one of the wearable activities is in the
 * foreground.
 */
public class RadioplayerWearableApplication extends Application {

	private static boolean activityVisible;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	/**
	 * Called from an activity's onResume.
	 */
	public static void activityResumed() {
		activityVisible = true;
	}

	/**
	 * Called from an activity's onPause.
	 */
	public static void activityPaused() {
		activityVisible = false;
	}
}
