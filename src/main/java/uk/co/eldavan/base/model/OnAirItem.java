package uk.co.eldavan.base.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models an On Air item.
 */

public class OnAirItem {
    public String id;
    public String name;
    public String description;
    public Date startTime;
    public Date endTime;
    public String artist;
    public String imageUrl;

    /**
     * Populate from JSONObject.
     * @param json Data to parse
     * @param sdf Format used to parse the scheduled start and stop times
     */
    public void populate(final JSONObject json, final SimpleDateFormat sdf) {
        try {
            id = json.getString("id");
        } catch (JSONException e) {
            //always will be present
        }

        try {
            name = json.getString("name");
        } catch (JSONException e) {
            //always will be present
        }

        try {
            final String role = json.getJSONArray("mediaCredits").getJSONObject(0).getString("role");
            if (role != null && role.equals("artist")) {
                artist = json.getJSONArray("mediaCredits").getJSONObject(0).getString("value");
            }
        } catch (JSONException e) {
            //Might not be present
        }

        try {
            description = json.getString("description");
        } catch (JSONException e){
         //might not be present
        }

        try {
            final JSONArray multimedia = json.getJSONArray("multimedia");

            // When several images have a positive width, the last one wins.
            for (int i = 0; i < multimedia.length(); i++) {
                final JSONObject image = multimedia.getJSONObject(i);

                if (image != null && image.getInt("width") > 0) {
                    imageUrl = image.getString("url");
                }
            }
        } catch (JSONException e) {

        }

        try {
            final String startDateString = json.getJSONObject("location").getString("scheduledStart");
            final String endDateString = json.getJSONObject("location").getString("scheduledStop");

            try {
                // may require string tidying
                startTime = sdf.parse(startDateString.replaceAll("Z$", "+0000"));
                endTime = sdf.parse(endDateString.replaceAll("Z$", "+0000"));
            } catch (ParseException pe) {
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Validate the OnAir programme.
     * @return true if the programme is currently on air, or its times are incomplete.
     */
    public boolean isValid() {
        // No end time counts as on air. With start 10:00 and end 11:00, 10:30 is valid, and
        // exactly 10:00 is not, because after() is strict.
        if (this.endTime == null) {
            return true;
        }

        final Date currentGMTTime = new Date();
        if (this.startTime == null) {
            //can be valid - incomplete times data
            return currentGMTTime.before(endTime);
        }

        //can be valid
        return currentGMTTime.before(endTime) && currentGMTTime.after(startTime);
    }

}
