/*
 * Pops two strings and pushes "1" when they are equal under String.equals or are both null, and
 * "0" otherwise. It returns 1 without pushing if fewer than two entries exist, and any entry
 * already popped stays consumed. Otherwise it returns 0.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * This class is "equal" function.
 */
public final class FunctionEqual implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%eq";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.empty())
            return 1;

        // The top entry is the right-hand operand; param0, which was pushed earlier, is the
        // left-hand one.
        String param1 = stackCapability.pop();

        if (stackCapability.empty())
            return 1;

        String param0 = stackCapability.pop();

        // The comparison is on text, not on numbers, so "10" and "010" give "0".
        if (param0 != null && param0.equals(param1)) {
            stackCapability.push("1");
        } else if ((param0 == null) && (param1 == null)) {
            stackCapability.push("1");
        } else {
            stackCapability.push("0");
        }

        return 0;
    }
}
