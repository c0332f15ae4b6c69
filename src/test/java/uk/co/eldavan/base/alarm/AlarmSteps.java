package uk.co.eldavan.base.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TimePicker;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** What a user does on the way to and on the alarm screens, shared by the alarm tests. */
final class AlarmSteps {

    private AlarmSteps() {
    }

    /**
     * Starts the app on a device that has an id and plays streams, plays the station from the home
     * screen and taps the playbar's heart, so the station is a favourite an alarm can pick.
     */
    static RPHomeActivity startWithFavourite(String station) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1a2a3a4b5b6c7c8");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(home, station);
        AppTestSupport.waitFor("the playbar", () -> home.findViewById(R.id.imgBtnFavourites).isShown());
        home.findViewById(R.id.imgBtnFavourites).performClick();
        AppTestSupport.waitFor("the tap", () -> true);
        return home;
    }

    /** Taps the alarm button of the (expanded) playbar. */
    static AlarmActivity openAlarm(Activity playbarScreen) {
        playbarScreen.findViewById(R.id.btnAlarm).performClick();
        AlarmActivity alarm = AppTestSupport.follow(playbarScreen, AlarmActivity.class);
        AppTestSupport.waitFor("the alarm page", () -> alarm.findViewById(R.id.txtVwTime) != null);
        return alarm;
    }

    /** Sets an alarm for the time (a change that switches it on) and saves it. */
    static void saveAlarm(Activity playbarScreen, int hour, int minute) {
        AlarmActivity alarm = openAlarm(playbarScreen);
        setTime(alarm, hour, minute);
        alarm.findViewById(R.id.butSave).performClick();
        AppTestSupport.waitFor("the alarm screen closing", alarm::isFinishing);
    }

    /** Turns the time picker to the hour and minute, then Done. */
    static void setTime(AlarmActivity alarm, int hour, int minute) {
        alarm.findViewById(R.id.lytAlarmTimeRow).performClick();
        AppTestSupport.waitFor("the time picker", () -> alarm.findViewById(R.id.timePickerAlarm) != null);
        TimePicker picker = alarm.findViewById(R.id.timePickerAlarm);
        picker.setHour(hour);
        picker.setMinute(minute);
        done(alarm);
    }

    /** Taps the station in the picker, then Done. */
    static void pickStation(AlarmActivity alarm, String station) {
        alarm.findViewById(R.id.lytStationRow).performClick();
        AppTestSupport.tap(alarm, station);
        done(alarm);
    }

    /** Ticks the days in the repeat list, then Done. */
    static void tickDays(AlarmActivity alarm, String... days) {
        alarm.findViewById(R.id.lytAlarmRepeatRow).performClick();
        for (String day : days) {
            AppTestSupport.tap(alarm, day);
        }
        done(alarm);
    }

    /** Moves the volume slider right by the given presses of the right key, then Done. */
    static void raiseVolume(AlarmActivity alarm, int presses) {
        alarm.findViewById(R.id.lytAlarmVolumeRow).performClick();
        AppTestSupport.waitFor("the volume slider", () -> alarm.findViewById(R.id.seekBarVolume) != null);
        SeekBar slider = alarm.findViewById(R.id.seekBarVolume);
        for (int i = 0; i < presses; i++) {
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        done(alarm);
    }

    static void done(AlarmActivity alarm) {
        alarm.findViewById(R.id.butDone).performClick();
        AppTestSupport.waitFor("the alarm page", () -> alarm.findViewById(R.id.txtVwTime) != null);
    }

    /** The alarms the system's alarm service holds for the app. */
    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarmManager).getScheduledAlarms();
    }

}
