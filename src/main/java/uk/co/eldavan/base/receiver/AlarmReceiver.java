package uk.co.eldavan.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;

import com.renvolia.framework.utils.Log;

import java.util.Random;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.RadioplayerAlarms;
import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;
import uk.co.eldavan.base.model.Services;

/**
 * Receives an alarm going off, as scheduled by RadioplayerAlarms, and plays the alarm's station at
 * the alarm's volume. A repeating alarm is scheduled again for its next day; a one-off alarm is
 * switched off. When the app is not running yet, it is started and plays the alarm once
 * initialised.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Station ids an alarm can hold besides a live service id.
     */
    private static final String SURPRISE_ME_ID = "-123";
    private static final String LAST_PLAYED_ID = "-124";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String alarmId = intent != null ? intent.getStringExtra(RadioplayerAlarms.ALARM_ID) : null;
        Log.d("Alarm fired: " + alarmId);

        RadioplayerAlarms.repopulateFromCache(context);
        AlarmItem alarm = null;
        for (AlarmItem item : RadioplayerAlarms.ITEMS) {
            if (item.id != null && item.id.equals(alarmId)) {
                alarm = item;
            }
        }
        // An alarm switched off or deleted since it was scheduled does nothing.
        if (alarm == null || !alarm.isSet) {
            return;
        }

        if (repeats(alarm)) {
            RadioplayerAlarms.enable(AlarmReceiver.class, context, alarm.id);
        } else {
            alarm.isSet = false;
            RadioplayerAlarms.updateAlarm(alarm, context);
            RadioplayerAlarms.persist(context);
        }

        final RPMainApplication rpApp = RPMainApplication.getInstance();
        if (rpApp == null) {
            return;
        }

        if (rpApp.isAppInitialised()) {
            playAlarm(rpApp, alarm);
        } else {
            // The intro screen loads the app and plays the pending alarm once it is ready.
            rpApp.pendingAlarm = alarm;
            rpApp.alarmBundle = intent.getExtras();
            final Intent launch = new Intent(rpApp, rpApp.getIntroActivityClass());
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /**
     * Sets the music volume to the alarm's share of the maximum and plays its station: the one
     * picked, the last one played, or a random live station for "surprise me".
     */
    public static void playAlarm(RPMainApplication rpApp, AlarmItem alarm) {
        if (rpApp == null || alarm == null) {
            return;
        }

        final Services.Service service = getStation(rpApp, alarm.stationId);
        if (service == null) {
            Log.w("Alarm " + alarm.id + " has no station to play: " + alarm.stationId);
            return;
        }

        rpApp.setAppVolume(Math.round(rpApp.getMaxVolume() * alarm.volume / 100f));
        service.play(RPPlaybackManager.getInstance(rpApp));
    }

    private static Services.Service getStation(RPMainApplication rpApp, String stationId) {
        if (LAST_PLAYED_ID.equals(stationId)) {
            return rpApp.getMostRecentService();
        }
        if (SURPRISE_ME_ID.equals(stationId)) {
            final ObservableArrayList<Services.Service> services = rpApp.getLiveServices();
            if (services == null || services.isEmpty()) {
                return null;
            }
            return services.get(new Random().nextInt(services.size()));
        }
        return rpApp.getLiveServiceForId(stationId);
    }

    /**
     * True when at least one repeat day is ticked.
     */
    private static boolean repeats(AlarmItem alarm) {
        if (alarm.days == null) {
            return false;
        }
        for (Boolean day : alarm.days.values()) {
            if (Boolean.TRUE.equals(day)) {
                return true;
            }
        }
        return false;
    }
}
