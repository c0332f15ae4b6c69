/*
 * Reads a JSON response body into an Android Location and hands the outcome to observers.
 * Instances come from newInstance, which applies the shared RPFeedUtils defaults; getNewFeed and
 * getFeed expose a fresh copy or this one to the feed utilities. When parseData runs, it maps the
 * body onto the nested MaxMindLocation classes and copies latitude and longitude into a
 * network-provider Location. It then notifies observers with either that Location or the
 * JsonSyntaxException.
 */
package uk.co.eldavan.base.model.maxmind;

import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class MaxMindLocationFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

    private Gson gson = null;
    private Location currentLocation = null;

    public static MaxMindLocationFeed newInstance(RPMainApplication application) {
        MaxMindLocationFeed feed = new MaxMindLocationFeed();
        RPFeedUtils.applyFeedDefaults(feed, application);
        return feed;
    }

    @Override
    public Feed getNewFeed(RPMainApplication application) {
        return newInstance(application);
    }

    @Override
    public void setHeader(String name, final String header) {
        super.replaceHeader(name, header);
    }

    @Override
    public void replaceHeader(String name, final String header) {
        super.replaceHeader(name, header);
    }

    @Override
    public void parseData(InputStream inputStream) {

        gson = new Gson();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            // Gson fills only fields whose names match the JSON keys (location, latitude,
            // longitude) and skips any other keys.
            MaxMindLocation mMaxMindLocation = gson.fromJson(reader, MaxMindLocation.class);

            // If the body has no location object, currentLocation keeps its earlier value (null on
            // first use), and observers are still notified with that value.
            if (mMaxMindLocation != null && mMaxMindLocation.location != null) {
                currentLocation = new Location(LocationManager.NETWORK_PROVIDER);
                currentLocation.setLatitude(mMaxMindLocation.location.latitude);
                currentLocation.setLongitude(mMaxMindLocation.location.longitude);
            }

        } catch (JsonSyntaxException e) {
            // On malformed JSON, observers get the exception object instead of a Location, and the
            // return stops a second notification from following.
            Log.w("JsonSyntaxException: " + e.getMessage());
            setChanged();
            notifyObservers(e);
            return;
        }

        setChanged();
        notifyObservers(currentLocation);
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public int getBundledResource() {
        return -1;
    }

    @Override
    public Feed getFeed() {
        return this;
    }

    /**
     * The nested classes mirror the expected JSON shape, for example
     * {"location":{"latitude":51.5,"longitude":-0.1}}, which yields a Location at 51.5, -0.1.
     */
    public class MaxMindLocation {

        public Location location;

        public class Location {
            double latitude;
            double longitude;
        }
    }
}
