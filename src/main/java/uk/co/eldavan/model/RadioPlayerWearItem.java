/*
 * Station data built from a Bundle sent to the watch: each field is read by a fixed key,
 * defaulting to "" or false, except description and logo, which stay null when absent. The same
 * bundle also fills nowPlaying. StationListFragment matches stations by name ignoring case.
 */
package uk.co.eldavan.model;

import android.os.Bundle;

import java.io.Serializable;

public class RadioPlayerWearItem implements Serializable {

    public String name;
    public String description;
    public String colour;
    public byte[] imageAsBytes;
    public boolean favourite;
    public String id;
    public boolean isOnDemand;

    public RadioPlayerNowPlayingItem nowPlaying;

    public RadioPlayerWearItem(Bundle bundle) {
        id = bundle.getString("station_id", "");
        name = bundle.getString("station_title", "");
        description = bundle.getString("station_description");
        imageAsBytes = bundle.getByteArray("station_logo");
        favourite = bundle.getBoolean("favourite station", false);
        // The hex string gets a "#" prefix, so "FF0000" becomes "#FF0000" and a missing key gives
        // just "#".
        colour = "#" + bundle.getString("station_colour", "");
        isOnDemand = bundle.getBoolean("is_on_demand", false);
        nowPlaying = new RadioPlayerNowPlayingItem(bundle);
    }
}
