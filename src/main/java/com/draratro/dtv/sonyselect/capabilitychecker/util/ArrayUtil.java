package com.draratro.dtv.sonyselect.capabilitychecker.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * A helper class for the {@link java.util.List}.
 * 
 *
 */
public final class ArrayUtil {

    private ArrayUtil() {
        /* Prevents instantiation. */
    }

    /**
     * Returns the {@link java.util.List} where the specified array is set.<br>
     * If the specified array is {@code null} creates and returns an empty list.
     * 
     * @param array
     *            you want to make into a list class.
     * @return a list class where the elements of the specified array are set.
     */
    public static <T> List<T> asList(final T... array) {
        // A null array yields a new empty list rather than null, so callers can iterate without a
        // check.
        if (null == array) {
            return new ArrayList<T>();
        }
        // Copies into an ArrayList so the result can grow and shrink, unlike the fixed-size view
        // from Arrays.asList.
        return new ArrayList<T>(Arrays.asList(array));
    }

    /**
     * Checks whether the specified {@link java.util.List} is empty.
     * 
     * @param list you want to check.
     * @return True when the specified list is {@code null} or empty.
     */
    public static boolean isEmpty(final List<?> list) {
        return (null == list || list.isEmpty());
    }
}
