/*
 * Shows an alarm's summary rows (station, time, repeat days and volume) and an on/off switch, and
 * forwards row taps to the host activity. The alarm arrives serialized in the arguments and is
 * read in onCreate. onResume replaces it with the host's copy from getAlarm, so after resuming,
 * the host's item is what the screen shows and what the switch writes to. refreshUI fills every
 * row from that item and must run only after onCreateView has found the views.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;

public class AlarmMainFragment extends AlarmFragment {

    private static final String ARG_PARAM_ALARM = "param_alarm";
    private String mParam1;
    private String mParam2;

    private SwitchCompat switchAlarmOnOff;
    private LinearLayout lytStationRow;
    private LinearLayout lytAlarmTimeRow;
    private LinearLayout lytRepeatRow;
    private LinearLayout lytVolumeRow;

    private TextView txtVwStation;
    private TextView txtVwTime;
    private TextView txtVwRepeat;
    private TextView txtVwVolume;

    private AlarmMainFragmentListener mListener;
    private AlarmItem alarmItem;

    /**
     * The item is serialized into the arguments so that onCreate can read it back, including after
     * the fragment is recreated.
     */
    public static AlarmMainFragment newInstance(AlarmItem alarmItem) {
        AlarmMainFragment fragment = new AlarmMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_ALARM, alarmItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alarm_main, container, false);

        switchAlarmOnOff = (SwitchCompat) view.findViewById(R.id.switchAlarmOnOff);
        lytStationRow = (LinearLayout) view.findViewById(R.id.lytStationRow);
        lytAlarmTimeRow = (LinearLayout) view.findViewById(R.id.lytAlarmTimeRow);
        lytRepeatRow = (LinearLayout) view.findViewById(R.id.lytAlarmRepeatRow);
        lytVolumeRow = (LinearLayout) view.findViewById(R.id.lytAlarmVolumeRow);

        txtVwStation = (TextView) view.findViewById(R.id.txtVwStation);
        txtVwTime = (TextView) view.findViewById(R.id.txtVwTime);
        txtVwRepeat = (TextView) view.findViewById(R.id.txtVwRepeat);
        txtVwVolume = (TextView) view.findViewById(R.id.txtVwVolume);

        lytStationRow.setOnClickListener(onStationRowClick);
        lytAlarmTimeRow.setOnClickListener(onAlarmTimeRowClick);
        lytRepeatRow.setOnClickListener(onRepeatRowClick);
        lytVolumeRow.setOnClickListener(onVolumeRowClick);

        refreshUI(alarmItem);

        return view;
    }

    private void refreshUI(AlarmItem alarmItem) {
        // Nothing is shown for a null alarm, and the rows keep their layout text.
        if (alarmItem == null) return;

        RPMainApplication.getInstance();

        String stationName = "";
        // Two reserved station ids pick fixed strings instead of a lookup. Any other id is
        // resolved through Services, and an unknown id leaves the name empty.
        boolean isSurpriseMe = alarmItem.stationId.equals("-123");

        if (isSurpriseMe) {
            stationName = getResources().getString(R.string.alarm_surprise_me);
        } else {
            if (alarmItem.stationId.equals("-124")) {
                stationName = getResources().getString(R.string.alarm_last_played_station);
            } else {
                Services.Service service = Services.getInstance().getLiveServiceById(alarmItem.stationId);
                if (service != null) stationName = service.getServiceName();
            }
        }

        txtVwStation.setText(stationName);
        txtVwTime.setText(alarmItem.getTime());

        // daysShort and daysFull are parallel by index: the loop runs over daysShort and reads
        // daysFull at the same index, so daysFull must be at least as long.
        String[] daysShort = this.getResources().getStringArray(R.array.alarm_days_shortened);
        String[] daysFull = this.getResources().getStringArray(R.array.alarm_days_full);
        String repeatString = "";
        if (alarmItem.days != null && daysFull != null && daysShort != null) {
            for (int i = 0; i < daysShort.length; i++) {
                if (daysFull[i] != null) {
                    // The repeat map is keyed by full day names. For example, if only entries 0
                    // and 2 are set, this builds "S0, S2, " from their short names.
                    if (RPUtils.getBoolNullSafe(alarmItem.days.get(daysFull[i])) && daysShort[i] != null) repeatString += daysShort[i] + ", ";
                }
            }

            // Trims the trailing separator, turning "S0, S2, " into "S0, S2". With no day set the
            // string stays empty and the no-repeat message is shown instead.
            int lastComma = repeatString.lastIndexOf(", ");
            if (lastComma >= 0) repeatString = repeatString.substring(0, lastComma);
        }

        if (repeatString.length() == 0) {
            txtVwRepeat.setText(R.string.alarm_repeat_no_alarms);
        } else {
            txtVwRepeat.setText(repeatString);
        }

        // Volume is shown as a percentage; for example, 70 becomes "70%".
        txtVwVolume.setText(alarmItem.volume + "%");

        switchAlarmOnOff.post(new Runnable() {
            @Override
            public void run() {
                // The listener is removed before setChecked so that applying the saved state does
                // not fire it. Only user toggles made afterwards write isSet on the item captured
                // here.
                switchAlarmOnOff.setOnCheckedChangeListener(null);
                switchAlarmOnOff.setChecked(alarmItem.isSet);
                switchAlarmOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        alarmItem.isSet = isChecked;
                    }
                });
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Runs before onCreateView, so alarmItem is ready for the first refreshUI.
            alarmItem = (AlarmItem)getArguments().getSerializable(ARG_PARAM_ALARM);
        }
    }

    private View.OnClickListener onStationRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onSelectStation();
        }
    };

    private View.OnClickListener onAlarmTimeRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onSelectAlarmTime();
        }
    };

    private View.OnClickListener onRepeatRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onSelectRepeatDays();
        }
    };

    private View.OnClickListener onVolumeRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onSelectVolume();
        }
    };

    /**
     * Runs alongside the base class's onAttach(Context), so the host must implement both this
     * interface and AlarmFragmentListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (AlarmMainFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the switch listener while the fragment is stopped; refreshUI attaches a new one
        // on resume.
        switchAlarmOnOff.setOnCheckedChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host's alarm replaces the one from the arguments, so edits made on other pages show
        // up when the user returns here.
        alarmItem = mListener.getAlarm();
        refreshUI(alarmItem);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public AlarmItem getAlarm() {
        return alarmItem;
    }

    public interface AlarmMainFragmentListener {
        public void onSelectStation();
        public void onSelectAlarmTime();
        public void onSelectRepeatDays();
        public void onSelectVolume();
        public AlarmItem getAlarm();
    }
}
