/*
 * Parses a paged listing by reading page.content into RadioPlayerItem objects and keeps each
 * source JSONObject in a parallel array at the same index. Observers receive the item array after
 * every parse.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class StationOnDemandJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private RadioPlayerItem[] onDemandArray;
    private JSONObject[] jsonObjects=null;

    @Override
    public synchronized void parseData(JSONObject json) {
        // Starting from an empty array means a missing page or content gives zero items instead of
        // an exception, and observers are still notified with an empty array.
        JSONArray episodes=new JSONArray();
        try {
            episodes = json.getJSONObject("page").getJSONArray("content");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        onDemandArray = new RadioPlayerItem[episodes.length()];
        jsonObjects = new JSONObject[episodes.length()];
        for (int i=0; i<episodes.length(); i++){
            onDemandArray[i] = new RadioPlayerItem();
            try {
                JSONObject j = episodes.getJSONObject(i);
                onDemandArray[i].populate(j);
                // This is set only after populate succeeds, so a failed entry keeps its default
                // RadioPlayerItem but has a null JSONObject.
                jsonObjects[i] = j;
            } catch (JSONException ignored) {
            }
        }
        setChanged();
        notifyObservers(onDemandArray);
    }

    public synchronized RadioPlayerItem[] getItems(){
        return onDemandArray;
    }

    public synchronized int getSize(){
        return onDemandArray!=null?onDemandArray.length:0;
    }

    public synchronized JSONObject getJSONObject(int index){
        // Once a parse has run, index must lie between 0 and getSize()-1; before the first parse
        // this returns null.
        return jsonObjects!=null?jsonObjects[index]:null;
    }

    @Override
    public StationOnDemandJSONFeed getNewFeed(RPMainApplication application) {
        return newInstance(application);
    }

    public static StationOnDemandJSONFeed newInstance(RPMainApplication application){
        StationOnDemandJSONFeed feed = new StationOnDemandJSONFeed();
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
