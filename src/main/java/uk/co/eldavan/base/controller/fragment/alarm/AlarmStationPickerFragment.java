/*
 * Shows an alarm's station choices as a list and records the one the user taps into the alarm
 * item. The alarm item arrives serialized in the arguments and is read back in onCreate. onAttach
 * fetches the application object, which onCreateView needs when it builds the rows from recent and
 * favourite stations. A tap clears every row's selection flag, marks the tapped row, copies its id
 * into the alarm's stationId, redraws the list and reports the changed alarm to the fragment
 * listener. getAlarm returns that same alarm item.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.alarm.AlarmStationPickerAdapter;
import uk.co.eldavan.base.model.AlarmStationItem;
import uk.co.eldavan.base.model.RadioplayerAlarms;
import uk.co.eldavan.base.model.Services;

/**
 * A fragment representing a list of Items.
 */
public class AlarmStationPickerFragment extends AlarmFragment
{

    /**
     * Key shared by newInstance and onCreate for the serialized alarm item.
     */
    private static final String ARG_PARAM_ALARM = "param_alarm";
    private RecyclerView stationsRecyclerView;
    private AlarmStationPickerAdapter mAlarmStationListAdapter;
    private LinearLayoutManager mLayoutManager;
    private RadioplayerAlarms.AlarmItem alarmItem;
    /**
     * The selection listener indexes into this list by adapter position, so it must stay the same
     * list that was handed to the adapter.
     */
    private ArrayList<AlarmStationItem> alarmStations;

    private RPMainApplication app;

    /**
     * Putting the alarm in the arguments lets onCreate read it back even when the system recreates
     * the fragment through the empty constructor.
     */
    public static AlarmStationPickerFragment newInstance(RadioplayerAlarms.AlarmItem alarmItem)
    {
        AlarmStationPickerFragment fragment = new AlarmStationPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_ALARM, alarmItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmStationPickerFragment()
    {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_alarm_picker, container, false);

        // Set the adapter
        stationsRecyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
        stationsRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        stationsRecyclerView.setLayoutManager(mLayoutManager);

        // This reads alarmItem.stationId, so the arguments must carry an alarm item.
        alarmStations = getAlarmStations(alarmItem.stationId);
        mAlarmStationListAdapter = new AlarmStationPickerAdapter(getActivity(), alarmStations);
        mAlarmStationListAdapter.setEventListener(stationPickerEventListener);
        stationsRecyclerView.setAdapter(mAlarmStationListAdapter);

        return view;
    }

    private AlarmStationPickerAdapter.EventListener stationPickerEventListener = new AlarmStationPickerAdapter.EventListener()
    {

        @Override
        public void onStationSelectionChange(boolean value, int position)
        {
            // Positions below zero are ignored and leave both the list and the alarm as they were.
            if (alarmStations != null && position >= 0)
            {
                for (AlarmStationItem alarmStationItem : alarmStations)
                {
                    alarmStationItem.isSelectedForAlarm = false;
                }
                // Example: with rows [-124, -123, favourite A, favourite B] and position 3, only B
                // ends up selected and alarmItem.stationId becomes B's id.
                alarmStations.get(position).isSelectedForAlarm = true;
                alarmItem.stationId = alarmStations.get(position).id;
                // The whole list is refreshed so that the row selected before is redrawn as
                // unselected.
                stationsRecyclerView.getAdapter().notifyDataSetChanged();
                alarmFragmentListener.onAlarmDetailChange(alarmItem);
            }
        }
    };

    /**
     * Rows come in a fixed order: the row with id "-124", the row with id "-123", then either one
     * placeholder row with no id when there are no favourites, or one row per favourite. A row
     * starts selected when its id equals stationId, and a null stationId selects none.
     */
    private ArrayList<AlarmStationItem> getAlarmStations(String stationId)
    {
        ArrayList<Services.Service> favStations = app.getFavouriteStations();

        ArrayList<AlarmStationItem> stations = new ArrayList<>();
        ObservableArrayList<Services.Service> recentStations = app.getRecentServices();
        AlarmStationItem alarmStationItem = new AlarmStationItem();
        alarmStationItem.id = "-124";
        if (stationId != null && alarmStationItem.id.equals(stationId))
        {
            alarmStationItem.isSelectedForAlarm = true;
        }
        alarmStationItem.name = getResources().getString(R.string.alarm_last_played_station);
        // With no recent services the first row is disabled and never starts selected, even when
        // stationId matched it.
        if (recentStations.size() == 0)
        {
            alarmStationItem.enabled = false;
            alarmStationItem.isSelectedForAlarm = false;
        }
        stations.add(alarmStationItem);

        alarmStationItem = new AlarmStationItem();
        alarmStationItem.id = "-123";
        if (stationId != null && alarmStationItem.id.equals(stationId))
        {
            alarmStationItem.isSelectedForAlarm = true;
        }
        alarmStationItem.name = getResources().getString(R.string.alarm_surprise_me);
        stations.add(alarmStationItem);

        if (favStations.size() == 0)
        {
            alarmStationItem = new AlarmStationItem();
            alarmStationItem.name = getResources().getString(R.string.alarm_add_favourites);
            alarmStationItem.isPlaceholder = true;
            stations.add(alarmStationItem);
        } else
        {
            for (Services.Service service : favStations)
            {
                alarmStationItem = new AlarmStationItem();
                alarmStationItem.id = service.id;
                if (stationId != null && alarmStationItem.id.equals(stationId))
                {
                    alarmStationItem.isSelectedForAlarm = true;
                }
                alarmStationItem.name = service.getServiceName();
                stations.add(alarmStationItem);
            }
        }
        return stations;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // This must run before onCreateView, because getAlarmStations reads favourites and recent
        // services from app.
        app = RPMainApplication.getInstance();
    }


    @Override
    public void onDetach()
    {
        super.onDetach();
    }


    @Override
    public RadioplayerAlarms.AlarmItem getAlarm()
    {
        return alarmItem;
    }

}
