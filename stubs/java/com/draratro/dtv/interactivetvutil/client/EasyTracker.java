/*
 * Stand-in for the vendor usage-log library's EasyTracker (com.draratro.dtv.interactivetvutil.client),
 * which no registry serves. Written from its one caller, livingfit's LogUploadUtil: instead of
 * uploading, each event is written to the log under the tag "EasyTracker".
 */
package com.draratro.dtv.interactivetvutil.client;

import android.content.Context;
import android.util.Log;
import java.util.Map;
import java.util.TreeMap;

public class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker instance;

    private final String packageName;

    private EasyTracker(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs one event: its connection type, its variables (sorted by key) and the sending package. */
    public void send(String connectionType, String category, Map<String, Object> variables, Object extra) {
        Log.i(TAG, packageName + " " + connectionType + " " + new TreeMap<>(variables));
    }
}
