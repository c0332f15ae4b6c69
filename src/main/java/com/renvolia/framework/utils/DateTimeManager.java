package com.renvolia.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parses the API's ISO 8601 date-times and formats dates with cached patterns. One instance may be
 * shared between threads: every method locks the instance, because SimpleDateFormat is not
 * thread-safe.
 */
public class DateTimeManager {

    /**
     * Input forms tried in order. The offset must be in +hhmm form, so callers turn a trailing
     * "Z" into "+0000" first.
     */
    private static final String[] INPUT_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mmZ"
    };

    private final SimpleDateFormat[] inputFormats;
    private final HashMap<String, SimpleDateFormat> outputFormats = new HashMap<>();

    public DateTimeManager() {
        inputFormats = new SimpleDateFormat[INPUT_FORMATS.length];
        for (int i = 0; i < INPUT_FORMATS.length; i++) {
            inputFormats[i] = new SimpleDateFormat(INPUT_FORMATS[i], Locale.US);
            inputFormats[i].setLenient(false);
        }
    }

    /**
     * Prepares an output pattern ahead of use. formatDateTime also accepts patterns never added.
     */
    public synchronized void addDateTimeOutputFormat(String pattern) {
        getOutputFormat(pattern);
    }

    /**
     * Returns null for a null date or string, or when no input form matches.
     */
    public synchronized Date parseDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        for (SimpleDateFormat format : inputFormats) {
            try {
                return format.parse(dateTime);
            } catch (ParseException ignored) {
            }
        }
        Log.w("Unparseable date: " + dateTime);
        return null;
    }

    /**
     * Formats in the device's time zone and locale. Returns null for a null date.
     */
    public synchronized String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return getOutputFormat(pattern).format(date);
    }

    private SimpleDateFormat getOutputFormat(String pattern) {
        SimpleDateFormat format = outputFormats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            outputFormats.put(pattern, format);
        }
        return format;
    }
}
