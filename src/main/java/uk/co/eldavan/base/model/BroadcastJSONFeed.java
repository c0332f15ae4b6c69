/*
 * Parses the "services" array of a broadcast JSON reply into Service objects and passes the new
 * list to observers. The URL comes from the config's "urls"/"broadcastUrl" value when it is
 * present, and from APIManager otherwise.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class BroadcastJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {
    private List<Services.Service> broadcastServicesArray;

    public List<Services.Service> getBroadcastServicesArray() {
        return broadcastServicesArray;
    }

    @Override
    public synchronized void parseData(JSONObject json) {
        // Now it's time to get the "services" data
        JSONArray services = null;
        // A reply without "services" only prints the stack trace; the list below is then empty but
        // is still sent to observers.
        try {
            services = json.getJSONArray("services");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Services serviceFactory = Services.getInstance();

        broadcastServicesArray = new ArrayList<>();
        if (services != null) {
            final JSONObject[] servicesArray = new JSONObject[services.length()];
            for (int i = 0; i < services.length(); i++) {
                // The Service is added before its JSON is read, so list index i always matches
                // JSON index i. An entry that fails to parse stays in the list as a bare factory
                // instance.
                broadcastServicesArray.add(serviceFactory.newServiceInstance());
                try {
                    servicesArray[i] = services.getJSONObject(i);
                    broadcastServicesArray.get(i).populateFromJSON(servicesArray[i]);
                } catch (JSONException e) {
                }
            }
        }

        // Observers receive the new list itself, the same object that getBroadcastServicesArray
        // returns.
        setChanged();
        notifyObservers(broadcastServicesArray);
    }

    @Override
    public int getBundledResource() {
        return R.raw.broadcast_services;
    }

    public static BroadcastJSONFeed newInstance(RPMainApplication setApp) {
        final BroadcastJSONFeed newFeed = new BroadcastJSONFeed();
        // if there's a config value, use it
        if (setApp.config != null && setApp.config.hasValue("urls", "broadcastUrl")) {
            newFeed.setUrl(setApp.config.getValue("urls", "broadcastUrl"));
        }
        else {
            newFeed.setUrl(APIManager.getBroadcastUrl());
        }
        // Shared feed defaults are applied after the URL is chosen.
        RPFeedUtils.applyFeedDefaults(newFeed, setApp);
        return newFeed;
    }


    @Override
    public BroadcastJSONFeed getNewFeed(final RPMainApplication setApp) {
        return newInstance(setApp);
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
