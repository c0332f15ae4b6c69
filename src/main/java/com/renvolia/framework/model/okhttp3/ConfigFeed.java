package com.renvolia.framework.model.okhttp3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's remote configuration: a JSON object of named sections, each an object of keys.
 * <pre>
 * {
 *   "urls": { "apiUrl": "http://...", ... },
 *   "misc": { "maxFavouriteStations": "30", ... },
 *   "dab_supported_device_models": { "model": [ "SM-G900F", ... ] }
 * }
 * </pre>
 * Values may be strings, numbers or booleans; they are all read back as text. Observers get the
 * whole JSONObject once it has been loaded.
 */
public class ConfigFeed extends JSONFeed {

    private JSONObject config;

    @Override
    public void parseData(JSONObject json) {
        synchronized (this) {
            config = json;
        }
        setChanged();
        notifyObservers(json);
    }

    /**
     * True when the section holds the key with a non-null value.
     */
    public synchronized boolean hasValue(String section, String key) {
        final JSONObject sectionJson = getSection(section);
        return sectionJson != null && key != null && sectionJson.has(key) && !sectionJson.isNull(key);
    }

    /**
     * The value as text, or null when the section or key is missing.
     */
    public synchronized String getValue(String section, String key) {
        if (!hasValue(section, key)) {
            return null;
        }
        return String.valueOf(getSection(section).opt(key));
    }

    /**
     * The entries of an array value as text. A missing key gives an empty array; a single value
     * gives an array of one.
     */
    public synchronized String[] getArray(String section, String key) {
        if (!hasValue(section, key)) {
            return new String[0];
        }
        final Object value = getSection(section).opt(key);
        if (!(value instanceof JSONArray)) {
            return new String[]{String.valueOf(value)};
        }
        final JSONArray array = (JSONArray) value;
        final String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.isNull(i) ? null : String.valueOf(array.opt(i));
        }
        return values;
    }

    private JSONObject getSection(String section) {
        if (config == null || section == null) {
            return null;
        }
        return config.optJSONObject(section);
    }
}
