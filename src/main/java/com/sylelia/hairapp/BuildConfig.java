package com.sylelia.hairapp;

/**
 * Automatic config for HairApp project
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sylelia.hairapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hairapp";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0.1";
  public static final int BRAND_ID = 0;
}
