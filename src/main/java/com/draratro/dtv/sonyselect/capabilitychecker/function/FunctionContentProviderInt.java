/*
 * Reads an integer column from a content provider and pushes it onto the capability stack as a
 * decimal string. The URI must sit below the column name, so a caller pushes the URI first and the
 * column second. apply pops both, queries only that column and reads the first row. It returns 0
 * after pushing, and 1 without pushing when fewer than two entries exist, the URI is null, no row
 * comes back, or the query or read throws.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Stack;

/**
 * This class is a function to check ContentProvider value.
 */
public class FunctionContentProviderInt implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%CP_INT";
    private static final String TAG = FunctionContentProviderInt.class.getCanonicalName();
    /**
     * Two stack entries are needed: the content URI and the column name.
     */
    private static final int PARAM_SIZE = 2;

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.size() < PARAM_SIZE) {
            Log.w(TAG, "Parse error: parameter is invalid.");
            return 1;
        }

        // Because of stack order, the column name is on top and comes off first, before the URI.
        String columnName = stackCapability.pop();
        String contentUri = stackCapability.pop();
        Log.d(TAG, "ContentProvider URI:" + contentUri + "/ColumnName:" + columnName);

        if (contentUri == null) {
            return 1;
        }

        Uri uri = Uri.parse(contentUri);
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor on every path out of the block, including the early
        // return of 1.
        try (Cursor cursor = resolver.query(uri, new String[] {columnName}, null, null, null)) {
            // A null cursor or one with zero rows gives the failure code rather than a pushed
            // value.
            if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToFirst()) {
                int result = cursor.getInt(cursor.getColumnIndex(columnName));
                Log.d(TAG, "result int:" + result);
                stackCapability.push(String.valueOf(result));
            } else {
                return 1;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception Capability.");
            Log.d(TAG, "Exception: ", e);
            return 1;
        }
        return 0;
    }
}
