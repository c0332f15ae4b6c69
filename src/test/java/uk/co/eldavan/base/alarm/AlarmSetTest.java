package uk.co.eldavan.base.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;
import android.widget.CompoundButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/**
 * An alarm set from the playbar for a time, a favourite station, two repeat days and a volume
 * is saved, shows again when the alarm screen is opened anew, is scheduled for the next of its days
 * at its time, and when it goes off plays its station at its volume and stays scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSetTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void alarmIsSavedScheduledAndPlaysItsStationAtItsVolume() {
        RPHomeActivity home = AlarmSteps.startWithFavourite("Lantern Radio");
        home.findViewById(R.id.btnPlayerPlayStopPause).performClick();
        RPMainApplication app = RPMainApplication.getInstance();
        AppTestSupport.waitFor("the station stopping", () -> !app.isPlaying());

        // Two days from now and four days from now, by their names in the repeat list (Monday first).
        String[] dayNames = home.getResources().getStringArray(R.array.alarm_days_full);
        Calendar inTwoDays = at(2, 7, 30);
        Calendar inFourDays = at(4, 7, 30);

        AlarmActivity alarm = AlarmSteps.openAlarm(home);
        AlarmSteps.setTime(alarm, 7, 30);
        AlarmSteps.pickStation(alarm, "Lantern Radio");
        AlarmSteps.tickDays(alarm, dayNames[mondayFirst(inTwoDays)], dayNames[mondayFirst(inFourDays)]);
        AlarmSteps.raiseVolume(alarm, 2);
        alarm.findViewById(R.id.butSave).performClick();
        AppTestSupport.waitFor("the alarm screen closing", alarm::isFinishing);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = AlarmSteps.scheduled();
        assertEquals(1, scheduled.size());
        assertEquals(inTwoDays.getTimeInMillis(), scheduled.get(0).triggerAtTime);

        AlarmActivity reopened = AlarmSteps.openAlarm(home);
        List<String> shown = AppTestSupport.texts(reopened.findViewById(R.id.container0));
        String[] shortNames = home.getResources().getStringArray(R.array.alarm_days_shortened);
        String days = mondayFirst(inTwoDays) < mondayFirst(inFourDays)
                ? shortNames[mondayFirst(inTwoDays)] + ", " + shortNames[mondayFirst(inFourDays)]
                : shortNames[mondayFirst(inFourDays)] + ", " + shortNames[mondayFirst(inTwoDays)];
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lantern Radio", "07:30", days, "60%")));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switchAlarmOnOff)).isChecked());
        // The time page starts at the alarm's time: only looking at a midnight alarm keeps it.
        AlarmSteps.setTime(reopened, 0, 0);
        reopened.findViewById(R.id.lytAlarmTimeRow).performClick();
        AppTestSupport.waitFor("the time picker", () -> reopened.findViewById(R.id.timePickerAlarm) != null);
        AlarmSteps.done(reopened);
        assertTrue(AppTestSupport.texts(reopened.findViewById(R.id.container0)).contains("00:00"));
        reopened.findViewById(R.id.butCancel).performClick();

        // The system sends the alarm.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(scheduled.get(0));
        AppTestSupport.waitFor("the station playing", app::isPlaying);

        assertEquals("Lantern Radio", app.getCurrentService().getServiceName());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6f),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Repeating, it is scheduled again.
        assertEquals(1, AlarmSteps.scheduled().size());
    }

    /** The given number of days from now, at the hour and minute. */
    private static Calendar at(int days, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** The day's place in a week that starts on Monday. */
    private static int mondayFirst(Calendar day) {
        return (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
