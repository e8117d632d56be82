package com.SybeVex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.SybeVex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 67;
  public static final String VERSION_NAME = "1.58.8";
  // Fields from the variant
  public static final String BASE_URL = System.getProperty("shop.base.url", "https://shopapi.mallhost.example/");
  public static final String H5_URL = "https://wx.mallhost.example/";
}
