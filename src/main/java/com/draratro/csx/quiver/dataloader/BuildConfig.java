package com.draratro.csx.quiver.dataloader;

/**
 * Build configuration.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.draratro.csx.quiver.dataloader";
    public static final String BUILD_TYPE = "release";
    public static final String PROJECT_VERSION_MAJOR = "5";
    public static final String PROJECT_VERSION_MINOR = "1";
    public static final String PROJECT_VERSION_PATCH = "0";
    public static final String PROJECT_VERSION_EXT = "sdp";
    public static final String VERSION_NAME = "5.1.0-sdp";
}
