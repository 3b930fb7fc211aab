/*
 * Pops two entries, parses both as long integers, and pushes "1" if the entry pushed earlier is
 * less than the one pushed later, and "0" otherwise. It returns 1 without pushing when either
 * entry is missing or not a valid long, and returns 0 otherwise.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * This class is "<" function.
 */
public class FunctionLessThan implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "<";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.empty())
            return 1;

        String param1 = stackCapability.pop();

        if (stackCapability.empty())
            return 1;

        String param0 = stackCapability.pop();

        try {
            // For example, "3" pushed before "5" gives value0 3 and value1 5, so 3 < 5 pushes "1".
            // Equal values push "0".
            Long value0 = Long.parseLong(param0);
            Long value1 = Long.parseLong(param1);
            if (value0 < value1) {
                stackCapability.push("1");
            } else {
                stackCapability.push("0");
            }
            return 0;
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
