/*
 * Holds a device's name, icon, type and connection state. The state sits in an ObservableField so
 * data-bound views refresh when it changes, and both status checks read it.
 */
package uk.co.eldavan.base.model.device;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

public class RPDevice {

    public enum DeviceType {
        PHONE,
        GOOGLE_CAST,
        ANDROID_WEAR
    }

    public enum DeviceState {
        UNAVAILABLE,
        DISCONNECTED,
        CONNECTED
    }

    public String deviceName;
    public Drawable deviceIcon;
    public ObservableField<DeviceState> deviceState;
    public DeviceType deviceType;

    public RPDevice(String deviceName, DeviceType deviceType, Drawable deviceIcon, DeviceState deviceState) {
        this.deviceState = new ObservableField<>(DeviceState.UNAVAILABLE);
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceIcon = deviceIcon;
        this.deviceState.set(deviceState);
    }

    public boolean isAvailable() {
        // Any state other than UNAVAILABLE counts as available, so a DISCONNECTED device returns
        // true here but false from isConnected.
        return deviceState != null && deviceState.get() != DeviceState.UNAVAILABLE;
    }

    public boolean isConnected() {
        return deviceState != null && deviceState.get() == DeviceState.CONNECTED;
    }
}
