/*
 * Decides whether a capability expression holds on this device. Quoted literals are first swapped
 * for random UUID placeholders, whitespace is stripped and the rest is split on the characters
 * ,+<>|&()= unless a backslash comes right before them. A shunting-yard pass puts the tokens in
 * postfix order and restores the quoted text. evaluate then walks that list with a string stack,
 * applying tokens found in CapabilityFunction.FUNCTION_MAP and pushing all others. Unmatched
 * parentheses, a function returning 1, or anything other than one value left on the stack make the
 * result false.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.api;

import android.content.Context;
import android.util.Log;

import com.draratro.dtv.sonyselect.capabilitychecker.function.ICapabilityCheckerFunction;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A class to evaluate and check the device capabilities.
 */

public final class CapabilityEvaluator {
    private static final String TAG = CapabilityEvaluator.class.getCanonicalName();
    /**
     * Delimits literal text that must survive whitespace removal and operator splitting.
     */
    private static final String DOUBLE_QUOTES = "\"";

    private CapabilityEvaluator(){}

    /**
     * Evaluate the device's capabilities
     *
     * @param context
     * @param capabilityExpressions
     * @return true if the device satisfies the capabilities
     */
    public static boolean checkCapabilities(final Context context, final String capabilityExpressions) {
        if (capabilityExpressions == null || capabilityExpressions.isEmpty()) {
            return false;
        }

        final Map<String, String> destinationIdMap = new HashMap<>();
        // Quotes are handled before whitespace removal, so quoted "x y" comes back as x y while
        // unquoted x y becomes xy.
        final String replaceNoDQcapabilities = replaceTokenToUuidIfNeeded(capabilityExpressions, destinationIdMap);
        final String removedSpaceCapabilities = replaceNoDQcapabilities.replaceAll("\\s+", "");

        final List<String> postfixTokenList = prepareToken(removedSpaceCapabilities, destinationIdMap);
        // Also empty for input that was only whitespace or had unbalanced parentheses.
        if (postfixTokenList.isEmpty()) {
            // No need to evaluate
            return false;
        }
        return evaluate(context, postfixTokenList);
    }

    private static List<String> prepareToken(final String capabilityExpressions, final Map<String, String> destinationIdMap) {

        final List<String> posfixTokenList = new ArrayList<>();
        if (capabilityExpressions == null) {
            return posfixTokenList;
        }
        final String trimmedExpressionString = capabilityExpressions.trim();
        if (trimmedExpressionString.isEmpty()) {
            return posfixTokenList;
        }

        // Splits at zero-width positions just before an operator character (never at the very
        // start) and just after one, skipping positions preceded by a backslash; e.g. %PD(a)&b
        // gives %PD, (, a, ), &, b.
        final Pattern regex = Pattern.compile("(?<!\\\\)(?=(?!^)[,+<>|&()=])|(?<!\\\\)(?<=[,+<>|&()=])");
        final List<String> tokenList = new ArrayList<>();
        final String[] result = regex.split(trimmedExpressionString);
        for (final String element : result) {
            // Backslash escapes are dropped once splitting is done, so \x becomes x in the token.
            tokenList.add(element.replaceAll("\\\\(.)", "$1"));
        }
        final String[] tokens = tokenList.toArray(new String[tokenList.size()]);
        // The order of this string sets precedence through priority.
        final String operators = ",+<>|&()=";
        final Stack<String> stack = new Stack<>();
        try {
            infixToPostfix(posfixTokenList, stack, tokens, operators, destinationIdMap);
        } catch (final EmptyStackException e) {
            Log.w(TAG, "Found unmatched parenthesis. Abort evaluation.");
            return new ArrayList<>();
        }
        // Leftover operators and functions are emitted in stack order; a leftover opening
        // parenthesis was never closed.
        while (!stack.isEmpty()) {
            final String token = stack.pop();
            if ("(".equals(token)) {
                Log.w(TAG, "Found unclosed parenthesis. Abort evaluation.");
                return new ArrayList<>();
            }
            posfixTokenList.add(replaceUuidToTokenIfNeeded(token, destinationIdMap));
        }
        return posfixTokenList;
    }

    // Converts the infix token sequence to postfix order using an operator stack
    private static void infixToPostfix(final List<String> posfixTokenList, final Stack<String> stack, final String[] tokens, final String operators, final Map<String, String> destinationIdMap) throws EmptyStackException{
        for (final String element : tokens) {
            if (operators.contains(element)) {
                if ("(".equals(element)) {
                    stack.push("(");
                } else if (")".equals(element)) {
                    // Moves everything above the matching opening parenthesis to the output, then
                    // discards it; with none present the pop throws EmptyStackException to the
                    // caller.
                    while (!stack.isEmpty() && !stack.peek().equals("(")) {
                        final String poppedToken = stack.pop();
                        posfixTokenList.add(replaceUuidToTokenIfNeeded(poppedToken, destinationIdMap));
                    }
                    stack.pop();
                } else {
                    // Commas emit nothing; the arguments simply stay in output order ahead of the
                    // function that follows them in postfix.
                    if (",".equals(element)) {
                        continue;
                    }
                    // A smaller priority number binds tighter: stacked entries with a strictly
                    // smaller number, including functions at 0, are emitted first. So a&b+c gives
                    // a b c + &, a+b&c gives a b + c &, and equal operators stay, so a&b&c gives a
                    // b c & &.
                    while (!stack.isEmpty() && !"(".equals(stack.peek()) && priority(operators, stack.peek()) < priority(operators, element)) {
                        final String poppedToken = stack.pop();
                        posfixTokenList.add(replaceUuidToTokenIfNeeded(poppedToken, destinationIdMap));
                    }
                    stack.push(element);
                }
            } else {
                // If the token is a function, push it on the stack.
                if (CapabilityFunction.FUNCTION_MAP.containsKey(element)) {
                    stack.push(element);
                } else {
                    // Operands go straight to output, with placeholders turned back into their
                    // quoted text.
                    posfixTokenList.add(replaceUuidToTokenIfNeeded(element, destinationIdMap));
                }
            }
        }
    }

    /**
     * Replaces each quoted span, quotes included, with a new UUID and records the inner text under
     * it; replace swaps every identical span at once. An unclosed quote stops the loop and leaves
     * the rest untouched.
     */
    private static String replaceTokenToUuidIfNeeded(final String capabilities, final Map<String, String> destinationMap) {
        if (capabilities != null && !capabilities.isEmpty()) {
            String result = capabilities;
            while(result.contains(DOUBLE_QUOTES)) {
                final int left = result.indexOf(DOUBLE_QUOTES);
                final int right = result.indexOf(DOUBLE_QUOTES, left + 1);
                if (right < 0) {
                    Log.w(TAG, "Found unclosed double quotes. Abort replace.");
                    break;
                }
                final String source = result.substring(left, right + 1);
                final String destinationId = UUID.randomUUID().toString();
                final String destination = result.substring(left + 1, right);
                destinationMap.put(destinationId, destination);
                result = result.replace(source, destinationId);
            }
            return result;
        }
        return capabilities;
    }

    private static String replaceUuidToTokenIfNeeded(final String uuid, final Map<String, String> destinationMap) {
        if (!destinationMap.isEmpty()) {
            if (destinationMap.containsKey(uuid)) {
                return destinationMap.get(uuid);
            }
        }
        return uuid;
    }

    /**
     * The index in operators plus one, e.g. comma 1, + 2, & 6, = 9; tokens not in the string, such
     * as function names, get 0.
     */
    private static int priority(final String operators, final String op) {
        final int priority = operators.indexOf(op);
        if (priority < 0) {
            return 0;
        }
        return priority + 1;
    }

    private static boolean evaluate(final Context context, final List<String> postfixTokenList) {
        final Stack<String> stack = new Stack<>();
        for (final String token : postfixTokenList) {
            final ICapabilityCheckerFunction function = CapabilityFunction.FUNCTION_MAP.get(token);
            if (function != null) {
                // A function returning 1 ends the whole evaluation as unsatisfied.
                if (function.apply(context, stack) == 1) {
                    return false;
                }
            } else {
                stack.push(token);
            }
        }
        return checkResult(stack);
    }

    /**
     * Exactly one value must remain: a number is true unless 0, other text is true unless empty;
     * e.g. 3 is true, 0 false, abc true, and an empty stack false.
     */
    private static boolean checkResult(final Stack<String> stack) {
        int result;
        if (!stack.empty()) {
            final String stackTop = stack.pop();
            if (!stack.empty()) {
                // Found extra elements in the stack and cannot check the result. Return false.
                return false;
            }
            try {
                result = Integer.parseInt(stackTop);
            } catch (final NumberFormatException e) {
                result = stackTop.isEmpty() ? 0 : 1;
            }
        } else {
            Log.w(TAG, "finished with an empty stack");
            result = 0;
        }
        return result != 0;
    }
}
