/*
 * Detects Fire TV hardware and the device's year class once, in static initializers that run when
 * the class loads, and exposes the cached results. Field order matters because isFireTvStick reads
 * AMAZON_MODEL and isFireTv, which are both initialized above it.
 */
package uk.co.eldavan.base.tv.util;

import android.content.Context;
import android.os.Build;

import com.facebook.device.yearclass.YearClass;

import uk.co.eldavan.base.controller.RPMainApplication;

public class RPTVUtils {

    private static String AMAZON_MODEL = Build.MODEL;

    private static int deviceYearClass = YearClass.get(RPMainApplication.getInstance());

    private static boolean isFireTv = isFireTvInternal(RPMainApplication.getInstance());
    private static boolean isFireTvStick = isFireTv && isFireTvStick();

    private static boolean isFireTvInternal(Context ctx) {
        return ctx != null
                && ctx.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    private static boolean isFireTvStick() {
        // String.matches must match the whole model string, so only models exactly equal to one of
        // these codes count as sticks.
        return AMAZON_MODEL.matches("AFTM")
                || AMAZON_MODEL.matches("AFTT")
                || AMAZON_MODEL.matches("AFTT");
    }

    public static boolean canHaveNiceThings(){
        // True for devices of year class 2013 or newer, or for any Fire TV that is not a stick
        // model.
        return deviceYearClass >= YearClass.CLASS_2013 || (!isFireTvStick && isFireTv);
    }

    public static boolean isFireTv(){
        return isFireTv;
    }
}
