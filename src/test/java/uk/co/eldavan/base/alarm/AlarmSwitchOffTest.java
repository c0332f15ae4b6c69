/*
 * Saves a 07:30 alarm, which setting the time switches on, and checks that the alarm service holds
 * it. It then reopens the alarm screen, taps the on/off switch and saves. Afterwards no alarm is
 * scheduled, and a newly opened screen shows the switch unchecked.
 */
package uk.co.eldavan.base.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;

/** An alarm switched off and saved is no longer scheduled, and shows as off. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSwitchOffTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void switchedOffAlarmIsNoLongerScheduled() {
        RPHomeActivity home = AlarmSteps.startWithFavourite("Lantern Radio");
        AlarmSteps.saveAlarm(home, 7, 30);
        // This one scheduled alarm is the precondition: without it, the count of zero below would
        // not show that switching off removed anything.
        assertEquals(1, AlarmSteps.scheduled().size());

        AlarmActivity alarm = AlarmSteps.openAlarm(home);
        alarm.findViewById(R.id.switchAlarmOnOff).performClick();
        alarm.findViewById(R.id.butSave).performClick();
        AppTestSupport.waitFor("the alarm screen closing", alarm::isFinishing);

        assertEquals(0, AlarmSteps.scheduled().size());
        AlarmActivity reopened = AlarmSteps.openAlarm(home);
        assertFalse(((CompoundButton) reopened.findViewById(R.id.switchAlarmOnOff)).isChecked());
    }
}
