/*
 * Holds one station's on-air entries, parsed from an "onair" array into OnAirItem objects, and
 * picks the now-playing and on-air-now entries out of them. The array is cleared by both startFeed
 * and stopFeed, so the getters report nothing between a start and the next parse. stationId is
 * only stored for callers and takes no part in parsing.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class StationOnAirJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private OnAirItem[] onAirArray;
    private String stationId;

    @Override
    public synchronized void startFeed(){
        super.startFeed();
        // Clears the previous station's items on start, so the getters return no stale data
        // until the next parse.
        onAirArray = null;
    }

    @Override
    public synchronized void parseData(JSONObject json) {

        JSONArray onAir = null;
        // A new formatter for each parse means no SimpleDateFormat, which is not thread-safe, is
        // shared between parses; the Z pattern expects a numeric offset such as +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            onAir = json.getJSONArray("onair");
        } catch (JSONException e2) {
            e2.printStackTrace();
            // Returning here keeps the earlier array and skips the observer notification.
            return;
        }
        onAirArray = new OnAirItem[onAir.length()];
        for (int i = 0; i < onAir.length(); i++) {
            // The item is created before populate runs, so an entry that fails still leaves a
            // constructed OnAirItem in its slot rather than null.
            onAirArray[i] = new OnAirItem();
            try {
                onAirArray[i].populate(onAir.getJSONObject(i),sdf);
            } catch (JSONException ignored) {
            }
        }
        setChanged();
        notifyObservers(onAirArray);
    }

    public synchronized OnAirItem[] getItems(){
        return onAirArray;
    }

    /**
     * Returns NOW PLAYING item
     */
    public synchronized OnAirItem getNowPlaying(){
        if (onAirArray!=null && onAirArray.length>0){
            // Returns the first entry that has an artist: for entries [X with no artist, Y with an
            // artist], this returns Y, while getOnAirNow returns X.
            for (int a=0;a<onAirArray.length;a++){
                if (onAirArray[a].artist != null){
                    return onAirArray[a];
                }
            }
        }
        return null;
    }

    /**
     * Returns JUST PLAYED/ON AIR NOW item
     */
    public synchronized OnAirItem getOnAirNow(){
        if (onAirArray!=null && onAirArray.length>0){
            for (int a=0;a<onAirArray.length;a++){
                // Applies the opposite test to getNowPlaying and takes the first entry whose
                // artist is null.
                if (onAirArray[a].artist == null) return onAirArray[a];
            }
        }
        return null;
    }

    public synchronized OnAirItem getOnAirNext(){
        // Always null; no next item is derived from the feed.
        return null;
    }

    public synchronized int getSize(){
        return onAirArray!=null?onAirArray.length:0;
    }

    public void setStationId(String stationId){
        this.stationId = stationId;
    }

    public String getStationId(){
        return stationId;
    }

    @Override
    public synchronized void stopFeed(){
        super.stopFeed();
        if (onAirArray != null) {
            onAirArray = null;
        }
    }

    @Override
    public Feed getNewFeed(RPMainApplication application) {
        StationOnAirJSONFeed feed = new StationOnAirJSONFeed();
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
