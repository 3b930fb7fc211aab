/*
 * Reads int, long or String values by column name from the current row of a Cursor. Each getter
 * falls back to a caller-supplied default when the column does not exist, or when the read throws
 * SQLiteException or IllegalStateException. The getters never move the cursor, so the caller
 * chooses the row.
 */
package com.draratro.dtv.sonyselect.internal.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

/**
 * Utility methods for Cursor related operations,
 */
public final class CursorUtils {
    private static final String TAG = CursorUtils.class.getCanonicalName();

    private CursorUtils() {

    }

    /**
    *
    * @param cursor            Cursor to retrieve value
    * @param columnName        column name
    * @param defaultValue      default value is used when getting a column failed
    * @return                  value of passed column name
    */
    public static int getInt(Cursor cursor, String columnName, int defaultValue) {
        // Starts from the default so that every path that does not reach the read returns it
        // unchanged.
        int value = defaultValue;

        try {
            // getColumnIndex returns -1 for an unknown name, so a missing column yields the
            // default without any exception.
            int col = cursor.getColumnIndex(columnName);
            if (col >= 0) {
                value = cursor.getInt(col);
            }
        } catch (SQLiteException | IllegalStateException e) {
            // Only a fixed message is logged, and the exception is swallowed so the caller
            // receives the default.
            Log.e(TAG, "Got exception while getInt from Cursor." );
            String log = "Failed getInt : Message : " + e.toString();
        }

        return value;
    }

    /**
     * Same lookup and fallback as getInt, but reads the column as a long.
     */
    public static long getLong(Cursor cursor, String columnName, long defaultValue) {
        long value = defaultValue;

        try {
            int col = cursor.getColumnIndex(columnName);
            if (col >= 0) {
                value = cursor.getLong(col);
            }
        } catch (SQLiteException | IllegalStateException e) {
            Log.e(TAG, "Got exception while getLong from Cursor.");
            String log = "Failed getLong : Message : " + e.toString();
        }

        return value;
    }

    /**
     * Same lookup and fallback as getInt, but reads the column as a String; defaultValue may
     * itself be null.
     */
    public static String getString(Cursor cursor, String columnName, String defaultValue) {
        String value = defaultValue;

        try {
            int col = cursor.getColumnIndex(columnName);
            if (col >= 0) {
                value = cursor.getString(col);
            }
        } catch (SQLiteException | IllegalStateException e) {
            Log.e(TAG, "Got exception while getString from Cursor." );
            String log = "Failed getString : Message : " + e.toString();
        }

        return value;
    }
}
