package com.melnora.microshop;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melnora.microshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anzhiApp";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.1.0";
}
