package com.draratro.dtv.sonyselect.internal.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * global CONSTANT definitions and utility functions
 */
public final class Utils {
    private static final String LOG_TAG = Utils.class.getCanonicalName();

    private static final int MD5_CHECK_SUM_LEN = 16;
    private static final int MAX_OUTPUT_CHAR = 1000;

    private Utils() {
        // do nothing
    }

    /**
     * A null argument is ignored, and an IOException from close is discarded.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // silently ignored
        }
    }

    /**
     * Disconnects the connection. Nothing is thrown for a null argument.
     */
    public static void closeSilently(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }

        connection.disconnect();
    }

    /**
     * Check whether a file exists or not
     *
     * @param context a context
     * @param first_part first part of asset name.
     * @return true if it exists
     */
    public static boolean fileExistsInAssets(Context context, String first_part) {
        AssetManager as = context.getAssets();
        List<String> fileList;
        try {
            // Only the root of the assets folder is listed. first_part must exactly match a name
            // there, not a path or a prefix.
            String[] files = as.list("");

            fileList = new ArrayList<>(Arrays.asList(files));
        } catch (IOException e) {
            String logstr = "IOException fileExistsInAssets.";
            Log.i("Utils", logstr);
            return false;
        }

        return fileList.contains(first_part);
    }

    public static boolean fileExistsInLocalfiles(Context context, String inFile) {
        File filesdir = context.getFilesDir();

        if (filesdir == null) {
            return false;
        }

        // inFile is resolved against the app's files directory and may contain subdirectories.
        String filePath = filesdir.getAbsolutePath() + "/" + inFile;

        File file = new File(filePath);
        return file.exists();
    }

    /**
     * check if any passed string object contains empty.
     * (same as {@link #isEmpty(String)})
     *
     * @param strings  list of string
     * @return true if any passed strings contains empty.
     */
    public static boolean isAnyEmpty(String... strings) {
        // With no arguments this returns false.
        for (String str : strings) {
            if (isEmpty(str)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEmpty(Cursor cursor) {
        // A closed cursor counts as empty. The isClosed check runs before getCount is called.
        return (cursor == null || cursor.isClosed() || cursor.getCount() == 0);
    }

    public static boolean isEmpty(Uri uri) {
        return (uri == null || Uri.EMPTY.equals(uri));
    }

    /**
     * check if passed string object contains null or zero length String.
     *
     * @param str  String to see
     * @return true if contains empty or null.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    public static boolean isEmpty(List<?> list) {
        return (list == null || list.size() == 0);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return (map == null || map.size() == 0);
    }

    /**
     * True only for a null or zero-length array. A single argument of another type is wrapped in a
     * one-element array, so this returns false even when that argument is null.
     */
    public static boolean isEmpty(Object... objects) {
        return (objects == null || objects.length == 0);
    }

    /**
     * same as {@code str == null || "".equals(str);}
     *
     * @param str
     * @return true if input str is null or ""
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Splits a long string into chunks of log messages.
     *
     * @param TAG tag for Log
     * @param logging string to log
     */
    public static void longLog(String TAG, String logging) {
        // Chunk count example: 2500 characters gives loop = 2, so chunks 0, 1 and 2 hold 1000,
        // 1000 and 500 characters. At exactly 2000, the last chunk is empty. Strings of 1000
        // characters or fewer are skipped.
        if (logging.length() > MAX_OUTPUT_CHAR) {
            String logstr = "sb.length = " + logging.length();
            int loop = logging.length() / MAX_OUTPUT_CHAR;

            for (int i = 0; i <= loop; i++) {
                String logadd = "chunk " + i + " of " + loop;
                if ((MAX_OUTPUT_CHAR * (i + 1)) >= logging.length()) {
                    logadd = logadd + " : " + logging.substring(MAX_OUTPUT_CHAR * i);
                } else {
                    logadd = logadd + ":" + logging.substring(MAX_OUTPUT_CHAR * i, MAX_OUTPUT_CHAR * (i + 1));
                }
            }
        }
    }

    public static String removeUrlParameter(String url) {
        int position = url.indexOf('?');
        // Only a '?' after position 0 is cut, so a string that starts with '?' is returned
        // unchanged. Everything from the '?' on, including a fragment, is dropped.
        if (position > 0) {
            return url.substring(0, position);
        }
        return url;
    }

    /**
     * Null or unparsable text gives defaultValue. Surrounding whitespace is not trimmed, so " 5"
     * also gives defaultValue.
     */
    public static int parseInt(String str, int defaultValue) {
        int ret;
        if (str == null) {
            ret = defaultValue;
        } else {
            try {
                ret = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                Log.e(LOG_TAG, "Failed to parse int");
                String log = e.toString();
                ret = defaultValue;
            }
        }

        return ret;
    }

    public static String calculateHash(String value) throws IOException {
        String ret = null;

        // Null or empty input returns null. Otherwise the result is the lowercase hex SHA-1
        // digest. Leading zero digits are dropped, so a digest starting with byte 0x0A gives fewer
        // than 40 characters, beginning with 'a'.
        if (!isEmpty(value)) {
            // the input is returned unchanged when hashing fails
            ret = value;
            try {
                byte [] bytes = value.getBytes("UTF-8");
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(bytes, 0, bytes.length);
                byte [] ba = digest.digest();
                BigInteger bi = new BigInteger(1, ba);
                ret = bi.toString(16);
            } catch (NoSuchAlgorithmException e) {
                Log.e(LOG_TAG, "Failed to calculate hash:NoSuchAlgorithmException");
                String log = e.toString();
            } catch (IllegalArgumentException e) {
                Log.e(LOG_TAG, "Failed to calculate hash:IllegalArgumentException");
                String log = e.toString();
            }
        }

        return ret;

    }

    public static class JobId {
        /**
         * JobScheduler identifies jobs by this id within the app. Scheduling another job with the
         * same id replaces this one.
         */
        public static final int SYNC_SERVICE = 5581;
    }
}
