/*
 * Acts as the app's Application object and as a facade: most public methods get a singleton
 * manager through getInstance(this) and forward the call, so screens reach playback, search,
 * favourites, location, DAB, sections, tooltips and adverts through one object. onCreate stores
 * the static instance first, then sets up the WebView data directory, logging, LeakCanary, the
 * audio library, fonts and lifecycle hooks. clean() later tears down each manager and marks the
 * player stopped. A second group of getters reads keys from the inherited config and falls back to
 * null, false or a fixed default when config is absent or a value will not parse.
 */
package uk.co.eldavan.base.controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.WebView;
import android.widget.Toast;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.model.Settings;
import com.renvolia.framework.model.okhttp3.AimAdvertManager;
import com.renvolia.framework.player.AudioEvent;
import com.renvolia.framework.player.AudioEventListener;
import com.renvolia.framework.player.AudioService;
import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.player.StreamingService;
import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.LogConfig;
import com.renvolia.framework.view.TypefaceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observer;

import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.fordsync.LockScreenActivity;
import uk.co.eldavan.base.manager.advert.RPAdvertManager;
import uk.co.eldavan.base.manager.analytics.RPAnalyticsManager;
import uk.co.eldavan.base.manager.androidwear.RPAndroidWearManager;
import uk.co.eldavan.base.manager.dab.RPDabManager;
import uk.co.eldavan.base.manager.devices.RPDevicesManager;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.manager.notification.RPNotificationManager;
import uk.co.eldavan.base.manager.odcategories.RPODCategoriesManager;
import uk.co.eldavan.base.manager.onair.RPOnAirManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;
import uk.co.eldavan.base.manager.rating.RPRatingManager;
import uk.co.eldavan.base.manager.search.RPSearchManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.manager.sleeptimer.RPSleepTimerManager;
import uk.co.eldavan.base.manager.startup.AppInitialisedListener;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.manager.tooltip.RPToolTipManager;
import uk.co.eldavan.base.manager.userinfo.RPUserInfoManager;
import uk.co.eldavan.base.model.AudioStreamItem;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.RadioPlayerItem;
import uk.co.eldavan.base.model.RadioplayerAlarms;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.service.RadioPlayerLocationService;
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPAnimationDrawable;

/**
 * Abstract because each build supplies its own config location, service classes, app id and intro
 * activity through the abstract methods below; the rest is shared behaviour built on the base
 * MainApplication.
 */
public abstract class RPMainApplication extends MainApplication {

    /**
     * Second Settings object, built in loadSettings() after the base class loads its own settings;
     * it stays non-null after loadSettings() even when loading throws a NotFoundException.
     */
    public Settings settingsLegacy;
    /**
     * Static handle set at the very start of onCreate(); getInstance() returns null until the
     * system has created the application.
     */
    private static RPMainApplication instance;
    /**
     * Returned by getRefWatcher(); this class never assigns it, so callers get whatever value the
     * field holds.
     */
    private RefWatcher refWatcher;
    /**
     * In-memory flag only, read and written through isPlayBarExpanded()/setPlayBarExpanded();
     * unlike hasPlayBarExpanded() it does not go through RPUserInfoManager.
     */
    private boolean playBarExpanded;

    /**
     * Public alarm state that other classes read and write directly; this class never assigns it
     * or alarmBundle below.
     */
    public RadioplayerAlarms.AlarmItem pendingAlarm;
    public Bundle alarmBundle;

    /**
     * Gives non-Context code access to the application; it only works once onCreate() has run,
     * because that is where instance is assigned.
     */
    public static RPMainApplication getInstance() {
        return instance;
    }

    private String appLinkLiveServiceId;

    /**
     * Overridable default for the phone home screen; getHomeTVActivityClass() is the matching
     * default for the TV layout.
     */
    public Class<?> getHomeActivityClass() {
        return RPHomeActivity.class;
    }

    public Class<?> getHomeTVActivityClass() {
        return RPTVHomeActivity.class;
    }

    public abstract String getConfigUrl();

    public abstract int getConfigResourceId();

    /**
     * Casts the application context, so the given context must belong to an app whose Application
     * is an RPMainApplication or the cast throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        RPMainApplication application = (RPMainApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so that getInstance() already returns this object while
        // the base class initialises.
        instance = this;
        super.onCreate();

        // From Android P a WebView data directory cannot be shared between processes, so each
        // process gets its own suffix based on its name; this has to happen before any WebView is
        // created in the process.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String processName = getProcessName(this);
            WebView.setDataDirectorySuffix(processName);
        }

        // Logging is set up before the LeakCanary check, so it is active even in the analyzer
        // process; both mute hooks return null.
        Log.init(this, new LogConfig() {
            @Override
            public byte getLogLevel() {
                return 0;
            }

            @Override
            public HashSet<Class<?>> getClassesToMute() {
                return null;
            }

            @Override
            public HashSet<String> getPackagesToMute() {
                return null;
            }
        });

        // Skip initialisation in the LeakCanary analyzer process
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // In the analyzer process the method stops here, so none of the audio, font or
            // lifecycle setup below runs there, though instance and logging are already set.
            return;
        }

        // Installing LeakCanary starts watching for leaked activities in the main app process
        // only, since the analyzer process has already returned above.
        LeakCanary.install(this);

        // HTTP basic auth credentials
        httpBasicAuthUsername = "example_user";
        // Sets the HTTP basic auth fields inherited from the base application, separately from the
        // abstract getHttpAuthenticationUsername/Password methods.
        httpBasicAuthPassword = "YOUR_HTTP_BASIC_AUTH_PASSWORD";

        // Streaming and on-demand playback are both set to the EXO audio library before any
        // service is started, so both players use the same engine.
        StreamingService.setAudioLibrary(AudioService.AudioLibrary.EXO);
        OnDemandService.setAudioLibrary(AudioService.AudioLibrary.EXO);

        // Fonts are registered once per process by asset file name so views can look them up later
        // through TypefaceManager.
        TypefaceManager.addTypeface(this, "Sintony-Bold.ttf");
        TypefaceManager.addTypeface(this, "Sintony-Regular.ttf");

        // Switches the base class to its newer notification handling; set during startup so it
        // applies before the first playback notification.
        setUseNewNotificationBehaviour(true);

        // Registers this application's activity lifecycle callbacks with LockScreenActivity so it
        // can follow which activity is in front.
        LockScreenActivity.registerActivityLifecycle(this);

        // WebView remote debugging needs API 19 (KITKAT) and is only turned on when the installed
        // build carries FLAG_DEBUGGABLE, so release builds keep it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * when the ActivityManager service is unavailable or no entry has a matching pid.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager == null)
            return null;

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Compares against the current process id, so when the app runs several processes (for
            // example the LeakCanary analyzer) each gets its own name.
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    public abstract Class getStreamingServiceClass();

    public abstract Class getOnDemandServiceClass();

    public abstract Class getDABServiceClass();

    public abstract String getAppId();

    public abstract String getHttpAuthenticationUsername();

    public abstract String getHttpAuthenticationPassword();

    public abstract Class getIntroActivityClass();

    public abstract Class getStreamingIntentReceiverClass();

    @Override
    public abstract Class getChromecastServiceClass();

    /**
     * Start the app. New services configuration and permissions will be downloaded and
     * loaded. If the app is already initialised it may be 'reset' by passing in true.
     * @param initAppListener called when the app is fully initialised
     * @param forceReset reset the app - reloading new services and permissions
     *                   from the config / planning services end points
     */
    public void initApp(final AppInitialisedListener initAppListener, boolean forceReset) {
        // Delegates start-up to RPStartupManager; forceReset reloads services and permissions even
        // when the app is already initialised, and initAppListener is called once that work
        // completes.
        RPStartupManager.getInstance(this).initApp(initAppListener, forceReset);
    }

    /**
     * isAppInitialised and isAppInitialising both reflect RPStartupManager state, so callers can
     * tell a finished start-up from one that is still in progress before calling initApp again.
     */
    public boolean isAppInitialised() {
        return RPStartupManager.getInstance(this).isAppInitialised();
    }

    public boolean isAppInitialising() {
        return RPStartupManager.getInstance(this).isAppInitialising();
    }

    //tell playback manager the streaming service has been created
    @Override
    protected void onStreamingServiceConnected(ComponentName className, IBinder service) {
        // The base class handles the binding first, then the playback manager configures the newly
        // connected service.
        super.onStreamingServiceConnected(className, service);
        RPPlaybackManager.getInstance(this).configureStreamingService();
    }

    //tell playback manager the ondemand service has been created
    @Override
    protected void onOnDemandServiceConnected(ComponentName name, IBinder service) {
        // Uses the same configureStreamingService call as the streaming connection, so the
        // playback manager is reconfigured whichever service connects.
        super.onOnDemandServiceConnected(name, service);
        RPPlaybackManager.getInstance(this).configureStreamingService();
    }

    /**
     * The notification's and the media buttons' next and previous requests move playback along the
     * playback manager's lists.
     */
    @Override
    protected void dispatchAudioEvent(AudioEvent audioEvent) {
        // The base dispatch runs first; only NEXT and PREVIOUS then trigger extra work, and every
        // other state passes through untouched.
        super.dispatchAudioEvent(audioEvent);
        if (audioEvent.state == StreamingApplication.PlayerState.NEXT) {
            RPPlaybackManager.getInstance(this).processNextRequest();
        } else if (audioEvent.state == StreamingApplication.PlayerState.PREVIOUS) {
            RPPlaybackManager.getInstance(this).processPreviousRequest();
        }
    }

    /**
     * Add an observer to be notified of play state changes
     * @param observer the observer
     */
    public void addPlaybackObserver(Observer observer) {
        // Uses java.util.Observer, so registration goes through the playback manager's
        // addObserver/deleteObserver; each add should be matched by removePlaybackObserver to
        // avoid keeping the observer alive.
        RPPlaybackManager.getInstance(this).addObserver(observer);
    }

    public void removePlaybackObserver(Observer observer) {
        RPPlaybackManager.getInstance(this).deleteObserver(observer);
    }

    /**
     * Forwards the DAB service to the playback manager, which decides when the switch is
     * acceptable; releaseDABPlayback hands DAB playback back.
     */
    public void switchToDABWhenAcceptable(Services.Service dabService) {
        RPPlaybackManager.getInstance(this).switchToDABWhenAcceptable(dabService);
    }

    public void releaseDABPlayback() {
        RPPlaybackManager.getInstance(this).releaseDABPlayback();
    }

    /**
     * Station lookups come from RPStartupManager, which holds the station data loaded during
     * initApp.
     */
    public RadioPlayerItem getStationById(String id) {
        return RPStartupManager.getInstance(this).getStationById(id);
    }

    public JSONObject getStationJSONById(String id) {
        return RPStartupManager.getInstance(this).getStationJSONById(id);
    }

    public BearerIP[] getStationItems() {
        return RPStartupManager.getInstance(this).getStationItems();
    }

    public void setCurrentService(Services.Service service) {
        RPPlaybackManager.getInstance(this).setCurrentService(service);
    }

    public Services.Service getCurrentService() {
        return RPPlaybackManager.getInstance(this).getCurrentService();
    }

    /**
     * Returns the manager's ObservableField itself, so UI bindings see changes made by
     * setCurrentService() without polling.
     */
    public ObservableField<Services.Service> getCurrentServiceObserver() {
        return RPPlaybackManager.getInstance(this).currentService;
    }

    public BearerIP getCurrentIpBearer() {
        return RPPlaybackManager.getInstance(this).getCurrentIpBearer();
    }

    /**
     * Returns an array of live station names in alphabetical order
     * @return an array of live station names in alphabetical order
     */
    public ObservableArrayList<String> getAZListForStations() {
        // Returned as an ObservableArrayList so list views bound to it update when the startup
        // manager refills it.
        return RPStartupManager.getInstance(this).getAZListForStations();
    }

    @Override
    public void addAudioEventListener(AudioEventListener listener) {
        // Registers the listener with the Chromecast singleton as well as the base class, so it
        // receives events for both cast and local playback; removeAudioEventListener undoes both.
        AimChromecast.getInstance().addAudioEventListener(listener);
        super.addAudioEventListener(listener);
    }

    @Override
    public void removeAudioEventListener(AudioEventListener listener) {
        // Must mirror addAudioEventListener exactly, otherwise the listener stays registered with
        // AimChromecast after removal.
        AimChromecast.getInstance().removeAudioEventListener(listener);
        super.removeAudioEventListener(listener);
    }

    /**
     * Live and on-demand stream details are kept separately by the playback manager, so the live
     * getters and the OD getters below can return different streams at the same time.
     */
    public AudioStreamItem getCurrentLiveAudioStream() {
        return RPPlaybackManager.getInstance(this).getCurrentLiveAudioStream();
    }

    public String getCurrentLiveServiceUrl() {
        return RPPlaybackManager.getInstance(this).getCurrentLiveServiceUrl();
    }

    public String getCurrentLiveServiceMimeType() {
        return RPPlaybackManager.getInstance(this).getCurrentLiveServiceMimeType();
    }

    public AudioStreamItem getCurrentODAudioStream() {
        return RPPlaybackManager.getInstance(this).getCurrentODAudioStream();
    }

    public String getCurrentODServiceUrl() {
        return RPPlaybackManager.getInstance(this).getCurrentODServiceUrl();
    }

    public String getCurrentLiveODMimeType() {
        return RPPlaybackManager.getInstance(this).getCurrentLiveODMimeType();
    }

    public String getCurrentServiceImage() {
        return RPPlaybackManager.getInstance(this).getCurrentServiceImage();
    }

    /**
     * Returns the Categories that the user can browse
     * @return the Categories that the user can browse
     */
    public ObservableArrayList<String> getODCategories() {
        return RPStartupManager.getInstance(this).getODCategories();
    }

    /**
     * Returns the manager's list for that category; it fills once
     * startCategoryOnDemandFeed(category) has fetched the services.
     */
    public ObservableArrayList<Services.Service> getServicesForCategory(String category) {
        return RPODCategoriesManager.getInstance(this).getServicesForCategory(category);
    }

    /**
     * Returns the alphabet list for a category using its id
     * @param categoryId the category id
     * @return the alphabet list for a category using its id
     */
    public ObservableArrayList<String> getAZListForCategory(String categoryId) {
        return RPODCategoriesManager.getInstance(this).getAZListForCategory(categoryId);
    }

    /**
     * Starts the fetching of services for the requested OD Category
     * @param category OD Category name
     */
    public void startCategoryOnDemandFeed(String category) {
        RPODCategoriesManager.getInstance(this).startCategoryOnDemandFeed(category);
    }

    /**
     * get the position in the ondemand category list of specified category
     * @param odCategory category being searched for
     * @return position in the categories list
     */
    public int getCategoryIdx(String odCategory) {
        // getCategoryIdx and getCategoryHref work as a pair: the position returned here is the
        // index that getCategoryHref(position) expects.
        return RPStartupManager.getInstance(this).getCategoryIdx(odCategory);
    }

    /**
     * get ondemand Category plr url
     * @param position position in the categories list
     * @return the category plr url
     */
    public String getCategoryHref(int position) {
        return RPStartupManager.getInstance(this).getCategoryHref(position);
    }

    public ObservableArrayList<String> getKeywordSuggestions() {
        return RPSearchManager.getInstance(this).getKeywordSuggestionItems();
    }

    public ObservableArrayList<Services.Service> getSearchStationSuggestions() {
        return RPSearchManager.getInstance(this).getSearchStationSuggestions();
    }

    public ObservableArrayList<Services.Service> getSearchShowSuggestions() {
        return RPSearchManager.getInstance(this).getSearchShowSuggestions();
    }

    /**
     * delayMs is passed on so the search manager can wait before running the suggestion query; the
     * boolean result comes straight from the manager.
     */
    public boolean setSuggestionQuery(String query, long delayMs) {
        return RPSearchManager.getInstance(this).setSuggestionQuery(query, delayMs);
    }

    public void stopRunningSuggestionQuery() {
        RPSearchManager.getInstance(this).stopRunningSuggestionQuery();
    }

    public void clearSearchSuggestions() {
        RPSearchManager.getInstance(this).clearSearchSuggestions();
    }

    public void searchForQuery(String query) {
        // Searches are scoped with the id of the currently playing live service, and every
        // executed search is also logged as an analytics event with the query as label and -1 as
        // value.
        RPSearchManager.getInstance(this).searchForQuery(query, getCurrentLiveServiceId());
        sendAnalyticsEvent("Search", "Execute Search", query, -1);
    }

    public ObservableArrayList<Services.Service> getLiveSearchResults() {
        return RPSearchManager.getInstance(this).getLiveSearchResults();
    }

    public ObservableArrayList<Services.Service> getODSearchResults() {
        return RPSearchManager.getInstance(this).getODSearchResults();
    }

    public void clearSearchResults() {
        RPSearchManager.getInstance(this).clearSearchResults();
    }

    public ObservableArrayList<String> getRecentSearches() {
        return RPSearchManager.getInstance(this).getRecentSearches();
    }

    /**
     * Get the on air feed update interval
     * @return on air feed update interval
     */
    public int getOnAirUpdateInterval() {
        // Read from the inherited config by RPUtils under the key onAirFeedUpdateIntervalSecs; the
        // other feed interval getters below use the same helper with their own keys.
        return RPUtils.getFeedUpdateIntervalFromConfig(config, "onAirFeedUpdateIntervalSecs");
    }

    //return radioplayer permissions listening info settings
    public Settings getListeningInfoSettings() {
        return RPPlaybackManager.getInstance(this).getListeningInfoSettings();
    }

    //return radioplayer permissions listening info
    public JSONObject getListeningInfo() {
        return RPPlaybackManager.getInstance(this).getListeningInfo();
    }

    /**
     * Private helper used only by searchForQuery() to pass the current live service id.
     */
    private String getCurrentLiveServiceId() {
        return RPPlaybackManager.getInstance(this).getCurrentLiveServiceId();
    }

    //observable flag for whether the current content is seekable
    public ObservableField<Boolean> getIsConentSeekableObserver() {
        // Observable flag owned by the playback manager; UI can bind to it to enable or disable
        // seeking.
        return RPPlaybackManager.getInstance(this).isSeekable;
    }

    public void startManualDABScan() {
        // Starts a full scan on RPDabManager; results are read through getDABScanResults(), which
        // asks the playback manager.
        RPDabManager.getInstance(this).startFullScan();
    }

    public long getScanCyclePeriod() {
        return RPDabManager.getInstance(this).getScanCyclePeriod();
    }

    /**
     * DAB tuning values are split between managers: scan cycle, channel timeout, switch window and
     * bad-signal limits live in RPDabManager, while signal accept period and switch attempts live
     * in RPPlaybackManager.
     */
    public void setScanCyclePeriod(long scanCyclePeriod) {
        RPDabManager.getInstance(this).setScanCyclePeriod(scanCyclePeriod);
    }

    public long getScanChannelTimeout() {
        return RPDabManager.getInstance(this).getScanChannelTimeout();
    }

    public ArrayList<Services.Service> getDABScanResults() {
        return RPPlaybackManager.getInstance(this).getDABScanResults();
    }

    public void setScanChannelTimeout(long scanChannelTimeout) {
        RPDabManager.getInstance(this).setScanChannelTimeout(scanChannelTimeout);
    }

    public int getDABSignalAcceptPeriod() {
        return RPPlaybackManager.getInstance(this).getDABSignalAcceptPeriod();
    }

    public void setDABSignalAcceptPeriod(int dabSignalAcceptPeriodMs) {
        RPPlaybackManager.getInstance(this).setDABSignalAcceptPeriod(dabSignalAcceptPeriodMs);
    }

    public long getServiceSwitchWindow() {
        return RPDabManager.getInstance(this).getServiceSwitchWindow();
    }

    public void setServiceSwitchWindow(long serviceSwitchWindow) {
        RPDabManager.getInstance(this).setServiceSwitchWindow(serviceSwitchWindow);
    }

    /**
     * Returns long while setMaxBadDAB takes an int, so the value is widened on the way out.
     */
    public long getMaxBadDAB() {
        return RPDabManager.getInstance(this).getMaxBadDAB();
    }

    public void setMaxBadDAB(int maxBadDAB) {
        RPDabManager.getInstance(this).setMaxBadDAB(maxBadDAB);
    }

    public long getMaxBadAntennaLevel() {
        return RPDabManager.getInstance(this).getMaxBadAntennaLevel();
    }

    public void setMaxBadAntennaLevel(int maxBadAntennaLevel) {
        RPDabManager.getInstance(this).setMaxBadAntennaLevel(maxBadAntennaLevel);
    }

    public long getMaxDABSwitchAttempts() {
        return RPPlaybackManager.getInstance(this).getMaxDABSwitchAttempts();
    }

    public void setMaxDABSwitchAttempts(int maxDABSwitchAttempts) {
        RPPlaybackManager.getInstance(this).setMaxDABSwitchAttempts(maxDABSwitchAttempts);
    }

    /**
     * Whether DAB can be used, its debug mode and manual scanning are decided by RPStartupManager
     * from its own state; canManuallyScanForDAB() can guard startManualDABScan().
     */
    public boolean isDABCompatible() {
        return RPStartupManager.getInstance(this).isDABCompatible();
    }

    public boolean isDABDebugEnabled() {
        return RPStartupManager.getInstance(this).isDABDebugEnabled();
    }

    public boolean canManuallyScanForDAB() {
        return RPStartupManager.getInstance(this).canManuallyScanForDAB();
    }

    public boolean isDabPlaying() {
        return RPDabManager.getInstance(this).isPlaying();
    }

    public void startStreamingWithPreRoll() {
        // Pre-roll handling goes through the AimAdvertManager singleton rather than
        // RPAdvertManager.
        AimAdvertManager.getInstance().startStreamingWithPreRoll();
    }

    @Override
    protected void sendAnalyticsStreamStart() {
        // Overrides the base hooks so stream start and stop analytics go to RPAnalyticsManager.
        RPAnalyticsManager.getInstance(this).sendAnalyticsStreamStart();
    }

    @Override
    protected void sendAnalyticsStreamStop() {
        RPAnalyticsManager.getInstance(this).sendAnalyticsStreamStop();
    }

    /**
     * Stores the station id under "rpId" in the Chromecast custom data; nothing happens when
     * customChromecastData has not been created.
     */
    public void setChromecastCustomData(final String rpId) {

        if(customChromecastData == null)
            return;

        try {
            // The existing key is removed before the new value is stored; with org.json, putting a
            // null rpId removes the mapping, so for null the key ends up absent.
            if (customChromecastData.has("rpId"))
                customChromecastData.remove("rpId");
            // JSONException from put is ignored, leaving the data without an rpId if storing
            // fails.
            customChromecastData.put("rpId", rpId);
        } catch (JSONException e) {
            // Do nothing
        }
    }

    /**
     * Returns the Services singleton's list itself, not a copy.
     */
    public ObservableArrayList<Services.Service> getLiveServices() {
        return Services.getInstance().services;
    }

    public Services.Service getLiveServiceForId(String id) {
        return Services.getInstance().getLiveServiceById(id);
    }

    public Services.Service getODServiceById(String id) {
        return Services.getInstance().getODServiceById(id);
    }

    /**
     * Get the favourite live radio stations
     * @return the favourite live radio stations
     */
    public ObservableArrayList<Services.Service> getFavouriteStations() {
        return RPUserInfoManager.getInstance(this).getFavouriteStations();
    }

    /**
     * Get the favourite on demand shows
     * @return the favourite on demand shows
     */
    public ObservableArrayList<Services.Service> getFavouriteOnDemands() {
        return RPUserInfoManager.getInstance(this).getFavouriteOnDemand();
    }

    /**
     * Add or remove a service from favourites depending on whether it alread is in the favourites
     * @param service the service
     */
    public void addRemoveFavouriteService(Services.Service service) {

        // Null services are ignored, and only LIVE and OD service types are handled; any other
        // type leaves favourites unchanged.
        if(service == null)
            return;

        if(service.getServiceType() == Services.ServiceType.LIVE) {
            addRemoveFavouriteStation(service);
        } else if(service.getServiceType() == Services.ServiceType.OD) {
            addRemoveFavouriteOD(service);
        }
    }

    /**
     * Add or remove a service from favourites depending on whether it alread is in the favourites
     * @param service the service
     */
    public void addRemoveFavouriteStation(Services.Service service) {
        // Toggles membership: when isFavourite(service) is true the station is removed, otherwise
        // it is added.
        if(isFavourite(service))
            removeFavouriteStation(service);
        else
            addFavouriteStation(service);
    }

    /**
     * Add or remove a service from favourites depending on whether it alread is in the favourites
     * @param service the service
     */
    public void addRemoveFavouriteOD(Services.Service service) {
        // Same toggle as addRemoveFavouriteStation, but on the on-demand favourites list.
        if(isFavourite(service))
            removeFavouriteOD(service);
        else
            addFavouriteOD(service);
    }

    private void removeFavouriteOD(Services.Service service) {
        if(service == null)
            return;

        // The analytics event is sent only when the manager reports a change; the label has the
        // form rpId=<OD rp id>&id=<live service id>, so a show with OD id a and live id b logs
        // rpId=a&id=b.
        if(RPUserInfoManager.getInstance(this).deleteFavouriteOnDemand(service)) {
            sendAnalyticsEvent("Favourite", "Remove Favourite Show", "rpId=" + service.getOdRpId() + "&id=" + service.getLiveServiceId(), -1);
        }
    }

    private void addFavouriteOD(Services.Service service) {
        if(service == null)
            return;

        // Add mirrors remove: no event when the manager returns false, so a rejected add is not
        // logged.
        if(RPUserInfoManager.getInstance(this).addFavouriteOnDemand(service)) {
            sendAnalyticsEvent("Favourite", "Add Favourite Show", "rpId=" + service.getOdRpId() + "&id=" + service.getLiveServiceId(), -1);
        }
    }

    public boolean isFavourite(Services.Service service) {
        // Both favourite toggles use this single check through
        // RPUserInfoManager.isFavouriteODService.
        return RPUserInfoManager.getInstance(this).isFavouriteODService(service);
    }

    public void addFavouriteStation(Services.Service service) {
        // The manager is asked even for a null service; the null check only guards building the
        // analytics label, which uses the live service id.
        if(RPUserInfoManager.getInstance(this).addFavouriteStation(service)) {
            if (service != null)
                sendAnalyticsEvent("Favourite", "Add Favourite Station", "rpId=" + service.getLiveServiceId(), -1);
        }
    }

    public void removeFavouriteStation(Services.Service service) {
        // Analytics fire only on a successful delete, labelled rpId=<live service id>.
        if(RPUserInfoManager.getInstance(this).deleteFavouriteStation(service)) {
            if (service != null)
                sendAnalyticsEvent("Favourite", "Remove Favourite Station", "rpId=" + service.getLiveServiceId(), -1);
        }
    }

    /**
     * Show a message indicating no more favourite stations can be added
     */
    public void toastMaxFavouritesReached() {
        // Shows a short toast using the application context; like any Toast it needs to be called
        // from a thread with a Looper, normally the main thread.
        Toast.makeText(this, R.string.add_favouritestation_toomany, Toast.LENGTH_SHORT).show();
    }

    /**
     * Get the number of days during which an episode is deemed new
     * @return the number of days during which an episode is deemed new
     */
    public long getNewEpisodeInterval() {
        // Read with RPUtils.getMiscIntegerValueFromConfig under newEpisodeTimeIntervalDays and
        // returned widened to long.
        return RPUtils.getMiscIntegerValueFromConfig(config, "newEpisodeTimeIntervalDays");
    }

    /**
     * Check whether or not there are new episodes for any fav shows
     * @return if there are new episodes for any fav shows
     */
    public ObservableField<Boolean> newEpisodesAvailableFoFavouriteShows() {
        // Observable flag from the series manager that UI can bind to, for example to mark new
        // episodes of favourite shows.
        return RPSeriesManager.getInstance(this).newEpisodesAvailableFoFavouriteShows();
    }

    /**
     * Gets the list of recommended stations
     * @return the list of recommended stations
     */
    public ObservableArrayList<Services.Service> getRecommendedStations() {
        return RPStartupManager.getInstance(this).getRecommendedStations();
    }

    /**
     * Same as getRecommendedStations
     * @return list of recommended stations
     */
    public ObservableArrayList<Services.Service> getRecommended() {
        // Plain alias that returns the same list object as getRecommendedStations().
        return getRecommendedStations();
    }

    /**
     * Get the recommended feed update interval
     * @return recommended feed update interval
     */
    public int getRecommendedUpdateInterval() {
        return RPUtils.getFeedUpdateIntervalFromConfig(config, "recommendedFeedUpdateIntervalSecs");
    }

    /**
     * Gets alphabet for Recommended Stations feed
     * @return the list of alphabets
     */
    public ObservableArrayList<String> getAlphabet() {
        return RPStartupManager.getInstance(this).getAlphabet();
    }

    /**
     * Immediately request the recommended services feed - do not wait for an update interval.
     */
    public void requestRecommendedServices() {
        // Triggers an immediate request instead of waiting for getRecommendedUpdateInterval().
        RPStartupManager.getInstance(this).requestRecommendedServices();
    }

    /**
     * Rebuilds the recommended request body; called after recents or location change so the next
     * recommended request reflects them.
     */
    public void updateRecommendedPostBody() {
        RPStartupManager.getInstance(this).updateRecommendedPostBody();
    }

    /**
     * Gets the trending stations
     * @return the list of trending stations
     */
    public ObservableArrayList<Services.Service> getTrendingStations() {
        return RPStartupManager.getInstance(this).getTrendingStations();
    }


    /**
     * Same config helper as the other feed intervals, with the key scheduleFeedUpdateIntervalSecs.
     */
    public int getScheduleFeedUpdateInterval() {
        return RPUtils.getFeedUpdateIntervalFromConfig(config, "scheduleFeedUpdateIntervalSecs");
    }

    /**
     * Get the latest on demand services
     * @return the latest on demand services
     */
    public ObservableArrayList<Services.Service> getLatestShows() {
        // getLatestShows returns the list that requestLatestShows() refreshes through
        // RPStartupManager.
        return RPStartupManager.getInstance(this).getLatestODServices();
    }

    /**
     * Request the latest on demand services
     */
    public void requestLatestShows() {
        RPStartupManager.getInstance(this).requestLatestODServices();
    }

    public int getLatestOnDemandUpdateInterval() {
        return RPUtils.getFeedUpdateIntervalFromConfig(config, "latestOnDemandFeedUpdateIntervalSecs");
    }

    public int getSeriesSummaryUpdateInterval() {
        // Unlike the other interval keys, this one has no Secs suffix; it is passed to the same
        // RPUtils helper unchanged.
        return RPUtils.getFeedUpdateIntervalFromConfig(config, "seriesSummaryUpdateInterval");
    }

    /**
     * Requests the series summaries for the given shows
     * @param services the shows
     */
    public void requestSeriesSummaryForShows(ObservableArrayList<Services.Service> services) {
        // Starts the series summary feed for the given shows; results come back through the series
        // manager, for example the new-episodes flag.
        RPSeriesManager.getInstance(this).startSeriesSummaryFeed(services);
    }

    public void startEpisodesFeed(String odShowId, String seriesId, int episodesPerPage) {
        // Paged form of the episodes feed; startEpisodeFeedAllEpisodes below asks for every
        // episode instead, and both fill getEpisodesForSeries(showId).
        RPSeriesManager.getInstance(this).startEpisodesFeed(odShowId, seriesId, episodesPerPage);
    }

    public void startEpisodeFeedAllEpisodes(String odShowId, String seriesId) {
        RPSeriesManager.getInstance(this).startEpisodesFeedAllEpisodes(odShowId, seriesId);
    }

    public ObservableArrayList<Services.Service> getEpisodesForSeries(String showId) {
        return RPSeriesManager.getInstance(this).getEpisodesForSeries(showId);
    }

    /**
     * Add a recently listened or watched station or show to recents
     * @param service the service
     */
    public void addRecent(Services.Service service) {
        // After the recents list changes the recommended request body is rebuilt, since
        // recommendations depend on what was listened to.
        RPUserInfoManager.getInstance(this).addRecentService(service);
        updateRecommendedPostBody();
    }

    /**
     * Remove a recently listened or watched station or show from recents
     * @param service
     */
    public void removeRecent(Services.Service service) {
        // Same order as addRecent: change recents first, then refresh the recommended post body.
        RPUserInfoManager.getInstance(this).deleteRecentService(service);
        updateRecommendedPostBody();
    }

    /**
     * Get the list of recent services
     * @return the list of recent services
     */
    public ObservableArrayList<Services.Service> getRecentServices() {
        return RPUserInfoManager.getInstance(this).getRecentServices();
    }

    /**
     * Gets the most recently listened or watched station or show
     * @return the most recently listened or watched station or show
     */
    public Services.Service getMostRecentService() {
        return RPUserInfoManager.getInstance(this).getMostRecentService();
    }

    /**
     * Get the minimum number of seconds during listening before the service is added to recents
     * @return the minimum number of seconds during listening before the service is added to recents
     */
    public int getMinSecondsBeforeAddedToRecents() {
        // Read from config under minSecondsBeforeAddedToRecents; it is a threshold for when a
        // service counts as recent.
        return RPUtils.getMiscIntegerValueFromConfig(config, "minSecondsBeforeAddedToRecents");
    }

    public void checkContextualRating(Activity context) {
        // The rating prompts are handled by RPRatingManager; checkContextualRating takes an
        // Activity and rateApp a Context, while the dont-show and remind setters only change
        // stored state.
        RPRatingManager.getInstance(this).checkContextualRating(context);
    }

    public void setRatingDontShowAgain() {
        RPRatingManager.getInstance(this).setRatingDontShowAgain();
    }

    public void rateApp(Context context) {
        RPRatingManager.getInstance(this).rateApp(context);
    }

    public void setRatingRemindAgain() {
        RPRatingManager.getInstance(this).setRatingRemindAgain();
    }

    public void startLocationService(ServiceConnection serviceConnection) {
        // Binds only when location permission is granted; BIND_AUTO_CREATE starts the service if
        // it is not running yet.
        if(RPUtils.hasLocationPermission(this)) {
            Intent intentLocationService = new Intent(this, RadioPlayerLocationService.class);
            bindService(intentLocationService, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopLocationService(ServiceConnection serviceConnection) {
        // Uses the same permission check as startLocationService, so when binding was skipped for
        // lack of permission the unbind is skipped too; unbindService would throw if the
        // connection was never bound.
        if(RPUtils.hasLocationPermission(this))
            unbindService(serviceConnection);
    }

    /**
     * Returns a list of live services near the user
     * @return the list of live services near the user
     */
    public ObservableArrayList<Services.Service> getNearbyStations() {
        // getNearbyStations and getNearByStations return the same RPLocationManager list.
        return RPLocationManager.getInstance(this).getNearByStations();
    }

    /**
     * Returns the name of the current location
     * @return
     */
    public String getCurrentLocationName() {
        return RPLocationManager.getInstance(this).getCurrentLocationName();
    }

    /**
     * Gets the latest tracked location and obtains the nearby stations
     */
    public void getStationsBasedOnTrackedLocation() {
        // The location section subtitle is updated right after each location request so the home
        // section shows the new location.
        RPLocationManager.getInstance(this).getStationsBasedOnTrackedLocation();
        updateLocationSectionSubTitle();
    }

    /**
     * Fetches the live services in a named location
     * @param locationName
     */
    public void getServicesForLocation(String locationName) {
        // Looks up services for a named place instead of the tracked position, then refreshes the
        // subtitle the same way.
        RPLocationManager.getInstance(this).getServicesForLocation(locationName);
        updateLocationSectionSubTitle();
    }

    /**
     * returns an observable array list of live services near to the last location obtained
     * @return an observable array list of live services near the last location obtained
     */
    public ObservableArrayList<Services.Service> getNearByStations() {
        return RPLocationManager.getInstance(this).getNearByStations();
    }

    /**
     * clear the user saved location
     */
    public void clearSavedLocation() {
        RPLocationManager.getInstance(this).clearSavedLocation();
    }

    /**
     * clears any location data
     */
    private void clearAllLocationData() {
        // Private; only resetApp() uses this wider clear, while the public clear methods below
        // each reset one piece of location state.
        RPLocationManager.getInstance(this).clearAllLocationData();
    }

    public void clearTrackedLocation() {
        RPLocationManager.getInstance(this).clearTrackedLocation();
    }

    public void clearCurrentLocationName() {
        RPLocationManager.getInstance(this).clearCurrentLocationName();
    }

    public boolean userHasSetCustomLocation() {
        return RPLocationManager.getInstance(this).userHasSetCustomLocation();
    }

    public void setCurrentLocation(Location currentLocation) {
        // currentLocation is the inherited field; the recommended request body is rebuilt because
        // it depends on location.
        this.currentLocation = currentLocation;
        updateRecommendedPostBody();
    }

    public void withPermissionStartMonitoringLocation() {
        // Location monitoring is started through RPStartupManager when permission allows it.
        RPStartupManager.getInstance(this).withPermissionStartMonitoringLocation();
    }

    /**
     * Returns now playing text for the current service
     * @param defaultString to be used when the rest of the text is not available
     * @return
     */
    public String getNowPlayingText(String defaultString) {
        // Uses the current service from the playback manager; defaultString is what the on-air
        // manager returns when no now-playing text is known.
        return RPOnAirManager.getInstance(this).getNowPlayingText(getCurrentService(), defaultString);
    }

    /**
     * Returns now playing text for the current service, using the service description
     * as the default text
     * @return
     */
    public String getNowPlayingText() {
        Services.Service service = getCurrentService();
        // When no service is playing the default passed on is null, otherwise it is the service
        // description.
        return RPOnAirManager.getInstance(this).getNowPlayingText(service, service != null ? service.getServiceDescription() : null);
    }

    /**
     * Returns an observable array list for the current playing live service
     * @return
     */
    public ObservableArrayList<Services.Service> getNowPlayingService() {
        return RPOnAirManager.getInstance(this).getNowPlayingService();
    }

    public boolean isAnalyticsOptIn() {
        // The analytics opt-in preference is stored by RPUserInfoManager, while whether opting out
        // is offered at all is decided by RPAnalyticsManager.
        return RPUserInfoManager.getInstance(this).isOptInAnalytics();
    }

    public void setAnalyticsOptIn(boolean optIn) {
        RPUserInfoManager.getInstance(this).setOptInAnalytics(optIn);
    }

    public boolean isAnalyticsOptOutAvailable() {
        return RPAnalyticsManager.getInstance(this).isOptOutOfAnalyticsAvailable();
    }

    public void sendAnalyticsEvent(String category, String action, String label, long value) {
        // Central analytics entry used by searchForQuery and the favourite methods above; value -1
        // is what those callers pass.
        RPAnalyticsManager.getInstance(this).sendAnalyticsEvent(category, action, label, value);
    }


    public String[] getHomeHeaderTitles() {
        return RPSectionManager.getInstance(this).getHomeHeaderTitles();
    }

    /**
     * Returns the sections which should be show in the home tile view
     * @return
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getHomeSections() {
        // LinkedHashMap keeps the order in which the section manager inserted the sections, which
        // is the order screens iterate them in.
        return RPSectionManager.getInstance(this).getHomeSections();
    }

    /**
     * Returns the sections which should be show in the TV home view
     * @return
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getHomeTVSections() {
        return RPSectionManager.getInstance(this).getHomeTVSections();
    }


    /**
     * Returns the sections which should be show in the search page view
     * @return
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getSearchSections() {
        return RPSectionManager.getInstance(this).getSearchSections();
    }

    /**
     * Returns the sections which should be show in the Discover page view
     * @return
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getDiscoverSections() {
        return RPSectionManager.getInstance(this).getDiscoverSections();
    }

    /**
     * Returns the sections which should be show in the my radio page view
     * @return
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getMyRadioSections() {
        return RPSectionManager.getInstance(this).getMyRadioSections();
    }


    /**
     * Updates the subtitle of the location section
     */
    public void updateLocationSectionSubTitle() {
        // Called after location lookups and by resetApp() so the location section subtitle matches
        // the current location state.
        RPSectionManager.getInstance(this).updateLocationSectionSubTitle();
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getWhatsOnSections() {
        return RPSectionManager.getInstance(this).getWhatsOnSections();
    }

    public ObservableField<Integer> getSleepTimerSecondsTotal() {
        // Total and remaining seconds are ObservableFields, so a countdown view can bind to both;
        // setSleepTimer(seconds) starts it and cancelSleepTimer() stops it.
        return RPSleepTimerManager.getInstance(this).getSleepTimerSecondsTotal();
    }

    public ObservableField<Integer> getSleepTimerSecondsRemaining() {
        return RPSleepTimerManager.getInstance(this).getSleepTimerSecondsRemaining();
    }

    public void setSleepTimer(int seconds) {
        RPSleepTimerManager.getInstance(this).setSleepTimer(seconds);
    }

    public void cancelSleepTimer() {
        RPSleepTimerManager.getInstance(this).cancelSleepTimer();
    }

    public ObservableList<RPDevice> getDevices() {
        // Device list and orientation come from RPDevicesManager; the configuration is also
        // offered as an ObservableField for bindings.
        return RPDevicesManager.getInstance(this).getDevices();
    }

    public void setDeviceOrientation(int orientation) {
        RPDevicesManager.getInstance(this).setDeviceOrientation(orientation);
    }

    public ObservableField<Integer> getDeviceOrientation() {
        return RPDevicesManager.getInstance(this).getPhoneDeviceOrientation();
    }

    public RPDevicesManager.DeviceConfiguration getDeviceConfiguration() {
        return RPDevicesManager.getInstance(this).getDeviceConfiguration();
    }

    public ObservableField<RPDevicesManager.DeviceConfiguration> getDeviceConfigurationObservable() {
        return RPDevicesManager.getInstance(this).getDeviceConfigurationObservable();
    }

    public RPDevice getDeviceByType(RPDevice.DeviceType deviceType) {
        return RPDevicesManager.getInstance(this).getDeviceByType(deviceType);
    }

    @Override
    public boolean isTV() {
        // TV mode is decided only by the device configuration reported by RPDevicesManager, not by
        // screen size; isLargeScreen() is a separate resource check.
        return RPDevicesManager.getInstance(this).getDeviceConfiguration() == RPDevicesManager.DeviceConfiguration.TV;
    }

    /**
     * returns whether the more favourite stations page has previously been shown
     * @return returns whether the more favourite stations page has previously been shown
     */
    public boolean haveShownMoreFavouriteStationsPage() {
        // These first-run and shown-once flags are read and written through RPUserInfoManager.
        return RPUserInfoManager.getInstance(this).haveShownMoreFavouriteStationsPage();
    }

    /**
     * return whether the play bar has ever been expanded
     * @return return whether the play bar has ever been expanded
     */
    public boolean hasPlayBarExpanded() {
        return RPUserInfoManager.getInstance(this).hasPlayBarBeenExpanded();
    }

    /**
     * return whether a service has ever been played
     * @return return whether a service has ever been played
     */
    public boolean havePlayedServiceIn4_0() { return RPUserInfoManager.getInstance(this).havePlayedServiceIn4_0(); }

    /**
     * store that a service has been played
     */
    public void setHavePlayedServiceIn4_0() { RPUserInfoManager.getInstance(this).setHavePlayedServiceIn4_0(); }

    public boolean isOpenWearableAppOnStartup() {
        return RPUserInfoManager.getInstance(this).isOpenWearableAppOnStartup();
    }

    public void setOpenWearableAppOnStartup(boolean openWearableAppOnStartup) {
        RPUserInfoManager.getInstance(this).setOpenWearableAppOnStartup(openWearableAppOnStartup);
    }

    public boolean isFirstRun() {
        return RPUserInfoManager.getInstance(this).isFirstRun();
    }

    /**
     * HQ and autoplay preferences are simple setters and getters on RPUserInfoManager.
     */
    public void setUseHQAlways(boolean useHQAlways) {
        RPUserInfoManager.getInstance(this).setUseHQAlways(useHQAlways);
    }

    public void setAutoPlayOnStartUp(boolean autoPlayOnStartUp) {
        RPUserInfoManager.getInstance(this).setAutoPlayOnStartUp(autoPlayOnStartUp);
    }

    public boolean isUsingHQAlways() {
        return RPUserInfoManager.getInstance(this).isUsingHQAlways();
    }

    public boolean isAutoPlayingOnStartup() {
        return RPUserInfoManager.getInstance(this).isAutoPlayingOnStartup();
    }

    public boolean haveShownCastToolTip() {
        return RPUserInfoManager.getInstance(this).haveShownCastToolTip();
    }

    public boolean hasAcceptedPrivacyPolicy() {
        return RPUserInfoManager.getInstance(this).hasAcceptedPrivacyPolicy();
    }

    public void setHaveAcceptedPrivacyPolicy() {
        RPUserInfoManager.getInstance(this).setHaveAcceptedPrivacyPolicy();
    }

    /**
     * Sets whether to automatically switch to DAB whenever possible.
     * @param useDabWhenAvailable whether to use dab when available
     */
    public void setUseDabWhenAvailable(boolean useDabWhenAvailable) {
        // Stored by RPUserInfoManager; useDabWhenAvailable() reads the same preference.
        RPUserInfoManager.getInstance(this).setUseDabWhenAvailable(useDabWhenAvailable);
    }

    public boolean useDabWhenAvailable() {
        return RPUserInfoManager.getInstance(this).useDabWhenAvailable();
    }

    public RPToolTip getCastToolTip(RPToolTipPage.PageType pageType) {
        // Each tooltip getter forwards a page type to RPToolTipManager, which picks the tooltip
        // for that page.
        return RPToolTipManager.getInstance(this).getCastToolTip(pageType);
    }

    public RPToolTip getPlayBarBottomToolTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getPlayBarToolTip(pageType);
    }

    public RPToolTip getFavouritesMoreToolTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getFavouritesMoreToolTip(pageType);
    }

    public RPToolTip getFavouritesToolTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getFavouritesToolTip(pageType);
    }

    public RPToolTip getRecommendedTooTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getRecommendedTooTip(pageType);
    }

    public RPToolTip getPlayBarShareToolTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getPlayBarShareToolTip(pageType);
    }

    public RPToolTip getMyRadioDotToolTip(RPToolTipPage.PageType pageType) {
        return RPToolTipManager.getInstance(this).getMyRadioDotToolTip(pageType);
    }

    public RPToolTip getToolTipFor(RPToolTipPage.PageType pageType, RPToolTip.ToolTipType toolTipType) {
        return RPToolTipManager.getInstance(this).getToolTipFor(pageType, toolTipType);
    }

    public RPToolTip registerForToolTips(RPToolTipPage.PageType pageType, Observable.OnPropertyChangedCallback callBack, RPToolTip.ToolTipType... toolTipTypes) {
        // Registers the callback for the listed tooltip types on a page and returns the manager's
        // tooltip; unRegisterForToolTips must be called with the same page type and callback.
        return RPToolTipManager.getInstance(this).registerForToolTips(pageType, callBack, toolTipTypes);
    }

    public void unRegisterForToolTips(RPToolTipPage.PageType pageType, Observable.OnPropertyChangedCallback callBack) {
        RPToolTipManager.getInstance(this).unRegisterForToolTips(pageType, callBack);
    }

    public void setHaveShownToolTip(RPToolTip.ToolTipType toolTipType, RPToolTipPage.PageType pageType) {
        // Records that a tooltip was shown on a page so the manager can avoid showing it again.
        RPToolTipManager.getInstance(this).setHaveShownToolTip(toolTipType, pageType);
    }

    public boolean isSDLEnabled() {
        return RPStartupManager.getInstance(this).isSDLEnabled();
    }

    public boolean dfpAdHasLoaded() {
        // Ad state is held by RPAdvertManager; every addDfpAdCallback should be matched by
        // removeDfpAdCallback.
        return RPAdvertManager.getInstance(this).dfpAdHasLoaded();
    }

    public void showDfpAd() {
        RPAdvertManager.getInstance(this).showDfpAd();
    }

    public void addDfpAdCallback(RPAdvertManager.RPDfpAdCallback rpDfpAdCallback) {
        RPAdvertManager.getInstance(this).addDfpAdCallback(rpDfpAdCallback);
    }

    public void removeDfpAdCallback(RPAdvertManager.RPDfpAdCallback rpDfpAdCallback) {
        RPAdvertManager.getInstance(this).removeDfpAdCallback(rpDfpAdCallback);
    }

    /**
     * Alias for getODCategories()
     * @return
     */
    public ObservableArrayList<String> getDiscoverCategories() {
        // Alias that returns the same list object as getODCategories().
        return getODCategories();
    }

    public boolean isLargeScreen() {
        // Comes from a boolean resource, so its value depends on the resource qualifiers matched
        // on the device.
        return getResources().getBoolean(R.bool.isLargeScreen);
    }

    @Override
    public void clean() {
        // Base cleanup runs before the managers are reset.
        super.clean();

        // Logs the full call stack of whoever requested the clean, using a new Exception only to
        // capture the stack.
        Log.d("Clean : " + android.util.Log.getStackTraceString(new Exception()));

        // Each manager singleton releases its state in turn; a new manager added to this app needs
        // a matching cleanUp call here.
        RPStartupManager.getInstance(this).cleanUp();
        RPLocationManager.getInstance(this).cleanUp();
        RPOnAirManager.getInstance(this).cleanUp();
        RPUserInfoManager.getInstance(this).cleanUp();
        RPPlaybackManager.getInstance(this).cleanUp();
        RPSearchManager.getInstance(this).cleanUp();
        RPSectionManager.getInstance(this).cleanUp();
        RPODCategoriesManager.getInstance(this).cleanUp();
        RPSeriesManager.getInstance(this).cleanUp();
        RPRatingManager.getInstance(this).cleanUp();
        RPAdvertManager.getInstance(this).cleanUp();
        RPAnalyticsManager.getInstance(this).cleanUp();
        RPAndroidWearManager.getInstance(this).cleanUp();
        RPNotificationManager.getInstance(this).cleanUp();
        RPDevicesManager.getInstance(this).cleanUp();
        RPToolTipManager.getInstance(this).cleanUp();
        RPPlayBarGalleryManager.getInstance(this).cleanUp();

        // Service data is cleared after all managers, then the player state is set to STOPPED so
        // listeners see playback end.
        Services.getInstance().cleanUp();

        setState(StreamingApplication.PlayerState.STOPPED);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Only calls the base implementation.
        super.attachBaseContext(base);
    }

    public String getDefaultServiceWebUrl() {
        // Each config getter below returns null when config has not been loaded, and otherwise the
        // value stored under its section and key, here urls/defaultWebViewUrl.
        if(config == null)
            return null;

        return config.getValue("urls", "defaultWebViewUrl");
    }

    public String getWebViewUserAgent() {
        if(config == null)
            return null;

        return config.getValue("misc", "webViewUserAgent");
    }

    public String getWebViewReferrer() {
        if(config == null)
            return null;

        // The referrer is read from the analytics section, unlike the other web view values.
        return config.getValue("analytics", "referrer");
    }

    public String getFacebookLink() {
        if(config == null)
            return null;

        // The three Facebook getters read text-section keys and share the same null-config guard.
        return config.getValue("text", "facebookLink");
    }

    public String getFacebookName() {
        if(config == null)
            return null;

        return config.getValue("text", "facebookName");
    }

    public String getFacebookMessage() {
        if(config == null)
            return null;

        return config.getValue("text", "facebookMessage");
    }

    /**
     * Clears only user-local data: user info, recent searches and all location data, then
     * refreshes the location subtitle so it no longer shows the cleared location.
     */
    public void resetApp() {
        //clear anything that has been set locally for the user

        RPUserInfoManager.getInstance(this).reset();
        RPSearchManager.getInstance(this).clearRecentSearches();
        clearAllLocationData();
        updateLocationSectionSubTitle();
    }

    public String getMediaUrl() {
        // streamingServiceBinder is inherited and is null until the streaming service is bound, so
        // the URL is null before that.
        if(streamingServiceBinder == null)
            return null;

        return streamingServiceBinder.getMediaUrl();
    }

    public int getMaxVolume() {
        // Returns 0 when the AudioManager service is unavailable.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audio != null ? audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public void setAppVolume(int volume) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if(audio == null)
            return;

        // Sets the music stream volume directly; flags 0 means no system volume UI is shown, and
        // volume should lie between 0 and getMaxVolume().
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public String getInitialStreamDuration() {
        // Forwards to RPStartupManager, which owns this value.
        return RPStartupManager.getInstance(this).getInitialStreamDuration();
    }

    public void startAndroidWearApp() {
        // Launches the paired wearable app through RPAndroidWearManager;
        // isOpenWearableAppOnStartup holds the related preference.
        RPAndroidWearManager.getInstance(this).startPairedApp();
    }

    public String getAboutUrl() {
        if(config == null)
            return null;

        return config.getValue("urls", "aboutUrl");
    }

    public boolean hasAboutPage() {
        if(config == null)
            return false;

        // Boolean.valueOf gives true only for the text true in any case, so a missing or other
        // value means no about page.
        return Boolean.valueOf(config.getValue("misc", "hasAboutPage"));
    }

    @Override
    protected void loadSettings() {
        // Base settings are loaded first, then the legacy Settings object is created and loaded
        // from the application context.
        super.loadSettings();
        settingsLegacy = new Settings();
        try {
            settingsLegacy.load(getApplicationContext(), null);
        } catch (Resources.NotFoundException e) {
            // A missing resource is only printed, so settingsLegacy is kept even if loading
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * Live buffer minimum in milliseconds, default 60000.
     */
    public int getMinLiveStreamBuffer() {

        if(config == null)
            return 60000;

        int minLiveBuffer = 60000;

        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
            // value of 120000 is used as given while abc leaves 60000 and logs a warning.
            minLiveBuffer = Integer.parseInt(config.getValue("streaming", "minLiveBufferMs"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return minLiveBuffer;
    }

    /**
     * Same pattern as the minimum with a default of 90000 ms; the two values are read
     * independently and not checked against each other.
     */
    public int getMaxLiveStreamBuffer() {

        if(config == null)
            return 90000;

        int maxLiveBuffer = 90000;

        try {
            maxLiveBuffer = Integer.parseInt(config.getValue("streaming", "maxLiveBufferMs"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return maxLiveBuffer;
    }

    /**
     * Buffer needed before live playback starts, default 1000 ms; Long.parseLong falls back the
     * same way on null or bad text.
     */
    public long getMinLiveStreamBufferForPlaybackStart() {

        if(config == null)
            return 1000;

        long minLiveBuffer = 1000;

        try {
            minLiveBuffer = Long.parseLong(config.getValue("streaming", "liveBufferForPlaybackMs"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return minLiveBuffer;
    }

    /**
     * Buffer needed to resume after rebuffering, default 500 ms, read from
     * liveBufferForPlaybackAfterRebufferMs.
     */
    public long getMinLiveStreamBufferForPlaybackReStart() {

        if(config == null)
            return 500;

        long LiveBufferForPlaybackAfterRebuffer = 500;

        try {
            LiveBufferForPlaybackAfterRebuffer = Long.parseLong(config.getValue("streaming", "liveBufferForPlaybackAfterRebufferMs"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return LiveBufferForPlaybackAfterRebuffer;
    }

    public boolean isGDPREnabled(){
        if(config == null)
            return false;

        boolean minLiveBuffer = false;

        try {
            // Boolean.parseBoolean returns true only for true in any case and false for null or
            // anything else, so GDPR is enabled only when the config says so.
            minLiveBuffer = Boolean.parseBoolean(config.getValue("misc", "gdprEnabled"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return minLiveBuffer;
    }

    /**
     * MaxMind URL, user id and licence are read from config and are null when config is absent.
     */
    public String getMaxMindLocationBaseUrl() {
        if(config == null)
            return null;

        return config.getValue("urls", "maxMindLocationBaseUrl");
    }

    public String getMaxMindUserId() {
        if(config == null)
            return null;

        return config.getValue("app", "maxMindUserId");
    }

    public String getMaxMindLicence() {
        if(config == null)
            return null;

        return config.getValue("app", "maxMindLicence");
    }

    public String getWhatsMyIpUrl() {
        if(config == null)
            return null;

        return config.getValue("urls", "whatsMyIp");
    }

    /**
     * Default 7 when config is absent or the value is not an integer; the key name gives the unit
     * as days.
     */
    public int getMaxMindLookupRefreshInterval() {

        if(config == null)
            return 7;

        int maxMindLookupRefreshInterval = 7;

        try {
            maxMindLookupRefreshInterval = Integer.parseInt(config.getValue("misc", "max_mind_lookup_interval_days"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return maxMindLookupRefreshInterval;
    }

    /**
     * Default 300 when config is absent or unparsable; the key name gives the unit as seconds.
     */
    public int getMinimumTooltipGap() {
        if(config == null)
            return 300;

        int maxMindLookupRefreshInterval = 300;

        try {
            maxMindLookupRefreshInterval = Integer.parseInt(config.getValue("tooltips", "minimumGapSeconds"));
        } catch (NumberFormatException e) {
            Log.w(android.util.Log.getStackTraceString(e));
        }

        return maxMindLookupRefreshInterval;
    }

    public String getIndexBaseUrl() {
        // Same null guard as the other config getters, written as a single expression.
        return config == null ? null : config.getValue("misc", "indexBaseUrl");
    }

    public ArrayList<Interceptor> getGlideNetworkInterceptors() {
        // Returns null here; both interceptor getters are public and not final, so a subclass can
        // supply its own.
        return null;
    }

    public Interceptor getNewInterceptor() {
        return null;
    }

    public String getPrivacyPolicyUrl() {
        return "file:///android_asset/gdprpage.html";
    }

    public String getPrivacyPolicyDeclineUrl() {
        return "file:///android_asset/gdprpage-decline.html";
    }

    public String getTVStationWebView() {
        return "file:///android_asset/tv/webview.html";
    }

    public RPAnimationDrawable getFavouriteAddAnimationDrawable() {
        return RPStartupManager.getInstance(this).getFavouriteAddAnimationDrawable();
    }

    public RPAnimationDrawable getFavouriteRemoveAnimationDrawable() {
        return RPStartupManager.getInstance(this).getFavouriteRemoveAnimationDrawable();
    }

    public String getDeviceId_2() {
        // Returns Settings.Secure.ANDROID_ID; from Android O this value differs per app signing
        // key and user.
        return  android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public void setPlayBarExpanded(boolean playBarExpanded) {
        this.playBarExpanded = playBarExpanded;
    }

    public boolean isPlayBarExpanded() {
        return playBarExpanded;
    }

    public void setAppLinkLiveServiceId(String appLinkLiveServiceId) {
        // Plain holder for a live service id; this class only stores and returns it.
        this.appLinkLiveServiceId = appLinkLiveServiceId;
    }

    public String getAppLinkLiveServiceId() {
        return appLinkLiveServiceId;
    }
}
