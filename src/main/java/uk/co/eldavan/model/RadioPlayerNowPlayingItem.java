/*
 * Holds now-playing text and image bytes for a station, read from a Bundle by fixed keys.
 * RadioPlayerWearItem builds one from the same bundle it reads; keys that are missing leave the
 * fields null.
 */
package uk.co.eldavan.model;

import android.os.Bundle;

import java.io.Serializable;

public class RadioPlayerNowPlayingItem implements Serializable {

    public String onAirName;
    public String onAirArtist;
    public byte[] onAirImageBytes;
    public byte[] nowPlayingImageBytes;

    public RadioPlayerNowPlayingItem(Bundle bundle) {
        onAirName = bundle.getString("on_air_name");
        onAirArtist = bundle.getString("on_air_artist");
        onAirImageBytes = bundle.getByteArray("on_air_image");
        nowPlayingImageBytes = bundle.getByteArray("now_playing_image");
    }
}
