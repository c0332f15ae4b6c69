// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no Maven registry
// serves. There is no crash-report service: a logged exception is only written to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException (stand-in)", throwable);
    }
}
