/*
 * Saves a 07:30 alarm for a favourited station and notes when the alarm service will fire it. It
 * then reopens the alarm screen, moves the time to 09:15, raises the volume four presses and taps
 * Cancel. A fresh alarm screen must still show 07:30 and 50%, and the service must hold one alarm
 * at the noted time.
 */
package uk.co.eldavan.base.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** Changes left with Cancel are not kept: the saved alarm and its schedule stay as they were. */
@RunWith(RobolectricTestRunner.class)
public class AlarmCancelTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void cancelLeavesTheSavedAlarm() {
        RPHomeActivity home = AlarmSteps.startWithFavourite("Lantern Radio");
        AlarmSteps.saveAlarm(home, 7, 30);
        // Kept to compare exact milliseconds later: an equal value shows the alarm was neither
        // rescheduled nor moved to 09:15.
        long trigger = AlarmSteps.scheduled().get(0).triggerAtTime;

        AlarmActivity alarm = AlarmSteps.openAlarm(home);
        AlarmSteps.setTime(alarm, 9, 15);
        AlarmSteps.raiseVolume(alarm, 4);
        alarm.findViewById(R.id.butCancel).performClick();
        AppTestSupport.waitFor("the alarm screen closing", alarm::isFinishing);

        AlarmActivity reopened = AlarmSteps.openAlarm(home);
        assertTrue(AppTestSupport.texts(reopened.findViewById(R.id.container0)).containsAll(
                Arrays.asList("07:30", "50%")));
        assertEquals(1, AlarmSteps.scheduled().size());
        assertEquals(trigger, AlarmSteps.scheduled().get(0).triggerAtTime);
    }
}
