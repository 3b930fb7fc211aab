/*
 * Pops a language tag and pushes "1" if it matches the default locale, either in full or as the
 * bare language code, and "0" otherwise. It returns 1 without pushing when the stack is empty or
 * the tag is null or empty.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.Context;

import java.util.Locale;
import java.util.Stack;

/**
 * This class is to check language.
 */
public final class FunctionLanguage implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%LANG";

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.isEmpty()) {
            return 1;
        }

        String language = stackCapability.pop();

        if ((language == null) || language.isEmpty()) {
            return 1;
        }

        // With a default locale of en_US, both "en_US" and "en" match. "en-US" does not match,
        // because Locale.toString joins the parts with an underscore.
        if (language.equals(Locale.getDefault().toString()) || language.equals(Locale.getDefault().getLanguage())) {
            stackCapability.push("1");
        } else {
            stackCapability.push("0");
        }

        return 0;
    }
}
