package com.renvolia.framework.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of key/value settings kept in one SharedPreferences file. Values are changed in memory by
 * set/delete/deleteAll and written to the file only by save() or saveAsync(). All methods lock the
 * instance, so one Settings may be shared between threads.
 */
public class Settings {

    private SharedPreferences preferences;
    private final HashMap<String, Object> values = new HashMap<>();

    /**
     * Reads the named preferences file into memory, replacing whatever was held. A null name reads
     * the app's default preferences file.
     */
    public synchronized void load(Context context, String name) {
        if (name == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        values.clear();
        values.putAll(preferences.getAll());
    }

    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    public synchronized void set(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized void set(String key, int value) {
        values.put(key, value);
    }

    public synchronized void set(String key, long value) {
        values.put(key, value);
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Returns null when the key is missing. Other value types are given as text.
     */
    public synchronized String getString(String key) {
        final Object value = values.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * Returns false when the key is missing. A string value counts as true only for "true".
     */
    public synchronized boolean getBoolean(String key) {
        final Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * Returns -1 when the key is missing or the value is not a number.
     */
    public synchronized int getInt(String key) {
        final Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(String.valueOf(value)) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns -1 when the key is missing or the value is not a number.
     */
    public synchronized long getLong(String key) {
        final Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(String.valueOf(value)) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public synchronized void delete(String key) {
        values.remove(key);
    }

    public synchronized void deleteAll() {
        values.clear();
    }

    /**
     * Writes the in-memory values to the file and waits for the write. Does nothing before load().
     */
    public synchronized void save() {
        final SharedPreferences.Editor editor = fillEditor();
        if (editor != null) {
            editor.commit();
        }
    }

    /**
     * As save(), but the file is written in the background.
     */
    public synchronized void saveAsync() {
        final SharedPreferences.Editor editor = fillEditor();
        if (editor != null) {
            editor.apply();
        }
    }

    private SharedPreferences.Editor fillEditor() {
        if (preferences == null) {
            return null;
        }
        // The file is rewritten from memory, so keys deleted since load are dropped from it too.
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            final Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return editor;
    }
}
