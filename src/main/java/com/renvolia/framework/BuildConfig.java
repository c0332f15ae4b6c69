package com.renvolia.framework;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.renvolia.framework";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "android";
    public static final String LIBRARY_PACKAGE_NAME = "com.renvolia.framework";
    public static final int VERSION_CODE = 412;
    public static final String VERSION_NAME = "412";
}
