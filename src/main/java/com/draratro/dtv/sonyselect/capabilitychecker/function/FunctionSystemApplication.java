package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Stack;

/**
 * Operation of symbol "%SA" in the attributes section judgement expression.
 *
 */
public final class FunctionSystemApplication implements ICapabilityCheckerFunction {

    private static final String TAG = FunctionSystemApplication.class.getCanonicalName();

    /**
     * FUNCTION NAME. "%SA"
     */
    public static final String FUNC_NAME = "%SA";

    /**
     * {@inheritDoc}
     */
    @Override
    public int apply(final Context context, final Stack<String> stack) {
        if (stack.isEmpty()) {
            Log.w(TAG,"Parse error: parameter not found.");
            return FAILED;
        }

        // The stack may hold null, so the popped value is checked before use.
        final String packageName = stack.pop();
        if ((packageName == null) || packageName.isEmpty()) {
            Log.w(TAG,"Parse error: parameter not found.");
            return FAILED;
        }

        // An unknown package is not a parse failure: it pushes FALSE and still returns SUCCEEDED.
        if (isSystemApplication(context, packageName)) {
            stack.push(TRUE);
        } else {
            stack.push(FALSE);
        }
        return SUCCEEDED;
    }
    
    /**
     * Check if the specified package name is a system application
     * @param context context used to obtain the package manager
     * @param packageName package name to check
     * @return true if the package is a system application, false otherwise
     */
    private boolean isSystemApplication(final Context context, final String packageName) {
        // Stays false when the package is missing, since NameNotFoundException is swallowed below.
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    packageName, 1048576);
            // Only the FLAG_SYSTEM bit of the returned flags decides the result.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            /* ignore */
        }
        return result;
    }
}
