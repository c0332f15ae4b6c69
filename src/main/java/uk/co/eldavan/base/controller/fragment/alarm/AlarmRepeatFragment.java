/*
 * Lists the day names from a string array, one checkable row each, starting from the alarm's saved
 * repeat days. Toggling a row updates both the row item and the alarm's day map, then reports the
 * whole alarm to the host through the base class listener. The alarm comes from the arguments and
 * is read in onCreate, before the view is built.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.alarm.AlarmRepeatAdapter;
import uk.co.eldavan.base.model.AlarmRepeatItem;
import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;

public class AlarmRepeatFragment extends AlarmFragment {

    private static final int DAYS_IN_WEEK = 7;
    private RPMainApplication app;


    private AlarmItem alarmItem;
    private static final String ARG_PARAM_ALARM = "param_alarm";

    private RecyclerView daysRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<AlarmRepeatItem> daysOfWeek;
    private AlarmRepeatAdapter mAlarmRepeatListAdapter;

    // Create an instance of this fragment
    public static AlarmRepeatFragment newInstance(AlarmItem alarmItem) {
        AlarmRepeatFragment fragment = new AlarmRepeatFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_ALARM, alarmItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmRepeatFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alarm_picker, container, false);
        daysRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        daysRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        daysRecyclerView.setLayoutManager(mLayoutManager);

        // build the list of days, marking those the alarm repeats on
        String[] daysOfWeekArray = getActivity().getResources().getStringArray(
                R.array.alarm_days_full);

        // Rows follow the array order, so adapter indexes map directly to positions in daysOfWeek.
        daysOfWeek = new ArrayList<>();
        for (String day : daysOfWeekArray) {
            // containsKey is tested first because get on a missing day returns null, and unboxing
            // that null in the condition would throw. A missing day shows as unchecked.
            if (alarmItem.days.containsKey(day) && alarmItem.days.get(day)) {
                daysOfWeek.add(new AlarmRepeatItem(day, true));
            } else {
                daysOfWeek.add(new AlarmRepeatItem(day, false));
            }
        }

        // The adapter receives the same list that the event listener edits, so the row state and
        // daysOfWeek are one object.
        mAlarmRepeatListAdapter = new AlarmRepeatAdapter(getActivity(), daysOfWeek);
        mAlarmRepeatListAdapter.setEventListener(dayPickerEventListener);
        daysRecyclerView.setAdapter(mAlarmRepeatListAdapter);

        return view;
    }

    private AlarmRepeatAdapter.EventListener dayPickerEventListener = new AlarmRepeatAdapter.EventListener() {
        @Override
        public void onStationSelectionChange(boolean selected, int index) {
            // Ignores events that arrive before the list is built, and negative indexes.
            if (daysOfWeek == null || index < 0) return;

            daysOfWeek.get(index).selected = selected;
            // The map key is the row title, the same full day name that AlarmMainFragment reads,
            // so this write updates the entry that its repeat summary shows.
            alarmItem.days.put(daysOfWeek.get(index).title, selected);
            // Report back to the listener
            alarmFragmentListener.onAlarmDetailChange(alarmItem);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = RPMainApplication.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public AlarmItem getAlarm() {
        return alarmItem;
    }
}
