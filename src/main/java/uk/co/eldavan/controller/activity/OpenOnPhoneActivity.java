package uk.co.eldavan.controller.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import uk.co.eldavan.controller.fragment.OpenOnPhoneFragment;
import uk.co.radioplayerwear.base.R;

/**
 * Open on Phone Activity prompts the user to open the app on their phone and
 * returns to the main activity once the phone app reports it is ready
 */
public class OpenOnPhoneActivity extends RadioplayerWearableBaseActivity implements OpenOnPhoneFragment.OpenOnPhoneListener {

	public static final String	EXTRA_START_IMMEDIATELY	= "immediate_start";

	/**
	 * Wait 5000 ms after the phone reports ready before returning to the main activity.
	 */
	private static final long	APP_STARTUP_SLACK		= 5000l;

	private boolean				requestedOpenOnPhone;

	private final Handler		handler					= new Handler();

	private Runnable			startMainTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_on_phone);
		// Set here so the base class never starts another copy of this activity when the phone
		// reports the app as unavailable.
		openOnPhoneLaunched = true;

		// Get Extra Data
		Bundle extraData = getIntent().getExtras();
		// Missing extras mean the fragment does not start immediately.
		boolean startImmediately = (extraData != null) ? extraData.getBoolean(EXTRA_START_IMMEDIATELY, false) : false;

		// Get the container fragment
		FragmentManager fm = getFragmentManager();
		// After recreation the fragment may already be restored, so a new one is added only when
		// none is found.
		OpenOnPhoneFragment fragment = ((OpenOnPhoneFragment) fm.findFragmentById(R.id.fragmentContainer));

		// Set Fragment Data
		Bundle fragmentData = new Bundle();
		fragmentData.putBoolean(EXTRA_START_IMMEDIATELY, startImmediately);

		// Set our layout
		if (fragment == null) {
			fragment = OpenOnPhoneFragment.newInstance(fragmentData);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fragmentContainer, fragment);
			ft.commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (startMainTask != null) {
			handler.postDelayed(startMainTask, APP_STARTUP_SLACK);
		}
	}

	@Override
	public void onStop() {
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	public void onOpenOnPhone() {
		requestedOpenOnPhone = true;
	}

	@Override
	public void OnReceiveNewMessageFromPhone(String path, Bundle data) {

		if (path.equalsIgnoreCase("/application_ready_message")) {
			handlePhoneReadyMessage();
		}
	}

	@Override
	public void OnReceiveNewDataFromPhone(String path, Bundle data) {

	}

	private void handlePhoneReadyMessage() {
		// A ready message does nothing unless the user has asked to open on the phone. Each ready
		// message after that posts another delayed restart.
		if (requestedOpenOnPhone) {
			final Context cntx = this;
			startMainTask = new Runnable() {
				public void run() {
					startMainTask = null;

					// Phone must have now started on app, so close this
					// Activity now
					Intent startMain = new Intent(cntx, RadioplayerWearableActivity.class);
					// The main activity starts in a fresh task, replacing this one.
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(startMain);
					finish();
				}
			};
			handler.postDelayed(startMainTask, APP_STARTUP_SLACK);
		}
	}

}
