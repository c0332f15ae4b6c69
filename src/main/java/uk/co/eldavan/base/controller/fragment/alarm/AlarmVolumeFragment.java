/*
 * Shows and edits one alarm's volume: newInstance puts the alarm in the arguments, onCreate reads
 * it back, and onCreateView sets up a 0 to 100 seek bar and a percent label from it before
 * attaching the listener. Each move by the user writes the new value into that same alarm object,
 * refreshes the label and passes the alarm to the listener inherited from AlarmFragment; getAlarm
 * returns the alarm with any edits.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;

/**
 * Page for the volume the alarm plays at, in percent of the maximum. Each change goes straight into
 * the alarm and is reported to the host.
 */
public class AlarmVolumeFragment extends AlarmFragment {

    private static final String ARG_PARAM_ALARM = "param_alarm";

    private AlarmItem alarmItem;
    private TextView txtVwVolumePercent;

    public static AlarmVolumeFragment newInstance(AlarmItem alarmItem) {
        AlarmVolumeFragment fragment = new AlarmVolumeFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so that onCreate can read it back; putSerializable needs
        // AlarmItem to be Serializable.
        args.putSerializable(ARG_PARAM_ALARM, alarmItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmVolumeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            alarmItem = (AlarmItem) getArguments().getSerializable(ARG_PARAM_ALARM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_volume, container, false);

        SeekBar seekBarVolume = (SeekBar) view.findViewById(R.id.seekBarVolume);
        txtVwVolumePercent = (TextView) view.findViewById(R.id.txtVwVolumePercent);

        // A maximum of 100 makes progress equal to the percent, so progress 40 shows as "40%".
        seekBarVolume.setMax(100);
        // With no alarm, the bar stays at its default position and the label keeps its laid-out
        // text.
        if (alarmItem != null) {
            seekBarVolume.setProgress(alarmItem.volume);
            showVolume(alarmItem.volume);
        }
        // Attached after the starting progress is set, so that setProgress call raises no change
        // here.
        seekBarVolume.setOnSeekBarChangeListener(onVolumeChangeListener);

        return view;
    }

    private SeekBar.OnSeekBarChangeListener onVolumeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the user's moves count; setting the starting position is not a change.
            if (!fromUser || alarmItem == null) return;

            alarmItem.volume = progress;
            showVolume(progress);
            alarmFragmentListener.onAlarmDetailChange(alarmItem);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Does nothing while the label has not yet been found in onCreateView.
     */
    private void showVolume(int volume) {
        if (txtVwVolumePercent != null) {
            txtVwVolumePercent.setText(volume + "%");
        }
    }

    @Override
    public AlarmItem getAlarm() {
        return alarmItem;
    }
}
