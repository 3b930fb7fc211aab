/*
 * Bounds int and long values to unsigned 8, 16 or 32 bit ranges in two ways. The u methods replace
 * any value outside 0 to max with max. The s methods clamp, so negatives become 0.
 */
package com.google.android.exoplayer.metrics;

/**
 * This class allows user to saturate integer and long values to make sure sizes are kept into a specific bound
 */
public class Saturater {

    private static final int MAX_U08 = 0xFF;
    private static final int MAX_U16 = 0xFFFF;
    private static final long MAX_U32 = 0xFFFFFFFFL;

    public static int u8(int val) {
        return uInt(val, MAX_U08);
    }

    public static int u16(int val) {
        return uInt(val, MAX_U16);
    }

    public static int u32(long val) {
        return uLong(val, MAX_U32);
    }

    public static int u8(long val) {
        return uLong(val, MAX_U08);
    }

    public static int u16(long val) {
        return uLong(val, MAX_U16);
    }

    private static int sInt(int val, int max) {
        return Math.max(Math.min(val, max),0);
    }

    private static int sLong(long val, long max) {
        return (int) Math.max(Math.min(val, max),0);
    }

    public static int s8(int val) {
        return sInt(val, MAX_U08);
    }

    public static int s16(int val) {
        return sInt(val, MAX_U16);
    }

    public static int s32(long val) {
        return sLong(val, MAX_U32);
    }

    private static int uInt(int val, int max) {
        // Negative input also maps to max: u8(-5) gives 255, whereas s8(-5) gives 0. u8(300) and
        // s8(300) both give 255.
        return (val < 0 || val > max) ? max : val;
    }

    private static int uLong(long val, long max) {
        // With the 32-bit bound the int cast keeps only the low 32 bits, so a result above
        // Integer.MAX_VALUE, such as 0xFFFFFFFF, comes back as -1.
        return (int) ((val < 0 || val > max) ? max : val);
    }
}
