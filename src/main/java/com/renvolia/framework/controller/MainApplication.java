package com.renvolia.framework.controller;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renvolia.framework.analytics.Analytics;
import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.model.Settings;
import com.renvolia.framework.model.okhttp3.ConfigFeed;
import com.renvolia.framework.player.AudioEvent;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.MediaSessionHandler;
import com.renvolia.framework.utils.Utils;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the app. On top of the audio services of StreamingApplication it holds the framework:
 * settings, the remote config (ConfigFeed), analytics, the media session that serves as remote
 * control, and the Chromecast link. initFramework loads the config and makes the framework ready;
 * the concrete app supplies the service classes.
 */
public abstract class MainApplication extends StreamingApplication {

    /**
     * Told once initFramework has finished, on the main thread. initialised is false only when a
     * network is required and the config could not be fetched.
     */
    public interface FrameworkInitialisedListener {
        void onFrameworkInitialised(boolean initialised);
    }

    private static MainApplication instance;
    private static int startedActivities;

    public ConfigFeed config;
    public Settings settings;
    public Analytics analytics;
    public boolean frameworkInitialised;
    public Location currentLocation;
    /**
     * Extra data sent to a cast receiver with the stream. Made by initFramework.
     */
    public JSONObject customChromecastData;
    /**
     * Basic auth sent with the config request.
     */
    public String httpBasicAuthUsername;
    public String httpBasicAuthPassword;

    private String configUrl;
    private int configResId;
    private boolean networkRequired = true;
    /**
     * Service a cast session would run in; the Chromecast link never starts one in this build.
     */
    protected Class chromecastServiceClass;
    private volatile AdvertisingIdClient.Info advertisingIdInfo;
    private boolean applyImageToRemoteControl;
    private boolean liveStreamStarted;

    /**
     * Null until onCreate has run.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * True while no activity of the app is started (visible).
     */
    public static boolean isBackground() {
        return startedActivities == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appName = getApplicationInfo().loadLabel(getPackageManager()).toString();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // The player notification is held back while the app shows: going to the
                // background brings it up
                if (isBackground())
                    updatePlayerNotifications();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        loadSettings();
    }

    /**
     * The framework's settings, in their own preferences file.
     */
    protected void loadSettings() {
        settings = new Settings();
        settings.load(this, getPackageName() + ".settings");
    }

    public abstract Class getChromecastServiceClass();

    public void setChromecastServiceClass(Class chromecastServiceClass) {
        this.chromecastServiceClass = chromecastServiceClass;
    }

    /**
     * Where initFramework takes the config from: the URL, and a raw resource bundled with the app
     * for when neither the network nor the cache has it.
     */
    public void setConfigLocation(String configUrl, int configResId) {
        this.configUrl = configUrl;
        this.configResId = configResId;
    }

    /**
     * When true (the default) the framework starts only with a config fresh from the network.
     */
    public void setNetworkRequired(boolean networkRequired) {
        this.networkRequired = networkRequired;
    }

    /**
     * Loads the config and makes the framework ready, then tells the listener. With prioritiseCache
     * a cached config is used straight away and refreshed in the background; otherwise the config
     * is fetched, falling back to the cache and then to the bundled resource unless a network is
     * required. An initialised framework answers at once.
     */
    public void initFramework(final FrameworkInitialisedListener listener, boolean prioritiseCache) {
        if (frameworkInitialised) {
            listener.onFrameworkInitialised(true);
            return;
        }

        if (networkRequired && !Utils.isNetworkConnected(this)) {
            Log.w("No network: framework not initialised");
            listener.onFrameworkInitialised(false);
            return;
        }

        final ConfigFeed configFeed = new ConfigFeed();
        configFeed.setUrl(configUrl);
        configFeed.setHTTPAuthorization(httpBasicAuthUsername, httpBasicAuthPassword);
        config = configFeed;

        if (prioritiseCache && !networkRequired && configFeed.loadFromCache(true, true)) {
            Log.d("Config loaded from cache");
            // Refreshes the cache for the next start
            configFeed.startFeed();
            onConfigLoaded(listener);
            return;
        }

        configFeed.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                observable.deleteObserver(this);

                if (data instanceof Exception) {
                    if (networkRequired) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFrameworkInitialised(false);
                            }
                        });
                        return;
                    }
                    if (!configFeed.loadFromCache(true, true)) {
                        Log.d("Config loaded from bundled resource");
                        configFeed.loadFromResourceSingleThread(MainApplication.this, configResId);
                    }
                }

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onConfigLoaded(listener);
                    }
                });
            }
        });
        configFeed.startFeed();
    }

    private void onConfigLoaded(FrameworkInitialisedListener listener) {
        analytics = new Analytics();
        customChromecastData = new JSONObject();
        loadAdvertisingId();

        frameworkInitialised = true;
        Log.d("Framework initialised");
        listener.onFrameworkInitialised(true);
    }

    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The advertising id can only be read off the main thread, so it is read once in the
     * background; getAndroidAdvertisingId gives null until then, or without Play services.
     */
    private void loadAdvertisingId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainApplication.this);
                } catch (Exception e) {
                    Log.w("No advertising id : " + e);
                }
            }
        }).start();
    }

    public AdvertisingIdClient.Info getAndroidAdvertisingId() {
        return advertisingIdInfo;
    }

    public boolean isTV() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Pre-rolls are played by AimAdvertManager, which never has an advert to play.
     */
    public boolean isPreRollPlaying() {
        return false;
    }

    /**
     * Name of the cast receiver connected to, or null.
     */
    public String getSelectedCastRoutName() {
        return AimChromecast.getInstance().getSelectedRouteName();
    }

    /**
     * Stops everything; the framework must be initialised again before use.
     */
    public void exit() {
        AimChromecast.getInstance().disconnect();
        clean();
    }

    @Override
    public void clean() {
        super.clean();
        if (config != null)
            config.stopFeed();
        liveStreamStarted = false;
        frameworkInitialised = false;
    }

    // Analytics

    protected void sendAnalyticsStreamStart() {
        if (analytics != null)
            analytics.sendAnalyticsStreamStart(currentStation);
    }

    protected void sendAnalyticsStreamStop() {
        if (analytics != null)
            analytics.sendAnalyticsStreamStop(currentStation);
    }

    // Remote control (the media session)

    /**
     * The BroadcastReceiver that takes media buttons.
     */
    public void setRemoteControl(Class receiverClass) {
        MediaSessionHandler.getInstance(this).setMediaButtonReceiver(receiverClass);
    }

    /**
     * Whether the remote control shows the notification images as well as the texts.
     */
    public void setApplyImageToRemoteControl(boolean applyImageToRemoteControl) {
        this.applyImageToRemoteControl = applyImageToRemoteControl;
    }

    public void updateStreamingRemoteControl(String imageUrl) {
        MediaSessionHandler.getInstance(this).setArtUrl(imageUrl);
    }

    /**
     * The live stream's name with what is playing now; imageUrl null keeps the image.
     */
    public void updateStreamingRemoteControl(String imageUrl, String nowPlaying, String backgroundColour) {
        MediaSessionHandler mediaSession = MediaSessionHandler.getInstance(this);
        mediaSession.setText(currentStation, nowPlaying);
        if (imageUrl != null)
            mediaSession.setArtUrl(imageUrl);
        mediaSession.setBackgroundColour(backgroundColour);
    }

    public void updateOnDemandRemoteControl(String imageUrl) {
        MediaSessionHandler.getInstance(this).setArtUrl(imageUrl);
    }

    @Override
    public void updateStreamingNotification(int icon, Bitmap largeImage, String line1, String line2) {
        super.updateStreamingNotification(icon, largeImage, line1, line2);
        updateRemoteControlArt(largeImage);
    }

    @Override
    public void updateOnDemandNotification(int icon, Bitmap largeImage, String line1, String line2) {
        super.updateOnDemandNotification(icon, largeImage, line1, line2);
        updateRemoteControlArt(largeImage);
    }

    private void updateRemoteControlArt(Bitmap image) {
        if (applyImageToRemoteControl && image != null)
            MediaSessionHandler.getInstance(this).setArt(image);
    }

    @Override
    public void setState(PlayerState state) {
        super.setState(state);
        MediaSessionHandler.getInstance(this).setPlaybackState(state, false, 0);
    }

    /**
     * Also keeps the remote control in step, and sends the analytics of live stream starts and
     * stops.
     */
    @Override
    protected void dispatchAudioEvent(AudioEvent audioEvent) {
        boolean onDemand = audioEvent.type == AudioEvent.AudioType.ON_DEMAND;
        MediaSessionHandler mediaSession = MediaSessionHandler.getInstance(this);

        if (audioEvent.state == PlayerState.BUFFERING) {
            if (onDemand && currentOnDemand != null)
                mediaSession.setText(currentOnDemand.title, currentOnDemand.description);
            else if (!onDemand)
                mediaSession.setText(currentStation, null);
        }
        mediaSession.setPlaybackState(audioEvent.state, onDemand, onDemand ? getOnDemandPosition() : 0);

        if (!onDemand) {
            if (audioEvent.state == PlayerState.PLAYING && !liveStreamStarted) {
                liveStreamStarted = true;
                sendAnalyticsStreamStart();
            } else if ((audioEvent.state == PlayerState.STOPPED || audioEvent.state == PlayerState.ERROR) && liveStreamStarted) {
                liveStreamStarted = false;
                sendAnalyticsStreamStop();
            }
        }

        super.dispatchAudioEvent(audioEvent);
    }
}
