/*
 * Implements the "%SF" operator of the judgement expression. It pops one feature name off the
 * stack, asks the package manager whether the device declares that system feature, and pushes "1"
 * or "0" in its place.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Stack;

/**
 * Operation of symbol "%SF" in the attributes section judgement expression.
 *
 */
public final class FunctionSystemFeature implements ICapabilityCheckerFunction {

    /**
     * FUNCTION NAME. "%SF"
     */
    public static final String FUNC_NAME = "%SF";

    /**
     * {@inheritDoc}
     */
    @Override
    public int apply(final Context context, final Stack<String> stack) {
        if (stack.isEmpty()) {
            return FAILED;
        }

        final String feature = stack.pop();
        // A null or empty feature name fails the evaluation; the popped operand is already
        // consumed and nothing is pushed back.
        if ((feature == null) || feature.isEmpty()) {
            return FAILED;
        }

        final PackageManager pkgManager = context.getPackageManager();
        if (pkgManager == null) {
            return FAILED;
        }

        if (pkgManager.hasSystemFeature(feature)) {
            stack.push(TRUE);
        } else {
            stack.push(FALSE);
        }
        return SUCCEEDED;
    }
}
