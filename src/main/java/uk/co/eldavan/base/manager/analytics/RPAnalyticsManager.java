/*
 * Keeps analytics settings for the whole app and sends stream and listening events. init() takes
 * the app's Analytics object and config and reads the device's Android ID. When the config's
 * opt-out flag is true and the user has not opted in, it also switches off all four analytics back
 * ends. Stream start and stop are posted as JSON bodies to the analytics base URL, listening and
 * on-demand logs are posted as query strings to the API URL, and the remaining send methods pass
 * events on to Analytics.
 */
package uk.co.eldavan.base.manager.analytics;

import android.provider.Settings;

import com.google.gson.Gson;
import com.renvolia.framework.analytics.Analytics;
import com.renvolia.framework.model.okhttp3.ConfigFeed;
import com.renvolia.framework.utils.Log;

import java.util.Date;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;

public class RPAnalyticsManager
{

    private ConfigFeed config;
    private Analytics analytics;
    private String androidId;

    /**
     * Stays false unless the config sets the flag; parseBoolean turns any value other than "true"
     * (in any letter case) into false.
     */
    private boolean optOutOfAnalyticsAvailable;
    public boolean isOptOutOfAnalyticsAvailable()
    {
        return optOutOfAnalyticsAvailable;
    }

    // Singleton
    private static RPAnalyticsManager instance = null;
    protected RPMainApplication rpApp;

    protected RPAnalyticsManager(RPMainApplication rpApp)
    {
        this.rpApp = rpApp;
    }

    /**
     * The first call creates the instance with its app; later calls return that same instance and
     * ignore their argument.
     */
    public static RPAnalyticsManager getInstance(RPMainApplication rpApp)
    {
        if (instance == null)
            instance = new RPAnalyticsManager(rpApp);
        return instance;
    }


    public void init()
    {
        if (rpApp != null)
        {
            this.analytics = rpApp.analytics;
            this.config = rpApp.config;
        }

        // This value is sent as clientId in the stream bodies; the call runs after the rpApp null
        // check, so init() needs a non-null app.
        androidId = Settings.Secure.getString(rpApp.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Check opt out analytics is enabled
        if (config != null && config.hasValue("analytics", "optOutSettingEnabled"))
        {
            optOutOfAnalyticsAvailable =
                Boolean.parseBoolean(config.getValue("analytics", "optOutSettingEnabled"));
        }

        handleAnalyticsOptOut();
    }

    /**
     * Disables analytics if necessary
     */
    private void handleAnalyticsOptOut()
    {
        if (rpApp == null || analytics == null || !isOptOutOfAnalyticsAvailable() )
        {
            // Opt out not available: analytics stay as configured
            return;
        }
        // A user who has opted in keeps analytics as configured; the flags are only ever switched
        // off here, never back on.
        if (!rpApp.isAnalyticsOptIn())
        {
            if (analytics != null)
            {
                analytics.useGoogleAnalytics = false;
                analytics.useFlurryAnalytics = false;
                analytics.useAimAnalytics = false;
                analytics.useWebtrendsAnalytics = false;
            }
        }
    }


    public void startStream(String rpId, String timeSinceOpen, String streamSessionId)
    {
        Log.d("Posting stream start RP");
        Date timestamp = new Date(System.currentTimeMillis());

        StreamBody streamStartParam = new StreamBody();
        // The duration is sent exactly as the caller gives it; timestamp is never set, so Gson
        // leaves it out of the JSON by default.
        streamStartParam.initialSessionDuration = "" + timeSinceOpen;
        streamStartParam.rpId = rpId;
        streamStartParam.platformId = "ANDROID";
        streamStartParam.clientId = androidId;
        streamStartParam.sessionId = streamSessionId;

        Gson gson = new Gson();
        String jsonStreamStartParam = gson.toJson(streamStartParam);

        String url = APIManager.getAnalyticsBaseUrl() + APIManager.getStreamStartUrl();

        APIManager.sendHttpPostRequest(url, jsonStreamStartParam);
    }

    public void stopStream(String rpId, String streamSessionId)
    {
        Log.d("Posting stream stop to RP");
        Date timestamp = new Date(System.currentTimeMillis());

        StreamBody streamStartParam = new StreamBody();
        streamStartParam.rpId = rpId;
        streamStartParam.platformId = "ANDROID";
        streamStartParam.clientId = androidId;
        streamStartParam.sessionId = streamSessionId;

        Gson gson = new Gson();
        String jsonStreamStartParam = gson.toJson(streamStartParam);

        String url = APIManager.getAnalyticsBaseUrl() + APIManager.getStreamStopUrl();

        APIManager.sendHttpPostRequest(url, jsonStreamStartParam);
    }

    public void logListeningStation(String rpId, String sid)
    {
        Log.d("Posting listening log to RP");
        // With rpId "abc" and sid "5", the URL is the API URL plus "log/live?guid=abc&rpId=5"; the
        // values are added without URL encoding.
        String listeningLogUrl = APIManager.getApiUrl() + "log/live?guid=" + rpId + "&rpId=" + sid;
        APIManager.sendHttpPostRequest(listeningLogUrl);
    }

    public void logOnDemandEvent(String rpId, String ondemand, String sid)
    {
        Log.d("Posting on demand event log to RP");
        String onDemandLogUrl = APIManager.getApiUrl() + "log/od?guid=" + rpId + "&id=" + ondemand + "&rpId=" + sid;
        APIManager.sendHttpPostRequest(onDemandLogUrl);
    }

    public void sendAnalyticsStreamStart()
    {
        // Each of these pass-through methods does nothing until init() has set analytics.
        if (analytics == null) return;
        analytics.sendAnalyticsStreamStart(RPPlaybackManager.getInstance(rpApp).getCurrentLiveServiceId());
    }

    public void sendAnalyticsStreamStop()
    {
        if (analytics == null) return;
        analytics.sendAnalyticsStreamStop(RPPlaybackManager.getInstance(rpApp).getCurrentLiveServiceId());
    }

    public void sendAnalyticsEvent(String category, String action, String label, long value)
    {
        if (analytics == null) return;
        analytics.sendAnalyticsEvent(category, action, label, value);
    }

    /**
     * Gson serialises this class using the field names as JSON keys, and null fields are left out.
     */
    private class StreamBody
    {
        String initialSessionDuration;
        String rpId;
        String platformId;
        String clientId;
        String timestamp;
        String sessionId;
    }

    public void cleanUp()
    {
    }
}
