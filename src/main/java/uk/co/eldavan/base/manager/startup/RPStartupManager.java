/*
 * Coordinates application start-up as one shared object. initApp loads the alphabet, initialises
 * the other managers and builds a map of startup feeds, each marked unfinished, then starts each
 * non-null feed on its own thread, reading a cached copy first when asked to. As each feed reports
 * back through update, its flag flips. Once every flag is set, checkIfStartupComplete maps stream
 * bearers onto services, fills the recommended, trending and latest on-demand lists, marks the app
 * initialised, calls the waiting listeners and re-fetches from the network each feed that came
 * from cache. After start-up, later feed updates refill those lists and are passed on to this
 * object's own observers, and cleanUp detaches it from the feeds and resets the initialisation
 * flags.
 */
package uk.co.eldavan.base.manager.startup;

import android.databinding.ObservableArrayList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.advert.RPAdvertManager;
import uk.co.eldavan.base.manager.analytics.RPAnalyticsManager;
import uk.co.eldavan.base.manager.androidwear.RPAndroidWearManager;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.devices.RPDevicesManager;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.manager.notification.RPNotificationManager;
import uk.co.eldavan.base.manager.onair.RPOnAirManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;
import uk.co.eldavan.base.manager.rating.RPRatingManager;
import uk.co.eldavan.base.manager.search.RPSearchManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.manager.tooltip.RPToolTipManager;
import uk.co.eldavan.base.manager.userinfo.RPUserInfoManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.BroadcastJSONFeed;
import uk.co.eldavan.base.model.CategoriesJSONFeed;
import uk.co.eldavan.base.model.LatestOnDemandJSONFeed;
import uk.co.eldavan.base.model.RadioPlayerItem;
import uk.co.eldavan.base.model.RecommendedItem;
import uk.co.eldavan.base.model.RecommendedJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.Services.Service;
import uk.co.eldavan.base.model.StationsJSONFeed;
import uk.co.eldavan.base.utils.RPFeedUtils;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.view.RPAnimationDrawable;

/**
 * Acts both as an Observable, re-announcing refreshed recommended and latest on-demand feeds to
 * its own observers, and as an Observer of the startup feeds and the advert manager.
 */
@SuppressWarnings("unused")
public class RPStartupManager extends Observable implements Observer {

    /**
     * Wall-clock time at which initApp began, used only to log how long start-up took.
     */
    private long appStart;

    // Managers

    private static RPStartupManager instance;
    /**
     * Application context; most methods return early, or return null or false, when it or its
     * config is missing.
     */
    private RPMainApplication rpApp;

    // Feeds

    private StationsJSONFeed stationsFeed;
    private RecommendedJSONFeed recommendedFeed;
    private BroadcastJSONFeed broadcastFeed;
    private LatestOnDemandJSONFeed latestOnDemandFeed;
    private CategoriesJSONFeed categoriesOnDemandFeed;
    /**
     * Maps each startup feed to a done flag: filled with false by initialiseFeeds, set true in
     * update, and emptied once all are true so completion runs once per start.
     */
    private HashMap<RPFeedUtils.RPFeedType, Boolean> startUpFeeds;
    /**
     * Feeds served from cache during a cache-first start; written by the loader threads and read
     * at completion, each time under a lock on the list itself.
     */
    private ArrayList<RPFeedUtils.RPFeedType> startupFeedsLoadedFromCache = new ArrayList<>();

    // Initialisation state

    private boolean appInitialised = false;
    /**
     * True from the moment initApp commits to starting until completion, so overlapping initApp
     * calls do not start the feeds twice.
     */
    private boolean appInitialising = false;

    public boolean isAppInitialised() {
        return appInitialised;
    }

    /**
     * Callbacks waiting for completion; each non-null one is called once and then dropped.
     */
    private ArrayList<AppInitialisedListener> appInitialisedListeners = new ArrayList<>();

    // Stations

    private ObservableArrayList<Service> recommendedStations = new ObservableArrayList<>();
    /**
     * The same list instance is kept for the object's life and only cleared and refilled, so
     * anything holding the reference sees new contents.
     */
    private ObservableArrayList<Service> trendingStations = new ObservableArrayList<>();

    // Latest On Demands

    private BearerIP[] latestODBearers;
    /**
     * Services for the latest on-demand items, refilled in place like the station lists.
     */
    private ObservableArrayList<Service> latestODItems = new ObservableArrayList<>();

    // Alphabet

    private ObservableArrayList<String> alphabet = new ObservableArrayList<>();

    public boolean isAppInitialising() {
        return appInitialising;
    }

    public ObservableArrayList<String> getAlphabet() {
        return alphabet;
    }

    // Animations

    private Pair<List<Drawable>, List<Integer>> getAnimationFrames(int id) {
        // Copies every frame and its duration out of an animation resource into two parallel
        // lists; for an animation of three 50 ms frames the pair holds three drawables and the
        // durations 50, 50, 50.
        List<Drawable> frames = new ArrayList<>();
        List<Integer> durations = new ArrayList<>();
        Pair pair = new Pair<>(frames, durations);

        // Returns null rather than an empty pair when there is no context or the resource does not
        // resolve.
        if (rpApp == null)
            return null;

        // The cast assumes the id names an animation-list drawable.
        AnimationDrawable anim = (AnimationDrawable) ContextCompat.getDrawable(rpApp, id);

        if (anim == null)
            return null;

        int numberOfFrames = anim.getNumberOfFrames();
        for (int i = 0; i < numberOfFrames; i++) {
            Drawable frame = anim.getFrame(i);
            int duration = anim.getDuration(i);
            frames.add(frame);
            durations.add(duration);
        }

        return pair;
    }

    private final Handler handler;

    // Constructor

    public static RPStartupManager getInstance(RPMainApplication rpApp) {

        // Created lazily on the first call; once an instance exists, the rpApp passed to later
        // calls is ignored.
        if (instance == null) {
            instance = new RPStartupManager(rpApp);
        }

        return instance;
    }

    private AnimationDrawable animationDrawableAddFavourite;
    private AnimationDrawable animationDrawableRemoveFavourite;

    private RPStartupManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        handler = new Handler(Looper.getMainLooper());
    }

    // App Initialisation

    public void initApp(AppInitialisedListener listener, boolean prioritiseCache) {
        // Without a context nothing happens, not even registering the listener, so that listener
        // is never called back.
        if (rpApp == null)
            return;

        Log.i("App_Init_Started");
        appStart = System.currentTimeMillis();

        // The listener is kept even while a start is in progress, so a second caller is still told
        // when the first start finishes; an already registered listener is not added twice.
        if (!appInitialisedListeners.contains(listener))
            appInitialisedListeners.add(listener);

        // Only a start still in progress stops here; once completion has reset appInitialising, a
        // new call runs the whole sequence again.
        if (appInitialising) {
            return;
        }

        // Localisations

        String[] aToZArray = rpApp.getResources().getStringArray(R.array.alphabet);
        List<String> alphabetItems = Arrays.asList(aToZArray);
        // Letters come from a string array resource, so the list follows the device's locale.
        alphabet.addAll(alphabetItems);

        // Instantiate Managers

        appInitialising = true;

        // The language code is set before any manager or feed is created.
        APIManager.setLanguageCode(RPUtils.getLanguageCode());

        // These managers are initialised before any feed starts; notifications, rating, search and
        // analytics wait for completion instead.
        RPPlaybackManager.getInstance(rpApp).init();
        RPAndroidWearManager.getInstance(rpApp).init();
        RPDevicesManager.getInstance(rpApp).init();
        // Hands the devices manager the screen orientation in force at start-up.
        RPDevicesManager.getInstance(rpApp).setDeviceOrientation(rpApp.getResources().getConfiguration().orientation);
        RPLocationManager.getInstance(rpApp).init();
        RPOnAirManager.getInstance(rpApp).init();
        RPUserInfoManager.getInstance(rpApp).init();
        RPToolTipManager.getInstance(rpApp).init();

        // Load Content

        initialiseFeeds();
        RPAdvertManager.getInstance(rpApp).init();
        // Advert manager notifications arrive in update like those from the feeds.
        RPAdvertManager.getInstance(rpApp).addObserver(this);
        // Runs after initialiseFeeds has built startUpFeeds, which it iterates; the threads it
        // starts report back through update, so initApp returns before the feeds finish.
        beginStartupFeeds(prioritiseCache);
        // DAB scanning starts only when both the config flag and the device model allow it.
        if (isDABCompatible()) {
            RPPlaybackManager.getInstance(rpApp).initDAB();
            RPPlaybackManager.getInstance(rpApp).startScan();
        }
    }

    /**
     * Called from update each time a startup feed finishes; does its work only on the call that
     * finds every flag true.
     */
    private void checkIfStartupComplete() {

        if (rpApp == null)
            return;

        // Carry on only once all startup feeds have completed

        Collection<Boolean> col = startUpFeeds.values();
        // An empty map, as after clearing or cleanUp, means nothing is pending, and nothing is
        // done.
        if(startUpFeeds.size() > 0) {
            // col is a live view of the map's values, so it reflects the flag update has just set;
            // with five feeds, the first four calls find a false and return, and the fifth
            // proceeds.
            if (!col.contains(false)) {

                // Cleared before the long sequence below so that any further call finds an empty
                // map and cannot run completion twice.
                startUpFeeds.clear();

                // ... Init notification

                RPNotificationManager.getInstance(rpApp).initNotifications();

                // ... Init rating

                RPRatingManager.getInstance(rpApp).init();
                RPRatingManager.getInstance(rpApp).updatedLaunchStats();

                // ... Init search

                RPSearchManager.getInstance(rpApp).init();

                // ... Init remote control

                rpApp.setRemoteControl(rpApp.getStreamingIntentReceiverClass());

                // App is now initialised

                long appStartTime = System.currentTimeMillis() - appStart;
                // Example: a start begun at 1000 ms that reaches this point at 3400 ms logs
                // 2400ms.
                Log.i("App_Initialised :- " + appStartTime + "ms");

                // Populate Latest OD Bearers

                populateLatestODBearers();

                // Match DAB streams

                if(isDABCompatible()) {
                    // On DAB devices the live services are set from the broadcast feed before the
                    // IP bearers from the stations and latest on-demand feeds are mapped onto
                    // services.
                    Services.getInstance().setLiveServices(getBroadcastServices());
                }

                // Match IP streams

                Services.getInstance().mapIpBearerSourcesToServices(getStationItems());
                // Reads the array populateLatestODBearers stored just above; if that feed gave no
                // items on the first start, the array is still null.
                Services.getInstance().mapIpODBearerSourcesToServices(getLatestODBearers());

                if(isDABCompatible()) {
                    // Only on DAB devices are services left without an IP source dropped, and only
                    // after both mappings.
                    Services.getInstance().removeServicesWithoutIpSource();
                }

                // Populate Recommended and Trending Stations

                populateRecommendedStations();
                // The three lists are built after the mapping because they are filled by looking
                // up services in Services.
                populateTrendingStations();
                populateLatestOD();

                // Has the user completed the first run

                if (rpApp.settings != null) {
                    // The handbook is shown only while the settings have no first_run entry.
                    boolean shouldShowHandbook = !rpApp.settings.contains("first_run");
                    RPUserInfoManager.getInstance(rpApp).setFirstRun(shouldShowHandbook);
                }

                // Open the user info db

                RPUserInfoManager.getInstance(rpApp).openDb();

                // Analytics follow the user's opt-in, which the user info has just read

                RPAnalyticsManager.getInstance(rpApp).init();

                // All done

                appInitialising = false;
                // The flags flip before the listener callbacks, so a listener that checks
                // isAppInitialised sees true.
                appInitialised = true;

                RPAndroidWearManager.getInstance(rpApp).sendAppReady();

                // Animation Frames

                generateFavouriteAddAnimationFrames();
                // The favourite animations are loaded only here, so their getters need start-up to
                // have completed.
                generateFavouriteRemoveAnimationFrames();
                generateMediaRouterDrawable();
                generatePlayBarBufferAnimationDrawable();

                // Callback of all

                if (appInitialisedListeners != null) {
                    // Each non-null callback is called and removed, and i is stepped back so the
                    // entry that shifts into slot i is not skipped; null entries stay in the list.
                    for (int i = 0; i < appInitialisedListeners.size(); i++) {
                        AppInitialisedListener callback = appInitialisedListeners.get(i);
                        if (callback != null) {
                            callback.onAppInitialised();
                            appInitialisedListeners.remove(callback);
                            i--;
                        }
                    }
                }

                // Begin monitoring shows

                RPSeriesManager.getInstance(rpApp).beginMonitoringShowsForNewEpisodes(rpApp.getFavouriteOnDemands());

                // Initialise sections for the sections screen

                RPSectionManager.getInstance(rpApp).init();

                // Start monitoring location if permission has already been granted

                withPermissionStartMonitoringLocation();

                // Play bar

                RPPlayBarGalleryManager.getInstance(rpApp).init();

                // Update the caches in the background if the feeds have been loaded from cache

                if (startupFeedsLoadedFromCache != null) {
                    // Feeds served from cache are observed again and restarted from the network;
                    // because appInitialised is now true, their results go to the refresh branches
                    // of update rather than the startup path.
                    synchronized (startupFeedsLoadedFromCache) {
                    for (int i = 0; i < startupFeedsLoadedFromCache.size(); i++) {
                        RPFeedUtils.RPFeedType key = startupFeedsLoadedFromCache.get(i);
                        if (key != null) {
                            Log.d("Prioritise cache : loading " + key.getClass().getSimpleName() + " for cache in preparation for the next launch");
                            Feed feed = key.getFeed();
                            feed.addObserver(this);
                            feed.startFeed();
                        }
                    }
                    }
                }
            }
        }
    }

    public void withPermissionStartMonitoringLocation() {
        // The permission status is refreshed first so the check below reads the current state.
        RPLocationManager.getInstance(rpApp).updateLocationPermissionStatus();
        if (RPLocationManager.locationPermissionStatus != RPLocationManager.LocationPermissionStatus.GRANTED) {
            // Without the permission, the place of the user's IP address stands in for the device's
            // location.
            RPLocationManager.getInstance(rpApp).startIpLocationLookup();
            return;
        }

        // With permission granted, device location tracking starts and the IP lookup is not used.
        RPLocationManager.getInstance(rpApp).startLocationService();
        String currentSavedLocation = RPLocationManager.getInstance(rpApp).getCurrentSavedLocation();
        if (currentSavedLocation != null) {
            // Try populating stations for the current saved location
            RPLocationManager.getInstance(rpApp).getServicesForLocation(currentSavedLocation);
        }
    }

    // Feeds

    private void beginStartupFeeds(final boolean prioritiseCache) {
        if (rpApp == null)
            return;

        //noinspection unchecked
        for (final RPFeedUtils.RPFeedType key : startUpFeeds.keySet()) {
            // Each non-null feed is observed, given a fresh interceptor from the app and started
            // on a new thread of its own, so the feeds load in parallel and finish in no fixed
            // order.
            final Feed feed = key.getFeed();
            if (feed != null) {
                feed.addObserver(this);
                feed.addInterceptor(rpApp.getNewInterceptor());

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (prioritiseCache) {
                            // Load from cache
                            Log.d("Prioritise cache : loading:- " + key.getClass().getSimpleName());
                            // The key is listed before the cache read and taken off again if that
                            // read fails, so the list ends up holding only the feeds actually
                            // served from cache.
                            synchronized (startupFeedsLoadedFromCache) {
                                startupFeedsLoadedFromCache.add(key);
                            }
                            boolean loadedFromCache = loadFeedFromCache(key);
                            if (!loadedFromCache) {
                                Log.d("Prioritise cache : failed loading from network:- " + key.getClass().getSimpleName());
                                synchronized (startupFeedsLoadedFromCache) {
                                    startupFeedsLoadedFromCache.remove(key);
                                }
                                // On a cache miss the network load starts instead; the feed is
                                // still observed, so its result reaches update as on the network
                                // path.
                                feed.startFeed();
                                return;
                            }
                            // On a cache hit no network request is made here; the refresh waits
                            // until start-up completes.
                            Log.d("Prioritise cache : loaded from cache:- " + key.getClass().getSimpleName());

                        } else {
                            // Start network feed
                            Log.d("Load from network : loading:- " + key.getClass().getSimpleName());
                            feed.startFeed();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Tries the on-disk cache first and then the feed type's bundled resource; returns false when
     * there is no context, key or feed, or when neither source is available.
     */
    private boolean loadFeedFromCache(RPFeedUtils.RPFeedType key) {
        if (rpApp == null)
            return false;
        if (key == null)
            return false;
        Feed feed = key.getFeed();
        if (feed == null)
            return false;
        boolean loadedFromCache = feed.loadFromCache(true, true);
        if (loadedFromCache) {
            return true;
        }

        Log.d("Prioritise cache : couldn't find in disk cache loading from bundled file:- " + key.getClass().getSimpleName());
        final int resourceId = key.getBundledResource();
        // A resource id of 0 or less means no bundled file; a positive id counts as success once
        // loaded, with no check of what the load produced.
        if (resourceId > 0) {
            feed.loadFromResourceSingleThread(rpApp, resourceId);
            return true;
        }
        return false;
    }

    private void initialiseFeeds() {
        // The metrics and API base URLs are read from config before any feed is created, then the
        // startup feed map is built.
        APIManager.setAnalyticsBaseUrl(rpApp.config.getValue("urls", "metricsBaseUrl"));

        APIManager.setApiUrl(rpApp.config.getValue("urls", "apiUrl"));

        startUpFeeds = generateStartupFeeds();
    }

    private HashMap<RPFeedUtils.RPFeedType, Boolean> generateStartupFeeds() {
        HashMap<RPFeedUtils.RPFeedType, Boolean> hashMap = new HashMap<>();
        // Every entry starts false, and the map's size is the number of update calls completion
        // waits for: four, or five on a DAB-compatible device.
        hashMap.put(initStationsFeed(), false);
        hashMap.put(initCategoriesODFeed(), false);
        hashMap.put(initRecommendedFeed(), false);
        hashMap.put(initLatestODFeed(), false);

        if (isDABCompatible())
            hashMap.put(initBroadcastFeed(), false);

        return hashMap;
    }

    private RPFeedUtils.RPFeedType initRecommendedFeed() {
        // Each init method stores the new feed in its field, where update and the getters compare
        // and read it, and returns it as a map key.
        recommendedFeed = RecommendedJSONFeed.newInstance(rpApp);
        return recommendedFeed;
    }

    private RPFeedUtils.RPFeedType initLatestODFeed() {
        latestOnDemandFeed = LatestOnDemandJSONFeed.newInstance(rpApp);
        return latestOnDemandFeed;
    }

    private RPFeedUtils.RPFeedType initCategoriesODFeed() {
        categoriesOnDemandFeed = CategoriesJSONFeed.newInstance(rpApp);
        return categoriesOnDemandFeed;
    }

    private RPFeedUtils.RPFeedType initBroadcastFeed() {
        broadcastFeed = BroadcastJSONFeed.newInstance(rpApp);
        return broadcastFeed;
    }

    private RPFeedUtils.RPFeedType initStationsFeed() {
        stationsFeed = StationsJSONFeed.newInstance(rpApp);
        return stationsFeed;
    }

    @Override
    public void update(final Observable observable, Object data) {
        // During start-up, a notification from a startup feed only marks it done; the observer is
        // removed so that feed reports once.
        if (!appInitialised) {
            RPFeedUtils.RPFeedType type = (RPFeedUtils.RPFeedType) observable;
            // Sources not in the map, and any notification after start-up, fall through to the
            // refresh branches below.
            if (startUpFeeds.containsKey(type)) {

                // Cleanup

                observable.deleteObserver(this);
                startUpFeeds.put(type, true);

                checkIfStartupComplete();
                return;
            }
        }

        // A refreshed stations feed only re-maps IP bearers and does not notify this object's
        // observers; notifications from any other source, such as the categories or broadcast
        // feeds, are ignored.
        if (observable == stationsFeed) {
            Services.getInstance().mapIpBearerSourcesToServices(getStationItems());
        } else if (observable == recommendedFeed) {
            populateRecommendedStations();
            populateTrendingStations();

            // java.util.Observable sends nothing unless setChanged is called first; the feed
            // itself is passed as the argument so observers can tell which list changed.
            setChanged();
            notifyObservers(recommendedFeed);

        } else if (observable == latestOnDemandFeed) {

            populateLatestOD();
            setChanged();
            notifyObservers(latestOnDemandFeed);
        }
    }

    private boolean isDeviceDABCompatible() {

        if (rpApp.config == null)
            return false;

        boolean compatible = false;
        // Matches Build.MODEL exactly against the configured list of supported models, and an
        // empty list gives false; with models A and B configured, a device reporting B is
        // compatible.
        List<String> list = new ArrayList<>(Arrays.asList(rpApp.config.getArray("dab_supported_device_models", "model")));
        int size = list.size();
        if (size != 0) {
            compatible = list.contains(Build.MODEL);
        }
        return compatible;
    }

    public boolean isDABCompatible() {

        if (rpApp.config == null)
            return false;

        boolean compatible = false;
        // Boolean.parseBoolean yields true only for the text true in any case, so a missing or
        // misspelled value turns DAB off without checking the device.
        if (Boolean.parseBoolean(rpApp.config.getValue("dab", "enabled"))) {
            compatible = isDeviceDABCompatible();
        }

        return compatible;
    }

    public boolean isDABDebugEnabled() {
        if (rpApp.config == null)
            return false;

        // Same parsing as the enabled flag: anything other than true, ignoring case, reads as
        // false.
        return Boolean.parseBoolean(rpApp.config.getValue("dab", "enableDebug"));
    }

    public boolean canManuallyScanForDAB() {
        if (rpApp.config == null)
            return false;

        return Boolean.parseBoolean(rpApp.config.getValue("dab", "enableManualScan"));
    }

    // Stations

    public RadioPlayerItem getStationById(String id) {
        // A null id, or no stations feed yet, gives null instead of a lookup.
        if (stationsFeed == null || id == null)
            return null;

        return stationsFeed.getStationById(id);
    }

    public ObservableArrayList<String> getAZListForStations() {
        if (stationsFeed == null) {
            return null;
        }

        return stationsFeed.getAZListForStations();
    }

    public JSONObject getStationJSONById(String id) {
        if (stationsFeed == null)
            return null;

        return stationsFeed.getStationJSONById(id);
    }

    public BearerIP[] getStationItems() {
        if (stationsFeed == null)
            return null;

        // Returns the feed's bearer array, which completion and stations refreshes map onto
        // services.
        return stationsFeed.getItems();
    }

    // Recommended Stations

    private synchronized void setRecommendedStations(ObservableArrayList<Service> recommendedStations) {
        // Contents are replaced in place on the shared list; a null argument leaves the old
        // stations.
        if (recommendedStations == null)
            return;

        this.recommendedStations.clear();
        this.recommendedStations.addAll(recommendedStations);
    }

    private void populateRecommendedStations() {

        if (recommendedFeed == null)
            return;

        // Keeps, in feed order, only the items whose id matches a live service and sets each kept
        // service's tag text; ids x and y where only y is live give a one-item list and pass just
        // y on.
        RecommendedItem[] recommendedItems = recommendedFeed.getItems();
        ObservableArrayList<Service> services = new ObservableArrayList<>();
        List<String> serviceIds = new ArrayList<>();

        if (recommendedItems != null) {
            for (RecommendedItem recommendedItem : recommendedItems) {
                if (recommendedItem == null)
                    continue;

                Service liveService = Services.getInstance().getLiveServiceById(recommendedItem.id);
                if (liveService != null) {
                    liveService.setTags(getExpandedTags(recommendedItem));
                    services.add(liveService);
                    serviceIds.add(recommendedItem.id);
                }
            }
        }

        setRecommendedStations(services);

        // Pass the recommended station ids on to the on air manager

        RPOnAirManager.getInstance(rpApp).setRecommendedStationIds(serviceIds);
    }

    private String getExpandedTags(RecommendedItem recommendedItem) {

        // Null or empty factors give an empty string.
        String tags = "";
        if (RPUtils.isEmpty(recommendedItem.factors))
            return tags;

        StringBuilder sb = new StringBuilder();
        int factorCount = recommendedItem.factors.size();

        // If there is only one tag do not add prefix and take just that tag
        if (factorCount == 1)
            return getSingleTag(recommendedItem.factors.get(0));

        // Add prefix when there is more than one tag and derive description for each tag
        sb.append(rpApp.getString(R.string.recommended_tag_multiple_description_prefix));
        sb.append(" ");

        // Add first tag without comma
        sb.append(getMultiTagTag(recommendedItem.factors.get(0)));

        // Iterate through the remaining tags and derive description
        for (int i = 1; i < recommendedItem.factors.size(); i++) {
            // Each later factor is preceded by a comma; factors Geo and Trending give the prefix,
            // a space, the local label, a comma and the trending label, and an unrecognised factor
            // adds an empty label but still its comma.
            String factor = recommendedItem.factors.get(i);
            if (i < recommendedItem.factors.size()) {
                sb.append(", ");                // Comma separator
                sb.append(getMultiTagTag(factor));
            }
        }

        tags = sb.toString();
        Log.d(tags);

        return tags;
    }

    private String getMultiTagTag(String factor) {
        // Maps a factor name, ignoring case, to the short label used when there are several;
        // unknown names and null give an empty string.
        String description = "";

        if (factor == null)
            return description;

        if (factor.equalsIgnoreCase("Affinity"))
            return rpApp.getString(R.string.recommended_tag_history);
        if (factor.equalsIgnoreCase("Geo"))
            return rpApp.getString(R.string.recommended_tag_local);
        if (factor.equalsIgnoreCase("Musicmatch"))
            return rpApp.getString(R.string.recommended_tag_music);
        if (factor.equalsIgnoreCase("OnDemand"))
            return rpApp.getString(R.string.recommended_tag_catchup);
        if (factor.equalsIgnoreCase("Trending"))
            return rpApp.getString(R.string.recommended_tag_trending);

        return description;
    }

    private String getSingleTag(String factor) {
        // Same factor names as getMultiTagTag, mapped instead to the longer description strings
        // used when a station has just one factor.
        String description = "";

        if (factor == null)
            return description;

        if (factor.equalsIgnoreCase("Affinity"))
            return rpApp.getString(R.string.recommended_tag_history_description);
        if (factor.equalsIgnoreCase("Geo"))
            return rpApp.getString(R.string.recommended_tag_local_description);
        if (factor.equalsIgnoreCase("Musicmatch"))
            return rpApp.getString(R.string.recommended_tag_music_description);
        if (factor.equalsIgnoreCase("OnDemand"))
            return rpApp.getString(R.string.recommended_tag_catchup_description);
        if (factor.equalsIgnoreCase("Trending"))
            return rpApp.getString(R.string.recommended_tag_trending_description);

        return description;
    }

    public synchronized ObservableArrayList<Service> getRecommendedStations() {
        // Returns the shared list itself, not a copy, so callers see later refills.
        return recommendedStations;
    }

    public void requestRecommendedServices() {
        if (recommendedFeed == null)
            return;

        // Stops any run in progress and starts a new one with this object observing again; the
        // result is handled by the recommended branch of update.
        recommendedFeed.deleteObserver(this);
        recommendedFeed.stopFeed();
        recommendedFeed.addObserver(this);
        recommendedFeed.startFeed();
    }

    public void updateRecommendedPostBody() {
        if (recommendedFeed == null)
            return;

        // Nothing is fetched here; only the request body is replaced, built from the listening
        // info settings and the app's current location.
        recommendedFeed.setPostData(RecommendedJSONFeed.getRecommendedPostBody(rpApp, rpApp.getListeningInfoSettings(), rpApp.currentLocation));
    }

    // Trending Stations

    private void populateTrendingStations() {

        if (recommendedFeed == null)
            return;

        ObservableArrayList<Service> services = new ObservableArrayList<>();
        List<String> serviceIds = new ArrayList<>();
        // Unlike the recommended list, every non-null trending id is passed to the on air manager
        // even when no live service matches it; only matched services enter the list.
        String[] trendingItems = recommendedFeed.getTrendingItems();

        if (trendingItems != null) {
            for (String trendingItem : trendingItems) {
                if (trendingItem == null)
                    continue;

                Service liveService = Services.getInstance().getLiveServiceById(trendingItem);
                if (liveService != null)
                    services.add(liveService);
                serviceIds.add(trendingItem);
            }
        }

        setTrendingStations(services);

        // Pass the trending station ids on to the on air manager

        RPOnAirManager.getInstance(rpApp).setTrendingStationIds(serviceIds);
    }

    private synchronized void setTrendingStations(ObservableArrayList<Service> trendingStations) {

        if (trendingStations == null)
            return;

        this.trendingStations.clear();
        this.trendingStations.addAll(trendingStations);
    }

    public synchronized ObservableArrayList<Service> getTrendingStations() {
        return trendingStations;
    }

    // Categories

    public ObservableArrayList<String> getODCategories() {

        if (categoriesOnDemandFeed == null)
            return null;

        return categoriesOnDemandFeed.getNamesAsList();
    }

    public int getCategoryIdx(String category) {

        // -1 means no categories feed exists yet; otherwise the feed decides the index.
        if (categoriesOnDemandFeed == null)
            return -1;

        return categoriesOnDemandFeed.getCategoryIdx(category);
    }

    public String getCategoryHref(int idx) {
        return categoriesOnDemandFeed.getHref(idx);
    }

    // Latest On Demand Bearers

    private void populateLatestODBearers() {
        if (latestOnDemandFeed == null)
            return;

        List<BearerIP> latestODBearers = latestOnDemandFeed.getItems();
        if (latestODBearers != null) {
            // Copies the feed's list into an array; a null list leaves the previously stored array
            // in place.
            setLatestODBearers(latestODBearers.toArray(new BearerIP[latestODBearers.size()]));
        }
    }

    private synchronized BearerIP[] getLatestODBearers() {
        return latestODBearers;
    }

    private synchronized void setLatestODBearers(BearerIP[] latestODBearers) {
        this.latestODBearers = latestODBearers;
    }

    // Latest On Demand Items

    private void populateLatestOD() {

        if (latestOnDemandFeed == null)
            return;

        ArrayList<BearerIP> bearerIPs = latestOnDemandFeed.getItems();

        if (bearerIPs == null)
            return;

        ObservableArrayList<Service> services = Services.getODServicesForBearers(bearerIPs);
        // Each service is marked favourite or not against the app's favourites before the list is
        // published.
        if (services != null)
            for (Service service : services) {
                service.setFavourite(rpApp.isFavourite(service));
            }

        // A null result from Services leaves the previous list untouched, since setLatestOD
        // ignores null.
        setLatestOD(services);
    }

    private synchronized void setLatestOD(ObservableArrayList<Service> latestOD) {

        if (latestOD == null)
            return;

        this.latestODItems.clear();
        this.latestODItems.addAll(latestOD);
    }

    public synchronized ObservableArrayList<Service> getLatestODServices() {
        return latestODItems;
    }

    public void requestLatestODServices() {
        if (latestOnDemandFeed == null)
            return;

        // Restarts the latest on-demand feed the same way as requestRecommendedServices; the
        // result refills latestODItems through update.
        latestOnDemandFeed.deleteObserver(this);
        latestOnDemandFeed.stopFeed();
        latestOnDemandFeed.addObserver(this);
        latestOnDemandFeed.startFeed();
    }

    // Broadcast Items

    public List<Service> getBroadcastServices() {
        // Null until the broadcast feed exists, which happens only on DAB-compatible devices.
        if (broadcastFeed == null)
            return null;

        return broadcastFeed.getBroadcastServicesArray();
    }

    // Ford Sync

    public boolean isSDLEnabled() {
        // Enabled only when config is present, the fordSyncEnabled flag reads true and the app is
        // not running on TV.
        return rpApp.config != null
                && Boolean.parseBoolean(rpApp.config.getValue("misc", "fordSyncEnabled"))
                && !rpApp.isTV();
    }

    // Animations

    public RPAnimationDrawable getFavouriteAddAnimationDrawable() {
        // Each call makes a new drawable from the shared constant state and mutates it, so every
        // caller gets its own playback state while the frames stay shared.
        RPAnimationDrawable prpImageAddFavouriteAnimation = new RPAnimationDrawable((AnimationDrawable) animationDrawableAddFavourite.getConstantState().newDrawable().mutate());
        return prpImageAddFavouriteAnimation;
    }

    public RPAnimationDrawable getFavouriteRemoveAnimationDrawable() {
        RPAnimationDrawable prpImageAddFavouriteAnimation = new RPAnimationDrawable((AnimationDrawable) animationDrawableRemoveFavourite.getConstantState().newDrawable().mutate());
        return prpImageAddFavouriteAnimation;
    }

    private void generateFavouriteAddAnimationFrames() {
        /*
                1. Extract all frames from xml into a drawable animation and keep a reference in memory
                2. When button is pressed return a clone of the drawable animation that will be used for the animations,
                   this holds the references to frames and will not deallocate until we have finished and the rpAnimation
                   reference is dropped therefore allowing garbage collection.
        */
        animationDrawableAddFavourite = (AnimationDrawable) ContextCompat.getDrawable(rpApp, R.drawable.favourite_add_animation);
    }

    private void generateFavouriteRemoveAnimationFrames() {
        /*
                1. Extract all frames from xml into a drawable animation and keep a reference in memory
                2. When button is pressed return a clone of the drawable animation that will be used for the animations,
                   this holds the references to frames and will not deallocate until we have finished and the rpAnimation
                   reference is dropped therefore allowing garbage collection.
        */
        animationDrawableRemoveFavourite = (AnimationDrawable) ContextCompat.getDrawable(rpApp, R.drawable.favourite_remove_animation);
    }

    private void generateMediaRouterDrawable() {
        RPViewUtils.generateMediaRouterDrawable(rpApp);
    }

    private void generatePlayBarBufferAnimationDrawable() {
        RPViewUtils.generatePlayBarBufferAnimationDrawable(rpApp);
    }

    // Config

    public String getInitialStreamDuration() {
        // Returns the configured text only when the misc section holds the value; otherwise null.
        if (rpApp != null
                && rpApp.config != null
                && rpApp.config.hasValue("misc", "initialStreamDuration")) {
            return rpApp.config.getValue("misc", "initialStreamDuration");
        }

        return null;
    }

    // Other

    public void cleanUp() {
        // Once the feed fields are null, the getters that check them return null or -1.
        stationsFeed = null;

        if (recommendedFeed != null)
            recommendedFeed.deleteObserver(this);
        recommendedFeed = null;

        broadcastFeed = null;

        if (latestOnDemandFeed != null)
            latestOnDemandFeed.deleteObserver(this);
        latestOnDemandFeed = null;

        categoriesOnDemandFeed = null;

        if (startupFeedsLoadedFromCache != null) {
            startupFeedsLoadedFromCache.clear();
        }

        if (startUpFeeds != null) {
            // A ConcurrentModificationException in this loop is logged to Crashlytics rather than
            // thrown, and then the map is not cleared.
            try {
                //noinspection unchecked
                for (RPFeedUtils.RPFeedType key : startUpFeeds.keySet()) {
                    if (key == null)
                        continue;

                    key.deleteObserver(this);
                }

                startUpFeeds.clear();
            } catch(ConcurrentModificationException e) {
                Crashlytics.logException(e);
            }
        }

        if (alphabet != null) {
            alphabet.clear();
        }

        RPAdvertManager.getInstance(rpApp).deleteObserver(this);

        // Removes every observer of this object, so they must register again after a new start.
        deleteObservers();
        // Both flags reset so a later initApp on the same instance starts over; the singleton
        // itself is kept.
        appInitialised = false;
        appInitialising = false;
    }
}
