package com.draratro.dtv.devicecontrolservice.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

/**
 * Signature checks between this app and the device-control host. A package is trusted when it is
 * signed with the same certificate as this app or with the platform certificate.
 */
public final class CertChecker {
    /** The framework package, which carries the platform certificate. */
    private static final String PLATFORM_PACKAGE = "android";

    private CertChecker() {
    }

    /**
     * Checks a package before it is bound.
     *
     * @throws SecurityException if the package is not signed with a trusted certificate.
     */
    public static void enforcePackage(Context context, String packageName) {
        if (!isTrusted(context, packageName)) {
            throw new SecurityException("Untrusted package: " + packageName);
        }
    }

    /**
     * Checks the caller of the binder call in progress: one of the packages of its uid must be
     * signed with a trusted certificate.
     *
     * @throws SecurityException if no package of the calling uid is trusted.
     */
    public static void enforceTrustedClient(Context context) {
        int uid = Binder.getCallingUid();
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages != null) {
            for (String packageName : packages) {
                if (isTrusted(context, packageName)) {
                    return;
                }
            }
        }
        throw new SecurityException("Untrusted client uid: " + uid);
    }

    private static boolean isTrusted(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH
                || pm.checkSignatures(PLATFORM_PACKAGE, packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
