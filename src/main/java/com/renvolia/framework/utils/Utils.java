package com.renvolia.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers about the installed package and the network.
 */
public class Utils {

    /**
     * The versionCode of the app's package, or -1 when it cannot be read. caller only names the
     * class asking, for the log.
     */
    public static int getVersionCode(Context context, Class<?> caller) {
        final PackageInfo info = getPackageInfo(context, caller);
        return info != null ? info.versionCode : -1;
    }

    /**
     * The versionName of the app's package, or null when it cannot be read.
     */
    public static String getVersionName(Context context, Class<?> caller) {
        final PackageInfo info = getPackageInfo(context, caller);
        return info != null ? info.versionName : null;
    }

    private static PackageInfo getPackageInfo(Context context, Class<?> caller) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Package info not found for " + (caller != null ? caller.getSimpleName() : "?"), e);
            return null;
        }
    }

    /**
     * True when there is an active network that is connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * True when the active, connected network is Wi-Fi or Ethernet (not mobile data).
     */
    public static boolean isNetworkWiFiOrLan(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
