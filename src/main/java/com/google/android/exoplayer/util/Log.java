/*
 * Forwards messages to android.util.Log at the matching level, using the fixed TAG for the
 * one-argument and Throwable overloads and the caller's tag for the two-String overloads.
 */
package com.google.android.exoplayer.util;

/**
 * Log output of the player library under one tag; also takes a tag of the caller's own.
 */
public final class Log {
    private static final String TAG = "ExoPlayerLib";

    private Log() {}

    public static void v(String msg) { android.util.Log.v(TAG, msg); }
    public static void d(String msg) { android.util.Log.d(TAG, msg); }
    public static void i(String msg) { android.util.Log.i(TAG, msg); }
    public static void w(String msg) { android.util.Log.w(TAG, msg); }
    public static void e(String msg) { android.util.Log.e(TAG, msg); }

    public static void v(String tag, String msg) { android.util.Log.v(tag, msg); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, msg); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, msg); }

    /**
     * Two String arguments pick the (tag, msg) overload, so a message with an exception must use
     * these forms to keep the library tag.
     */
    public static void w(String msg, Throwable tr) { android.util.Log.w(TAG, msg, tr); }
    public static void e(String msg, Throwable tr) { android.util.Log.e(TAG, msg, tr); }
}
