package com.dorrolia.hermes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorrolia.hermes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String BUILD_HOST = "builder@build-host.example";
    public static final String BUILD_DATE = "191023-1739";
    public static final String SDK_VERSION = "v3.1.47";
}
