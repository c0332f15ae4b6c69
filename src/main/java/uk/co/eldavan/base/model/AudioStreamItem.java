package uk.co.eldavan.base.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One audio stream variant of a station or programme, as listed under "audioStreams" in the feeds.
 */
public class AudioStreamItem implements Serializable {

    public String url;
    public String mimeType;
    /** Target bit rate in bits per second, e.g. 128000. 0 when the feed gives none. */
    public int bitRate;
    /** Set when playback of this stream has failed, so getLiveStream skips it until reset. */
    public boolean failed = false;
    /** For media selector streams, the URL of the media set that resolves the real stream URL. */
    public String mediaSetUrl;

    /**
     * Orders streams by quality, best first: the highest bit rate comes first, e.g. 128000, 48000,
     * 32000. Streams with the same bit rate keep their feed order, since Arrays.sort is stable.
     */
    public static Comparator<AudioStreamItem> StreamQualityComparator = new Comparator<AudioStreamItem>() {
        @Override
        public int compare(AudioStreamItem stream1, AudioStreamItem stream2) {
            return stream2.bitRate < stream1.bitRate ? -1 : (stream2.bitRate == stream1.bitRate ? 0 : 1);
        }
    };
}
