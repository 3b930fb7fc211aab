package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * Operation of symbol "+" in the attributes section judgement expression.
 *
 */
public class FunctionSummation implements ICapabilityCheckerFunction {

    /**
     * FUNCTION NAME. "+"
     */
    public static final String FUNC_NAME = "+";

    /**
     * <p>
     * Performs an operation with symbol "+" for the specified input parameters.<br>
     * If there is at least two elements on top of the stack, they assume that
     * they are numbers (they assume that they are string if there is no
     * numbers), "add" them and return the results back to the stack. If there
     * is only one parameter on top of the stack, it is removed from the stack
     * and {@link ICapabilityCheckerFunction#FAILED} is returned. If there
     * is no element on top of the stack, this function performs nothing and
     * returns {@link ICapabilityCheckerFunction#FAILED}.
     * </p>
     *
     * @param context
     *            no need to use this parameter in this method.
     * @param stack
     *            elements which is according to "+" by judgement expression. It
     *            contains elements such as numbers, string, "TRUE" and "FALSE".
     *            Aligned in the order where operands are lined up, followed by
     *            the operator.
     * @see
     * com.draratro.dtv.sonyselect.capabilitychecker.function.ICapabilityCheckerFunction#apply(android.content.Context,
     *      java.util.Stack)
     */
    @Override
    public int apply(Context context, Stack<String> stack) {
        // Stop analysis and exit
        if (stack.empty()) {
            return FAILED;
        }

        // The top of the stack is the right operand and the one below it is the left, so a stack
        // ending "a", "b" concatenates to "ab".
        String numberStrX = stack.pop();
        // With a single element, that element has already been popped, so a failed call leaves the
        // stack one shorter.
        if (!stack.empty()) {
            String numberStrY = stack.pop();
            // Both operands must parse as int: "3" and "4" give "7", and TRUE/FALSE ("1"/"0") add
            // as numbers. A value outside int range fails parsing and is concatenated instead. An
            // in-range sum that overflows wraps.
            try {
                // Consider as number and perform arithmetic operation
                stack.push(String.valueOf(Integer.parseInt(numberStrY) + Integer.parseInt(numberStrX)));
            } catch (NumberFormatException e) {
                // Consider as string and perform string concatenation (without quotations)
                stack.push(numberStrY + numberStrX);
            }

            return SUCCEEDED;
        }

        return FAILED;
    }

}
