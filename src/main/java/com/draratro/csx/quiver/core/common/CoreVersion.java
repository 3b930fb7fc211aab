package com.draratro.csx.quiver.core.common;

/**
 * Core version information.
 */
public class CoreVersion {

    /**
     * Get version as string, version is composed of major version, minor version,
     * patch version, version extension.
     * e.g foo_1.0.2-beta means major=1 minor=0 patch=2 ext=beta.
     * @return Version.
     */
    public static String asString() {
        // The value is a compile-time constant from this package's BuildConfig, for example
        // "5.1.0-sdp", which is major 5, minor 1, patch 0 and extension "sdp".
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Get hyphen concatenated extension.
     * @return Extension.
     */
    public static String getExtension() {
        return BuildConfig.PROJECT_VERSION_EXT;
    }

    /**
     * Get major version.
     * @return Major version.
     */
    public static String getMajor() {
        return BuildConfig.PROJECT_VERSION_MAJOR;
    }

    /**
     * Get minor version.
     * @return Minor version.
     */
    public static String getMinor() {
        return BuildConfig.PROJECT_VERSION_MINOR;
    }

    /**
     * Get patch version.
     * @return Patch version.
     */
    public static String getPatch() {
        return BuildConfig.PROJECT_VERSION_PATCH;
    }

    /**
     * This class only has static accessors, so it cannot be instantiated.
     */
    private CoreVersion() { }
}
