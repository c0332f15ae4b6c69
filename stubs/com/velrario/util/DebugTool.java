// Stand-in for the car head unit link library (Ford SYNC / SmartDeviceLink proxy, com.velrario), which
// no Maven registry serves. Only the member the code calls: error logging.
package com.velrario.util;

import android.util.Log;

public class DebugTool {

    private static final String TAG = "SdlProxy";

    public static void logError(String msg, Exception ex) {
        Log.e(TAG, msg, ex);
    }
}
