/*
 * Reads a string column from a content provider and pushes it onto the capability stack with all
 * whitespace removed. The URI must sit below the column name on the stack. apply pops both,
 * queries only that column and takes the first row. It returns 0 after pushing, and 1 without
 * pushing when fewer than two entries exist, the URI is null, no row is found, or the query or
 * read throws.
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
public class FunctionContentProviderString implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%CP_STRING";
    private static final String TAG = FunctionContentProviderString.class.getCanonicalName();
    private static final int PARAM_SIZE = 2;

    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if (stackCapability.size() < PARAM_SIZE) {
            Log.w(TAG, "Parse error: parameter is invalid.");
            return 1;
        }

        // The column name is on top of the stack, so it is popped before the URI.
        String columnName = stackCapability.pop();
        String contentUri = stackCapability.pop();
        Log.d(TAG, "ContentProvider URI:" + contentUri + "/ColumnName:" + columnName);

        if (contentUri == null) {
            return 1;
        }

        Uri uri = Uri.parse(contentUri);
        ContentResolver resolver = context.getContentResolver();
        // The cursor is closed automatically on every exit from this block, including the failure
        // return inside it.
        try (Cursor cursor = resolver.query(uri, new String[] {columnName}, null, null, null)) {
            if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToFirst()) {
                // Remove all whitespace characters from the value.
                String result = cursor.getString(cursor.getColumnIndex(columnName)).replaceAll("\\s+","");
                // For example, a stored value of "4K HDR\t" is pushed as "4KHDR". If getString
                // yields null, the replaceAll call throws and the catch below returns 1.
                Log.d(TAG, "result String:" + result);
                stackCapability.push(result);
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
