package com.mitara.vsla.revolupayconsumerclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mitara.vsla.revolupayconsumer";
  public static final String BUILD_TYPE = "release";
  public static final String ALIAS = "REPLACE_WITH_ALIAS_KEY";
  public static final int VERSION_CODE = 144;
  public static final String VERSION_NAME = "3.2.33";
}
