// Stand-in for the Wearable data layer of Google Play services (com.google.android.gms:play-services-wearable:
// the node, message and data APIs, and the binding of each device's WearableListenerService), which is not served
// in a usable version. The phone (HANDHELD) and the watch (WEARABLE) run in one process: a message or data item sent
// towards one device is handed, on the main thread, to the listener of that device. As Play services does, when that
// device has no listener yet it starts the listener service the manifest declares for it: a service with the action
// BIND_LISTENER and the meta-data DEVICE ("handheld" or "wearable"). No watch is paired at first: setConnected(true)
// pairs one (and brings it in range), setConnected(false) takes it out of range.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;

public final class DeviceLink {

    public static final String ACTION_BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";
    public static final String META_DATA_DEVICE = "com.google.android.gms.wearable.DEVICE";

    public enum Device { HANDHELD, WEARABLE }

    /** What a device's listener service receives from the other device. */
    public interface Listener {
        void onMessageReceived(String path, byte[] data);

        void onDataChanged(String path, Bundle data);
    }

    private static final EnumMap<Device, Listener> listeners = new EnumMap<>(Device.class);
    private static boolean connected;
    private static Handler handler;

    private DeviceLink() {
    }

    /** Pairs the watch with the phone and brings it in range (true), or takes it out of range (false). */
    public static synchronized void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /** True while the other device is a connected node. */
    public static synchronized boolean isConnected() {
        return connected;
    }

    /** Unpairs the watch and forgets both devices' listener services (a fresh pair of devices). */
    public static synchronized void reset() {
        connected = false;
        listeners.clear();
    }

    /** Called by a listener service when it is created (listener) and destroyed (null). */
    public static synchronized void setListener(Device device, Listener listener) {
        if (listener == null) {
            listeners.remove(device);
        } else {
            listeners.put(device, listener);
        }
    }

    /** Sends a message to the device; false when it is not connected. Delivery follows on the main thread. */
    public static boolean sendMessage(final Context context, final Device to, final String path, final byte[] data) {
        if (!isConnected()) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener(context, to);
                if (listener != null) {
                    listener.onMessageReceived(path, data);
                }
            }
        });
        return true;
    }

    /** Puts a data item for the device; false when it is not connected. Delivery follows on the main thread. */
    public static boolean putDataItem(final Context context, final Device to, final String path, Bundle data) {
        if (!isConnected()) {
            return false;
        }
        final Bundle copy = new Bundle(data);
        post(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener(context, to);
                if (listener != null) {
                    listener.onDataChanged(path, copy);
                }
            }
        });
        return true;
    }

    private static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    private static Listener getListener(Context context, Device device) {
        synchronized (DeviceLink.class) {
            Listener listener = listeners.get(device);
            if (listener != null) {
                return listener;
            }
        }
        startListenerService(context.getApplicationContext(), device);
        synchronized (DeviceLink.class) {
            return listeners.get(device);
        }
    }

    /** Creates the device's declared listener service, as the system does; its onCreate registers it. */
    private static void startListenerService(Context context, Device device) {
        Intent intent = new Intent(ACTION_BIND_LISTENER).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (services == null) {
            return;
        }
        for (ResolveInfo info : services) {
            Bundle metaData = info.serviceInfo.metaData;
            if (metaData == null || !device.name().equalsIgnoreCase(metaData.getString(META_DATA_DEVICE))) {
                continue;
            }
            try {
                Service service = (Service) Class.forName(info.serviceInfo.name).newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                service.onCreate();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot start " + info.serviceInfo.name, e);
            }
            return;
        }
    }
}
