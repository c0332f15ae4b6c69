package uk.co.eldavan.base.fordsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrario.proxy.rpc.enums.LockScreenStatus;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * The app's end of the Ford SYNC (SmartDeviceLink) link. The home screen asks whether a head unit
 * is connected; a connected head unit's link answers with broadcasts to this receiver carrying its
 * lock screen status, which drives the lock screen. With no head unit connected nothing answers and
 * the app's screens stay as they are.
 */
public class SdlReceiver extends BroadcastReceiver {

    /**
     * Sent by the app to the head unit link to ask whether a head unit is connected.
     */
    public static final String ACTION_QUERY_CONNECTED_SERVICE = "com.velrario.QUERY_CONNECTED_SERVICE";

    /**
     * Sent by the head unit link whenever its lock screen status changes, the status in
     * EXTRA_LOCK_SCREEN_STATUS as a LockScreenStatus name.
     */
    public static final String ACTION_LOCK_SCREEN_STATUS = "com.velrario.LOCK_SCREEN_STATUS";
    public static final String EXTRA_LOCK_SCREEN_STATUS = "lock_screen_status";

    /**
     * Sent by the head unit link when the head unit disconnects.
     */
    public static final String ACTION_DISCONNECTED = "com.velrario.DISCONNECTED";

    /**
     * Tells the link which app to answer.
     */
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    /**
     * Asks the head unit link, if one is installed, to report a connected head unit to this app.
     */
    public static void queryForConnectedService(Context context) {
        if (context == null) {
            return;
        }
        Intent query = new Intent(ACTION_QUERY_CONNECTED_SERVICE);
        query.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        context.sendBroadcast(query);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RPMainApplication rpApp = RPMainApplication.getInstance();
        // Ford SYNC must be enabled by the config for this app and device.
        if (intent == null || rpApp == null || !rpApp.isSDLEnabled()) {
            return;
        }

        if (ACTION_LOCK_SCREEN_STATUS.equals(intent.getAction())) {
            LockScreenStatus status = LockScreenStatus.OFF;
            String name = intent.getStringExtra(EXTRA_LOCK_SCREEN_STATUS);
            try {
                if (name != null) {
                    status = LockScreenStatus.valueOf(name);
                }
            } catch (IllegalArgumentException e) {
                Log.w("Unknown lock screen status: " + name);
            }
            LockScreenActivity.updateLockScreenStatus(context.getApplicationContext(), status);
        } else if (ACTION_DISCONNECTED.equals(intent.getAction())) {
            LockScreenActivity.updateLockScreenStatus(context.getApplicationContext(), LockScreenStatus.OFF);
        }
    }
}
