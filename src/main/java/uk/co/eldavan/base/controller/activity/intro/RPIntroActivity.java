/*
 * Runs the splash screen. onCreate locks the orientation by screen size, binds the layout and
 * hands control to a view model that is created once by getVM. The view model then calls back into
 * this activity to play the logo animation, check location permission and open the home, TV home
 * or privacy policy screen. A permission answer goes back to the view model as a status, followed
 * by startMainActivity(false). onDestroy clears the view model and the binding, so later callbacks
 * must tolerate their absence.
 */
package uk.co.eldavan.base.controller.activity.intro;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.renvolia.framework.controller.activity.IntroActivity;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.gdpr.RPPrivacyPolicyActivity;
import uk.co.eldavan.base.databinding.ActivityRpintroBinding;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.view.RPAnimationDrawable;
import uk.co.eldavan.base.viewmodel.activity.intro.RPIntroActivityVM;

@SuppressWarnings("WeakerAccess")
public class RPIntroActivity extends IntroActivity implements RPIntroActivityVM.ViewInterface {

    /**
     * Taken from the application singleton when the activity is built. It may be null, which is
     * why onCreate and both home launchers check it before use.
     */
    private RPMainApplication rpApp = RPMainApplication.getInstance();

    private RPIntroActivityVM vm;
    ActivityRpintroBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Large screens follow the sensor, and all others stay portrait. With no application
        // instance the orientation is left as the system sets it.
        if (rpApp != null) {
            if (rpApp.getResources().getBoolean(R.bool.isLargeScreen)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setTitle(R.string.accessibility_splash_page);

        // The binding has to exist before the view model binds, since bindData(vm) writes straight
        // into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpintro);
        getVM().bindData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The received intent is not passed on, and the superclass gets a fresh empty Intent.
        // getIntent() still returns the launching intent because setIntent is not called.
        super.onNewIntent(new Intent());
    }

    /**
     * Lazily creates the view model and reuses it until onDestroy nulls it, after which a call
     * builds a new one. A VIEW intent whose data path is /player/42 gives playerID "42". Any other
     * action, or no data, gives null.
     */
    private RPIntroActivityVM getVM() {
        if (vm != null) {
            return vm;
        }

        // A VIEW deep link carries the player id as its last path segment
        String playerID = null;
        Intent intentA = getIntent();
        if (intentA != null) {
            String action = intentA.getAction();
            Uri data = intentA.getData();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                playerID = data.getLastPathSegment();
            }
        }

        vm = new RPIntroActivityVM(rpApp, playerID);
        vm.setView(this);
        return vm;
    }

    @Override
    protected void initConfig() {
        // The view model is initialised before the config source is read, so it exists before
        // framework start-up continues.
        getVM().init();

        configUrl = rpApp.getConfigUrl();
        configResId = rpApp.getConfigResourceId();
        // Start-up may proceed offline, with cached config preferred over a network fetch.
        rpApp.setNetworkRequired(false);
        setPrioritiseCacheOnFrameworkInit(true);
    }

    @Override
    protected void startMainActivity(final boolean alreadyInitialised) {
        // Posted to the UI thread, so the view model's navigation runs there whatever thread calls
        // this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getVM().startMainActivity(alreadyInitialised);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Calling getVM here would create a view model if none existed, only for it to be cleared
        // down at once.
        getVM().clearDown();
        vm = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    public void bindData(RPIntroActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    protected void onFrameworkAlreadyInitialised() {
        startMainActivity(true);
    }

    @Override
    public void startHomeActivity() {
        if (rpApp == null) {
            return;
        }
        Intent gotoMain = new Intent(this, rpApp.getHomeActivityClass());
        gotoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Extras held by the superclass are forwarded, so launch data reaches the home screen.
        if (extras != null) {
            gotoMain.putExtras(extras);
        }

        startActivity(gotoMain);
        finish();

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public void startTVHomeActivity(boolean alreadyInitialised) {
        if (rpApp == null) {
            return;
        }
        Intent gotoMain = new Intent(this, rpApp.getHomeTVActivityClass());
        gotoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the TV route passes the initialisation flag on as an extra.
        gotoMain.putExtra("already_initialised", alreadyInitialised);
        startActivity(gotoMain);
        finish();

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public void launchPrivacyPolicyPage() {
        Intent intent = new Intent(this, RPPrivacyPolicyActivity.class);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public RPLocationManager.LocationPermissionStatus checkLocationPermissions() {
        // Without an activity no request can be made, so the state is reported as unknown.
        if (thisActivity == null) {
            return RPLocationManager.LocationPermissionStatus.NOT_CHECKED;
        }

        if (ContextCompat.checkSelfPermission(thisActivity,
                permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            return RPLocationManager.LocationPermissionStatus.GRANTED;

        } else {
            // The request is asynchronous, so NOT_CHECKED is returned for now. The answer arrives
            // in onRequestPermissionsResult under the same request code, 3456.
            ActivityCompat.requestPermissions(thisActivity,
                    new String[]{permission.ACCESS_FINE_LOCATION},
                    3456);
            return RPLocationManager.LocationPermissionStatus.NOT_CHECKED;
        }
    }

    @Override
    public void startSplashLogoAnimation() {
        if (binding == null) {
            return;
        }

        // The wrapper carries the view model as its animation listener. The view shows the plain
        // AnimationDrawable, and the wrapper is what gets started.
        AnimationDrawable animation = (AnimationDrawable) ContextCompat.getDrawable(rpApp, R.drawable.splash_animation);
        RPAnimationDrawable animationDrawable = new RPAnimationDrawable(animation);
        animationDrawable.setAnimationListener(vm);
        binding.imgLogo.setBackground(animation);

        animationDrawable.start();
    }

    /**
     * Retry asks for the permission again under code 3456. The other button records DENIED and
     * continues start-up without location.
     */
    protected void showLocationPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.android_permissions_rational_location_request);

        builder.setPositiveButton(R.string.android_permissions_rational_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The destroyed check keeps a late button press from acting on a finished
                // activity.
                if (!destroyed) {
                    ActivityCompat.requestPermissions(thisActivity,
                            new String[]{permission.ACCESS_FINE_LOCATION},
                            3456);
                }
                dialog.dismiss();

            }
        });

        builder.setNegativeButton(R.string.android_permissions_rational_confirmation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!destroyed) {
                    getVM().setLocationPermissionStatus(RPLocationManager.LocationPermissionStatus.DENIED);
                    getVM().startMainActivity(false);
                }
                dialog.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (destroyed) {
            return;
        }

        switch (requestCode) {
            case 3456: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Once granted, start-up continues as a first-time launch, with
                    // alreadyInitialised false.
                    getVM().setLocationPermissionStatus(RPLocationManager.LocationPermissionStatus.GRANTED);
                    getVM().startMainActivity(false);

                } else {
                    // DENIED is recorded before deciding whether to explain. If the system says a
                    // rationale is due, the dialog takes over, and otherwise start-up continues at
                    // once.
                    getVM().setLocationPermissionStatus(RPLocationManager.LocationPermissionStatus.DENIED);

                    if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity,
                            permission.ACCESS_FINE_LOCATION)) {

                        showLocationPermissionRationale();

                    } else {
                        getVM().startMainActivity(false);
                    }

                }
                return;
            }
        }
    }
}
