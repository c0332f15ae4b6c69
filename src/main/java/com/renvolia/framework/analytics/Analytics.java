package com.renvolia.framework.analytics;

import com.renvolia.framework.utils.Log;

/**
 * Stand-in for the framework's analytics dispatcher (Google, Flurry, Aim and Webtrends services).
 * No analytics service is reachable from this build, so each event is only written to the log,
 * once per service that is switched on. Clearing all four flags (the user's opt-out) silences it.
 */
public class Analytics {

    public boolean useGoogleAnalytics = true;
    public boolean useFlurryAnalytics = true;
    public boolean useAimAnalytics = true;
    public boolean useWebtrendsAnalytics = true;

    public void sendAnalyticsEvent(String category, String action, String label, long value) {
        record("event category=" + category + " action=" + action + " label=" + label + " value=" + value);
    }

    public void sendAnalyticsStreamStart(String stationId) {
        record("stream start station=" + stationId);
    }

    public void sendAnalyticsStreamStop(String stationId) {
        record("stream stop station=" + stationId);
    }

    private void record(String event) {
        if (useGoogleAnalytics) {
            Log.d("Analytics [Google] " + event);
        }
        if (useFlurryAnalytics) {
            Log.d("Analytics [Flurry] " + event);
        }
        if (useAimAnalytics) {
            Log.d("Analytics [Aim] " + event);
        }
        if (useWebtrendsAnalytics) {
            Log.d("Analytics [Webtrends] " + event);
        }
    }
}
