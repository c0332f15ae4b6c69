package uk.co.eldavan.base.controller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.velrario.proxy.rpc.enums.LockScreenStatus;
import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.controller.activity.AimChromecastActivity;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.fordsync.LockScreenActivity;
import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;

/**
 * RPActivity Class
 * <p>
 * {@link RPActivity} is the base activity class that all other app
 * {@link android.app.Activity}s should extend
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class RPActivity<T extends RPActivityVM, B extends ViewDataBinding> extends AimChromecastActivity {

	protected RPMainApplication rpApp = RPMainApplication.getInstance();
	protected T vm;
	protected B binding;
	protected boolean keepAppInitialised;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// When the framework is not initialised, the app is relaunched from its launch activity
		// and setup here is skipped. Subclasses must check hasAppBeenDestroyed() again after
		// calling super.onCreate(), because this return does not stop their own code.
		if (hasAppBeenDestroyed()) {
			restartApp();
			return;
		}

		setOrientation();

		// Reduce the amount of memory Glide may use
		Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
	}

	/**
	 * Allow rotation on large screens, otherwise lock to portrait
	 */
	protected void setOrientation() {

		// rpApp is set to null in onDestroy, so calls that arrive after that do nothing.
		if (rpApp == null) {
			return;
		}

		// Large screens follow the sensor into any orientation; all others are locked to portrait.
		if (rpApp.getResources().getBoolean(R.bool.isLargeScreen)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Attempt to "restart" the app by starting the main activity then finish
	 */
	public void restartApp() {
		Log.i("restartApp()");
		Intent restart = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
		// With no launch intent for the package, nothing is restarted and this activity stays
		// open.
		if (restart == null) {
			return;
		}
		// NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task. finishAffinity then
		// closes this activity and the ones below it with the same affinity.
		restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(restart);
		ActivityCompat.finishAffinity(this);
	}

	/**
	 * Start the chromecast discovery, if chromecast is enabled
	 */
	public void initMediaRouter() {

		// If chromecast is disabled don't attempt to start the chromecast discovery
		if (!chromecastEnabled) {
			return;
		}

		// Start the chromecast discovery for any activities that don't have their
		// own media router button
		AimChromecast.getInstance().startCastDiscovery();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();

		// onCreate has already started a restart in this state, so the lock screen is not shown.
		if (hasAppBeenDestroyed()) {
			return;
		}

		// The static lock screen status is checked on every resume, so any activity coming to the
		// front while it is REQUIRED brings up the lock screen.
		if (LockScreenActivity.LOCKSCREEN_STATUS == LockScreenStatus.REQUIRED) {
			Intent lockScreenIntent = new Intent(this, LockScreenActivity.class);
			lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(lockScreenIntent);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (rpApp == null) {
			return;
		}

		// Passes the new Configuration orientation constant to the application.
		rpApp.setDeviceOrientation(newConfig.orientation);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {

		// The view model is cleared down before the references are dropped. handlePotentialAppExit
		// runs after rpApp is nulled, which is why it uses RPMainApplication.getInstance(). It
		// runs before super.onDestroy().
		if (vm != null) {
			vm.clearDown();
		}

		vm = null;
		binding = null;
		rpApp = null;

		handlePotentialAppExit();

		super.onDestroy();
	}

	/**
	 * Attempt to close the application - only if it needs and can be
	 */
	protected void handlePotentialAppExit() {
		// Check if this currently running activity is the root activity
		if (!isTaskRoot()) {
			// Only destroying the task root can exit the app. Child activities finishing leave it
			// running.
			return;
		}

		// Check if this root task activity has requested to keep the app initialised
		if (keepAppInitialised) {
			// Set by handleBackPress while audio is playing, so playback survives the activity
			// being finished.
			return;
		}

		// Check if the application is initialising
		if (RPMainApplication.getInstance().isAppInitialising()) {
			// An exit is not triggered while initialisation is still in progress.
			return;
		}

		// Check if the application is currently initialised and exit it, if it is initialised
		if (RPMainApplication.getInstance().isAppInitialised()) {
			RPMainApplication.getInstance().exit();
		}
	}

	/**
	 * Display a dialog prompting the user to rate the app
	 */
	public void showContextualRatingDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(R.string.rate_app_dialog_title);
		builder.setMessage(R.string.rate_app_dialog_message);

		builder.setPositiveButton(R.string.rate_app_dialog_rate_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// vm is nulled in onDestroy, so a click after that is ignored. The same holds for
				// the other two buttons.
				if (vm == null) {
					return;
				}

				vm.ratingDialogPositive();
				dialog.dismiss();
			}
		});

		builder.setNeutralButton(R.string.rate_app_dialog_cancel_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (vm == null) {
					return;
				}

				vm.ratingDialogCancel();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.rate_app_dialog_later_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (vm == null) {
					return;
				}

				vm.ratingDialogNegative();
				dialog.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * Let the user rate the app
	 */
	public void rateApp() {

		if (rpApp == null) {
			return;
		}

		rpApp.rateApp(this);
	}

	/**
	 * @return true if the framework is no longer initialised
	 */
	protected boolean hasAppBeenDestroyed() {

		// Check if the framework has been initialised
		return !RPMainApplication.getInstance().frameworkInitialised;
	}

	/**
	 * Handle the back button press, keeping the app initialised while it is playing
	 */
	@Override
	protected boolean handleBackPress() {

		// With no app reference, it returns false without finishing the activity.
		if (app == null) {
			return false;
		}

		// If the task is at the root then finish the activity. If the app is playing then set the
		// keepAppInitialised flag to true so that the app doesn't exit on activity destroy.
		if (isTaskRoot()) {
			// Counts as playing when on-demand audio is playing and not paused, or when live audio
			// is playing. Playback keeps the app initialised; otherwise the app is exited before
			// finishing.
			if ((app.isOnDemandPlaying() && !app.isOnDemandPaused()) || app.isPlaying()) {
				keepAppInitialised = true;
				finish();
				return true;
			} else {
				app.exit();
				finish();
				return true;
			}
		}

		// Finish the activity since the user has backed out of the app
		finish();
		return true;
	}

}
