/*
 * Parses one page of recent on-demand items. The "page" object gives the total count, the
 * last-page flag and the page number, and its "content" array gives the items. Valid items are
 * kept as BearerIP objects next to their source JSON. The first request asks for page 0 with 30
 * items, and the update interval comes from the app.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class LatestOnDemandJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {
    private ArrayList<BearerIP> onDemandArray;
    private ArrayList<JSONObject> jsonObjects = null;
    private JSONObject page = null;

    private int totalElements = 0, number = 0;
    private boolean lastPage = false;

    @Override
    public synchronized void parseData(JSONObject json) {
        try {
            // If "page" or one of its fields is missing, parsing stops before the lists are
            // rebuilt. The previous items remain and are still sent to observers.
            page = json.getJSONObject("page");
            totalElements = page.getInt("totalElements");
            lastPage = page.getBoolean("lastPage");
            number = page.getInt("number");
            onDemandArray = new ArrayList<>();
            jsonObjects = new ArrayList<>();

            try {
                // Go through each "item" within the current feed (array)
                final JSONArray items = json.getJSONObject("page").getJSONArray("content");
                // A bad entry is logged and skipped, and items that fail isValid are dropped. Both
                // lists only grow together, so index i in each refers to the same item.
                for (int i = 0; i < items.length(); i++) {
                    final BearerIP newItem = new BearerIP();
                    try {
                        final JSONObject itemJson = items.getJSONObject(i);
                        populateItem(itemJson, newItem);
                        if (newItem.isValid()) {
                            onDemandArray.add(newItem);
                            jsonObjects.add(itemJson);
                        }
                    } catch (JSONException e) {
                        Log.e("JSONException: " + e.getMessage());
                    }
                }
            } catch (JSONException e) {
                Log.e("JSONException: " + e.getMessage());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers(onDemandArray);
    }

    protected void populateItem(JSONObject json, BearerIP bearerIP) {
        if (bearerIP == null) {
            return;
        }

        bearerIP.populate(json);
    }

    public synchronized ArrayList<BearerIP> getItems() {
        if (onDemandArray != null) {
            // ArrayList.clone makes a shallow copy: callers can reorder or remove entries without
            // touching the feed, but the BearerIP objects are shared.
            return (ArrayList<BearerIP>) onDemandArray.clone();
        }
        return null;
    }

    public synchronized int getTotalItems() {
        return totalElements;
    }

    public boolean hasMorePagesAvailable() {
        Log.e("hasMorePagesAvailable ("+ !lastPage+")");
        // lastPage starts false, so before the first parse this reports that more pages are
        // available.
        return !lastPage;
    }

    public int getCurrentPage() {
        Log.e("getCurrentPage ()");
        return number;
    }

    public synchronized BearerIP getItem(int position) {
        if (onDemandArray != null) {
            // A position outside the list throws IndexOutOfBoundsException; null is returned only
            // before any parse.
            return onDemandArray.get(position);
        }
        return null;
    }

    public synchronized JSONObject getJSONObject(int position) {
        if (jsonObjects != null) {
            return jsonObjects.get(position);
        }
        return null;
    }

    public synchronized JSONObject[] getAllJSONObjects() {
        return jsonObjects.toArray(new JSONObject[jsonObjects.size()]);
    }

    @Override
    public int getBundledResource() {
        return R.raw.latest_on_demand;
    }

    public static LatestOnDemandJSONFeed newInstance(RPMainApplication setApp) {
        final LatestOnDemandJSONFeed newFeed = new LatestOnDemandJSONFeed();
        newFeed.setUrl(APIManager.getCatchupRecentUrl(0, 30));
        RPFeedUtils.applyFeedDefaults(newFeed, setApp);
        newFeed.setUpdateInterval(setApp.getLatestOnDemandUpdateInterval());
        return newFeed;
    }

    @Override
    public LatestOnDemandJSONFeed getNewFeed(RPMainApplication setApp) {
        return newInstance(setApp);
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
