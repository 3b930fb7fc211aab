/*
 * Pushes the device's package version as a string of digits only, ignoring the stack's existing
 * contents. Each call picks one source. If InstalledPackageUtil reports the model variation
 * provider as installed, the version comes from ModelVariationUtil, is trimmed at both ends and
 * has its non-digits stripped. Otherwise it comes from a platform system property and has only its
 * non-digits stripped. apply returns 1 without pushing when the context is null or no value is
 * found, and returns 0 otherwise.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draratro.dtv.provider.modelvariation.util.ModelVariationUtil;
import com.draratro.dtv.sonyselect.capabilitychecker.util.InstalledPackageUtil;

import java.util.Stack;

import sony.sysprop.SonyPlatformProperties;

/**
 * This class is a function to check PKG Version.
 */
public final class FunctionPKGVersion implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%PKG";
    private static final String TAG = FunctionPKGVersion.class.getSimpleName();

    // Need to delete the first three characters and the last three characters of modelvariation.
    // For example, EX2.0020.OT -> 0020
    private static final int VALUE_TO_EXCLUDE_CHARACTERS = 3;

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        // The context is required even though the system-property branch never uses it.
        if (context == null) {
            return 1;
        }

        // Unlike most functions here, no parameter is popped; the only stack change is the pushed
        // version.
        if (InstalledPackageUtil.isModelVariationProviderInstalled(context)) {
            return getPkgVersionFromModelVariation(context, stackCapability);
        } else {
            return getPkgVersionFromSonySysprop(stackCapability);
        }
    }

    private int getPkgVersionFromModelVariation(Context context, Stack<String> stackCapability) {
        // Stays null if the lookup throws UnsupportedOperationException, so that case falls
        // through to a return of 1.
        String pkgVersion = null;

        try {
            // 54 is the model variation key of the PKG version.
            pkgVersion = ModelVariationUtil.get(context.getContentResolver(), 54);
            Log.d(TAG, "Get PKG version from ModelVariationUtil. PKG version: " + pkgVersion);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "Failed to get package version.");
            Log.d(TAG, "Exception: ", e);
        }

        if (pkgVersion != null) {
            pkgVersion = pkgVersion.substring(VALUE_TO_EXCLUDE_CHARACTERS, pkgVersion.length() - VALUE_TO_EXCLUDE_CHARACTERS);
            // Stripping after trimming also removes separators left in the middle. For example,
            // "AB-12.34-CD" trims to "12.34" and becomes "1234". An all-non-digit core is still
            // pushed, as "", with a return of 0.
            pkgVersion = pkgVersion.replaceAll("[^0-9]",""); // String remove non-digit string
            stackCapability.push(pkgVersion);
            return 0;
        }
        return 1;
    }

    private int getPkgVersionFromSonySysprop(Stack<String> stackCapability) {
        // orElse("") maps an absent property to an empty string, which the check below rejects.
        String pkgVersion = SonyPlatformProperties.sony_build_package_version_display().orElse("");
        Log.d(TAG, "Get PKG version from SonySysprop. PKG version: " + pkgVersion);
        if (!TextUtils.isEmpty(pkgVersion)) {
            // Nothing is trimmed in this branch; for example, "1.2.3" becomes "123".
            pkgVersion = pkgVersion.replaceAll("[^0-9]",""); // String remove non-digit string
            stackCapability.push(pkgVersion);
            return 0;
        }

        return 1;
    }
}
