package me.welretor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.welretor.wwwjf.zijasummit2016";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "customer";
  public static final int VERSION_CODE = 71205;
  public static final String VERSION_NAME = "7.12.0.5";
}
