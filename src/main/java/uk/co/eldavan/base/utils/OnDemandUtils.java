package uk.co.eldavan.base.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers for on-demand items.
 */
public class OnDemandUtils {

    /**
     * Builds the id an on-demand item is known by across the app (favourites table, Services,
     * Android Auto media ids): the station's rpId and the episode's id joined by "_". The station
     * is "rpId", or else the first "odRpIds" entry. For example {"id":"e1","rpId":"340"} gives
     * "340_e1". The same JSON always gives the same id. Returns null for null JSON.
     */
    public static String generateODUniqueId(JSONObject json) {
        if (json == null) {
            return null;
        }

        String rpId = json.optString("rpId", "");
        if (rpId.length() == 0) {
            JSONArray odRpIds = json.optJSONArray("odRpIds");
            if (odRpIds != null && odRpIds.length() > 0) {
                rpId = odRpIds.optString(0, "");
            }
        }

        return rpId + "_" + json.optString("id", "");
    }
}
