/*
 * Builds a programme or station item from its JSON. Each field is read in its own try block, so a
 * missing or malformed field leaves a default or a fallback value instead of stopping the parse.
 * Live streams are read first. Only an item without live streams goes on to read on-demand
 * streams, station ids, series and schedule times. The stream helpers choose a variant by bit
 * rate. isValid works from the availability times that getStreams stores, while isUpcoming works
 * from the scheduled times of the first location.
 */
package uk.co.eldavan.base.model;

import android.databinding.ObservableField;

import com.renvolia.framework.utils.DateTimeManager;
import com.renvolia.framework.utils.Log;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.utils.RPUtils;

public class RadioPlayerItem extends Bearer {
    // items without a known stop time get an expiry of now + 2 weeks
    private static final int DEFAULT_EXPIRY_DAYS = 14;

    // OK on mobile
    private static final int MOBILE_MAXIMUM_BITRATE = 68000;
    private static final int MAX_IMAGE_WIDTH = 400;
    public String id;
    public String serviceName;
    public String name;
    public String description;
    public String websiteUrl;
    public String imageUrl;
    public String backgroundColourHint;
    public String nameHighlight;
    public String serviceNameHighlight;
    public String descriptionHighlight;
    public boolean live = false;
    public boolean onDemand = false;
    public boolean favouriteSeries = false;
    public byte[] stationImageAsBytes;
    /**
     * Defaults to 0 so that hasEpisodes can read it before any count is set.
     */
    public ObservableField<Integer> noOfEpisodes = new ObservableField<>(0);
    public String firstBroadcastDate;
    public AudioStreamItem[] liveStreams;
    public AudioStreamItem[] onDemandStreams;
    public Date scheduledStartTime, scheduledStopTime;
    public Date startTime, stopTime;
    public long startTimeMs;
    public String startTimeText;
    public String stopTimeText;
    public String[] odRpIds;
    public String alphanumericKey;
    public int expiryTimestamp;
    public int progress = 0;
    public String stationId;
    public JSONObject json;
    /**
     * Shared by all instances; the static block registers its output formats once, when the class
     * loads.
     */
    private static DateTimeManager dtm = new DateTimeManager();
    public String seriesId;

    static {
        dtm.addDateTimeOutputFormat("dd-MM-yyyy HH:mm");
        dtm.addDateTimeOutputFormat("HH:mm");
    }

    /**
     * Returns the stop time in epoch milliseconds, or 0 when none has been set.
     */
    public long getStopTime() {
        return stopTime != null ? stopTime.getTime() : 0;
    }

    public void populate(JSONObject programme) {
        try {
            // save raw json for later use
            json = programme;
            // The id also fills odRpIds with one element; rpId or an odRpIds array read later for
            // on-demand items can replace it.
            id = programme.getString("id");
            odRpIds = new String[1];
            odRpIds[0] = id;
        } catch (JSONException je) {
        }

        try {
            // has() is checked first so that a missing name gives "" rather than an exception. An
            // empty string also becomes "".
            name = programme.has("name") && programme.getString("name").length() > 0 ? programme.getString("name") : "";
        } catch (JSONException je) {
        }

        try {
            serviceName = programme.getString("serviceName");
        } catch (JSONException je) {
            serviceName = name;
        }

        try {
            description = programme.has("description") && programme.getString("description").length() > 0 ? programme.getString("description") : "";
        } catch (JSONException je) {
        }

        // highlights

        try {
            // The highlight fields fall back to the plain values read above, so those reads have
            // to come first.
            nameHighlight = programme.getString("nameHighlight");
        } catch (JSONException je) {
            nameHighlight = name;
        }

        try {
            serviceNameHighlight = programme.getString("serviceNameHighlight");
        } catch (JSONException je) {
            serviceNameHighlight = serviceName;
        }

        try {
            descriptionHighlight = programme.getString("descriptionHighlight");
        } catch (JSONException je) {
            descriptionHighlight = description;
        }

        try {
            // live is set only when some liveStreams entry has "audioStreams"; if the key is
            // missing, the exception leaves live false.
            liveStreams = getStreams(programme, "liveStreams");
            if (liveStreams != null)
                live = true;
        } catch (JSONException je) {
        }

        try {
            JSONArray multimedia = programme.getJSONArray("multimedia");
            // Picks the widest image no more than 400 wide. With widths 200, 600 and 400 the 400
            // entry wins, and 600 is skipped. An entry without a width ends the loop but keeps any
            // URL already chosen.
            int currentWidth = 0;
            int entryCount = 0;

            if (multimedia != null) {
                final int multimediaEntries = multimedia.length();

                for (int i = 0; i < multimediaEntries; i++) {
                    JSONObject multimediaEntry = multimedia.getJSONObject(i);
                    entryCount = multimediaEntry.getInt("width");
                    if (entryCount > currentWidth && entryCount <= MAX_IMAGE_WIDTH) {
                        this.imageUrl = multimediaEntry.getString("url");
                        currentWidth = entryCount;
                    }
                }
            }
        } catch (JSONException je) {
        }

        try {
            JSONArray links = programme.getJSONArray("links");
            int count = links.length();
            for (int i = 0; i < count; i++) {
                try {
                    JSONObject link = links.getJSONObject(i);
                    // If several links have this type, the last one wins.
                    if (link.getString("type").equalsIgnoreCase("rp-handheld-station-view")) {
                        this.websiteUrl = link.getString("url");
                    }
                } catch (JSONException je) {
                }
            }
        } catch (JSONException je) {
        }

        try {
            alphanumericKey = programme.getString("alphanumericKey");
        } catch (JSONException e) {
        }

        try {
            // Falls back to "ffffff" when the colour is missing or empty.
            backgroundColourHint = programme.has("colour") && programme.getString("colour").length() > 0 ? programme.getString("colour") : "ffffff";
        } catch (JSONException e) {
        }

        if (!live) {
            try {
                onDemandStreams = getStreams(programme, "onDemandStreams");
                if (onDemandStreams != null)
                    onDemand = true;
            } catch (JSONException je) {
            }

            try {
                // rpId sets both odRpIds and stationId. Without it, the odRpIds array is used and
                // stationId stays null.
                String rpId = programme.getString("rpId");
                odRpIds = new String[1];
                odRpIds[0] = rpId;
                stationId = rpId;
            } catch (JSONException je) {
                try {
                    JSONArray odStationIds = programme.getJSONArray("odRpIds");
                    odRpIds = new String[odStationIds.length()];
                    for (int i = 0; i < odRpIds.length; i++) {
                        odRpIds[i] = odStationIds.getString(i);
                    }
                } catch (JSONException e) {
                    // do nothing...id already set at top
                }
            }

            // series - used for favourites
            try {
                JSONObject series = programme.getJSONObject("series");
                if (series != null) {
                    seriesId = series.getString("id");
                }
            } catch (JSONException je) {
            }

            try {
                if (programme.has("locations")) {
                    // Only the first location is used. A trailing Z is rewritten as +0000 so the
                    // offset is given as explicit digits.
                    String startTimeString = programme.getJSONArray("locations").getJSONObject(0).getString("scheduledStart");
                    String stopTimeString = programme.getJSONArray("locations").getJSONObject(0).getString("scheduledStop");

                    scheduledStartTime = dtm.parseDateTime(startTimeString.replaceAll("Z$", "+0000"));
                    scheduledStopTime = dtm.parseDateTime(stopTimeString.replaceAll("Z$", "+0000"));

                    firstBroadcastDate = dtm.formatDateTime(scheduledStartTime, "EEEE dd MMM yyyy, HH:mm");
                    startTimeText = dtm.formatDateTime(scheduledStartTime, "HH:mm");
                    stopTimeText = dtm.formatDateTime(scheduledStopTime, "HH:mm");
                }
            } catch (JSONException je) {
                Log.w("JSONException: " + je.getMessage());
            }
        }
    }

    /**
     * Joins the names with no separator, so ["news", "music"] gives "newsmusic".
     */
    private String getCategories(JSONObject programme) throws JSONException {
        String result = new String();

        JSONArray categories = programme.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            result += categories.getString(i);
        }

        return result;
    }

    /**
     * Also sets startTime, stopTime, startTimeMs and the time texts on this item as it goes, so
     * these end up holding the values from the last entry read. Returns the variants of the last
     * entry that has "audioStreams", or null if no entry has them.
     */
    private AudioStreamItem[] getStreams(JSONObject programme, String whichStreamType) throws JSONException {
        AudioStreamItem[] streams = null;

        JSONArray onDemandStreams = programme.getJSONArray(whichStreamType);
        for (int j = 0; j < onDemandStreams.length(); j++) {
            JSONObject streamInfo = onDemandStreams.getJSONObject(j);

            try {
                String startTimeString = streamInfo.getString("availableStart");
                String stopTimeString = streamInfo.getString("availableStop");
                // replace a trailing Z with an explicit +0000 offset before parsing
                startTime = dtm.parseDateTime(startTimeString.replaceAll("Z$", "+0000"));
                if (startTime != null)
                    startTimeMs = startTime.getTime();
                stopTime = dtm.parseDateTime(stopTimeString.replaceAll("Z$", "+0000"));
                startTimeText = dtm.formatDateTime(startTime, "HH:mm");
                stopTimeText = dtm.formatDateTime(stopTime, "HH:mm");
            } catch (JSONException je) {
                Log.w("JSONException: " + je.getMessage());
            }

            // if no known expiry/stop time, it's (potentially) forever on-demand
            // as such, we arbitrarily set it to DEFAULT_EXPIRY_DAYS days from now
            if (stopTime == null) {
                stopTime = new Date();
                GregorianCalendar c = new GregorianCalendar();
                c.setTime(stopTime);
                c.add(Calendar.DATE, DEFAULT_EXPIRY_DAYS);
                stopTime.setTime(c.getTime().getTime());
            }

            if (streamInfo.has("audioStreams")) {
                JSONArray audioStreamVariants = streamInfo.getJSONArray("audioStreams");
                streams = new AudioStreamItem[audioStreamVariants.length()];

                for (int i = 0; i < audioStreamVariants.length(); i++) {
                    streams[i] = new AudioStreamItem();
                    JSONObject streamVariant = audioStreamVariants.getJSONObject(i);

                    if (streamVariant.getString("streamSource") != null) {
                        JSONObject streamSource = streamVariant.getJSONObject("streamSource");
                        if (streamSource != null) {
                            streams[i].mimeType = streamSource.getString("mimeValue");
                            streams[i].url = streamSource.getString("url");
                        }
                        // media selector sources also keep their URL as the media set URL
                        if (streams[i] != null && streams[i].mimeType.equalsIgnoreCase("application/vnd.bbc-mediaselector+json")) {
                            streams[i].mediaSetUrl = streamSource.getString("url");
                        }
                    }

                    if (streamVariant.getString("bitRate") != null) {
                        JSONObject streamBitRate = streamVariant.getJSONObject("bitRate");
                        if (streamBitRate != null) {
                            streams[i].bitRate = streamBitRate.getInt("target");
                        }
                    }
                }

                // sort list by stream quality
                Arrays.sort(streams, AudioStreamItem.StreamQualityComparator);
            }
        }
        return streams;
    }

    /**
     * Streams marked failed are skipped. With best set, the highest bit rate wins. Otherwise the
     * lowest bit rate strictly below 68000 wins. For bit rates 48000, 128000 and 32000 (failed),
     * best gives 128000 and the other mode gives 48000. Returns null if no stream qualifies.
     */
    public AudioStreamItem getLiveStream(boolean best) {
        if (liveStreams == null || (liveStreams.length == 0))
            return null;

        AudioStreamItem stream = null;
        if (best) {
            int maxBitRate = 0;
            for (int i = 0; i < liveStreams.length; i++) {
                if (liveStreams[i].bitRate > maxBitRate & !liveStreams[i].failed) {
                    maxBitRate = liveStreams[i].bitRate;
                    stream = liveStreams[i];
                }
            }
        } else {
            int minBitRate = MOBILE_MAXIMUM_BITRATE;
            for (int i = 0; i < liveStreams.length; i++) {
                if (liveStreams[i].bitRate < minBitRate && !liveStreams[i].failed) {
                    minBitRate = liveStreams[i].bitRate;
                    stream = liveStreams[i];
                }
            }
        }

        return stream;
    }

    /**
     * Clears the failed marks so that getLiveStream considers every variant again.
     */
    public void resetLiveStreamStates() {
        if (liveStreams == null)
            return;

        for (AudioStreamItem stream : liveStreams) {
            stream.failed = false;
        }
    }

    /**
     * Unlike getLiveStream, this ignores failed marks and has no cap, so it always returns a
     * stream when the array is not empty. On a tie the first stream wins. If every bit rate is 0
     * or less in best mode, index 0 is returned.
     */
    public AudioStreamItem getOnDemandStream(boolean best) {
        if (onDemandStreams == null || (onDemandStreams.length == 0))
            return null;

        int winner = 0;

        if (best) {
            int maxBitRate = 0;
            for (int i = 0; i < onDemandStreams.length; i++) {
                if (onDemandStreams[i].bitRate > maxBitRate) {
                    maxBitRate = onDemandStreams[i].bitRate;
                    winner = i;
                }
            }
        } else {
            int minBitRate = -1;
            for (int i = 0; i < onDemandStreams.length; i++) {
                if (onDemandStreams[i].bitRate < minBitRate || minBitRate == -1) {
                    minBitRate = onDemandStreams[i].bitRate;
                    winner = i;
                }
            }
        }

        return onDemandStreams[winner];
    }

    /**
     * isValid will check to see whether the item is currently valid
     * based on a start and stop time.
     *
     * @return boolean is the programme currently valid?
     */
    public boolean isValid() {
        // Uses the availability window from getStreams. Start is exclusive and stop is exclusive,
        // and a missing stop time counts as valid.
        if (stopTime == null)
            return true;
        Date now = new Date();
        if (startTime == null)
            return now.before(stopTime);
        return now.before(stopTime) && now.after(startTime);
    }

    public boolean isUpcoming() {
        // With no scheduled stop time the item is counted as upcoming.
        if (scheduledStopTime == null)
            return true;
        Date now = new Date();
        return now.before(scheduledStopTime);
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String getBearerId() {
        return "";
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    /**
     * An on-demand item returns its station: stationId first, then the first odRpIds entry, then
     * id. Any other item returns id.
     */
    public String getLiveServiceId() {
        if (onDemand) {
            String serviceId = stationId;
            if (serviceId == null) {
                serviceId = RPUtils.isEmpty(odRpIds) ? null : odRpIds[0];
            }
            return serviceId != null ? serviceId : id;
        }
        return id;
    }

    public boolean hasEpisodes() {
        return noOfEpisodes != null && noOfEpisodes.get() > 0;
    }
}
