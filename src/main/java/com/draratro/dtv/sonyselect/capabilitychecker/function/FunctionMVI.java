/*
 * Pops a numeric key, looks it up through ModelVariationUtil.get using the context's content
 * resolver, and pushes the returned string. It returns 1 without pushing when the stack is empty,
 * the key is null, empty, not an integer or -1, or the lookup gives null. Otherwise it returns 0.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.draratro.dtv.provider.modelvariation.util.ModelVariationUtil;

import java.util.Stack;

/**
 * This class is a function to check Model Variation Information.
 */
public class FunctionMVI implements ICapabilityCheckerFunction {
    private static final String TAG = FunctionMVI.class.getCanonicalName();

    public static final String FUNC_NAME = "%MVI";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            return 1;
        }

        String param = stackCapability.pop();
        if (param == null || param.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        int index;
        try {
            // Leading zeros are accepted, so "007" parses as 7. "7a" throws, and the method
            // returns 1.
            index = Integer.parseInt(param);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Parse error: parameter format error.");
            return 1;
        }

        // -1 is not a valid model variation key.
        if (index == -1) {
            return 1;
        }
        String mviValue = checkMVICapability(context, index);
        // Only null counts as failure, so an empty string from the helper is pushed and 0 is
        // returned.
        if (mviValue == null) {
            return 1;
        }
        stackCapability.push(mviValue);
        return 0;
    }

    /**
     * Returns "" when the context has no resolver. apply then treats this as success and pushes an
     * empty value instead of failing.
     */
    private String checkMVICapability(Context context, int mviKey) {
        ContentResolver resolver = context.getContentResolver();
        String ret = "";
        if (resolver != null) {
            ret = ModelVariationUtil.get(resolver, mviKey);
        }
        return ret;
    }
}
