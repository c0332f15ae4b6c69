package uk.co.eldavan.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "uk.co.eldavan.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME="uk.co.eldavan.base";
  
  public static final String SECURITY = "MED";
  public static final String TRANSPORT = "MBT"; 
}
