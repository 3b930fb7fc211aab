package com.draratro.dtv.sonyselect.capabilitychecker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * InstalledPackage utility class.
 *
 */
public final class InstalledPackageUtil {

    private static final String TAG = InstalledPackageUtil.class.getCanonicalName();

    private static final String MODEL_VARIATION_PROVIDER_PACKAGE_NAME = 
            "com.draratro.dtv.provider.modelvariation";

    private InstalledPackageUtil() {
        /* Prevents instantiation. */
    }

    /**
     * Checks whether model variation provider is installed and enabled.
     * @param context context used to obtain the package manager
     * @return true if installed, false otherwise
     */
    public static boolean isModelVariationProviderInstalled(Context context) {
        boolean r = false;
        try {
            // Flags 0 asks only for basic package info. applicationInfo is read for its enabled
            // state.
            PackageInfo p = context.getPackageManager().getPackageInfo(MODEL_VARIATION_PROVIDER_PACKAGE_NAME, 0);
            // An installed but disabled provider counts as not installed.
            if(p != null && p.applicationInfo.enabled) {
                r = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is an expected case, logged at debug level and reported as false.
            Log.d(TAG, "ModelVariationProvider is not installed.");
        }
        return r;
    }
}
