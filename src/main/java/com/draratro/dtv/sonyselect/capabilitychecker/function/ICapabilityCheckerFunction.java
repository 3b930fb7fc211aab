package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Stack;

/**
 * A function for the attributes section judgement expressions for which the CapabilityChecker API parses.
 *
 */
public interface ICapabilityCheckerFunction {

    /**
     * Return value in the case of success.
     */
    public static final int SUCCEEDED = 0;
    /**
     * Return value in the case of failure.
     */
    public static final int FAILED = 1;

    /**
     * "TRUE" string in the judgement expression. Even though it is a string, internally it is "1".
     */
    public static final String TRUE = "1";
    /**
     * "FALSE" string in the judgement expression. Even though it is a string, internally it is "0".
     */
    public static final String FALSE = "0";

    /**
     * Analyze information on the stack according to the operator in the attributes section judgement expression
     * and return the result back to the stack.
     *
     * @param context
     *            {@link android.content.Context} to be used.
     * @param stack
     *            target of which analysis is executed.
     * @return {@link #SUCCEEDED} or {@link #FAILED}.
     */
    public int apply(Context context, Stack<String> stack);
}
