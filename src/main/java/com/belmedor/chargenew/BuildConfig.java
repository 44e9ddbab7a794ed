package com.belmedor.chargenew;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.belmedor.chargenew";

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.belmedor.chargenew";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tongrenxing";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
