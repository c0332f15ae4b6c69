/*
 * Shows a wearable list of radio stations of one kind, recommended or favourites, chosen by an int
 * in the fragment arguments. When the fragment is user-visible and its list is empty, it connects
 * through RadioplayerAndroidWearWearable, sends a message path asking for that list and empties
 * the shown rows. Results come back through the public addStation and showNoStations, which both
 * switch the ViewSwitcher off its first LinearLayout child. setOnRefreshTimer can schedule a later
 * request on a Handler. Row taps go to the hosting activity if it implements
 * StationSelectListener.
 */
package uk.co.eldavan.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import java.util.ArrayList;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.controller.adapter.StationListViewAdapter;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

public class StationListFragment extends Fragment implements StationListViewAdapter.StationListCallback {

    public static final String EXTRA_LIST_TYPE = "list_type";

    /**
     * The same list object is given to the adapter in onCreateView; addStation reads it for its
     * size and duplicate check, and requestListItems empties it in place.
     */
    ArrayList<RadioPlayerWearItem> elements = new ArrayList<>();

    /**
     * Static and not final, so getName returns whatever these hold at the time it is called.
     */
    public static String RECOMMENDED_LIST_TITLE = "Recommended";
    public static String FAVOURITES_LIST_TITLE = "Favourites";
    public static String UNKNOWN_LIST_TYPE_TITLE = "Unknown Category";

    public enum ListType {
        UNKNOWN,
        RECOMMENDED,
        FAVOURITES;

        /**
         * Maps 1 to RECOMMENDED and 2 to FAVOURITES; every other value, including the 0 that
         * onCreate uses when no argument is set, gives UNKNOWN.
         */
        public static ListType getListType(int listTypeInt) {
            switch (listTypeInt) {
                case 1:
                    return RECOMMENDED;
                case 2:
                    return FAVOURITES;
                default:
                    break;
            }
            return UNKNOWN;
        }

        /**
         * Inverse of getListType, so UNKNOWN maps to 0.
         */
        public static int getValue(ListType listType) {
            switch (listType) {
                case RECOMMENDED:
                    return 1;
                case FAVOURITES:
                    return 2;
                default:
                    break;
            }
            return 0;
        }

        public static String getName(ListType listType) {
            switch (listType) {
                case RECOMMENDED:
                    return RECOMMENDED_LIST_TITLE;
                case FAVOURITES:
                    return FAVOURITES_LIST_TITLE;
                default:
                    break;
            }
            return UNKNOWN_LIST_TYPE_TITLE;
        }
    }

    private StationListViewAdapter stationListAdapter;

    private ViewSwitcher viewSwitcher;

    private WearableRecyclerView stationsListView;
    private TextView noStationsTV;

    /**
     * Null until onCreate runs; while it is null or UNKNOWN, requestListItems returns without
     * connecting.
     */
    private ListType listType;
    private Context appContext;

    /**
     * With a null bundle no arguments are set, so onCreate falls back to 0 and the type becomes
     * UNKNOWN.
     */
    public static StationListFragment newInstance(Bundle extrasBundle) {
        StationListFragment fragment = new StationListFragment();
        if (extrasBundle != null) {
            fragment.setArguments(extrasBundle);
        }
        return fragment;
    }

    /**
     * Needs onCreateView to have run, since it uses the views and adapter. A station whose name
     * matches an existing one ignoring case, such as "Radio X" against "radio x", is not added,
     * but the list is still shown and revealed.
     */
    public void addStation(RadioPlayerWearItem station) {
        if (station == null) return;

        int currSize = elements.size();
        boolean stationAlreadyExists = false;
        for (RadioPlayerWearItem item : elements) {
            if (item.name.equalsIgnoreCase(station.name)) stationAlreadyExists = true;
        }

        noStationsTV.setVisibility(View.INVISIBLE);
        stationsListView.setVisibility(View.VISIBLE);
        // A copy is built and only that copy goes to adapter.update; its size differs from
        // currSize only when the station was appended.
        ArrayList<RadioPlayerWearItem> tmpList = new ArrayList<>();
        tmpList.addAll(elements);
        if (!stationAlreadyExists) {
            tmpList.add(station);
        }
        if (tmpList.size() != currSize)
            stationListAdapter.update(tmpList);

        revealLayout();
    }

    /**
     * Also needs the views from onCreateView.
     */
    public void showNoStations() {
        noStationsTV.setVisibility(View.VISIBLE);
        stationsListView.setVisibility(View.INVISIBLE);
        revealLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_station_list, container, false);

        stationsListView = (WearableRecyclerView) v.findViewById(R.id.wearable_list);
        stationsListView.setLayoutManager(new WearableLinearLayoutManager(getActivity()));
        // With setRetainInstance(true) this fragment instance and its elements survive activity
        // recreation, so a new adapter built here starts from the rows already loaded.
        stationListAdapter = new StationListViewAdapter(getActivity(), elements, this);
        stationsListView.setAdapter(stationListAdapter);

        viewSwitcher = (ViewSwitcher) v.findViewById(R.id.viewSwitcher);
        noStationsTV = (TextView) v.findViewById(R.id.noStationsTV);
        // For UNKNOWN the text set in the layout is left unchanged.
        if (listType == ListType.FAVOURITES) {
            noStationsTV.setText(getActivity().getResources().getString(R.string.androidwear_no_favourites));
        } else if (listType == ListType.RECOMMENDED) {
            noStationsTV.setText(getActivity().getResources().getString(R.string.androidwear_no_stations_found));
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which maps to UNKNOWN.
        listType = ListType.getListType(getArguments() != null ? getArguments().getInt(EXTRA_LIST_TYPE) : 0);
        setRetainInstance(true);
        // The application context is kept for the wearable connection made in requestListItems.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and setUserVisibleHint request only when visible and empty, so a loaded
        // list is not fetched again by either path.
        if (getUserVisibleHint() && elements.isEmpty()) {
            requestListItems();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreate; listType is then still null, so requestListItems returns
        // at once.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && elements.isEmpty()) {
            requestListItems();
        }
    }

    /**
     * Picks the message path from listType and returns for any other type. The reply is not
     * handled here: the send result is ignored, and a suspended or failed connection leaves the
     * current rows untouched.
     */
    public void requestListItems() {
        String wearPath;
        if (listType == ListType.RECOMMENDED) {
            wearPath = "/get_recommended_station_list";
        } else if (listType == ListType.FAVOURITES) {
            wearPath = "/get_favourites_station";
        } else return;

        final String wearMsgPath = wearPath;
        RadioplayerAndroidWearWearable.connect(appContext, new AimAndroidWear.AimAndroidWearConnectionStatusCallback() {
            @Override
            public void onConnected(AimAndroidWear aimAndroidWear) {
                aimAndroidWear.sendMessage(wearMsgPath, new SendMessageAsyncTask.OnSendMessageResultListener() {
                    @Override
                    public void onSendMessageComplete(boolean success) {}
                }, null);

                // clear the current loaded items as we request again.
                elements.clear();
                // The adapter holds the same list, so it must be told the list was emptied.
                stationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConnectionSuspended(int i) {}

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {}
        });
    }

    @Override
    public void onStationSelected(RadioPlayerWearItem station) {
        // If the activity does not implement StationSelectListener, the selection is dropped.
        if (getActivity() instanceof StationSelectListener) {
            ((StationSelectListener) getActivity()).OnNewStationSelected(station);
        }
    }

    /**
     * For example, FAVOURITES gives "Favourites".
     */
    public String getListName() {
        return ListType.getName(listType);
    }

    public interface StationSelectListener {
        void OnNewStationSelected(RadioPlayerWearItem station);
    }

    private void revealLayout() {
        // only bother with this if we haven't revealed it yet.
        if (viewSwitcher.getCurrentView() instanceof LinearLayout)
            viewSwitcher.showNext();
    }

    /**
     * Starts at 0, so a first call of setOnRefreshTimer(0) counts as no change and posts nothing.
     */
    private long updateRate;
    private Handler handler;
    /**
     * Reschedules only when interval differs from the last one: the pending run is removed, then
     * posted once after interval ms if interval is 0 or more. The task does not repost itself, so
     * calling with 5000 gives one request about 5 s later, and a second call with 5000 does
     * nothing. A negative interval only cancels.
     */
    public void setOnRefreshTimer(long interval) {
        boolean rateChanged = updateRate != interval;
        updateRate = interval;
        // The Handler is created once on the thread that first calls this and reused afterwards.
        if (handler == null) handler = new Handler();
        if (rateChanged) {
            handler.removeCallbacks(onRefreshTimerTask);
            if (interval >= 0) handler.postDelayed(onRefreshTimerTask, interval);
        }
    }

    /**
     * Skips the request when the fragment has no activity; otherwise runs it on the activity's UI
     * thread.
     */
    private Runnable onRefreshTimerTask = new Runnable() {
        @Override
        public void run() {
            Activity a = getActivity();
            if (a != null) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestListItems();
                    }
                });
            }
        }
    };
}
