/*
 * Parses the station list from a "services" array into BearerIP objects, keeps only entries with a
 * non-empty id, and stores each source JSONObject in a parallel array at the same index. Each
 * parse rebuilds a list of A–Z index letters and then notifies observers. Lookups by id or by
 * index read these arrays. newInstance points the feed at the stations URL, and R.raw.services is
 * its bundled resource.
 */
package uk.co.eldavan.base.model;

import android.databinding.ObservableArrayList;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class StationsJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private BearerIP[] stationsArray;
    private JSONObject[] stationsJSONObjectArray=null;

    /**
     * Kept as one instance and refilled in place, so anything bound to it through
     * getAZListForStations sees each update.
     */
    ObservableArrayList<String> alphaIndexer = new ObservableArrayList<>();

    @Override
    public synchronized void parseData(JSONObject json) {
        JSONArray stations=null;
        try {
            stations = json.getJSONArray("services");
        } catch (JSONException e2) {
            e2.printStackTrace();
            return;
        }
        ArrayList<BearerIP> bearerIPList = new ArrayList<>();
        ArrayList<JSONObject> JSONObjectList = new ArrayList<>();
        for (int i = 0; i < stations.length(); i++){
            try {
                if (stations.getJSONObject(i).has("id") && !stations.getJSONObject(i).getString("id").isEmpty()){
                    // Both lists grow before populate runs, so they stay the same length and
                    // aligned even when populate throws.
                    bearerIPList.add(new BearerIP());
                    JSONObjectList.add(stations.getJSONObject(i));
                    bearerIPList.get(bearerIPList.size()-1).populate(JSONObjectList.get(JSONObjectList.size()-1));
                }
            } catch (JSONException ignored) {
            }
        }
        stationsArray = bearerIPList.toArray(new BearerIP[bearerIPList.size()]);
        stationsJSONObjectArray = JSONObjectList.toArray(new JSONObject[JSONObjectList.size()]);
        populateAlphaIndexer();
        setChanged();
        // Observers get the raw JSON array, which still includes entries skipped for lacking an
        // id, not the filtered stationsArray.
        notifyObservers(stations);
    }

    public synchronized BearerIP[] getItems(){
        return stationsArray;
    }

    public synchronized BearerIP[] getItems(String searchTerm){
        ArrayList<BearerIP> searchedArray = new ArrayList<>();
        for (int a=0;a<stationsArray.length;a++){

            // Case-insensitive substring match on name or description; for example, "rock" matches
            // a name of "Classic Rock". This can only be called after a parse has filled
            // stationsArray.
            if (stationsArray[a].name.toLowerCase().contains(searchTerm.toLowerCase()) || stationsArray[a].description.toLowerCase().contains(searchTerm.toLowerCase())){
                searchedArray.add(stationsArray[a]);
            }
        }
        BearerIP[] array = new BearerIP[searchedArray.size()];
        searchedArray.toArray(array);
        return array;
    }

    public synchronized BearerIP getStationById(String id){
        if (id != null && stationsArray!=null){
            for (int a=0;a<stationsArray.length;a++){
                if (stationsArray[a].id!=null && stationsArray[a].id.equalsIgnoreCase(id)) return stationsArray[a];
            }
        }
        return null;
    }

    public synchronized JSONObject getStationJSONById(String id){
        int idx = getStationIdxById(id);
        // When no id matches, getStationIdxById returns 0, so this returns the first station's
        // JSON.
        return stationsJSONObjectArray[idx];
    }

    public synchronized int getStationIdxById(String id){
        // 0 is also the result when nothing is found, so a miss cannot be told apart from a match
        // at the first index.
        int index=0;
        for (int a=0;a<stationsArray.length;a++){
            if (stationsArray[a].id!=null && id !=null  && stationsArray[a].id.equalsIgnoreCase(id)) {
                index = a;
                break;
            }
        }
        return index;
    }

    public synchronized String getStationIdByIdx(int index){
        return stationsArray[index].id;
    }

    public synchronized BearerIP getStationByIdx(int index){
        return stationsArray[index];
    }

    public synchronized int getSize(){
        return stationsArray!=null?stationsArray.length:0;
    }

    @Override
    public int getBundledResource() {
        return R.raw.services;
    }

    @Override
    public StationsJSONFeed getNewFeed(RPMainApplication application) {
        return newInstance(application);
    }

    public static StationsJSONFeed newInstance(RPMainApplication application){
        StationsJSONFeed feed = new StationsJSONFeed();
        feed.setUrl(APIManager.getStationsUrl());
        RPFeedUtils.applyFeedDefaults(feed,application);
        return feed;
    }

    private void populateAlphaIndexer(){
        alphaIndexer.clear();
        // Walks backwards adding each letter not yet seen, then reverses, so letters appear in the
        // order of their last occurrence: names Apple, Bee, Ace give B then A.
        for (int a = stationsArray.length-1;a>=0;a--){
            // Uses the first character of alphanumericKey, falls back to the first character of
            // the name, and uses "#" when both are null or empty.
            String letter = stationsArray[a].alphanumericKey!=null&&!stationsArray[a].alphanumericKey.isEmpty()?stationsArray[a].alphanumericKey.substring(0,1).toUpperCase():(stationsArray[a].name!=null&&!stationsArray[a].name.isEmpty()?stationsArray[a].name.substring(0,1).toUpperCase():"#");
            // Digits and symbols all fall into the single "#" bucket.
            if (!Character.isLetter(letter.charAt(0))) letter = "#";
            if (!alphaIndexer.contains(letter)) alphaIndexer.add(letter);
        }
        Collections.reverse(alphaIndexer);
    }

    public ObservableArrayList<String> getAZListForStations(){
        return alphaIndexer;
    }

    @Override
    public Feed getFeed() {
        return this;
    }
}
