/*
 * Holds search suggestions parsed from a "response" object as three separate JSON arrays
 * (keywords, live and onDemand) and converts them on request into a list of keyword strings or
 * lists of SuggestionItem. The raw arrays are kept, and the conversion runs again on each getter
 * call, so each call returns new list objects. Observers are notified with the keywords array
 * after each parse.
 */
package uk.co.eldavan.base.model;

import android.content.Context;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class SuggestJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private JSONArray keywords=null;
    private JSONArray live=null;
    private JSONArray onDemand=null;

    public SuggestJSONFeed(Context context){
        // context is inherited from the base feed; newInstance passes the application here.
        this.context = context;
    }

    @Override
    public synchronized void parseData(JSONObject json) {
        try {
            JSONObject responseJSON = json.getJSONObject("response");
            // Each array is read in its own try, so a missing section becomes null without losing
            // the others.
            try{
                keywords = responseJSON.getJSONArray("keywords");
            }catch (JSONException k){
                keywords=null;
            }
            try{
                live = responseJSON.getJSONArray("live");
            }catch (JSONException l){
                live=null;
            }
            try{
                onDemand = responseJSON.getJSONArray("onDemand");
            }catch (JSONException d){
                onDemand=null;
            }
        } catch (JSONException e2) {
            // If "response" itself is missing, all three arrays keep their previous values and
            // observers are still notified.
            e2.printStackTrace();
        }
        setChanged();
        notifyObservers(keywords);
    }

    public synchronized JSONArray getKeywords(){
        return keywords;
    }

    public synchronized int getTotalKeywords(){
        return keywords!=null?keywords.length():0;
    }

    public synchronized JSONArray getLive(){
        return live;
    }

    public synchronized int getTotalLive(){
        return live!=null?live.length():0;
    }

    public synchronized JSONArray getOnDemand(){
        return onDemand;
    }

    public synchronized int getTotalOnDemand(){
        return onDemand!=null?onDemand.length():0;
    }


    public synchronized ArrayList<String> getKeyWordsList(){
        JSONArray array = getKeywords();
        ArrayList<String> keywords = new ArrayList<>();
        if (array!=null){
            for (int a = 0;a<array.length();a++){
                try {
                    // Each keyword is an object whose "name" is taken; entries that fail are
                    // logged and skipped, so the list can be shorter than the array.
                    keywords.add(array.getJSONObject(a).getString("name"));
                } catch (JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }
        }
        return keywords;
    }


    public synchronized ArrayList<SuggestionItem> getLiveList(){
        JSONArray array = getLive();
        ArrayList<SuggestionItem> items = new ArrayList<>();
        if (array!=null){
            JSONObject[] liveArray = new JSONObject[array.length()];

            for (int a=0;a<array.length();a++){
                // Adding before the try keeps items.get(a) aligned with a, so a failed entry stays
                // as an unpopulated SuggestionItem and later items do not shift.
                items.add(new SuggestionItem());
                try {
                    liveArray[a] = array.getJSONObject(a);
                    items.get(a).populate(liveArray[a]);
                    items.get(a).isLive=true;
                    // positionInFeed records the index within the live array; for example, the
                    // third live suggestion gets 2.
                    items.get(a).positionInFeed=a;
                } catch (JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }
        }
        return items;
    }

    public synchronized ArrayList<SuggestionItem> getOnDemandList(){
        JSONArray array = getOnDemand();
        ArrayList<SuggestionItem> items = new ArrayList<>();
        if (array!=null){
            JSONObject[] onDemandArray = new JSONObject[array.length()];

            for (int a=0;a<array.length();a++){
                items.add(new SuggestionItem());
                try {
                    onDemandArray[a] = array.getJSONObject(a);
                    items.get(a).populate(onDemandArray[a]);
                    // The only difference from getLiveList is that items are marked on-demand
                    // instead of live, with positionInFeed counted within the onDemand array.
                    items.get(a).isOnDemand = true;
                    items.get(a).positionInFeed=a;
                } catch (JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }
        }
        return items;
    }

    @Override
    public SuggestJSONFeed getNewFeed(RPMainApplication application) {
        return newInstance(application);
    }

    public static SuggestJSONFeed newInstance(RPMainApplication application){
        // The application is passed to the constructor as its Context before the shared defaults
        // are applied.
        SuggestJSONFeed feed = new SuggestJSONFeed(application);
        RPFeedUtils.applyFeedDefaults(feed,application);
        return feed;
    }

    @Override
    public int getBundledResource() {
        // Returns -1 here, whereas StationsJSONFeed returns a raw resource.
        return -1;
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
