package uk.co.eldavan.base.controller.activity.alarm;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvolia.framework.utils.Log;

import java.util.HashMap;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmFragment;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmMainFragment;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmRepeatFragment;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmStationPickerFragment;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmTimeFragment;
import uk.co.eldavan.base.controller.fragment.alarm.AlarmVolumeFragment;
import uk.co.eldavan.base.model.RadioplayerAlarms;
import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.receiver.AlarmReceiver;

/**
 * Hosts the alarm editing screens in container0. The main fragment is the home screen; time,
 * station, repeat and volume screens are pushed on the back stack above it.
 */
public class AlarmActivity extends FragmentActivity implements AlarmMainFragment.AlarmMainFragmentListener, AlarmFragment.AlarmFragmentListener {

	private static final int NUM_WEEKDAYS = 5;
	private static final int DAYS_IN_WEEK = 7;

	// Keys for handling saved instance state when changing to rotate mode
	private static final String SAVED_ALARM_STATE_KEY = "saved_alarm_state";
	private static final String FRAGMENT_CLASS_STATE_KEY = "fragment_alarm_class_state";

	protected AlarmFragment mCurrentFragment = null;
	
	private Button btnSave;
	private Button btnCancel;
	private Button btnDone;
	private TextView txtVwHeader;

	protected String currentAlarmId = "1";
	private AlarmItem alarm;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Removes back stack entries left over before the screens are rebuilt.
		clearBackStack();
		
		// Set view
		setAlarmActivityContentView();

		// Load alarms from cache file
		RadioplayerAlarms.repopulateFromCache(this);

		// Only the first stored alarm is edited. If none exist, a default alarm is created and
		// saved.
		int numAlarms = RadioplayerAlarms.ITEMS.size();
		if (numAlarms == 0) {

			// Create new alarm item
			String id = RadioplayerAlarms.getUniqueId();
			String description = getResources().getString(R.string.alarm_default_title);

			// Determine what the default repeat days should be
			HashMap<String, Boolean> weekDays = new HashMap<>();
			final String[] dayCodeDescriptions = getResources().getStringArray(R.array.alarm_days_full);
			// At most DAYS_IN_WEEK entries are added even if the array is longer. Each is keyed by
			// the full day name and starts false.
			for (int i = 0; ((i < dayCodeDescriptions.length) && (i < DAYS_IN_WEEK)); i++) {
				if (i < NUM_WEEKDAYS) {
					weekDays.put(dayCodeDescriptions[i], false);
				} else {
					weekDays.put(dayCodeDescriptions[i], false);
				}
			}

			// The title is the default title followed by the unique id, separated by a space.
			alarm = new AlarmItem(description + " " + id);
			alarm.days = weekDays;
			// Default the station to the most recently listened to
			ObservableArrayList<Services.Service> services = RPMainApplication.getInstance().getRecentServices();
			// stationId is left unset when there are no recent services.
			if (services != null && services.size() > 0) {
				alarm.stationId = "-124";
			}

			// Save the new alarm item
			RadioplayerAlarms.addItem(alarm, this);
		} else {

			// Get the first alarm item
			alarm = RadioplayerAlarms.ITEMS.get(0);
		}

		// Buttons
		btnSave = findViewById(R.id.butSave);
		btnCancel = findViewById(R.id.butCancel);
		btnDone = findViewById(R.id.butDone);
		
		txtVwHeader = findViewById(R.id.txtVwHeader);

		create(savedInstanceState);
	}
	
	protected void setAlarmActivityContentView() {
		setContentView(R.layout.activity_alarm);		
	}

	protected void create(Bundle savedInstanceState) {

		// Retrieve state information if necessary
		String fragmentClass = "";
		// A saved copy of the alarm replaces the one loaded in onCreate. With no saved state,
		// fragmentClass stays empty and no child screen is reopened.
		if (savedInstanceState != null) {
			alarm = (AlarmItem) savedInstanceState.getSerializable(SAVED_ALARM_STATE_KEY);
			fragmentClass = savedInstanceState.getString(FRAGMENT_CLASS_STATE_KEY);
		}

		// Add the main fragment
		mCurrentFragment = (AlarmFragment) loadFragment(null, AlarmMainFragment.newInstance(alarm), AlarmMainFragment.class.getName(), R.id.container0, false);
		if (mCurrentFragment != null) {
			txtVwHeader.setText(R.string.alarm_title_alarm);
		}

		// If necessary, add the fragment that was being used before a state change
		if (fragmentClass != null) {

			// Compares Class.toString() output, the same form onSaveInstanceState stores, not
			// getName().
			if (fragmentClass.equals(AlarmTimeFragment.class.toString())) {

				loadTimeFragment(alarm);

			} else if (fragmentClass.equals(AlarmRepeatFragment.class.toString())) {

				loadRepeatFragment(alarm);

			} else if (fragmentClass.equals(AlarmStationPickerFragment.class.toString())) {

				// Load from the current alarm
				loadStationPickerFragment(alarm);

			} else if (fragmentClass.equals(AlarmVolumeFragment.class.toString())) {

				// Load from the current alarm
				loadVolumeFragment(alarm);

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// Clear any fragments on the back stack
	private void clearBackStack() {
		FragmentManager fm = getSupportFragmentManager();
		int backStackCount = fm.getBackStackEntryCount();
		for (int i = 0; i < backStackCount; i++) {

			int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
			getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	// Toggles the alarm on and off.
	public void toggleAlarm(AlarmItem alarmItem, boolean isChecked) {

		if (!isChecked) {
			RadioplayerAlarms.disable(AlarmReceiver.class, this, alarmItem.id);
			alarmItem.isSet = false;
		} else {
			RadioplayerAlarms.enable(AlarmReceiver.class, this, alarmItem.id);
			alarmItem.isSet = true;
		}
	}

	// Load a fragment so that the user can set the time
	protected Fragment loadTimeFragment(AlarmItem alarmItem) {

		AlarmTimeFragment fragment = AlarmTimeFragment.newInstance(alarmItem);
		mCurrentFragment = (AlarmTimeFragment) loadFragment(null, fragment, AlarmTimeFragment.class.getName(), R.id.container0, true);
		if (mCurrentFragment != null) {
			setChildScreenButtons();
			txtVwHeader.setText(R.string.alarm_title_alarm_time);
		}
		return fragment;
	}

	// Load a fragment so that the user can pick a station
	protected Fragment loadStationPickerFragment(AlarmItem alarmItem) {

		AlarmStationPickerFragment fragment = AlarmStationPickerFragment.newInstance(alarmItem);
		mCurrentFragment = (AlarmStationPickerFragment) loadFragment(null, fragment, AlarmStationPickerFragment.class.getName(), R.id.container0, true);
		if (mCurrentFragment != null) {
			setChildScreenButtons();
			txtVwHeader.setText(R.string.alarm_title_alarm_station);
		}
		return fragment;
	}

	// Load a fragment so that the user can pick the repeat days
	protected Fragment loadRepeatFragment(AlarmItem alarmItem) {
		AlarmRepeatFragment fragment = AlarmRepeatFragment.newInstance(alarmItem);
		mCurrentFragment = (AlarmRepeatFragment) loadFragment(null, fragment, AlarmRepeatFragment.class.getName(), R.id.container0, true);
		if (mCurrentFragment != null) {
			setChildScreenButtons();
			txtVwHeader.setText(R.string.alarm_title_alarm_repeat);
		}
		return fragment;
	}

	// Load the fragment so that the user can set the alarm volume
	private Fragment loadVolumeFragment(AlarmItem alarmItem) {
		AlarmVolumeFragment fragment = AlarmVolumeFragment.newInstance(alarmItem);
		mCurrentFragment = (AlarmVolumeFragment) loadFragment(null, fragment, AlarmRepeatFragment.class.getName(), R.id.container0, true);
		if (mCurrentFragment != null) {
			setChildScreenButtons();
			txtVwHeader.setText(R.string.alarm_title_alarm_volume);
		}
		return fragment;
	}

	/**
	 * animationIds is either null or exactly four ids (enter, exit, pop enter, pop exit). Invalid
	 * input returns null, and callers then leave the buttons and header unchanged.
	 */
	private Fragment loadFragment(int[] animationIds, Fragment fragment, String fragmentTag, int layoutId, boolean addToBackstack) {

		// Create a new transaction that will handle the fragment transition
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Manage view transition animations
		if (animationIds != null) {

			if (animationIds.length != 4) {
				Log.d("Couldn't add fragment invalid animation");
				return null;
			}

			ft.setCustomAnimations(animationIds[0], animationIds[1], animationIds[2], animationIds[3]);
		}

		// Add fragment.
		if ((fragment != null) && (fragmentTag != null) && (layoutId != 0)) {

			// Should we add to the back stack?
			if (addToBackstack) {
				ft.addToBackStack(fragmentTag);
			}
			ft.replace(layoutId, fragment);
			ft.commit();

		} else {
			Log.d("Couldn't add fragment invalid parameters");
			return null;
		}

		return fragment;
	}

	// Event called when an alarm detail switch changes.
	@Override
	public void onAlarmDetailChange(AlarmItem alarmItem) {
		// Any change to an alarm detail switches the alarm on.
		alarmItem.isSet = true;
	}

	private boolean isHomeFragment() {
		FragmentManager fm = getSupportFragmentManager();
		int backStackCount = fm.getBackStackEntryCount();
		return backStackCount == 0;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Get the current alarm item and data
		mCurrentFragment = (AlarmFragment) getSupportFragmentManager().findFragmentById(R.id.container0);

		if (mCurrentFragment != null) {

			// Save the fragment (used to recreate specific screen in rotate mode)
			outState.putSerializable(FRAGMENT_CLASS_STATE_KEY, mCurrentFragment.getClass().toString());

			// Persist the current alarm item and day.
			outState.putSerializable(SAVED_ALARM_STATE_KEY, mCurrentFragment.getAlarm());

		}
	}

	@Override
	public void onSelectStation() {
		loadStationPickerFragment(alarm);
	}

	@Override
	public void onSelectAlarmTime() {
		loadTimeFragment(alarm);
	}

	@Override
	public void onSelectRepeatDays() {
		loadRepeatFragment(alarm);
	}

	@Override
	public void onSelectVolume() {
		loadVolumeFragment(alarm);
	}

	@Override
	public AlarmItem getAlarm() {
		return alarm;
	}

	public void onSave(View view) {
		if (mCurrentFragment == null) {
			return;
		}

		// Get the current alarm
		alarm = mCurrentFragment.getAlarm();

		// Update the alarm in the data store.
		RadioplayerAlarms.updateAlarm(alarm, this);
		RadioplayerAlarms.persist(this);

		if (alarm.isSet) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.alarm_set), Toast.LENGTH_SHORT);
			toast.show();
		}

		goBack();
	}

	public void onCancel(View view) {
		goBack();
	}

	public void onDone(View view) {
		// Takes the child screen's edits into this activity's alarm before returning to the home
		// screen.
		alarm = mCurrentFragment.getAlarm();
		goBack();
	}

	private void goBack() {
		// On a child screen, pops back to the main screen and restores its buttons and header. On
		// the main screen, closes the activity.
		if (!isHomeFragment()) {
			// Not at home, so return to the main alarm screen
			getSupportFragmentManager().popBackStack();
			setHomeScreenButtons();
			txtVwHeader.setText(R.string.alarm_title_alarm);
		} else {
			finish();
		}
	}

	private void setHomeScreenButtons() {
		btnSave.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.GONE);
	}

	private void setChildScreenButtons() {
		btnSave.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
		btnDone.setVisibility(View.VISIBLE);
	}

	
}
