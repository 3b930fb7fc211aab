/*
 * Pops a configuration key, fetches its value through AppCustomization.getProductConfig, and
 * pushes that value. It returns 1 without pushing when the stack is empty, the key is null or
 * empty, or the value is empty. Otherwise it returns 0.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.util.Log;

import com.draratro.dtv.provider.appcustomization.api.AppCustomization;

import java.util.Stack;

public class FunctionPCI implements ICapabilityCheckerFunction {
    private static final String TAG = FunctionPCI.class.getCanonicalName();

    public static final String FUNC_NAME = "%PCI";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            return 1;
        }

        String key = stackCapability.pop();
        if ((key == null) || key.isEmpty()) {
            Log.w(TAG, "Parse error: parameter not found.");
            return 1;
        }

        String value = getProductConfig(context, key);
        // An IllegalArgumentException in the helper is turned into "", so both a failed lookup and
        // a genuinely empty value end here with the failure code.
        if (value.isEmpty()) {
            return 1;
        }

        stackCapability.push(value);
        return 0;
    }

    /**
     * Only IllegalArgumentException is caught and logged; any other exception propagates out of
     * apply to its caller.
     */
    private String getProductConfig(Context context, String key) {
        String value;
        try {
            value = AppCustomization.getProductConfig(context, key);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
            value = "";
        }
        return value;
    }
}
