package com.renvolia.utilsandroidwear;

import android.content.Context;

import com.google.android.gms.wearable.DeviceLink;

/**
 * The wearable's single connection to the Wearable data layer. Messages go to the paired handheld.
 * connect creates the instance on first use, and again after disconnect; the callback stored in
 * mConnectionCallback is told once the connection is made, and later calls are answered at once
 * by getCurrentInstance.
 */
public class AimAndroidWearWearable extends AimAndroidWear {

    protected static AimAndroidWearWearable aimAndroidWearInstance;
    /**
     * Only the latest callback is kept: a call made while still connecting replaces the previous one.
     */
    protected static AimAndroidWear.AimAndroidWearConnectionStatusCallback mConnectionCallback;

    protected AimAndroidWearWearable(Context aContext) {
        super(aContext);
    }

    /**
     * A subclass declares its own connect with the same signature, so that its calls create an
     * instance of the subclass.
     */
    public static String connect(Context aContext,
            AimAndroidWear.AimAndroidWearConnectionStatusCallback aConnectionCallback) {

        mConnectionCallback = aConnectionCallback;

        if (aimAndroidWearInstance == null) {
            aimAndroidWearInstance = new AimAndroidWearWearable(aContext);
            return "Connecting...";
        }

        return getCurrentInstance(aConnectionCallback);
    }

    /**
     * Tells the callback at once when connected and returns "Connected"; otherwise the callback is
     * told when the connection completes and "Connecting..." is returned.
     */
    protected static String getCurrentInstance(AimAndroidWear.AimAndroidWearConnectionStatusCallback aConnectionCallback) {
        if (aimAndroidWearInstance.isConnected()) {
            aConnectionCallback.onConnected(aimAndroidWearInstance);
            return "Connected";
        }
        return "Connecting...";
    }

    @Override
    protected void onConnected() {
        if (mConnectionCallback != null) {
            mConnectionCallback.onConnected(this);
        }
    }

    /**
     * The next connect makes a new connection.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        aimAndroidWearInstance = null;
    }

    @Override
    protected DeviceLink.Device getPeerDevice() {
        return DeviceLink.Device.HANDHELD;
    }

}
