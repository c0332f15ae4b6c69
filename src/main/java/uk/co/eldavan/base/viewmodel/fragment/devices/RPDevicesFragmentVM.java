/*
 * Lists the application's devices and reacts when the user picks one. init fetches the device list
 * and hands it to the view. onDeviceSelected is the adapter's callback. Picking the phone drops
 * any Chromecast connection. Picking an Android Wear device that is available but not connected
 * asks the view to offer starting the wearable app, and startWearableApp does that.
 */
package uk.co.eldavan.base.viewmodel.fragment.devices;

import android.databinding.ObservableList;

import com.renvolia.framework.chromecast.AimChromecast;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.devices.RPDevicesAdapter;
import uk.co.eldavan.base.manager.androidwear.RPAndroidWearManager;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPDevicesFragmentVM
 */
public class RPDevicesFragmentVM extends RPFragmentVM<RPDevicesFragmentVM.ViewInterface>
        implements RPDevicesAdapter.DeviceAdapterInterface {

    /**
     * Stays null if init got no application, and the view is still given this null list.
     */
    private ObservableList<RPDevice> devices;

    @Override
    public void init(final RPMainApplication rpApp) {
        super.init(rpApp);

        if (rpApp != null) {
            devices = rpApp.getDevices();
        }

        showItems(devices);
        bindData();
    }

    private void showItems(final ObservableList<RPDevice> devices) {
        if (view == null) return;
        view.setItems(devices);
    }

    @Override
    protected void doClearDown() {
        super.doClearDown();
    }

    @Override
    public void onDeviceSelected(RPDevice device) {
        if (device == null) return;
        // Any device type other than phone or Android Wear is ignored, as is a wear device that is
        // already connected or unavailable.
        if (device.deviceType == RPDevice.DeviceType.PHONE) {
            // phone selected
            if (AimChromecast.getInstance().isConnected()) {
                AimChromecast.getInstance().disconnect();
            }
        } else if (device.deviceType == RPDevice.DeviceType.ANDROID_WEAR) {
            // Android Wear selected
            if (!device.isConnected() && device.isAvailable()) {
                // not connected, but is available; allow the user to start the Android Wear app
                showStartOnAndroidWearDialog();
            }
        }
    }

    private void showStartOnAndroidWearDialog() {
        if (view == null) return;
        view.showStartOnAndroidWearDialog();
    }

    public void startWearableApp() {
        // Uses the application stored by the base init, so init must run first.
        RPAndroidWearManager.getInstance(rpApp).startPairedApp();
    }

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPDevicesFragmentVM> {
        void setItems(ObservableList<RPDevice> items);
        void showStartOnAndroidWearDialog();
    }

}
