package uk.co.eldavan.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A suggestion parsed like a station, plus flags that describe the kind of suggestion.
 */
public class SuggestionItem extends BearerIP {

    public boolean isHeader;
    public boolean isKeyWord;
    public boolean isLive;
    public boolean isOnDemand;
    public int positionInFeed;

    @Override
    public void populate(JSONObject JSONObject){

        // Suggestions carry their id as "rpId"; rename it so the base parser finds it
        String sJSONObject = JSONObject.toString();
        // The plain text replace also renames "rpId" keys in nested objects. It matches only the
        // form without a space before the colon.
        sJSONObject = sJSONObject.replace("\"rpId\":","\"id\":");

        try {
            JSONObject = new JSONObject(sJSONObject);
        } catch (JSONException e) {
            // If reparsing fails, the original object is passed on unchanged.
            e.printStackTrace();
        }
        super.populate(JSONObject);
    }
}
