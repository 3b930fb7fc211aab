/*
 * Implements a stack-based capability function that pops one parameter name and, when that name is
 * "SDK_INT", pushes the device's API level as a decimal string. apply returns 0 after pushing a
 * value. It returns 1 when the stack is empty, the parameter is null or empty, or the name is not
 * recognized. In each of those failure cases nothing is pushed, and any parameter already popped
 * stays consumed.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Stack;

/**
 * This class is a function to check build version.
 */
public final class FunctionBuildVersion implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%BV";
    private static final String TAG = FunctionBuildVersion.class.getCanonicalName();

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        // The parameter is taken off the stack before it is validated, so a rejected value is not
        // put back.
        String parameter = stackCapability.pop();
        if (parameter == null || parameter.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        try {
            // The helper reports an unknown name by throwing, and this catch turns that into the
            // failure code.
            stackCapability.push(getBuildVersionCapability(parameter));
        } catch (UnsupportedOperationException e) {
            return 1;
        }

        return 0;
    }

    /**
     * Only the exact text "SDK_INT" is accepted. Any other name, including a different case such
     * as "sdk_int", throws UnsupportedOperationException, which apply turns into a return of 1.
     */
    private String getBuildVersionCapability(String param) throws UnsupportedOperationException {
        if (!"SDK_INT".equals(param)) {
            Log.w(TAG, "Unknown parameter.");
            throw new UnsupportedOperationException();
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
