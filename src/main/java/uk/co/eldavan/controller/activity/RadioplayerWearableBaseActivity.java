/*
 * Gives the activities that extend it a link to the phone and a standing notification. onCreate
 * records the time of launcher starts and posts the notification. onResume marks the app visible
 * and registers one local broadcast receiver for message and data intents, and onPause unregisters
 * it. The receiver handles /application_not_available itself by replacing the task with
 * OpenOnPhoneActivity and passes every other path to the subclass's abstract handlers.
 * recordAppStart and recordAppFinish send lifecycle messages without handling the result.
 */
package uk.co.eldavan.controller.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.AimAndroidWear.AimAndroidWearConnectionStatusCallback;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask.OnSendMessageResultListener;
import com.renvolia.utilsandroidwear.receiver.AimAndroidWearBroadcastReceiver;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.RadioplayerWearableApplication;
import uk.co.radioplayerwear.base.R;

/**
 * Radioplayer Base Activity Provide base features to all inheriting Activities
 */
public abstract class RadioplayerWearableBaseActivity extends FragmentActivity {

    /**
     * Window in milliseconds after a launcher start during which a missing phone app gives
     * OpenOnPhoneActivity the start-immediately flag.
     */
    private static final long APP_JUST_OPENED_THRESHOLD = 10000l;

    /**
     * Launcher start time in epoch milliseconds. It stays 0 when the intent action is not
     * ACTION_MAIN, which makes the delta in handleApplicationNotFound far larger than the
     * threshold.
     */
    private long startTime;
    // Receiver for messages and data from the phone
    private RadioplayerAndroidWearReceiver radioplayerAndroidWearReceiver;
    /**
     * Stops the same instance from starting OpenOnPhoneActivity more than once;
     * OpenOnPhoneActivity sets it in its own onCreate, so it never relaunches itself.
     */
    protected boolean openOnPhoneLaunched;

    /**
     * Handle when we are informed that the handheld application is not
     * installed or is not detected
     */
    private void handleApplicationNotFound() {

        // Check if the Open on Phone Activity has already been started
        if (!openOnPhoneLaunched) {
            openOnPhoneLaunched = true;
            // Start OpenOnPhoneActivity
            Intent openOnPhoneIntent = new Intent(this, OpenOnPhoneActivity.class);
            // Together with finish() below, CLEAR_TASK leaves OpenOnPhoneActivity as the only
            // activity in the task.
            openOnPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Start immediately if the app was launched within the last 10 seconds
            long openDelta = System.currentTimeMillis() - startTime;
            Bundle extras = new Bundle();
            // Example: a launch at time T with the notice at T+4000 gives a delta of 4000, under
            // 10000, so the extra is true; at T+12000 no extra is put, and OpenOnPhoneActivity
            // reads false.
            if (openDelta < APP_JUST_OPENED_THRESHOLD) {
                extras.putBoolean(OpenOnPhoneActivity.EXTRA_START_IMMEDIATELY, true);
            }
            openOnPhoneIntent.putExtras(extras);

            // Start Activity and Finish this one
            startActivity(openOnPhoneIntent);
            finish();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();

        if (action != null) {
            if (action.equalsIgnoreCase(Intent.ACTION_MAIN)) {
                // We have been launched from the launcher
                startTime = System.currentTimeMillis();
            }
        }

        // Posted on every create; notify with the same id 1 replaces the earlier notification
        // instead of adding another.
        leaveNotification();

    }

    private void leaveNotification() {
        PendingIntent resultPendingIntent;

        PendingIntent pendingDeleteIntent;
        {
            // Request code 0 and flags 0 reuse an existing matching PendingIntent as is; tapping
            // the notification opens the package's launch activity.
            resultPendingIntent = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), 0);
        }

        {
            // The action string is the runtime class's package name followed directly by the
            // suffix, and dismissing the notification sends it to a service.
            Intent deleteIntent = new Intent(getClass().getPackage().getName() + "wearable.notification.DISMISS");
            pendingDeleteIntent = PendingIntent.getService(this, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher);
        String title = getResources().getString(R.string.androidwear_idle_line1);
        String content = getResources().getString(R.string.androidwear_idle_line2);

        // Not ongoing, so the user can swipe it away, which fires the delete intent.
        Notification notification = new NotificationCompat.Builder(this)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.launcher)
                .setOngoing(false)
                .setContentTitle(title)
                .setContentText(content)
                .setDeleteIntent(pendingDeleteIntent)
                .setContentIntent(resultPendingIntent)
                .build();
        NotificationManagerCompat.from(this)
                .notify(1, notification);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Register activity foreground
        RadioplayerWearableApplication.activityResumed();

        // Setup our Android Wear Message Receiver
        if (radioplayerAndroidWearReceiver == null) {
            // Created once and reused across resume cycles.
            radioplayerAndroidWearReceiver = new RadioplayerAndroidWearReceiver();
        }
        // Two filters go on the same receiver object; the single unregisterReceiver call in
        // onPause removes both registrations.
        IntentFilter messageDataFilter = new IntentFilter(AimAndroidWearBroadcastReceiver.MESSAGE_INTENT);
        IntentFilter newDataFilter = new IntentFilter(AimAndroidWearBroadcastReceiver.NEW_DATA_INTENT);
        // Registration lasts only from onResume to onPause. LocalBroadcastManager does not queue
        // broadcasts, so any sent while the activity is paused are missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(radioplayerAndroidWearReceiver, messageDataFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(radioplayerAndroidWearReceiver, newDataFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Register activity background
        RadioplayerWearableApplication.activityPaused();

        // Clear up our Android Wear Message Receiver
        if (radioplayerAndroidWearReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(radioplayerAndroidWearReceiver);
        }
    }

    /**
     * Called for each message path other than /application_not_available, with the full intent
     * extras as data.
     */
    public abstract void OnReceiveNewMessageFromPhone(String messagePath, Bundle data);

    /**
     * Called for every data intent, with an empty path when the extra is missing.
     */
    public abstract void OnReceiveNewDataFromPhone(String dataPath, Bundle data);

    /**
     * Communicate to the Phone that the Wearable App has started
     */
    public void recordAppStart() {

        // The listener and connection callbacks are empty, so a failed connection or send is not
        // retried.
        RadioplayerAndroidWearWearable.connect(this, new AimAndroidWearConnectionStatusCallback() {

            @Override
            public void onConnected(AimAndroidWear instance) {

                instance.sendMessage("/wearable_start", new OnSendMessageResultListener() {

                    @Override
                    public void onSendMessageComplete(boolean success) {
                    }
                }, null);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
            }

        });
    }
    
    /**
     * Communicate to the Phone that the Wearable App has finished
     */
    public void recordAppFinish() {

        // Same pattern as recordAppStart, with the /wearable_finish path.
        RadioplayerAndroidWearWearable.connect(this, new AimAndroidWearConnectionStatusCallback() {

            @Override
            public void onConnected(AimAndroidWear instance) {

                instance.sendMessage("/wearable_finish", new OnSendMessageResultListener() {

                    @Override
                    public void onSendMessageComplete(boolean success) {
                    }
                }, null);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
            }

        });
    }

    /**
     * Android Wear Receiver Class
     */
    private class RadioplayerAndroidWearReceiver extends AimAndroidWearBroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Intents without an action are dropped.
            if (action == null) {
                return;
            }

            // Received message
            if (action.equalsIgnoreCase(AimAndroidWearBroadcastReceiver.MESSAGE_INTENT)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A missing path becomes an empty string, so the comparisons below never meet
                    // null.
                    String messagePath = extras.getString("message path", "");
                    Log.d(getClass().toString(), "Got new message from phone: " + messagePath);

                    // This path is consumed here and never reaches the subclass handler.
                    if (messagePath.equalsIgnoreCase("/application_not_available")) {
                        // We've been told that the handheld app is not available
                        handleApplicationNotFound();
                    } else {
                        // Let the subclass handle the message
                        OnReceiveNewMessageFromPhone(messagePath, extras);
                    }
                }
                // Received data
            } else if (action.equalsIgnoreCase(AimAndroidWearBroadcastReceiver.NEW_DATA_INTENT)) {

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // As with messages, a missing data path becomes an empty string before the
                    // subclass sees it.
                    String dataPath = extras.getString("data path", "");
                    Log.d(getClass().toString(), "Got new data message from phone: " + dataPath);

                    // Let the subclass handle the data
                    OnReceiveNewDataFromPhone(dataPath, extras);
                }
            }
        }

    }
}
