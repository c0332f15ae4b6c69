/*
 * Shows one output device as a row. The icon, name and type are copied once from the device, while
 * the device's observable state is mirrored into the bindable deviceState through onInUseChange,
 * which is registered at construction and removed in doClearDown. Selecting the row passes the
 * device to the view, except for Google Cast devices, which raise showGoogleCastDialog instead.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.viewmodel.ViewModel;

public class RPDeviceVM extends ViewModel<RPDeviceVM.ViewInterface> {

    /**
     * This default remains when the device is null, because initForDevice then returns early.
     */
    @Bindable
    public RPDevice.DeviceState deviceState = RPDevice.DeviceState.UNAVAILABLE;

    @Bindable
    public RPDevice.DeviceType deviceType;

    @Bindable
    public Drawable icon;

    @Bindable
    public String subTitle;

    @Bindable
    public boolean showGoogleCastDialog;

    private RPDevice device;

    private Observable.OnPropertyChangedCallback onInUseChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            checkIfSelected(device);
        }
    };

    public RPDeviceVM(RPDevice device) {
        this.device = device;

        initForDevice(device);
    }

    /**
     * Only the state is observed; the icon, name and type are snapshots taken here.
     */
    private void initForDevice(RPDevice device) {
        if (device == null) {
            return;
        }

        icon = device.deviceIcon;
        subTitle = device.deviceName;
        deviceType = device.deviceType;

        checkIfSelected(device);

        device.deviceState.addOnPropertyChangedCallback(onInUseChange);
    }

    private void checkIfSelected(RPDevice device) {
        if (device == null) {
            return;
        }

        deviceState = device.deviceState.get();
        notifyPropertyChanged(BR.deviceState);
    }

    /**
     * Without an attached view the tap is ignored completely, including the Cast dialog flag.
     */
    public void onDeviceSelected() {
        if (view == null) {
            return;
        }

        if (deviceType != RPDevice.DeviceType.GOOGLE_CAST) {
            view.onDeviceSelected(device);
        }else{
            // Nothing in this class sets the flag back to false.
            showGoogleCastDialog = true;
            notifyPropertyChanged(BR.showGoogleCastDialog);
        }
    }

    @Override
    protected void doClearDown() {
        if(device != null) {
            device.deviceState.removeOnPropertyChangedCallback(onInUseChange);
        }
    }

    public interface ViewInterface extends ViewModel.ViewInterface<RPDeviceVM> {

        void onDeviceSelected(RPDevice evmDevice);
    }
}
