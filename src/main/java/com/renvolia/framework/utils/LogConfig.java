package com.renvolia.framework.utils;

import java.util.HashSet;

/**
 * Tells {@link Log} how much to print. The application hands one to {@link Log#init} at start-up.
 */
public abstract class LogConfig {

    /**
     * The lowest level printed, one of the {@link Log} level constants. 0 ({@link Log#VERBOSE})
     * prints everything.
     */
    public abstract byte getLogLevel();

    /**
     * Calls made from these classes are not printed. May be null.
     */
    public abstract HashSet<Class<?>> getClassesToMute();

    /**
     * Calls made from classes in these packages (or packages below them) are not printed. May be
     * null.
     */
    public abstract HashSet<String> getPackagesToMute();
}
