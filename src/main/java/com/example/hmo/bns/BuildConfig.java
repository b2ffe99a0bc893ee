package com.example.hmo.bns;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ma.safe.bnflash";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "10.9.4";
  public static final int VERSION_CODE = 100904;
}
