/*
 * Tracks three output devices (the phone, a Google Cast receiver and an Android Wear watch) and
 * publishes their connection states through data-binding observables for the UI, plus the screen
 * configuration and orientation of the phone. init() builds the devices, subscribes to the Cast
 * singleton as a java.util.Observer and to the two Wear flags from RPAndroidWearManager; callbacks
 * from those sources then rewrite the devices' deviceState fields. Callers get the one instance
 * from getInstance, call init() once before the device getters or callbacks are used, and call
 * cleanUp() to unsubscribe and empty the list.
 */
package uk.co.eldavan.base.manager.devices;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;

import com.renvolia.framework.chromecast.AimChromecast;

import java.util.Observer;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.androidwear.RPAndroidWearManager;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.utils.RPViewUtils;

public class RPDevicesManager implements Observer {
    public enum DeviceConfiguration {
        PHONE, LARGE_SCREEN_VERTICAL, LARGE_SCREEN_HORIZONTAL, TV
    }

    private static RPDevicesManager instance;
    /**
     * Filled by init in a fixed order (phone, Cast, Wear), which is also the order getDeviceByType
     * searches.
     */
    private ObservableList<RPDevice> devices = new ObservableArrayList<>();
    private RPDevice phoneDevice;
    private RPDevice chromeCastDevice;
    /**
     * Holds the last orientation passed in; setDeviceOrientation compares against it to decide
     * whether to recompute the configuration.
     */
    private ObservableField<Integer> phoneDeviceOrientation = new ObservableField<>();

    private ObservableField<Boolean> androidWearAvailObservable;
    private ObservableField<Boolean> androidWearAppRunningObservable;
    private RPDevice androidWearDevice;

    private Observable.OnPropertyChangedCallback onAndroidWearAvailChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Both Wear callbacks recompute from both flags, so a change to either one yields the
            // combined state.
            updateAndroidWearState(androidWearAvailObservable, androidWearAppRunningObservable);
        }
    };

    private Observable.OnPropertyChangedCallback onAndroidWearAppRunningChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            updateAndroidWearState(androidWearAvailObservable, androidWearAppRunningObservable);
        }
    };

    /**
     * Starts as PHONE until init reads the resource flags.
     */
    private ObservableField<DeviceConfiguration> deviceConfiguration = new ObservableField<>(DeviceConfiguration.PHONE);

    public ObservableField<DeviceConfiguration> getDeviceConfigurationObservable() {
        return deviceConfiguration;
    }

    public DeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration.get();
    }

    private void updatePhoneDeviceConfiguration(RPMainApplication rpApp) {
        deviceConfiguration.set(getDeviceConfigurationObservable(rpApp));
    }

    protected RPMainApplication rpApp;

    // Private constructor called by getInstance
    private RPDevicesManager(final RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    // Singleton pattern to ensure only one RPDevicesManager ever gets created
    public static RPDevicesManager getInstance(final RPMainApplication rpApp) {
        // The first caller's application is kept; the argument of every later call is ignored.
        if (null == instance) {
            instance = new RPDevicesManager(rpApp);
        }
        return instance;
    }

    /**
     * Sets up the phone, Google Cast and Android Wear devices and starts observing their state
     */
    public void init() {
        // Without an application no devices are created, so getDevices stays empty.
        if (rpApp == null) return;
        phoneDeviceOrientation.set(rpApp.getResources().getConfiguration().orientation);
        updatePhoneDeviceConfiguration(rpApp);

        boolean cc = AimChromecast.getInstance().isConnected();
        boolean cr = AimChromecast.getInstance().isRouteAvailable();


        androidWearAvailObservable = RPAndroidWearManager.getInstance(rpApp).getAndroidWearAvailable();
        if (androidWearAvailObservable != null) {
            androidWearAvailObservable.addOnPropertyChangedCallback(onAndroidWearAvailChange);
        }
        androidWearAppRunningObservable = RPAndroidWearManager.getInstance(rpApp).getAndroidWearAppRunning();
        if (androidWearAppRunningObservable != null) {
            androidWearAppRunningObservable.addOnPropertyChangedCallback(onAndroidWearAppRunningChange);
        }


        // update device ui
        RPDevice.DeviceState deviceState;
        // Route availability is checked first: with no route the Cast device is UNAVAILABLE even
        // if isConnected() reports true.
        if (cr) {
            if (cc) {
                deviceState = RPDevice.DeviceState.CONNECTED;
            } else {
                deviceState = RPDevice.DeviceState.DISCONNECTED;
            }
        } else {
            deviceState = RPDevice.DeviceState.UNAVAILABLE;
        }

        // The phone's state is the inverse of the Cast state: Cast CONNECTED gives phone
        // DISCONNECTED, while Cast DISCONNECTED or UNAVAILABLE gives phone CONNECTED.
        phoneDevice = new RPDevice(rpApp.getString(R.string.device_phone), RPDevice.DeviceType.PHONE, ContextCompat.getDrawable(rpApp, R.drawable.button_phone), deviceState == RPDevice.DeviceState.CONNECTED ? RPDevice.DeviceState.DISCONNECTED : RPDevice.DeviceState.CONNECTED);
        chromeCastDevice = new RPDevice(rpApp.getString(R.string.device_chromecast), RPDevice.DeviceType.GOOGLE_CAST, RPViewUtils.getMediaRouteButtonDrawable(rpApp), deviceState);
        androidWearDevice = new RPDevice(rpApp.getString(R.string.device_android_wear), RPDevice.DeviceType.ANDROID_WEAR, ContextCompat.getDrawable(rpApp, R.drawable.rp_watch), RPDevice.DeviceState.UNAVAILABLE);
        // Runs after androidWearDevice is assigned, because the update method returns early while
        // that field is null.
        updateAndroidWearState(androidWearAvailObservable, androidWearAppRunningObservable);

        // add to the observable
        devices.add(phoneDevice);
        devices.add(chromeCastDevice);
        devices.add(androidWearDevice);


        // Registered last so that update() only runs once chromeCastDevice and phoneDevice exist.
        AimChromecast.getInstance().addObserver(this);
    }

    private void updateAndroidWearState(ObservableField<Boolean> availableObservable, ObservableField<Boolean> appRunningstateObservable) {
        // A null observable counts as false, e.g. no running-app flag from the Wear manager gives
        // appRunning false.
        updateAndroidWearState(availableObservable==null?false:availableObservable.get(), appRunningstateObservable==null?false:appRunningstateObservable.get());
    }
    private void updateAndroidWearState(Boolean available, boolean appRunning ) {
        if (androidWearDevice == null) return;
        RPDevice.DeviceState deviceState;
        // A running app wins over availability: available true with appRunning false gives
        // DISCONNECTED; both false gives UNAVAILABLE.
        deviceState = appRunning ?
                RPDevice.DeviceState.CONNECTED :
                    available ? RPDevice.DeviceState.DISCONNECTED:
                        RPDevice.DeviceState.UNAVAILABLE;
        androidWearDevice.deviceState.set(deviceState);

    }
    public ObservableList<RPDevice> getDevices() {
        return devices;
    }

    public RPDevice getDeviceByType(final RPDevice.DeviceType deviceType) {
        for (RPDevice device : devices) {
            // Returns the first device in list order with that type, or null when none matches, as
            // before init or after cleanUp.
            if (getDeviceType(device) == deviceType) return device;
        }
        return null;
    }

    private RPDevice.DeviceType getDeviceType(final RPDevice rpDevice) {
        if (rpDevice == null) return null;
        return rpDevice.deviceType;
    }

    /**
     * AimChromecast observer callback
     */
    @Override
    public void update(final java.util.Observable observable, final Object data) {
        if (observable instanceof AimChromecast) {
            // Assumes every notification from AimChromecast carries a ConnectionState as its data.
            AimChromecast.ConnectionState connectionState = (AimChromecast.ConnectionState) data;
            // Discovery changes touch only the Cast device, while connect and disconnect also flip
            // the phone to the opposite state; any other state leaves both unchanged.
            if (connectionState == AimChromecast.ConnectionState.CAST_DEVICES_PRESENT) {
                chromeCastDevice.deviceState.set(RPDevice.DeviceState.DISCONNECTED);
            } else if (connectionState == AimChromecast.ConnectionState.NO_CAST_DEVICES_PRESENT) {
                chromeCastDevice.deviceState.set(RPDevice.DeviceState.UNAVAILABLE);
            } else if (connectionState == AimChromecast.ConnectionState.DISCONNECTED) {
                chromeCastDevice.deviceState.set(RPDevice.DeviceState.DISCONNECTED);
                phoneDevice.deviceState.set(RPDevice.DeviceState.CONNECTED);
            } else if (connectionState == AimChromecast.ConnectionState.CONNECTED) {
                chromeCastDevice.deviceState.set(RPDevice.DeviceState.CONNECTED);
                phoneDevice.deviceState.set(RPDevice.DeviceState.DISCONNECTED);
            }
        }
    }

    /**
     * Set the current phone orientation, updating the device configuration when it changes
     *
     * @param orientation the new orientation
     */
    public void setDeviceOrientation(final int orientation) {
        if (phoneDeviceOrientation == null) return;
        if (orientation != phoneDeviceOrientation.get()) {
            // The configuration is re-read from resources rather than derived from the orientation
            // value, and only when the value differs from the stored one.
            updatePhoneDeviceConfiguration(rpApp);
        }
        phoneDeviceOrientation.set(orientation);
    }

    public ObservableField<Integer> getPhoneDeviceOrientation() {
        return phoneDeviceOrientation;
    }


    /**
     * Clean up method for RPDevicesManager
     */
    public void cleanUp() {
        if (androidWearAvailObservable != null) {
            androidWearAvailObservable.removeOnPropertyChangedCallback(onAndroidWearAvailChange);
        }
        if (androidWearAppRunningObservable != null) {
            androidWearAppRunningObservable.removeOnPropertyChangedCallback(onAndroidWearAppRunningChange);
        }

        // Unsubscribes from Cast before emptying the list, so no later Cast callback updates the
        // devices after cleanup.
        AimChromecast.getInstance().deleteObserver(this);
        devices.clear();
    }

    private DeviceConfiguration getDeviceConfigurationObservable(final RPMainApplication rpApp) {
        if (rpApp == null) return DeviceConfiguration.PHONE;
        // TV takes precedence over large screen: is_tv true returns TV whatever isLargeScreen
        // says, and isHorizontal is only consulted for large screens.
        if (rpApp.getResources().getBoolean(R.bool.is_tv)) {
            return DeviceConfiguration.TV;
        } else if (rpApp.getResources().getBoolean(R.bool.isLargeScreen)) {
            if (rpApp.getResources().getBoolean(R.bool.isHorizontal)) {
                return DeviceConfiguration.LARGE_SCREEN_HORIZONTAL;
            } else {
                return DeviceConfiguration.LARGE_SCREEN_VERTICAL;
            }
        }
        return DeviceConfiguration.PHONE;
    }
}
