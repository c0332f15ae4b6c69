// Stand-in for the AdsWizz SDK (com.adswizz.sdk.AdswizzSDK), which no Maven registry serves. No
// advert server is reachable: init records nothing, URLs are returned undecorated and playback
// and metadata events are only logged.
package com.adswizz.sdk;

import android.content.Context;
import android.util.Log;

import com.adswizz.sdk.debug.LoggingBehavior;

import java.util.List;

public class AdswizzSDK {

    private static final String TAG = "AdswizzSDK";

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }

    public static void init(Context context, String installationId, String playerId, Object listener, AdswizzSDKConfig config) {
        Log.d(TAG, "init (stand-in) installationId=" + installationId + " playerId=" + playerId);
    }

    public static String decorateURL(String url) {
        return url;
    }

    public static void onMetadata(List<MetadataItem> metadata) {
        Log.d(TAG, "onMetadata (stand-in) " + (metadata != null ? metadata.size() : 0) + " items");
    }

    public static void onPlay(String url) {
        Log.d(TAG, "onPlay (stand-in) " + url);
    }

    public static void onStop() {
        Log.d(TAG, "onStop (stand-in)");
    }
}
