package uk.co.eldavan.base.model;

import android.location.Location;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

/**
 * Ids of the stations near a place: either a position (services/geo) or a place name or postcode
 * typed by the user (search/services). The reply's "services" array holds the station ids.
 */
public class LocationServiceJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private Integer[] serviceIds = null;

    /** Stations near a position. A null location asks for 0.0, 0.0 (see APIManager). */
    public void init(Location location) {
        setUrl(APIManager.getLocationUrl(location));
    }

    /** Stations near a place name or postcode. */
    public void init(String locationName, String guid, String rpId) {
        setUrl(APIManager.getLocationUrl(locationName, guid, rpId));
    }

    /**
     * An entry that is not a number leaves null in its slot. Observers are told even when
     * "services" is missing; the ids are then those of the previous parse.
     */
    @Override
    public synchronized void parseData(JSONObject json) {
        try {
            final JSONArray services = json.getJSONArray("services");
            serviceIds = new Integer[services.length()];
            for (int i = 0; i < services.length(); i++) {
                try {
                    serviceIds[i] = Integer.valueOf(services.getString(i));
                } catch (JSONException | NumberFormatException ignored) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setChanged();
        notifyObservers(serviceIds);
    }

    public synchronized Integer[] getItems() {
        return serviceIds;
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
    public LocationServiceJSONFeed getNewFeed(RPMainApplication app) {
        return newInstance(app);
    }

    public static LocationServiceJSONFeed newInstance(RPMainApplication app) {
        final LocationServiceJSONFeed feed = new LocationServiceJSONFeed();
        RPFeedUtils.applyFeedDefaults(feed, app);
        return feed;
    }
}
