/*
 * Combines two stack entries into one. When both parse as int, it pushes their bitwise AND as a
 * decimal string. When either does not parse, it pushes "0" if either is null or empty and "1" if
 * both are non-empty. It returns 1 without pushing only when fewer than two entries exist.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * This class is a function to obtain logical AND.
 */
public class FunctionLogicalAnd implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "&";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.empty()) {
            return 1;
        }
        String operand1 = stackCapability.pop();

        if (stackCapability.empty()) {
            return 1;
        }
        String operand0 = stackCapability.pop();
        try {
            // If argument is not integer type, NumberFormatException occur.
            int value1 = Integer.parseInt(operand1);
            int value0 = Integer.parseInt(operand0);
            // The operation is bitwise, not boolean: "1" and "2" give "0", while "3" and "6" give
            // "2".
            stackCapability.push(String.valueOf(value1 & value0));
        } catch (NumberFormatException e) {
            // For example, "abc" and "1" push "1", and "" and "1" push "0".
            if ((operand1 == null) || (operand0 == null)) {
                stackCapability.push("0");
            } else if (operand1.isEmpty() || operand0.isEmpty()) {
                stackCapability.push("0");
            } else {
                stackCapability.push("1");
            }
        }
        return 0;
    }
}
