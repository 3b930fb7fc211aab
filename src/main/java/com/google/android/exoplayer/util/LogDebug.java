/*
 * Writes verbose log lines under four fixed tags, each prefixed with the calling class, method and
 * line number. The public methods differ only in the tag they pass to outputInternal. Nothing is
 * built unless verbose logging is enabled for that tag.
 */
package com.google.android.exoplayer.util;

public class LogDebug {
    private static final String TAG = "SonyExoPlayerDebug";
    private static final String TAG_AUDIO = "SonyExoPlayerAudio";
    private static final String TAG_POSITION = "SonyExoPlayerPosition";
    private static final String TAG_PERFORMANCE = "AutoTestPerformance";

    public static void output(Object... messages) {
        outputInternal(TAG, messages);
    }

    public static void audio(Object... messages) {
        outputInternal(TAG_AUDIO, messages);
    }

    public static void position(Object... messages) {
        outputInternal(TAG_POSITION, messages);
    }

    public static void performance(Object... messages) {
        outputInternal(TAG_PERFORMANCE, messages);
    }

    private static void outputInternal(String tag, Object... messages) {
        if (android.util.Log.isLoggable(tag, android.util.Log.VERBOSE)) {
            StackTraceElement obj = Thread.currentThread().getStackTrace()[4];
            StringBuilder sb = new StringBuilder();
            sb.append(getClassName(obj)).append("#").
                    append(obj.getMethodName()).append(": line ").
                    append(obj.getLineNumber()).append(": ");
            // Messages are joined by toString with no separator, and a null element throws
            // NullPointerException.
            for (Object message : messages) {
                sb.append(message.toString());
            }
            android.util.Log.v(tag, sb.toString());
        }
    }

    private static String getClassName(StackTraceElement obj) {
        String className = obj.getClassName();
        return className.substring(className.lastIndexOf(".")+1);
    }
}
