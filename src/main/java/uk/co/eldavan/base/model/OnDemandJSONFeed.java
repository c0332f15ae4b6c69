/*
 * Collects a paged "slice" of on-demand results into arrays sized to the total the server reports.
 * Each page's "content" is written starting at its "from" offset, so pages can arrive in any order
 * and slots not yet loaded stay null. When the reported total changes, both arrays are reallocated
 * and earlier pages are lost. Every parsed item is also registered with Services. Parsing and all
 * the getters are synchronized on the feed, so readers never see a half-replaced array.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class OnDemandJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private JSONObject page = null;
    private BearerIP[] items = null;
    private JSONObject[] jsonObjects = null;
    private int from = 0, to = 0, total = 0, version = 0;

    @Override
    synchronized public void parseData(final JSONObject data) {
        try {
            page = data.getJSONObject("slice");
            // For example, from 20 with total 50 and ten content entries fills slots 20 to 29 of
            // both arrays.
            from = page.getInt("from");
            to = page.getInt("to");
            total = page.getInt("total");
            version = page.getInt("version");
            // first run
            if (items == null) {
                items = new BearerIP[total];
                jsonObjects = new JSONObject[total];
            } else if (items.length != total) {
                // clear/reset items...different length to previous
                items = new BearerIP[total];
                jsonObjects = new JSONObject[total];
            }
            final JSONArray results = page.getJSONArray("content");

            // items in list...append
            for (int i = 0; i < results.length(); i++) {
                final BearerIP result = new BearerIP();
                // An entry that fails to parse leaves its slot as it was, and the rest of the page
                // is still stored.
                try {
                    final JSONObject o = results.getJSONObject(i);
                    result.populate(o);

                    items[from + i] = result;
                    jsonObjects[from + i] = o;

                    Services.getInstance().addODBearerSourceToServices(result);
                } catch (final JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }

        } catch (final JSONException e) {
        }

        // Observers are notified even if the slice could not be read, in which case they get the
        // arrays as they were before this call.
        setChanged();
        notifyObservers(items);
    }

    synchronized public BearerIP[] getItems() {
        return items;
    }

    synchronized public int getTotalItems() {
        return total;
    }

    synchronized public int getLastStartPosition() {
        return from;
    }

    synchronized public void clear() {
        items = null;
        jsonObjects = null;
        from = 0;
        to = 0;
        total = 0;
        version = 0;
    }

    /**
     * The index must lie within 0 to total-1. A slot whose page has not loaded yet returns null,
     * and so does any index after clear().
     */
    synchronized public JSONObject getJSONObject(final int index) {
        if (jsonObjects != null) {
            return jsonObjects[index];
        } else {
            return null;
        }
    }

    synchronized public JSONObject[] getAllJSONObjects() {
        return jsonObjects;
    }

    // region RPFeedType

    @Override
    public int getBundledResource() {
        return -1;
    }

    @Override
    public Feed getFeed() {
        return this;
    }

    @Override
    public OnDemandJSONFeed getNewFeed(RPMainApplication app) {
        return newInstance(app);
    }

    public static OnDemandJSONFeed newInstance(RPMainApplication app) {
        OnDemandJSONFeed feed = new OnDemandJSONFeed();
        RPFeedUtils.applyFeedDefaults(feed, app);
        return feed;
    }

    // endregion
}
