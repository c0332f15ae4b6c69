package com.renvolia.utilsandroidwear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.DeviceLink;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;
import com.renvolia.utilsandroidwear.receiver.AimAndroidWearBroadcastReceiver;

/**
 * The handheld's listener for the Wearable data layer. What the wearable sends is passed to the app
 * as local broadcasts (see AimAndroidWearBroadcastReceiver). When nothing in the app receives them,
 * the app is not running: START_MAIN_ACTIVITY_PATH then opens it, and any other message is answered
 * with APPLICATION_NOT_AVAILABLE_PATH.
 * Declared in the manifest with the action DeviceLink.ACTION_BIND_LISTENER and the meta-data
 * DeviceLink.META_DATA_DEVICE "handheld".
 */
public class AimAndroidWearListenerService extends Service implements DeviceLink.Listener {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceLink.setListener(DeviceLink.Device.HANDHELD, this);
    }

    @Override
    public void onDestroy() {
        DeviceLink.setListener(DeviceLink.Device.HANDHELD, null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessageReceived(String path, byte[] data) {
        Log.d(getClass().getSimpleName(), "Message from wearable: " + path);

        Intent intent = new Intent(AimAndroidWearBroadcastReceiver.HANDHELD_MESSAGE_INTENT);
        intent.putExtra(AimAndroidWearBroadcastReceiver.MESSAGE_PATH, path);
        intent.putExtra(AimAndroidWearBroadcastReceiver.MESSAGE_PAYLOAD, data);

        if (LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
            return;
        }

        // Nothing in the app listens, so the app is not running
        if (AimAndroidWear.START_MAIN_ACTIVITY_PATH.equals(path)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        } else {
            new SendMessageAsyncTask(this, DeviceLink.Device.WEARABLE, AimAndroidWear.APPLICATION_NOT_AVAILABLE_PATH, null, null).execute();
        }
    }

    @Override
    public void onDataChanged(String path, Bundle data) {
        Intent intent = new Intent(AimAndroidWearBroadcastReceiver.HANDHELD_NEW_DATA_INTENT);
        intent.putExtras(data);
        intent.putExtra(AimAndroidWearBroadcastReceiver.DATA_PATH, path);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
