/*
 * Serves a car media browser on top of AimAndroidAutoService. It builds a browse tree from the
 * favourite, recommended and nearby lists held by the app object, turns a chosen media ID into a
 * play queue, and starts playback. Each category's metadata map is rebuilt when its children are
 * listed and read again when an item from it is played, so playFromMediaId depends on getChildren
 * having run for that category first. Every play path ends in handlePlayLiveRequest or
 * handlePlayODRequest, which start the service through the playback manager and push metadata and
 * playback state. Voice search runs through an observable JSON feed whose result arrives in
 * update, is posted to the main thread and plays the first hit.
 */
package uk.co.eldavan.base.service;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.renvolia.framework.androidauto.AimAndroidAutoService;
import com.renvolia.framework.androidauto.QueueHelper;
import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.MediaSessionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.androidautoutils.MediaIDHelper;
import uk.co.eldavan.base.androidautoutils.MetaDataHelper;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.manager.startup.AppInitialisedListener;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.SearchJSONFeed;
import uk.co.eldavan.base.model.Services;

/**
 * Both type parameters of the base service are Services.Service, and this class also acts as the
 * startup listener passed to the startup manager.
 */
public class RadioplayerAndroidAutoService extends AimAndroidAutoService<Services.Service, Services.Service> implements AppInitialisedListener {

    /**
     * Repeat period of the now-playing refresh: 5000 ms, so metadata is pushed about every 5 s
     * while the timer runs.
     */
    private final static long NOW_PLAYING_UPDATE_INTERVAL_MS = 5000L;

    private RPMainApplication rpApp;

    /**
     * Latest search results in feed order; getSearchItemById scans this list, and update plays its
     * first entry.
     */
    private ArrayList<Services.Service> search;
    /**
     * Each map below is keyed by media ID and replaced wholesale on each listing; whichever one a
     * play request picks becomes mCurrentList.
     */
    private HashMap<String, MediaMetadataCompat> mFavouriteStationListById;
    private HashMap<String, MediaMetadataCompat> mFavouriteShowListById;

    private HashMap<String, MediaMetadataCompat> mSearchById;
    private HashMap<String, MediaMetadataCompat> mLastPlayedStation;
    private HashMap<String, MediaMetadataCompat> mLastPlayedOd;
    private HashMap<String, MediaMetadataCompat> mRecommendedListById;
    private HashMap<String, MediaMetadataCompat> mLocationListById;
    private SearchJSONFeed searchFeed;

    /**
     * Holds the query between startSearchFeeds and update so the no-results message can quote it;
     * it is cleared after every search result.
     */
    private String pendingSearchQuery;
    /**
     * Playback state constant set by the play and pause handlers; a paused state is turned into
     * stopped when a new media ID is chosen.
     */
    private int mState;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            rpApp = (RPMainApplication)getApplication();
        } catch (ClassCastException e) {
            e.printStackTrace();
            rpApp = RPMainApplication.getInstance();
        }
        // The search feed is tied to the installation ID; this service registers as its observer
        // only when a search starts.
        searchFeed = new SearchJSONFeed(Installation.id(rpApp));
    }

    /**
     * A Handler made at field init uses the looper of the thread that builds the service, and it
     * runs the now-playing timer task there.
     */
    protected Handler handler = new Handler();

    @Override
    protected void initialiseFramework() {
        Log.d("Android Auto : initialiseFramework");
        // The service, chromecast and intro classes and the config location must be set before
        // initFramework, which is called last and reads them.
        rpApp.setStreamingService(rpApp.getStreamingServiceClass());
        rpApp.setOnDemandService(rpApp.getOnDemandServiceClass());
        rpApp.setChromecastServiceClass(rpApp.getChromecastServiceClass());
        rpApp.setIntroActivityClass(rpApp.getIntroActivityClass());
        configUrl = rpApp.getConfigUrl();
        configResId = rpApp.getConfigResourceId();
        // The framework is told no network is needed to start up.
        rpApp.setNetworkRequired(false);
        rpApp.setConfigLocation(configUrl, configResId);
        rpApp.initFramework(this, true);
    }

    @Override
    public boolean isAppInitialised() {
        return RPStartupManager.getInstance(rpApp).isAppInitialised();
    }

    @Override
    protected void initialiseApp() {
        // Passes this service as the listener, so onAppInitialised is called back when startup
        // completes.
        RPStartupManager.getInstance(rpApp).initApp(this, true);
    }

    /**
     * Browse tree: root lists favourites, recommended and location; favourites lists stations and
     * shows; the other four IDs return playable leaves. An unknown parent ID gives an empty list.
     * The pair's first element is always false.
     */
    @Override protected Pair<Boolean, List<MediaBrowserCompat.MediaItem>> getChildren(String parentId) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        if ("__ROOT__".equals(parentId)) {
            Log.d("OnLoadChildren.ROOT");

            // A category is offered only when its backing list is non-null and non-empty, so the
            // root can be empty.
            if (hasFavourites()) {
                items.add(generateBrowsableMediaItem("__BY_FAVOURITE__", getString(R.string.android_auto_browse_favourites), "/drawable/rp_auto_heart"));
            }
            if (hasRecommended()) {
                items.add(generateBrowsableMediaItem("__BY_RECOMMENDED__", getString(R.string.android_auto_browse_recommended), "/drawable/rp_auto_recommended"));
            }
            if (hasLocation()) {
                items.add(generateBrowsableMediaItem("__BY_LOCATION__", getString(R.string.android_auto_browse_location), "/drawable/rp_auto_location"));
            }

        } else if ("__BY_FAVOURITE__".equals(parentId)) {
            Log.d("OnLoadChildren.FAVOURITE");
            if (hasFavouriteStations()) {
                items.add(generateBrowsableMediaItem("__BY_FAVORITE_STATION__", getString(R.string.android_auto_browse_favourite_stations), "/drawable/rp_auto_stationlist"));
            }
            if (hasFavouriteShows()) {
                items.add(generateBrowsableMediaItem("__BY_FAVORITE_SHOW__", getString(R.string.android_auto_browse_favourite_shows), "/drawable/rp_auto_catchup"));
            }

        } else if ("__BY_FAVORITE_STATION__".equals(parentId)) {
            Log.d("OnLoadChildren.FAVOURITE_STATION");
            items = getFavouriteStations();

        } else if ("__BY_FAVORITE_SHOW__".equals(parentId)) {
            Log.d("OnLoadChildren.FAVOURITE_SHOW");
            items = getFavouriteShows();

        } else if ("__BY_RECOMMENDED__".equals(parentId)) {
            Log.d("OnLoadChildren.RECOMMENDED");
            items = getRecommendedMetadata();

        } else if ("__BY_LOCATION__".equals(parentId)) {
            Log.d("OnLoadChildren.LOCATION");
            items = getLocationMetadata();

        }
        return new Pair(false, items);
    }

    private boolean hasFavourites() {
        return hasFavouriteShows() || hasFavouriteStations();
    }

    private boolean hasFavouriteShows() {
        List<Services.Service> favouriteOnDemands = rpApp.getFavouriteOnDemands();
        return favouriteOnDemands != null && favouriteOnDemands.size() > 0;
    }

    private boolean hasFavouriteStations() {
        List<Services.Service> favouriteStations = rpApp.getFavouriteStations();
        return favouriteStations != null && favouriteStations.size() > 0;
    }

    private boolean hasLocation() {
        List<Services.Service> nearbyStations = rpApp.getNearbyStations();
        return nearbyStations != null && nearbyStations.size() > 0;
    }

    private boolean hasRecommended() {
        List<Services.Service> recommendedStations = rpApp.getRecommendedStations();
        return recommendedStations != null && recommendedStations.size() > 0;
    }

    private MediaBrowserCompat.MediaItem generateBrowsableMediaItem(String mediaId, String title, String iconUri) {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setIconUri(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + iconUri))
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Rebuilds the favourite-show map on each call and tags each playable item with the category
     * ID, which playFromMediaId later reads back from the media ID.
     */
    private List<MediaBrowserCompat.MediaItem> getFavouriteShows() {
        List<Services.Service> favouriteOnDemands = rpApp.getFavouriteOnDemands();
        mFavouriteShowListById = MetaDataHelper.createMediaMetaData(favouriteOnDemands, rpApp);

        return MetaDataHelper.createPlayableItemsList(mFavouriteShowListById, "__BY_FAVORITE_SHOW__");

    }

    private List<MediaBrowserCompat.MediaItem> getFavouriteStations() {

        List<Services.Service> favouriteStations = rpApp.getFavouriteStations();

        mFavouriteStationListById = MetaDataHelper.createMediaMetaData(favouriteStations, rpApp);
        return MetaDataHelper.createPlayableItemsList(mFavouriteStationListById, "__BY_FAVORITE_STATION__");

    }

    private List<MediaBrowserCompat.MediaItem> getRecommendedMetadata() {

        List<Services.Service> recommendedStations = rpApp.getRecommendedStations();

        mRecommendedListById = MetaDataHelper.createMediaMetaData(recommendedStations, rpApp);

        return MetaDataHelper.createPlayableItemsList(mRecommendedListById, "__BY_RECOMMENDED__");
    }

    /**
     * Unlike the other loaders, this leaves mLocationListById as it was when there are no nearby
     * stations and returns an empty list.
     */
    private List<MediaBrowserCompat.MediaItem> getLocationMetadata() {

        List<MediaBrowserCompat.MediaItem> stationItems = new ArrayList<>();

        List<Services.Service> nearbyStations = rpApp.getNearbyStations();
        if (nearbyStations != null && nearbyStations.size() > 0) {
            mLocationListById = MetaDataHelper.createMediaMetaData(nearbyStations, rpApp);

            stationItems = MetaDataHelper.createPlayableItemsList(mLocationListById, "__BY_LOCATION__");
        }

        return stationItems;
    }

    /**
     * Maps numeric IDs to live services in order, skipping any ID without a service; e.g. [12, 99]
     * with no service for 99 gives one station.
     */
    private ArrayList<Services.Service> getStationsByLocation(Integer[] nearby) {
        ArrayList<Services.Service> nearbyStations = new ArrayList<>();
        for (Integer n : nearby) {
            Services.Service nbs = Services.getInstance().getLiveServiceById(String.valueOf(n));
            if (nbs != null) {
                nearbyStations.add(nbs);
            }
        }
        return nearbyStations;
    }

    /**
     * Pushes the current metadata, then reschedules itself, so once posted it repeats every 5 s
     * until setNowPlayingUpdateTimer gets a negative delay.
     */
    private Runnable nowPlayingUpdateTimerTask = new Runnable() {
        @Override
        public void run() {
            Log.d("onLocationCheckTimerTask()");
            updateMetadata(getCurrentMetadata());
            setNowPlayingUpdateTimer(NOW_PLAYING_UPDATE_INTERVAL_MS);
        }
    };

    protected void setNowPlayingUpdateTimer(long delay) {
        // Removing first keeps at most one pending task; a negative delay only cancels.
        handler.removeCallbacks(nowPlayingUpdateTimerTask);
        if (delay < 0) {
            return;
        }
        if (delay >= 0) {
            handler.postDelayed(nowPlayingUpdateTimerTask, delay);
        }
    }

    protected Pair<String, String> getNowPlayingText() {
        String text = rpApp.getNowPlayingText();
        // The first element of the pair is always null; the second is the app's now-playing text.
        return new Pair(null, text);
    }

    protected Pair<String, String> getODNowPlaying() {
        return null;
    }

    protected String getNowPlayingImage() {
        return null;
    }

    protected String getODNowPlayingImage() {
        return null;
    }

    /**
     * parentId here is a content ID. The queue's media ID decides the lookup: favourite shows use
     * the favourites list, search uses the last results, last-played show uses the on-demand
     * catalogue, and any other ID is treated as a live service. Nothing plays if no service is
     * found.
     */
    protected void playRequestFromQueue(String parentId, QueueHelper.QueueWrapper nowPlaying, String currentMediaId) {
        if (parentId == null) {
            return;
        }

        Services.Service item = null;

        if ("__BY_FAVORITE_SHOW__".equals(nowPlaying.getMediaId())) {
            item = getFavouriteOnDemandById(parentId);
        } else if ("__SEARCH__".equals(nowPlaying.getMediaId())) {
            item = getSearchItemById(parentId);
        } else if ("__LAST_PLAYED_SHOW__".equalsIgnoreCase(nowPlaying.getMediaId())) {
            item = Services.getInstance().getODServiceById(parentId);
        } else {
            item = Services.getInstance().getLiveServiceById(parentId);
        }

        if (item != null) {
            if (item.getServiceType() == Services.ServiceType.OD) {
                handlePlayODRequest(item);
            } else {
                handlePlayLiveRequest(item);
            }
        }
    }

    protected void playRequestFromQueue() {

        if (rpApp == null) {
            return;
        }

        // When the app already has a current station or on-demand item the base class replays the
        // queue; otherwise the app's current service, for example one set by preLoadQueue, is
        // played directly.
        if (rpApp.currentStation != null || rpApp.currentOnDemand != null) {

            super.playRequestFromQueue();

        } else {

            Services.Service currentService = rpApp.getCurrentService();

            if (currentService != null) {
                if (currentService.getServiceType() == Services.ServiceType.OD) {
                    handlePlayODRequest(currentService);
                } else {
                    handlePlayLiveRequest(currentService);
                }
            }
        }
    }

    /**
     * The media ID must yield at least two parts: category[0] selects the list and the music ID
     * names the item; shorter IDs are ignored.
     */
    protected void playFromMediaId(String mediaId, Bundle extras) {

        Log.d("playFromMediaId mediaId: " + mediaId + "  extras= " + extras);

        if (mState == PlaybackStateCompat.STATE_PAUSED) {
            mState = PlaybackStateCompat.STATE_STOPPED;
        }

        String[] category = MediaIDHelper.extractBrowseCategoryFromMediaID(mediaId);

        if (category.length >= 2) {

            // Each branch rebuilds the queue from the values of that category's map; an unmatched
            // category keeps the previous queue and list.
            if ("__BY_FAVORITE_STATION__".equals(category[0])) {
                mCurrentList = mFavouriteStationListById;
                nowPlayingQueue.setPlayingQueue(QueueHelper.convertToQueue(new ArrayList<>(mCurrentList.values())));
                nowPlayingQueue.setMediaId("__BY_FAVORITE_STATION__");
            } else if ("__BY_FAVORITE_SHOW__".equals(category[0])) {
                mCurrentList = mFavouriteShowListById;
                nowPlayingQueue.setPlayingQueue(QueueHelper.convertToQueue(new ArrayList<>(mCurrentList.values())));
                nowPlayingQueue.setMediaId("__BY_FAVORITE_SHOW__");
            } else if ("__LAST_PLAYED_SHOW__".equals(category[0])) {
                mCurrentList = mLastPlayedOd;
                nowPlayingQueue.setPlayingQueue(QueueHelper.convertToQueue(new ArrayList<>(mCurrentList.values())));
                nowPlayingQueue.setMediaId("__LAST_PLAYED_SHOW__");
            } else if ("__BY_RECOMMENDED__".equals(category[0])) {
                mCurrentList = mRecommendedListById;
                nowPlayingQueue.setPlayingQueue(QueueHelper.convertToQueue(new ArrayList<>(mCurrentList.values())));
                nowPlayingQueue.setMediaId("__BY_RECOMMENDED__");
            } else if ("__BY_LOCATION__".equals(category[0])) {
                mCurrentList = mLocationListById;
                nowPlayingQueue.setPlayingQueue(QueueHelper.convertToQueue(new ArrayList<>(mCurrentList.values())));
                nowPlayingQueue.setMediaId("__BY_LOCATION__");
            }

            ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();

            // An empty queue ends the request without playing anything.
            if (queue == null || queue.isEmpty()) {
                return;
            }

            MediaSessionHandler.getInstance(MainApplication.getInstance()).setQueue(queue);

            final String musicId = MediaIDHelper.extractMusicIDFromMediaID(mediaId);

            if (musicId == null) {
                return;
            }

            // Records where the chosen item sits in the queue, which the base class uses as the
            // current position.
            mCurrentIndexOnQueue = QueueHelper.getMusicIndexOnQueue(queue, musicId);

            // The content ID is the part before the first '|', e.g. "1234|abc" gives "1234".
            final String[] musicIdSplit = musicId.split("\\|");
            String contentId = null;

            if (musicIdSplit.length > 0) {
                contentId = musicIdSplit[0];
            }

            if (contentId != null) {
                Services.Service item = null;
                // Same lookup rule as playRequestFromQueue, but keyed on the queue's media ID just
                // set above.
                if ("__BY_FAVORITE_SHOW__".equals(nowPlayingQueue.getMediaId())) {
                    item = getFavouriteOnDemandById(contentId);
                } else if ("__SEARCH__".equals(nowPlayingQueue.getMediaId())) {
                    item = getSearchItemById(contentId);
                } else if ("__LAST_PLAYED_SHOW__".equalsIgnoreCase(nowPlayingQueue.getMediaId())) {
                    item = Services.getInstance().getODServiceById(contentId);
                } else {
                    item = Services.getInstance().getLiveServiceById(contentId);
                }

                if (item != null) {
                    if (item.getServiceType() == Services.ServiceType.OD) {
                        handlePlayODRequest(item);
                    } else {
                        handlePlayLiveRequest(item);
                    }
                }
            }
        }
    }

    /**
     * Always posted to the main looper. Only notifications from searchFeed are handled: the feed
     * is stopped, since each search is one-shot, and the results replace the queue.
     */
    @Override
    public void update(Observable o, Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if(rpApp == null) {
                    return;
                }
                if (o == searchFeed) {
                    searchFeed.stopFeed();
                    Services.Service[] services = searchFeed.getItems();
                    // The old list is emptied in place; when the feed gives no items it is not
                    // replaced, so the result is treated as empty.
                    if (search != null) {
                        search.clear();
                    }
                    if (services != null) {
                        search = new ArrayList<>(Arrays.asList(services));
                    }
                    mSearchById = MetaDataHelper.createMediaMetaData(search, rpApp);

                    if (mSearchById != null && !mSearchById.isEmpty()) {
                        // Queue items are tagged "__SEARCH__", so later play requests resolve IDs
                        // through getSearchItemById.
                        ArrayList<MediaSessionCompat.QueueItem> list = new ArrayList<>(QueueHelper.convertToQueue(mSearchById.values(), "__SEARCH__"));

                        nowPlayingQueue.setPlayingQueue(list);
                        nowPlayingQueue.setMediaId("__SEARCH__");

                        MediaSessionHandler.getInstance(MainApplication.getInstance()).setQueue(nowPlayingQueue.getPlayingQueue());

                        // The position is reset to 0 and the first result in feed order is played
                        // at once.
                        mCurrentIndexOnQueue = 0;

                        mCurrentList = mSearchById;

                        Services.Service item = search.get(0);

                        if (item != null) {
                            if (item.getServiceType() == Services.ServiceType.OD) {
                                handlePlayODRequest(item);
                            } else {
                                handlePlayLiveRequest(item);
                            }
                        }
                    } else {
                        // With no results, a spoken message names the query that was searched.
                        speak("Cannot find any results for " + pendingSearchQuery);
                    }

                    pendingSearchQuery = null;
                }
            }
        });
    }

    /**
     * Resources are released before the new item starts. The state is set to buffering, this
     * service registers for on-demand events, and metadata and playback state are pushed.
     */
    protected void handlePlayODRequest(Services.Service serviceItem) {
        if (serviceItem == null) {
            return;
        }

        relaxResources();

        serviceItem.play(RPPlaybackManager.getInstance(rpApp));
        mState = PlaybackStateCompat.STATE_BUFFERING;

        rpApp.setOnDemandServiceListener(this);

        updateMetadata(getCurrentMetadata());
        updatePlaybackState(null);
    }

    protected void handlePlayLiveRequest(Services.Service serviceItem) {
        if (serviceItem == null) {
            return;
        }

        relaxResources();
        serviceItem.play(RPPlaybackManager.getInstance(rpApp));
        mState = PlaybackStateCompat.STATE_BUFFERING;

        // The listener is set only when the streaming service is bound; otherwise playback starts
        // without this service as listener.
        if (rpApp.streamingServiceBinder != null) {
            rpApp.streamingServiceBinder.setListener(this);
        }

        updateMetadata(getCurrentMetadata());
        updatePlaybackState(null);
    }

    /**
     * On-demand items toggle: the state is set from the current flag before toggling, so playing
     * becomes paused and anything else becomes playing. Live items are stopped and resources
     * released instead of paused.
     */
    protected void handlePauseResumeRequest() {
        Log.d("Android Auto : handlePauseRequest");

        Services.Service serviceItem = rpApp.getCurrentService();

        if (serviceItem == null) {
            return;
        }

        if (serviceItem.getServiceType() == Services.ServiceType.OD) {
            mState = rpApp.isOnDemandPlaying() ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING;
            rpApp.pauseResumeOnDemand();
        } else {
            serviceItem.stop(RPPlaybackManager.getInstance(rpApp));
            relaxResources();
            mState = PlaybackStateCompat.STATE_STOPPED;
        }

        updatePlaybackState(null);
    }

    /**
     * Sends a Navigation event with the item as label and value 0, only when analytics exists and
     * the item is non-null.
     */
    private void sendAnalyticsStationView(String item) {
        if (rpApp.analytics != null && item != null) {
            rpApp.analytics.sendAnalyticsEvent("Navigation", "Android_Auto", item, 0L);
        }
    }

    @Override
    public void onAppInitialised() {
        appInitialised();
    }

    /**
     * Restores the most recent service as current, even when it is null. For an on-demand or live
     * item it builds a one-item queue tagged as last-played show or station. With no item, or
     * another type, the given queue and media ID pass to the base unchanged.
     */
    protected void preLoadQueue(ArrayList<MediaSessionCompat.QueueItem> queue, String mediaId) {
        Log.d("Android Auto : RestoreLastPlayed");
        Services.Service item = rpApp.getMostRecentService();
        rpApp.setCurrentService(item);
        if (item != null) {
            Log.d("Android Auto : Last played content is " + item.getServiceName());

            List<Services.Service> serviceItems = new ArrayList<>();
            serviceItems.add(item);

            if (item.getServiceType() == Services.ServiceType.OD) {
                mLastPlayedOd = MetaDataHelper.createMediaMetaData(serviceItems, rpApp);
                queue = new ArrayList<>(QueueHelper.convertToQueue(mLastPlayedOd.values(), "__LAST_PLAYED_SHOW__"));
                mCurrentList = mLastPlayedOd;
                mediaId = "__LAST_PLAYED_SHOW__";
            } else if (item.getServiceType() == Services.ServiceType.LIVE) {
                mLastPlayedStation = MetaDataHelper.createMediaMetaData(serviceItems, rpApp);
                queue = new ArrayList<>(QueueHelper.convertToQueue(mLastPlayedStation.values(), "__LAST_PLAYED_STATION__"));
                mCurrentList = mLastPlayedStation;
                mediaId = "__LAST_PLAYED_STATION__";
            }
        }
        super.preLoadQueue(queue, mediaId);
    }

    /**
     * Linear scan of the last results: on-demand items match on odId, all others on their live
     * service ID. The first match wins, and null means no match.
     */
    private Services.Service getSearchItemById(String parentId) {
        if (parentId == null) {
            return null;
        }
        for (Services.Service item : search) {
            if (item != null) {
                if (item.getServiceType() == Services.ServiceType.OD) {
                    if (item.odId != null) {
                        if (item.odId.equals(parentId)) {
                            return item;
                        }
                    }
                } else {
                    String liveServiceId = item.getLiveServiceId();
                    if (liveServiceId != null) {
                        if (liveServiceId.equals(parentId)) {
                            return item;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only favourites with a non-null getIPODBearer() and a non-null odId can match; the first
     * equal odId is returned.
     */
    public Services.Service getFavouriteOnDemandById(String parentId) {
        if (parentId == null) {
            return null;
        }
        for (Services.Service item : rpApp.getFavouriteOnDemands()) {
            if (item.getIPODBearer() != null) {
                if (item.odId != null) {
                    if (item.odId.equals(parentId)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    protected void search(String query, Bundle extras) {
        // The extras bundle is not used.
        search(query);
    }

    private void search(String query) {

        Log.d("playFromSearch  query= " + query);

        // A non-empty query starts the remote search feed; null or empty queries go to the base
        // search with no extras.
        if (!TextUtils.isEmpty(query)) {

            pendingSearchQuery = query;

            startSearchFeeds(query);

        } else {
            super.search(query, null);
        }
    }

    /**
     * The base class handles the state first; the focus request below is skipped when the audio
     * manager or focus listener is not set.
     */
    @Override
    public void setState(StreamingApplication.PlayerState streamingState) {
        super.setState(streamingState);

        if (streamingState == StreamingApplication.PlayerState.PLAYING) {
            // Make sure we are still the audio focus
            if (am != null && focusChangeListener != null) {
                am.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /**
     * Stops any running search first so that one query is in flight at a time. Interval -1 makes
     * the feed fetch once, with up to 3 load errors allowed. The URL uses the query, the
     * installation ID and the current live service ID, or "" when nothing is current.
     */
    private void startSearchFeeds(String query) {

        Services.Service currentService = rpApp.getCurrentService();

        searchFeed.stopFeed();
        searchFeed.addObserver(this);
        searchFeed.setUpdateInterval(-1);
        searchFeed.setMaxLoadErrors(3);
        searchFeed.setBackgroundUpdate(true);
        searchFeed.setHTTPAuthorization(rpApp.getHttpAuthenticationUsername(), rpApp.getHttpAuthenticationPassword());
        searchFeed.setUrl(APIManager.getSearchUrl(query, Installation.id(this), currentService != null ? currentService.getLiveServiceId() : ""));
        searchFeed.startFeed();
    }

    /**
     * Left empty, so no custom actions are added to the playback state.
     */
    public void addCustomActions(PlaybackStateCompat.Builder stateBuilder) {
    }

    public Context getContext() {
        // Returns the application object rather than the service itself.
        return rpApp;
    }

}
