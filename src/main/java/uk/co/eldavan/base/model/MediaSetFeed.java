package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

/**
 * Resolves a media selector stream ("application/vnd.bbc-mediaselector+json") to a playable HLS
 * URL. The media set lists "media" entries, each with a "bitrate" and "connection" entries of
 * {"href", "transferFormat", "protocol"}. Observers get the chosen URL as a String, or null when
 * the media set has no HLS connection.
 */
public class MediaSetFeed extends JSONFeed {

    /**
     * Takes the first HLS connection of the highest bit rate media entry that has one, preferring
     * https within that entry.
     */
    @Override
    public void parseData(JSONObject json) {
        String streamUrl = null;
        int bestBitRate = -1;

        final JSONArray media = json.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            final JSONObject mediaEntry = media.optJSONObject(i);
            if (mediaEntry == null) {
                continue;
            }
            final int bitRate = mediaEntry.optInt("bitrate", 0);
            if (bitRate <= bestBitRate) {
                continue;
            }
            final String url = getHlsUrl(mediaEntry.optJSONArray("connection"));
            if (url != null) {
                streamUrl = url;
                bestBitRate = bitRate;
            }
        }

        if (streamUrl == null) {
            Log.w("No HLS connection in media set " + getUrl());
        }

        setChanged();
        notifyObservers(streamUrl);
    }

    private static String getHlsUrl(JSONArray connections) {
        String url = null;
        for (int i = 0; connections != null && i < connections.length(); i++) {
            final JSONObject connection = connections.optJSONObject(i);
            if (connection == null || !"hls".equalsIgnoreCase(connection.optString("transferFormat"))) {
                continue;
            }
            final String href = connection.optString("href", null);
            if (href == null) {
                continue;
            }
            if ("https".equalsIgnoreCase(connection.optString("protocol"))) {
                return href;
            }
            if (url == null) {
                url = href;
            }
        }
        return url;
    }

    /**
     * No URL is set; the caller sets the media set URL of the stream.
     */
    public static MediaSetFeed newInstance(RPMainApplication app) {
        final MediaSetFeed feed = new MediaSetFeed();
        RPFeedUtils.applyFeedDefaults(feed, app);
        return feed;
    }
}
