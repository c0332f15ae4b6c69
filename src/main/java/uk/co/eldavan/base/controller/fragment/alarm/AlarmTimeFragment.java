/*
 * Lets the user set an alarm's hour and minute on a 24-hour TimePicker and keeps the alarm item
 * from the arguments in step with it. onCreate restores the item and onCreateView starts the
 * picker at the item's time. Every change the picker fires is written into the item and reported
 * to the fragment listener. onStop and getAlarm copy the picker's current time into the item once
 * more and report only when it differed, so a caller of getAlarm gets the time shown on screen.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.RadioplayerAlarms;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AlarmTimeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlarmTimeFragment extends AlarmFragment
{

    private static final String ARG_PARAM_ALARM = "param_alarm";
    private RadioplayerAlarms.AlarmItem alarmItem;
    private TimePicker timePicker;

    /**
     * The arguments carry the alarm so onCreate can read it back after the system recreates the
     * fragment through the empty constructor.
     */
    public static AlarmTimeFragment newInstance(RadioplayerAlarms.AlarmItem alarmItem)
    {
        AlarmTimeFragment fragment = new AlarmTimeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_ALARM, alarmItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmTimeFragment()
    {
    }

    /**
     * Returns the stored item as it is; unlike getAlarm it does not first copy in the picker's
     * time.
     */
    public RadioplayerAlarms.AlarmItem getAlarmItem()
    {
        return alarmItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            alarmItem = (RadioplayerAlarms.AlarmItem) getArguments().getSerializable(ARG_PARAM_ALARM);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (timePicker != null && alarmItem != null)
        {
            // The picker's time is copied into alarmItem either way. The listener is told only when
            // the picker differed from the stored time.
            boolean changed = timePicker.getCurrentHour() != alarmItem.getHour() || timePicker.getCurrentMinute() != alarmItem.getMinute();
            alarmItem.setTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            if (changed)
            {
                alarmFragmentListener.onAlarmDetailChange(alarmItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_alarm_time, container, false);
        timePicker = (TimePicker) view.findViewById(R.id.timePickerAlarm);
        timePicker.setIs24HourView(true);
        // The picker starts at the alarm's time, 00:00 included, as onStop and getAlarm write the
        // picker's time into alarmItem.
        int alarmHour = alarmItem.getHour();
        int alarmMinute = alarmItem.getMinute();
        timePicker.setCurrentHour(alarmHour);
        timePicker.setCurrentMinute(alarmMinute);
        timePicker.setOnTimeChangedListener(onAlarmTimeChangeListener);
        return view;
    }

    private TimePicker.OnTimeChangedListener onAlarmTimeChangeListener = new TimePicker.OnTimeChangedListener()
    {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute)
        {
            // The listener is told once for each change the picker fires, not only when the
            // fragment stops.
            alarmItem.setTime(hourOfDay, minute);
            alarmFragmentListener.onAlarmDetailChange(alarmItem);

        }
    };


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public RadioplayerAlarms.AlarmItem getAlarm()
    {
        // Before onCreateView has run, timePicker is null and the item is returned unchanged.
        // Example: stored 07:30 with the picker at 07:45 makes the item 07:45 and tells the
        // listener; a second call finds the times equal and reports nothing.
        if (alarmItem != null && timePicker != null)
        {
            boolean changed = timePicker.getCurrentHour() != alarmItem.getHour() || timePicker.getCurrentMinute() != alarmItem.getMinute();
            alarmItem.setTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            if (changed)
            {
                alarmFragmentListener.onAlarmDetailChange(alarmItem);
            }
        }
        return alarmItem;
    }
}
