package com.selratro.virtualcard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selratro.virtualcard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.3.17";
  // Fields from build type: release
  public static final String CCKS_PATH = "/selratro/cks_bjt";
  public static final String URL_COMMON = "http://203.0.113.10:9600/";
  public static final String URL_PUSH = "tcp://mq.cardvendor.example:61614";
}
