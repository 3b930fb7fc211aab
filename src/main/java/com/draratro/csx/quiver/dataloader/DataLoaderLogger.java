/*
 * Process-wide logger that sends messages to android.util.Log at the level named by the method. It
 * formats with String.format only when arguments are passed.
 */
package com.draratro.csx.quiver.dataloader;

import android.util.Log;

/**
 * Log of the data loader. Messages are {@link String#format} patterns; arguments are formatted only when
 * given.
 */
public final class DataLoaderLogger {

    private static final DataLoaderLogger INSTANCE = new DataLoaderLogger();

    public static DataLoaderLogger getInstance() {
        return INSTANCE;
    }

    public void v(String tag, String format, Object... args) {
        Log.v(tag, message(format, args));
    }

    public void d(String tag, String format, Object... args) {
        Log.d(tag, message(format, args));
    }

    public void i(String tag, String format, Object... args) {
        Log.i(tag, message(format, args));
    }

    public void w(String tag, String format, Object... args) {
        Log.w(tag, message(format, args));
    }

    public void e(String tag, String format, Object... args) {
        Log.e(tag, message(format, args));
    }

    private static String message(String format, Object... args) {
        // With no arguments the pattern is logged unchanged, so a message holding a literal '%' is
        // not treated as a format and cannot throw.
        return args.length == 0 ? format : String.format(format, args);
    }

    private DataLoaderLogger() { }
}
