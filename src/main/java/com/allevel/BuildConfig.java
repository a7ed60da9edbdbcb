package com.allevel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meliorapps.tvremote";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "0.1";
  // Fields from default config.
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
