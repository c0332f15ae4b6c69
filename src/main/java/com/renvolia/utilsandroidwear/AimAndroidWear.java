package com.renvolia.utilsandroidwear;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.DeviceLink;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

/**
 * Connection to the Wearable data layer from the handheld side. Messages and data items go to the
 * paired wearable; AimAndroidWearWearable is the same connection seen from the wearable.
 */
public class AimAndroidWear {

    /**
     * Sent by the wearable to open the handheld app. When the handheld app is not running, the
     * handheld listener service starts it.
     */
    public static final String START_MAIN_ACTIVITY_PATH = "/start_main_activity";
    /**
     * Sent by the handheld listener service to every other message while the handheld app is not
     * running.
     */
    public static final String APPLICATION_NOT_AVAILABLE_PATH = "/application_not_available";
    /**
     * Sent by the handheld to open the wearable app. The wearable listener service starts it.
     */
    public static final String START_WEARABLE_ACTIVITY_PATH = "/start_wearable_activity";
    /**
     * Data item the handheld puts to show a notification on the wearable, with NOTIFICATION_TITLE,
     * NOTIFICATION_TEXT, NOTIFICATION_IMAGE (bytes of a bitmap, optional) and NOTIFICATION_SHOW_PROGRESS.
     */
    public static final String NOTIFICATION_PATH = "/notification";
    public static final String NOTIFICATION_TITLE = "notification_title";
    public static final String NOTIFICATION_TEXT = "notification_text";
    public static final String NOTIFICATION_IMAGE = "notification_image";
    public static final String NOTIFICATION_SHOW_PROGRESS = "notification_show_progress";

    /**
     * Told once the connection to the data layer is made, or why it could not be.
     */
    public interface AimAndroidWearConnectionStatusCallback {
        void onConnected(AimAndroidWear instance);

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }

    protected Context context;
    private boolean connected;
    private AimAndroidWearConnectionStatusCallback connectionCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts connecting at once. The callback, which may be null, is told when connected.
     */
    public AimAndroidWear(Context aContext, AimAndroidWearConnectionStatusCallback aConnectionCallback) {
        this(aContext);
        connectionCallback = aConnectionCallback;
    }

    protected AimAndroidWear(Context aContext) {
        context = aContext.getApplicationContext();
        connect();
    }

    /**
     * The connection completes later on the main thread, as with Play services.
     */
    private void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                onConnected();
            }
        });
    }

    protected void onConnected() {
        if (connectionCallback != null) {
            connectionCallback.onConnected(this);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * True while the other device is connected.
     */
    public boolean isPeerConnected() {
        return DeviceLink.isConnected();
    }

    /**
     * The device the messages of this connection go to.
     */
    protected DeviceLink.Device getPeerDevice() {
        return DeviceLink.Device.WEARABLE;
    }

    /**
     * Sends the message in the background. The listener, which may be null, is told on the main
     * thread whether it reached the other device.
     */
    public void sendMessage(String path, SendMessageAsyncTask.OnSendMessageResultListener aMessageSentCallback,
            byte[] message) {
        new SendMessageAsyncTask(context, getPeerDevice(), path, message, aMessageSentCallback).execute();
    }

    /**
     * Puts a data item for the other device. Returns false when it is not connected.
     */
    public boolean putData(String path, Bundle data) {
        return DeviceLink.putDataItem(context, getPeerDevice(), path, data);
    }

    public void disconnect() {
        connected = false;
        connectionCallback = null;
    }
}
