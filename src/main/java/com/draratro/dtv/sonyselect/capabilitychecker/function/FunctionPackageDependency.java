/*
 * Pops a package name and pushes "1" if PackageManager finds the package, or "0" if the lookup
 * throws NameNotFoundException. It returns 1 without pushing only for an empty stack or a null or
 * empty name, so a missing package is a successful result of "0".
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Stack;

/**
 * This class is a function to check whether a package is installed.
 */
public final class FunctionPackageDependency implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%PD";
    private static final String TAG = FunctionPackageDependency.class.getCanonicalName();

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        String packageName = stackCapability.pop();
        if ((packageName == null) || packageName.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        final PackageManager packageManager = context.getPackageManager();
        try {
            // Only existence is tested. The returned ApplicationInfo is discarded, so a disabled
            // package still gives "1".
            packageManager.getApplicationInfo(packageName,0);
            stackCapability.push("1");
        } catch (PackageManager.NameNotFoundException e) {
            stackCapability.push("0");
        }

        return 0;
    }
}
