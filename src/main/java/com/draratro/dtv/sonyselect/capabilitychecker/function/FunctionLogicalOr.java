package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * This class is a function that evaluates two arguments and returns.
 * -> The first argument is not "0" then first argument
 * -> The second argument is not "0" then second argument
 * -> else, "0"
 */
public class FunctionLogicalOr implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "|";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.empty()) {
            return 1;
        }
        String operand1 = stackCapability.pop();

        // A single operand is passed through unchanged. A null or empty one returns 1.
        if (stackCapability.empty()) {
            /* If only operand1 is present */
            if ((operand1 == null) || operand1.length() == 0) {
                return 1;
            }
            stackCapability.push(operand1);
        } else {
            /* If there are both operand0 and operand1 */
            String operand0 = stackCapability.pop();
            // With two integers, the top operand is pushed if nonzero, then the lower one. For
            // example, "4" pushed and then "0" pushes "4". Both zero pushes "0".
            try {
                if (Integer.parseInt(operand1) != 0) {
                    stackCapability.push(operand1);
                } else if (Integer.parseInt(operand0) != 0) {
                    stackCapability.push(operand0);
                } else {
                    stackCapability.push("0");
                }
            } catch (NumberFormatException e) {
                // If either operand is not an integer, the top operand is pushed unless it is
                // empty, then the lower one. Both empty returns 1.
                if ((operand1 == null) || operand1.length() == 0) {
                    if ((operand0 == null) || operand0.length() == 0) {
                        return 1;
                    }
                    stackCapability.push(operand0);
                } else {
                    stackCapability.push(operand1);
                }
            }
        }
        return 0;
    }
}
