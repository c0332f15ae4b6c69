/*
 * Holds the current on-air items for a set of radio stations, keyed by station id, and keeps its
 * request URL matched to the stations the app is showing. The setters for the recommended,
 * trending, recents, favourites and current station ids each restart a one-second timer on the
 * handler, so a burst of setter calls leads to a single run of updateTask. That task merges every
 * id into one sorted, de-duplicated comma-separated string. When the string differs from
 * currentIds, it stops the feed, points it at the on-air URL for those ids and starts it again.
 * Each response goes through parseData, and observers are then handed the shared map.
 */
package uk.co.eldavan.base.model;

import android.os.Handler;
import android.os.Looper;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class OnAirJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {
    private static final int UPDATE_DELAY_TIME_MSEC = 1000;

    /**
     * Shared with observers and with getItems callers as the same map instance. parseData clears
     * it only on the multi-station path, so a single-station response adds or replaces one key and
     * keeps the rest.
     */
    private ConcurrentHashMap<String, OnAirItem[]> onAirItems = new ConcurrentHashMap<>();

    private Handler handler = null;

    private String currentIds = null;

    public String getCurrentIds() {
        return currentIds;
    }

    public void setCurrentIds(final String currentIds) {
        this.currentIds = currentIds;
    }

    @Override
    public void parseData(final JSONObject data) {
        // A new formatter is made on each call, so two parses never share one instance; every item
        // in the response is parsed with it.
        final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        // multiple stations
        try {
            final JSONObject stations = data.getJSONObject("stations");
            final Iterator<String> stationIds = stations.keys();
            String stationId;
            // Entries are cleared only after "stations" is found, so a response without that key
            // falls to the single-station path with the old entries still in place.
            onAirItems.clear();
            while (stationIds.hasNext()) {
                stationId = stationIds.next();
                try {
                    // A station whose value is not a valid array is skipped, and the other
                    // stations are still stored.
                    final JSONArray currentItems = stations.getJSONArray(stationId);
                    final OnAirItem[] items = new OnAirItem[currentItems.length()];
                    for (int i = 0; i < currentItems.length(); i++) {
                        items[i] = new OnAirItem();
                        items[i].populate(currentItems.getJSONObject(i), inputFormat);
                    }
                    onAirItems.put(stationId, items);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            setChanged();
            notifyObservers(onAirItems);

            // one station
        } catch (final JSONException e) {
            // A response without a "stations" object is read as one station's "onair" array and
            // stored under currentIds, the id string last requested. Observers are notified even
            // if this fallback fails too.
            try {
                final JSONArray currentItems = data.getJSONArray("onair");
                final OnAirItem[] items = new OnAirItem[currentItems.length()];
                for (int i = 0; i < currentItems.length(); i++) {
                    items[i] = new OnAirItem();
                    items[i].populate(currentItems.getJSONObject(i), inputFormat);
                }
                onAirItems.put(currentIds, items);
            } catch (final JSONException ee) {
                Log.e("JSONException: " + e.getMessage());
                e.printStackTrace();
            }
            setChanged();
            notifyObservers(onAirItems);
        }
    }

    public ConcurrentHashMap<String, OnAirItem[]> getItems() {
        return onAirItems;
    }

    /**
     * Returns the first item that has an artist, such as a track. Returns null for a null array,
     * an empty array or when no item has an artist.
     */
    public static OnAirItem getNowPlaying(final OnAirItem[] onAirItems) {
        if (onAirItems != null) {
            if (onAirItems.length > 0) {
                for (int i = 0; i < onAirItems.length; i++) {
                    if (onAirItems[i].artist != null) {
                        return onAirItems[i];
                    }
                }
            }
        }

        return null;
    }

    /**
     * The opposite of getNowPlaying: returns the first item whose artist is null, or null if there
     * is none.
     */
    public static OnAirItem getOnAirNow(OnAirItem[] onAirItems) {
        if (onAirItems != null) {
            if (onAirItems.length > 0) {
                for (int i = 0; i < onAirItems.length; i++) {
                    if (onAirItems[i].artist == null) {
                        return onAirItems[i];
                    }
                }
            }
        }

        return null;
    }

    public OnAirItem getOnAirNext() {
        return null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRecommendedStationIds(List<String> recommendedStationIds) {
        this.recommendedStationIds = recommendedStationIds;
        setUpdateTimer();
    }
    public void setTrendingStationIds(List<String> trendingStationIds) {
        this.trendingStationIds = trendingStationIds;
        setUpdateTimer();
    }
    public void setRecentsStationIds(List<String> recentsStationIds) {
        this.recentsStationIds = recentsStationIds;
        setUpdateTimer();
    }
    public void setFavouritesStationIds(List<String> favouritesStationIds) {
        this.favouritesStationIds = favouritesStationIds;
        setUpdateTimer();
    }
    public void setCurrentStationId(String currentStationId) {
        this.currentStationId = currentStationId;
        setUpdateTimer();
    }

    private List<String> recommendedStationIds;
    private List<String> trendingStationIds;
    private List<String> recentsStationIds;
    private List<String> favouritesStationIds;
    private String currentStationId;

    /**
     * Removing the pending task before posting it again means only the last of several quick calls
     * takes effect. With no handler set, changes to the id lists never trigger a request.
     */
    protected void setUpdateTimer() {
        if (handler != null) {
            handler.removeCallbacks(updateTask);
            handler.postDelayed(updateTask, UPDATE_DELAY_TIME_MSEC);
        }
    }

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // A TreeSet both drops duplicates and sorts the ids, so the same stations always give
            // the same string whatever list they came from. For example, recommended [b, a],
            // favourites [a] and current c give "a,b,c".
            final TreeSet<String> allIds = new TreeSet<>();
            if (recommendedStationIds != null) {
                allIds.addAll(recommendedStationIds);
            }
            if (trendingStationIds != null) {
                allIds.addAll(trendingStationIds);
            }
            if (recentsStationIds != null) {
                allIds.addAll(recentsStationIds);
            }
            if (favouritesStationIds != null) {
                allIds.addAll(favouritesStationIds);
            }
            if (currentStationId != null) {
                allIds.add(currentStationId);
            }

            final StringBuilder sb = new StringBuilder();
            final Iterator<String> iterator = allIds.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
                if (iterator.hasNext()) {
                    sb.append(",");
                }
            }
            final String ids = sb.toString();

            // The first run always requests, because currentIds starts out null.
            if (currentIds != null && ids.equalsIgnoreCase(currentIds)) {
                Log.e("On Air ID list not updated...no need to request new data");
            } else {
                Log.e("On Air ID list updated...requesting new data");

                // currentIds is updated before the request is made, so a later identical set is
                // skipped even if this request fails. An empty set stores "" and leaves the feed
                // stopped.
                currentIds = ids;

                stopFeed();
                if (ids.length() > 0) {
                    setUrl(APIManager.getStationOnAirUrl(currentIds));
                    startFeed();
                } else {
                    Log.e("On Air ID list empty...no need to request new data");
                }
            }
        }
    };

    public void cancelUpdateTimer() {
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
    }

    @Override
    public synchronized void startFeed() {
        super.startFeed();
    }

    @Override
    public synchronized void stopFeed() {
        super.stopFeed();
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
    }

    @Override
    public int getBundledResource() {
        return -1;
    }

    @Override
    public Feed getFeed() {
        return this;
    }

    @Override
    public OnAirJSONFeed getNewFeed(RPMainApplication app) {
        return newInstance(app);
    }

    /**
     * The handler is bound to the main looper, so updateTask always runs on the main thread.
     */
    public static OnAirJSONFeed newInstance(RPMainApplication app) {
        OnAirJSONFeed feed = new OnAirJSONFeed();
        RPFeedUtils.applyFeedDefaults(feed, app);
        feed.setUpdateInterval(app.getOnAirUpdateInterval());
        feed.setHandler(new Handler(Looper.getMainLooper()));
        return feed;
    }
}
