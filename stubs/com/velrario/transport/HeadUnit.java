// Stand-in for a car head unit on the Ford SYNC link (SmartDeviceLink, com.velrario), a device no test machine
// has. While connected it answers an app's query for a connected head unit (the broadcast QUERY_CONNECTED_SERVICE
// naming the app's package) by sending that app its lock screen status (the broadcast LOCK_SCREEN_STATUS), and
// sends it again on every change; disconnecting sends DISCONNECTED. With no head unit connected a query goes
// unanswered. The broadcasts are the ones the app's fordsync.SdlReceiver listens for.
package com.velrario.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velrario.proxy.rpc.enums.LockScreenStatus;

public final class HeadUnit {

    public static final String ACTION_QUERY_CONNECTED_SERVICE = "com.velrario.QUERY_CONNECTED_SERVICE";
    public static final String ACTION_LOCK_SCREEN_STATUS = "com.velrario.LOCK_SCREEN_STATUS";
    public static final String EXTRA_LOCK_SCREEN_STATUS = "lock_screen_status";
    public static final String ACTION_DISCONNECTED = "com.velrario.DISCONNECTED";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    private static Context context;
    private static BroadcastReceiver link;
    private static LockScreenStatus lockScreenStatus;
    /** The app that asked for a head unit, which is sent the status. */
    private static String app;

    private HeadUnit() {
    }

    /** Connects a head unit whose lock screen status is the given one. */
    public static synchronized void connect(Context anyContext, LockScreenStatus status) {
        context = anyContext.getApplicationContext();
        lockScreenStatus = status;
        link = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent query) {
                synchronized (HeadUnit.class) {
                    app = query.getStringExtra(EXTRA_PACKAGE_NAME);
                    sendStatus();
                }
            }
        };
        context.registerReceiver(link, new IntentFilter(ACTION_QUERY_CONNECTED_SERVICE));
    }

    /** The head unit now requires the lock screen (REQUIRED, the car moving) or not (OFF). */
    public static synchronized void setLockScreenStatus(LockScreenStatus status) {
        lockScreenStatus = status;
        sendStatus();
    }

    /** Takes the head unit away, telling the app that asked for it. */
    public static synchronized void disconnect() {
        if (link == null) {
            return;
        }
        context.unregisterReceiver(link);
        link = null;
        if (app != null) {
            context.sendBroadcast(new Intent(ACTION_DISCONNECTED).setPackage(app));
        }
        app = null;
    }

    private static void sendStatus() {
        if (link == null || app == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_LOCK_SCREEN_STATUS).setPackage(app)
                .putExtra(EXTRA_LOCK_SCREEN_STATUS, lockScreenStatus.name()));
    }
}
