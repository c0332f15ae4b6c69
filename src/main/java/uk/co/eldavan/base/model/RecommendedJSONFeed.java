package uk.co.eldavan.base.model;

import android.location.Location;

import com.renvolia.framework.model.Settings;
import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

/**
 * Recommended and trending stations. The request is a POST describing the listener (see
 * getRecommendedPostBody); the reply holds a "recommendations" array of {"id", "factors"} and a
 * "trending" array of station ids.
 */
public class RecommendedJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private RecommendedItem[] items;
    private String[] trendingItems;

    /**
     * Each array is read on its own, so a reply without "trending" still gives recommendations. An
     * array that is missing keeps the previous parse's items. Entries without an "id" are skipped.
     */
    @Override
    public synchronized void parseData(JSONObject json) {
        try {
            final JSONArray recommendations = json.getJSONArray("recommendations");
            final List<RecommendedItem> list = new ArrayList<>();
            for (int i = 0; i < recommendations.length(); i++) {
                try {
                    final JSONObject recommendation = recommendations.getJSONObject(i);
                    final RecommendedItem item = new RecommendedItem();
                    item.id = recommendation.getString("id");
                    final JSONArray factors = recommendation.optJSONArray("factors");
                    if (factors != null) {
                        for (int j = 0; j < factors.length(); j++) {
                            item.factors.put(j, factors.getString(j));
                        }
                    }
                    list.add(item);
                } catch (JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }
            items = list.toArray(new RecommendedItem[list.size()]);
        } catch (JSONException e) {
            Log.w("JSONException: " + e.getMessage());
        }

        try {
            final JSONArray trending = json.getJSONArray("trending");
            final List<String> list = new ArrayList<>();
            for (int i = 0; i < trending.length(); i++) {
                final String id = trending.optString(i, null);
                if (id != null) {
                    list.add(id);
                }
            }
            trendingItems = list.toArray(new String[list.size()]);
        } catch (JSONException e) {
            Log.w("JSONException: " + e.getMessage());
        }

        setChanged();
        notifyObservers(items);
    }

    public synchronized RecommendedItem[] getItems() {
        return items;
    }

    public synchronized String[] getTrendingItems() {
        return trendingItems;
    }

    /**
     * The listener described to the recommendation service:
     * {"guid", "lat", "lon", "favourites":[ids], "recents":[ids], "listening":[{"rpId",
     * "totalMinutes", "sessionCount", "catchupMinutes", "catchupCount"}]}. lat and lon are left out
     * without a location, and "listening" lists only stations with listening figures.
     */
    public static String getRecommendedPostBody(RPMainApplication app, Settings listeningInfo, Location location) {
        final JSONObject body = new JSONObject();
        if (app == null) {
            return body.toString();
        }

        try {
            body.put("guid", Installation.id(app));

            if (location != null) {
                body.put("lat", location.getLatitude());
                body.put("lon", location.getLongitude());
            }

            body.put("favourites", new JSONArray(Services.getLiveServiceIds(app.getFavouriteStations())));
            body.put("recents", new JSONArray(Services.getLiveServiceIds(app.getRecentServices())));

            final JSONArray listening = new JSONArray();
            if (listeningInfo != null) {
                for (Services.Service service : new ArrayList<>(app.getLiveServices())) {
                    final String key = service.getLiveServiceId();
                    final int totalMinutes = listeningInfo.getInt(key + "TotalMinutes");
                    final int sessionCount = listeningInfo.getInt(key + "SessionCount");
                    final int catchupMinutes = listeningInfo.getInt(key + "CatchupMinutes");
                    final int catchupCount = listeningInfo.getInt(key + "CatchupCount");
                    // Stations never listened to are left out, so the body stays small.
                    if (totalMinutes <= 0 && sessionCount <= 0 && catchupMinutes <= 0 && catchupCount <= 0) {
                        continue;
                    }
                    final JSONObject station = new JSONObject();
                    station.put("rpId", key);
                    station.put("totalMinutes", Math.max(totalMinutes, 0));
                    station.put("sessionCount", Math.max(sessionCount, 0));
                    station.put("catchupMinutes", Math.max(catchupMinutes, 0));
                    station.put("catchupCount", Math.max(catchupCount, 0));
                    listening.put(station);
                }
            }
            body.put("listening", listening);
        } catch (JSONException e) {
            Log.w("JSONException: " + e.getMessage());
        }

        return body.toString();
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
    public RecommendedJSONFeed getNewFeed(RPMainApplication app) {
        return newInstance(app);
    }

    /**
     * The body is set at once from what is known now; updateRecommendedPostBody refreshes it as
     * the listener plays stations.
     */
    public static RecommendedJSONFeed newInstance(RPMainApplication app) {
        final RecommendedJSONFeed feed = new RecommendedJSONFeed();
        feed.setUrl(APIManager.getRecommendedUrl(app.currentLocation));
        RPFeedUtils.applyFeedDefaults(feed, app);
        feed.setUpdateInterval(app.getRecommendedUpdateInterval());
        feed.setPostData(getRecommendedPostBody(app, app.getListeningInfoSettings(), app.currentLocation));
        return feed;
    }
}
