/*
 * Pops a package name and pushes "1" when the package is installed and enabled, or "0" when it is
 * disabled or not found. It returns 1 without pushing only for an empty stack or a null or empty
 * name; otherwise it returns 0.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Stack;

public final class FunctionPackageEnableDependency implements ICapabilityCheckerFunction {

    public static final String FUNC_NAME = "%PE";
    private static final String TAG = FunctionPackageEnableDependency.class.getCanonicalName();

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        String packageName = stackCapability.pop();
        // TextUtils.isEmpty rejects both null and "" in a single check.
        if (TextUtils.isEmpty(packageName)) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,0);
            // An installed but disabled package gives "0", the same as an absent one, so the
            // result cannot tell those two cases apart.
            stackCapability.push(applicationInfo.enabled ? "1" : "0");
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "parameter package is not found: " + packageName);
            stackCapability.push("0");
        }
        return 0;
    }
}
