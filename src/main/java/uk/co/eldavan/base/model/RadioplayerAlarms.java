package uk.co.eldavan.base.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvolia.framework.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.receiver.AlarmReceiver;

/**
 * The user's alarms, kept in ITEMS and persisted to a file in the app's files directory. An alarm
 * that is set is scheduled with the AlarmManager as a broadcast to the alarm receiver, carrying
 * the alarm id under ALARM_ID.
 */
public class RadioplayerAlarms {

    /** Intent extra holding the id of the alarm that fires. */
    public static final String ALARM_ID = "alarm_id";

    private static final String CACHE_FILE = "radioplayer_alarms.cache";

    public static final List<AlarmItem> ITEMS = new ArrayList<>();

    /**
     * The lowest positive number not yet used as an alarm id, as text: "1" for the first alarm.
     */
    public static synchronized String getUniqueId() {
        int id = 1;
        while (getItem(String.valueOf(id)) != null) {
            id++;
        }
        return String.valueOf(id);
    }

    /**
     * Adds the alarm and saves the list at once.
     */
    public static synchronized void addItem(AlarmItem item, Context context) {
        if (item == null) {
            return;
        }
        ITEMS.add(item);
        persist(context);
    }

    /**
     * Replaces the stored alarm with the same id (or adds it), then schedules it when it is set
     * and cancels it when it is not. The list is not saved here; call persist.
     */
    public static synchronized void updateAlarm(AlarmItem item, Context context) {
        if (item == null) {
            return;
        }
        final AlarmItem stored = getItem(item.id);
        if (stored == null) {
            ITEMS.add(item);
        } else {
            ITEMS.set(ITEMS.indexOf(stored), item);
        }

        if (item.isSet) {
            enable(AlarmReceiver.class, context, item.id);
        } else {
            disable(AlarmReceiver.class, context, item.id);
        }
    }

    /**
     * Writes ITEMS to the cache file, replacing what was there.
     */
    public static synchronized void persist(Context context) {
        if (context == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getCacheFile(context)));
            out.writeObject(new ArrayList<>(ITEMS));
        } catch (Exception e) {
            Log.e("Alarms not saved: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Replaces ITEMS with the alarms saved by persist. Without a cache file ITEMS ends up empty.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void repopulateFromCache(Context context) {
        ITEMS.clear();
        if (context == null) {
            return;
        }
        final File file = getCacheFile(context);
        if (!file.exists()) {
            return;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            ITEMS.addAll((List<AlarmItem>) in.readObject());
        } catch (Exception e) {
            Log.e("Alarms not loaded: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Turns the receiver on and schedules the alarm's next time: today if that time is still to
     * come, else the next day, or with repeat days the next of those days. The receiver calls this
     * again after a repeating alarm fires, to schedule the next one.
     */
    public static synchronized void enable(Class<?> receiverClass, Context context, String alarmId) {
        final AlarmItem item = getItem(alarmId);
        if (item == null || context == null) {
            return;
        }

        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiverClass),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        final long triggerAtMillis = getNextAlarmTime(context, item);
        final PendingIntent pendingIntent = getPendingIntent(receiverClass, context, alarmId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
        Log.d("Alarm " + alarmId + " set for " + new Date(triggerAtMillis));
    }

    /**
     * Cancels the alarm. The receiver is turned off once no alarm is set.
     */
    public static synchronized void disable(Class<?> receiverClass, Context context, String alarmId) {
        if (context == null) {
            return;
        }

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getPendingIntent(receiverClass, context, alarmId));
        }

        boolean anotherAlarmSet = false;
        for (AlarmItem item : ITEMS) {
            if (item.isSet && item.id != null && !item.id.equals(alarmId)) {
                anotherAlarmSet = true;
            }
        }
        if (!anotherAlarmSet) {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiverClass),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    private static AlarmItem getItem(String id) {
        if (id == null) {
            return null;
        }
        for (AlarmItem item : ITEMS) {
            if (id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    private static File getCacheFile(Context context) {
        return new File(context.getFilesDir(), CACHE_FILE);
    }

    /**
     * One pending intent per alarm: the request code is the alarm id's hash, so setting an alarm
     * again replaces its earlier schedule.
     */
    private static PendingIntent getPendingIntent(Class<?> receiverClass, Context context, String alarmId) {
        final Intent intent = new Intent(context, receiverClass);
        intent.putExtra(ALARM_ID, alarmId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, alarmId != null ? alarmId.hashCode() : 0, intent, flags);
    }

    /**
     * The days map is keyed by the full day names of R.array.alarm_days_full, Monday first. With
     * no day ticked the alarm goes off once, at the next time the clock shows its hour and minute.
     */
    private static long getNextAlarmTime(Context context, AlarmItem item) {
        final String[] dayNames = context.getResources().getStringArray(R.array.alarm_days_full);

        boolean repeats = false;
        if (item.days != null) {
            for (Boolean day : item.days.values()) {
                if (Boolean.TRUE.equals(day)) {
                    repeats = true;
                }
            }
        }

        final Calendar now = Calendar.getInstance();
        for (int i = 0; i <= 7; i++) {
            final Calendar candidate = (Calendar) now.clone();
            candidate.add(Calendar.DAY_OF_YEAR, i);
            candidate.set(Calendar.HOUR_OF_DAY, item.getHour());
            candidate.set(Calendar.MINUTE, item.getMinute());
            candidate.set(Calendar.SECOND, 0);
            candidate.set(Calendar.MILLISECOND, 0);
            if (!candidate.after(now)) {
                continue;
            }
            if (!repeats) {
                return candidate.getTimeInMillis();
            }
            // Calendar counts Sunday as 1 and Monday as 2, so Monday becomes index 0.
            final int dayIndex = (candidate.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            if (dayIndex < dayNames.length && Boolean.TRUE.equals(item.days.get(dayNames[dayIndex]))) {
                return candidate.getTimeInMillis();
            }
        }
        // Not reached: within 8 days every ticked day comes round.
        return now.getTimeInMillis();
    }

    /**
     * One alarm. Passed between the alarm screens as a Serializable.
     */
    public static class AlarmItem implements Serializable {

        public String id;
        public String title;
        public boolean isSet = false;
        /** Live service id to play, or "-124" for the last played station, "-123" surprise me. */
        public String stationId = "-123";
        /** Volume in percent of the maximum. */
        public int volume = 50;
        /** Repeat days, keyed by full day name. */
        public HashMap<String, Boolean> days = new HashMap<>();
        private int hour = 0;
        private int minute = 0;

        /**
         * The id is the next free one (see getUniqueId), so make the item before adding another.
         */
        public AlarmItem(String title) {
            this.id = getUniqueId();
            this.title = title;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setTime(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        /** The time as "HH:mm", e.g. "07:05". */
        public String getTime() {
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        }
    }
}
