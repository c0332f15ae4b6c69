/*
 * Coordinates the intro screen so that the home screen opens only after both the app has finished
 * initialising and any splash animation has finished. It also handles location permission, an
 * advert that has already loaded, and the privacy policy. Three callbacks can lead to the launch:
 * onAppInitialised, onAnimationFinish and onAdFinished. The splash flags decide which of the first
 * two actually starts it. The stored app reference is shared by most steps, which return early
 * once doClearDown has cleared it. Screen changes go through ViewInterface, so they are skipped
 * when no view is attached.
 */
package uk.co.eldavan.base.viewmodel.activity.intro;

import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.Utils;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.advert.RPAdvertManager;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.manager.startup.AppInitialisedListener;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.receiver.AlarmReceiver;
import uk.co.eldavan.base.view.RPAnimationDrawable;
import uk.co.eldavan.base.viewmodel.ControllerViewModel;

public class RPIntroActivityVM extends ControllerViewModel<RPIntroActivityVM.ViewInterface>
        implements AppInitialisedListener, RPAnimationDrawable.AnimationListener, RPAdvertManager.RPDfpAdCallback {

    private RPMainApplication rpApp;
    private boolean splashAnimationStarted, splashAnimationFinished;
    public String version;
    private RPLocationManager.LocationPermissionStatus locationPermissionStatus = RPLocationManager.LocationPermissionStatus.NOT_CHECKED;

    public void setLocationPermissionStatus(RPLocationManager.LocationPermissionStatus locationPermissionStatus) {
        this.locationPermissionStatus = locationPermissionStatus;
    }

    /**
     * With a null app nothing is recorded. Otherwise the live service id is stored on the app, and
     * handleAnyLiveServiceActions plays that service when the home launch runs.
     */
    public RPIntroActivityVM(final RPMainApplication rpApp, final String liveServiceId){
        this.rpApp = rpApp;
        if(rpApp == null) return;
        rpApp.setAppLinkLiveServiceId(liveServiceId);
    }

    /**
     * Needs a non-null app. The version reads "v<name> : <code>", and the service classes and the
     * view's class are registered on the app.
     */
    public void init() {
        version = "v"+ Utils.getVersionName(rpApp, getClass())+" : "+Utils.getVersionCode(rpApp, getClass());
        rpApp.setStreamingService(rpApp.getStreamingServiceClass());
        rpApp.setOnDemandService(rpApp.getOnDemandServiceClass());
        rpApp.setChromecastServiceClass(rpApp.getChromecastServiceClass());
        rpApp.setIntroActivityClass((view == null) ? null : view.getClass());
    }

    @Override
    public void bindData() {
        super.bindData();
        // The splash flags read by waitingOnSplashAnimation are set by onAnimationStart and
        // onAnimationFinish.
        startSplashAnimation();
    }

    private void startSplashAnimation(){
        if(view == null) return;
        view.startSplashLogoAnimation();
    }

    @Override
    public void doClearDown() {
        // Removes the ad callback added in handleAnyAdvert, then drops the app, so later calls on
        // this object mostly do nothing.
        if(rpApp != null) rpApp.removeDfpAdCallback(this);
        rpApp = null;
    }

    @Override
    public void onAppInitialised() {
        Log.d("onAppInitialised()");

        // Any exception while restoring the service or playing the alarm is printed and swallowed,
        // so the launch check below still runs.
        try {
            if (rpApp != null) {
                final Services.Service mostRecentService = rpApp.getMostRecentService();
                // The current service is set even when there is no recent service, in which case
                // it is null.
                rpApp.setCurrentService(mostRecentService);
                if (mostRecentService != null && rpApp.isAutoPlayingOnStartup()) {
                    mostRecentService.play(RPPlaybackManager.getInstance(rpApp));
                }
                // An alarm that went off before the app was running plays now that it is ready.
                if (rpApp.pendingAlarm != null) {
                    AlarmReceiver.playAlarm(rpApp, rpApp.pendingAlarm);
                    rpApp.pendingAlarm = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // While the splash is mid-animation, the launch is left to onAnimationFinish. If the
        // animation never started, the launch happens now.
        boolean waitingOnSplashAnimation = waitingOnSplashAnimation();
        Log.d("waitingOnSplashAnimation : " + waitingOnSplashAnimation);
        if (!waitingOnSplashAnimation) prepareAndStartHomeActivity(false);
    }

    private boolean waitingOnSplashAnimation(){
        // For example, started true and finished false gives true; never started gives false.
        return splashAnimationStarted && !splashAnimationFinished;
    }


    /**
     * If an advert is being handled and the app is already initialised, this goes straight to the
     * launch. Otherwise the permission is checked at most once: a NOT_CHECKED status asks the
     * view, and only a GRANTED result initialises the app now. Any status already known, including
     * one set through setLocationPermissionStatus, initialises the app.
     */
    public void startMainActivity(boolean showAdvertIfLoaded){
        if(showAdvertIfLoaded && RPStartupManager.getInstance(rpApp).isAppInitialised()){
            prepareAndStartHomeActivity(true);
        } else {
            if (locationPermissionStatus == RPLocationManager.LocationPermissionStatus.NOT_CHECKED) {
                locationPermissionStatus = checkLocationPermissions();
                if (locationPermissionStatus == RPLocationManager.LocationPermissionStatus.GRANTED) {
                    initApp();
                }
            } else {
                initApp();
            }
        }
    }

    private RPLocationManager.LocationPermissionStatus checkLocationPermissions(){
        // With no view the status stays NOT_CHECKED, so the next call asks again.
        if (view == null) return RPLocationManager.LocationPermissionStatus.NOT_CHECKED;
        return view.checkLocationPermissions();
    }

    private void initApp() {
        if(rpApp == null) return;
        // Passes this object as the AppInitialisedListener that receives onAppInitialised.
        rpApp.initApp(this, true);
    }

    private void prepareAndStartHomeActivity(boolean appInitialised) {
        Log.d("prepareAndStartHomeActivity()");
        // A loaded advert takes priority and ends this path. onAdFinished comes back through
        // startMainActivity(true).
        if(handleAnyAdvert()) return;
        startAndroidWearAppIfRequired();
        if(shouldShowPrivacyPolicy()) {
            launchPrivacyPolicyPage();
        } else {
            // Only runs once the privacy policy no longer needs to be shown
            handleAnyLiveServiceActions();
            // TV devices get the TV home screen, which is told whether the app was already
            // initialised.
            if(isTV()) startTVHomeActivity(appInitialised);
            else startHomeActivity();
        }
    }

    private void handleAnyLiveServiceActions(){
        if(rpApp == null) return;
        // If no live service matches the stored app-link id, nothing plays.
        final Services.Service appLinkLiveService = rpApp.getLiveServiceForId(rpApp.getAppLinkLiveServiceId());
        if(appLinkLiveService != null){
            appLinkLiveService.play(RPPlaybackManager.getInstance(rpApp));
        }
    }

    private boolean isTV(){
        if (rpApp == null) return false;
        return rpApp.isTV();
    }

    private boolean shouldShowPrivacyPolicy(){
        if (rpApp == null) return false;
        // The policy page is shown only when GDPR is enabled and the policy has not been accepted.
        return rpApp.isGDPREnabled() && !rpApp.hasAcceptedPrivacyPolicy();
    }

    private boolean handleAnyAdvert() {
        if(rpApp != null){
            // The callback is registered before the load check so that onAdFinished can resume the
            // launch after the ad.
            rpApp.addDfpAdCallback(this);
            if(rpApp.dfpAdHasLoaded()) {
                rpApp.showDfpAd();
                return true;
            }
        }
        return false;
    }

    private void startAndroidWearAppIfRequired(){
        if(rpApp == null) return;
        if(rpApp.isOpenWearableAppOnStartup()) rpApp.startAndroidWearApp();
    }

    private void startHomeActivity() {
        Log.d("startHomeActivity()");
        if(view == null) return;
        view.startHomeActivity();
    }

    private void startTVHomeActivity(boolean appInitialised) {
        Log.d("startTVHomeActivity()");
        if(view == null) return;
        view.startTVHomeActivity(appInitialised);
    }

    private void launchPrivacyPolicyPage(){
        Log.d("launchPrivacyPolicyPage");
        if (view == null) return;
        view.launchPrivacyPolicyPage();
    }

    @Override
    public void onAnimationFinish() {
        splashAnimationFinished = true;
        // If the app is not yet initialised, onAppInitialised will launch later, because the
        // finished flag now ends the wait.
        if(RPStartupManager.getInstance(rpApp).isAppInitialised()) prepareAndStartHomeActivity(false);
    }

    @Override
    public void onAnimationStart() {
        splashAnimationStarted = true;
    }

    @Override
    public void onAdFinished() {
        startMainActivity(true);
    }

    /**
     * checkLocationPermissions returns the status that startMainActivity stores.
     */
    public interface ViewInterface extends ControllerViewModel.ViewInterface<RPIntroActivityVM> {
        void startHomeActivity();
        void startTVHomeActivity(boolean appInitialised);
        void startSplashLogoAnimation();
        RPLocationManager.LocationPermissionStatus checkLocationPermissions();
        void launchPrivacyPolicyPage();
    }
}
