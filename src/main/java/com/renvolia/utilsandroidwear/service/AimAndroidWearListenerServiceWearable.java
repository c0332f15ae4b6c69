package com.renvolia.utilsandroidwear.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DeviceLink;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.receiver.AimAndroidWearBroadcastReceiver;

/**
 * The wearable's listener for the Wearable data layer. Messages and data items from the handheld
 * are passed to the app's activities as local broadcasts (see AimAndroidWearBroadcastReceiver).
 * Two are handled here: START_WEARABLE_ACTIVITY_PATH opens the wearable app, and the
 * NOTIFICATION_PATH data item is shown through sendNotification.
 * Declared in the manifest with the action DeviceLink.ACTION_BIND_LISTENER and the meta-data
 * DeviceLink.META_DATA_DEVICE "wearable"; the meta-data MAIN_ACTIVITY names the activity that
 * opens the wearable app (without it, the package's launch activity).
 */
public abstract class AimAndroidWearListenerServiceWearable extends Service implements DeviceLink.Listener {

    public static final String META_DATA_MAIN_ACTIVITY = "com.renvolia.utilsandroidwear.MAIN_ACTIVITY";

    /**
     * Drawable shown as the notification's large image when the handheld sends none.
     */
    protected abstract int getLargeImageRes();

    public abstract void sendNotification(int smallIcon, String title, String text, Bitmap largeIcon, Boolean showProgress);

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceLink.setListener(DeviceLink.Device.WEARABLE, this);
    }

    @Override
    public void onDestroy() {
        DeviceLink.setListener(DeviceLink.Device.WEARABLE, null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessageReceived(String path, byte[] data) {
        Log.d(getClass().getSimpleName(), "Message from handheld: " + path);

        if (AimAndroidWear.START_WEARABLE_ACTIVITY_PATH.equals(path)) {
            startMainActivity();
            return;
        }

        Intent intent = new Intent(AimAndroidWearBroadcastReceiver.MESSAGE_INTENT);
        intent.putExtra(AimAndroidWearBroadcastReceiver.MESSAGE_PATH, path);
        intent.putExtra(AimAndroidWearBroadcastReceiver.MESSAGE_PAYLOAD, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDataChanged(String path, Bundle data) {
        Log.d(getClass().getSimpleName(), "Data from handheld: " + path);

        if (AimAndroidWear.NOTIFICATION_PATH.equals(path)) {
            showNotification(data);
            return;
        }

        Intent intent = new Intent(AimAndroidWearBroadcastReceiver.NEW_DATA_INTENT);
        intent.putExtras(data);
        intent.putExtra(AimAndroidWearBroadcastReceiver.DATA_PATH, path);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showNotification(Bundle data) {
        byte[] image = data.getByteArray(AimAndroidWear.NOTIFICATION_IMAGE);
        Bitmap largeIcon = (image != null)
                ? BitmapFactory.decodeByteArray(image, 0, image.length)
                : BitmapFactory.decodeResource(getResources(), getLargeImageRes());

        sendNotification(getApplicationInfo().icon,
                data.getString(AimAndroidWear.NOTIFICATION_TITLE),
                data.getString(AimAndroidWear.NOTIFICATION_TEXT),
                largeIcon,
                data.getBoolean(AimAndroidWear.NOTIFICATION_SHOW_PROGRESS, false));
    }

    /**
     * Started as from the launcher (ACTION_MAIN), in a new task.
     */
    private void startMainActivity() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            ServiceInfo info = getPackageManager().getServiceInfo(new ComponentName(this, getClass()), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(META_DATA_MAIN_ACTIVITY) != null) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName(this, info.metaData.getString(META_DATA_MAIN_ACTIVITY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(getClass().getSimpleName(), "Listener service not declared: " + e.getMessage());
        }

        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
