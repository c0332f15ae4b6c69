/*
 * Filters each logging call by a minimum level and by the caller's class or package, then forwards
 * it to android.util.Log under a tag taken from the caller. init copies the level and both mute
 * sets from a LogConfig into static fields that every call reads. Until init runs, logLevel is
 * VERBOSE and both sets are null, so nothing is filtered. print checks the level, walks the stack
 * to find the caller, checks the mute sets, builds the tag and then picks the android.util.Log
 * method.
 */
package com.renvolia.framework.utils;

import android.content.Context;

import java.util.HashSet;

/**
 * Static logging front end over android.util.Log. The tag is the simple name of the calling class,
 * so callers pass only the message.
 */
public class Log {

    /**
     * Levels are ordered by value and print drops any level below logLevel, so a larger number
     * means more severe.
     */
    public static final byte VERBOSE = 0;
    public static final byte DEBUG = 1;
    public static final byte INFO = 2;
    public static final byte WARN = 3;
    public static final byte ERROR = 4;

    private static final String DEFAULT_TAG = "AimFramework";

    /**
     * For example, with logLevel WARN (3), v, d and i (0 to 2) are dropped while w and e are
     * printed.
     */
    private static byte logLevel = VERBOSE;
    private static HashSet<Class<?>> classesToMute;
    private static HashSet<String> packagesToMute;

    /**
     * Takes the level and the mute lists from the config. Before init everything is printed.
     */
    public static void init(Context context, LogConfig config) {
        // A null config keeps whatever an earlier init stored instead of resetting it.
        if (config == null) {
            return;
        }
        logLevel = config.getLogLevel();
        // The sets are kept by reference. A null set means no muting of that kind.
        classesToMute = config.getClassesToMute();
        packagesToMute = config.getPackagesToMute();
    }

    public static void v(String message) {
        print(VERBOSE, message, null);
    }

    public static void d(String message) {
        print(DEBUG, message, null);
    }

    public static void i(String message) {
        print(INFO, message, null);
    }

    public static void w(String message) {
        print(WARN, message, null);
    }

    public static void w(String message, Throwable throwable) {
        print(WARN, message, throwable);
    }

    public static void e(String message) {
        print(ERROR, message, null);
    }

    public static void e(String message, Throwable throwable) {
        print(ERROR, message, throwable);
    }

    private static void print(byte level, String message, Throwable throwable) {
        // The level is checked before the stack walk, so filtered calls never pay for
        // getStackTrace.
        if (level < logLevel) {
            return;
        }

        // The caller is the first stack frame outside this class.
        String callerClassName = null;
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            final String className = element.getClassName();
            // Skips the frames of Log itself, Thread.getStackTrace and the VM. If every frame is
            // skipped, callerClassName stays null and the call is printed under DEFAULT_TAG.
            if (!className.equals(Log.class.getName()) && !className.startsWith("java.lang.Thread")
                    && !className.startsWith("dalvik.") && !className.startsWith("java.lang.VMStack")) {
                callerClassName = className;
                break;
            }
        }

        if (isMuted(callerClassName)) {
            return;
        }

        final String tag = getTag(callerClassName);
        // A null message is printed as the text "null".
        final String text = message == null ? "null" : message;
        switch (level) {
            case VERBOSE:
                android.util.Log.v(tag, text, throwable);
                break;
            case DEBUG:
                android.util.Log.d(tag, text, throwable);
                break;
            case INFO:
                android.util.Log.i(tag, text, throwable);
                break;
            case WARN:
                android.util.Log.w(tag, text, throwable);
                break;
            // Covers ERROR and any byte outside 0 to 3.
            default:
                android.util.Log.e(tag, text, throwable);
                break;
        }
    }

    private static boolean isMuted(String className) {
        if (className == null) {
            return false;
        }
        // Nested and anonymous classes count as their outer class.
        final int nested = className.indexOf('$');
        final String outerName = nested < 0 ? className : className.substring(0, nested);

        if (classesToMute != null) {
            for (Class<?> cls : classesToMute) {
                if (cls != null && cls.getName().equals(outerName)) {
                    return true;
                }
            }
        }
        if (packagesToMute != null) {
            for (String pkg : packagesToMute) {
                // The added "." makes "com.a" match "com.a.b.C" and its subpackages, but not
                // "com.ab.C".
                if (pkg != null && outerName.startsWith(pkg + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String getTag(String className) {
        if (className == null) {
            return DEFAULT_TAG;
        }
        // For example, "com.x.Foo$1" becomes "Foo$1" and then "Foo". Because the test is nested >
        // 0, a simple name starting with '$' is kept whole.
        String tag = className.substring(className.lastIndexOf('.') + 1);
        final int nested = tag.indexOf('$');
        if (nested > 0) {
            tag = tag.substring(0, nested);
        }
        return tag;
    }
}
