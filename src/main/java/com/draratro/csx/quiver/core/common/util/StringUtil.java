/*
 * Null-safe string checks; the class has only static members and cannot be instantiated.
 */
package com.draratro.csx.quiver.core.common.util;

/**
 * String helpers.
 */
public final class StringUtil {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private StringUtil() { }
}
