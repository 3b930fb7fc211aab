/*
 * Pops a package name and pushes that package's long version code as a decimal string. It returns
 * 1 without pushing when the stack is empty, the name is null or empty, there is no
 * PackageManager, the PackageInfo is null, or the package is not found. Otherwise it returns 0. A
 * missing package is therefore a failure here, not a "0" result.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Stack;

/**
 * This class is a function to get the package version.
 */
public final class FunctionPackageVersion implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%PV";
    private static final String TAG = FunctionPackageVersion.class.getCanonicalName();

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            return 1;
        }

        String packageName = stackCapability.pop();
        if ((packageName == null) || packageName.isEmpty()) {
            return 1;
        }

        PackageManager packageManager = context.getPackageManager();

        if (packageManager == null) {
            return 1;
        }

        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            if (packageInfo == null) {
                return 1;
            }

            // getLongVersionCode puts the major version in the upper 32 bits, and the pushed
            // decimal text can be parsed by the Long-based comparison functions.
            stackCapability.push(String.valueOf(packageInfo.getLongVersionCode()));
        }
        catch(PackageManager.NameNotFoundException e)
        {
            Log.d(TAG, "Package not found: " + packageName);
            return 1;
        }

        return 0;
    }
}
