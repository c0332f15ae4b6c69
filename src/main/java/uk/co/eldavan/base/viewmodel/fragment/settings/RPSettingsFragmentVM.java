/*
 * Backs a settings screen: init copies each stored preference and capability flag from the
 * application object into bindable fields, then calls bindData. The toggle listeners write user
 * changes straight back to the application, and the DAB toggle also moves any current playback
 * between DAB and the stream. The wearable device's state is tracked through a property callback
 * registered in init and removed in doClearDown, so the two calls pair up. Button actions forward
 * to the view interface and do nothing while no view is attached.
 */
package uk.co.eldavan.base.viewmodel.fragment.settings;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.widget.CompoundButton;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

public class RPSettingsFragmentVM extends RPFragmentVM<RPSettingsFragmentVM.ViewInterface>{

    @Bindable
    public boolean highQuality;

    @Bindable
    public boolean autoPlayOnStartUp;

    @Bindable
    public boolean optOutOfAnalyticsAvailable;

    @Bindable
    public boolean opInAnalytics;

    @Bindable
    public boolean showAboutButton;

    @Bindable
    public boolean openWearableAppOnStartup;

    /**
     * Stays null when no Android Wear device exists, because setWearableDeviceState returns early
     * on a null device.
     */
    @Bindable
    public RPDevice.DeviceState wearableDeviceState;

    @Bindable
    public boolean showHybridSettingsButton;

    /**
     * Can be true only when showHybridSettingsButton is also true, as derived in init.
     */
    @Bindable
    public boolean showDABScanButton;

    @Bindable
    public boolean showUseDabWhenAvailable;

    @Bindable
    public boolean useDabWhenAvailable;

    /**
     * Kept so that doClearDown removes the callback from the same device it was added to.
     */
    private RPDevice wearableDevice;

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPSettingsFragmentVM> {

        void showAdvancedDABSettings();
        void launchAboutPage();
        void showDataManagementPage();

    }

    /**
     * Each toggle listener ignores changes while rpApp is null and otherwise saves the new value
     * on the application.
     */
    public CompoundButton.OnCheckedChangeListener onAutoPlayOnStartUpChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (rpApp == null) {
                return;
            }
            rpApp.setAutoPlayOnStartUp(isChecked);
        }
    };

    public CompoundButton.OnCheckedChangeListener onUseHighQualityChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (rpApp == null) {
                return;
            }
            rpApp.setUseHQAlways(isChecked);
        }
    };

    public CompoundButton.OnCheckedChangeListener optInAnalyticsChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (rpApp == null) {
                return;
            }
            rpApp.setAnalyticsOptIn(isChecked);
        }
    };

    public CompoundButton.OnCheckedChangeListener openWearableAppOnStartupChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (rpApp == null) {
                return;
            }
            rpApp.setOpenWearableAppOnStartup(isChecked);
        }
    };

    /**
     * Re-reads the state from the stored device instead of using sender, so any change
     * notification refreshes wearableDeviceState.
     */
    private Observable.OnPropertyChangedCallback onWearableDeviceStateChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            setWearableDeviceState(wearableDevice);
        }
    };

    public CompoundButton.OnCheckedChangeListener onUseDabStateChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (rpApp == null) {
                return;
            }
            handleUseDabStateChange(isChecked);
        }
    };

    /**
     * Saves the preference first, then acts only when a current service exists and something is
     * playing. Turning on asks the app to switch to DAB when acceptable; turning off releases DAB
     * and restarts the service through the playback manager.
     */
    private void handleUseDabStateChange(boolean isChecked) {
        if (rpApp == null) {
            return;
        }

        rpApp.setUseDabWhenAvailable(isChecked);
        Services.Service service = rpApp.getCurrentService();
        if (service != null && (rpApp.isDabPlaying() || rpApp.isPlaying())) {
            if (isChecked) {
                rpApp.switchToDABWhenAcceptable(service);
            } else {
                rpApp.releaseDABPlayback();
                service.play(RPPlaybackManager.getInstance(rpApp));
            }
        }
    }

    @Override
    public void init(RPMainApplication app) {
        super.init(app);
        if (app != null) {
            highQuality = app.isUsingHQAlways();
            autoPlayOnStartUp = app.isAutoPlayingOnStartup();
            // Both conditions are needed: a DAB-compatible device with debug off gives false here
            // and therefore false for the scan button too.
            showHybridSettingsButton = app.isDABCompatible() && app.isDABDebugEnabled();
            showDABScanButton = showHybridSettingsButton && app.canManuallyScanForDAB();
            optOutOfAnalyticsAvailable = app.isAnalyticsOptOutAvailable();
            opInAnalytics = app.isAnalyticsOptIn();
            wearableDevice = app.getDeviceByType(RPDevice.DeviceType.ANDROID_WEAR);
            setWearableDeviceState(wearableDevice);
            if (wearableDevice != null) {
                // Registered only when a device was found; doClearDown checks the same field
                // before removing it.
                wearableDevice.deviceState.addOnPropertyChangedCallback(onWearableDeviceStateChange);
            }
            openWearableAppOnStartup = app.isOpenWearableAppOnStartup();
            showAboutButton = app.hasAboutPage();
            showUseDabWhenAvailable = app.isDABCompatible();
            useDabWhenAvailable = app.useDabWhenAvailable();
        }
        // Runs even when app is null, leaving every field at its default false or null.
        bindData();
    }

    private void setWearableDeviceState(RPDevice wearableDevice) {
        if (wearableDevice == null) {
            return;
        }
        // Copies the current value out of the observable so the binding reads a plain enum.
        wearableDeviceState = wearableDevice.deviceState.get();
        notifyPropertyChanged(BR.wearableDeviceState);
    }


    public void showAdvancedDABSettings() {
        if (view == null) {
            return;
        }
        view.showAdvancedDABSettings();
    }

    public void startManualDABScan() {
        if (rpApp == null) {
            return;
        }
        rpApp.startManualDABScan();
        // The toast appears as soon as the scan is requested; the scan's result is not checked.
        toast(R.string.dab_starting_scan);
    }

    public void launchAboutPage() {
        if (view == null) {
            return;
        }
        view.launchAboutPage();
    }

    public void showDataManagementPage() {
        if (view == null) {
            return;
        }
        view.showDataManagementPage();
    }

    @Override
    public void doClearDown() {
        // Detaching before the base clear down stops the device from calling back into this object
        // afterwards.
        if (wearableDevice != null) {
            wearableDevice.deviceState.removeOnPropertyChangedCallback(onWearableDeviceStateChange);
        }
        super.doClearDown();
    }
}
