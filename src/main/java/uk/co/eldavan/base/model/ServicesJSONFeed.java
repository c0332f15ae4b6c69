/*
 * Parses a "services" array of id strings into an Integer array and passes it to observers, with
 * synchronized getters for the count and the array. newInstance builds the feed and applies the
 * shared RPFeedUtils defaults.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class ServicesJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    /**
     * Stays null until the first parse that finds "services", which is why getSize reports 0
     * before then.
     */
    private Integer[] serviceIds=null;

    @Override
    public synchronized void parseData(JSONObject json) {
        JSONArray services=null;
        try {
            services = json.getJSONArray("services");
            serviceIds = new Integer[services.length()];
            for (int i=0; i<services.length();i++){
                try {
                    // Each entry is read as a string and then parsed; an entry that cannot be read
                    // as a string leaves a null slot, so the array length always matches the JSON
                    // array.
                    serviceIds[i] = Integer.valueOf(services.getString(i));
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Observers are notified even when "services" was missing, and then get the previous array
        // or null.
        setChanged();
        notifyObservers(serviceIds);
    }

    public synchronized int getSize(){
        return serviceIds!=null?serviceIds.length:0;
    }

    public synchronized Integer[] getItems(){
        return serviceIds!=null?serviceIds:null;
    }

    @Override
    public ServicesJSONFeed getNewFeed(RPMainApplication application) {
        return newInstance(application);
    }

    public static ServicesJSONFeed newInstance(RPMainApplication application){
    ServicesJSONFeed feed = new ServicesJSONFeed();
        RPFeedUtils.applyFeedDefaults(feed,application);
    return feed;
    }

    @Override
    public int getBundledResource() {
        return -1;
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
