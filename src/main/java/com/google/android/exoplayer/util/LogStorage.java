/*
 * Keeps an in-memory list of timestamped trace entries and logs them all on demand. The shared
 * instance fixes the start time when it is first requested. set adds an entry with the elapsed
 * milliseconds and a class name, and print writes every entry in the order it was added.
 */
package com.google.android.exoplayer.util;

import java.util.ArrayList;
import java.util.List;

public class LogStorage {

    static LogStorage mInstance;
    List<String> mList = new ArrayList<String>();
    long startProcTime;
    private static final int CONVERT_NSEC_TO_MSEC = 1000000;

    private LogStorage() {
        startProcTime = System.nanoTime();
    }

    public static LogStorage getInstance() {
        if (mInstance == null) {
            Log.e("LogStorage start!");
            mInstance = new LogStorage();
        }

        return mInstance;
    }

    //Add log
    public void set(String tag) {
        StackTraceElement obj = Thread.currentThread().getStackTrace()[4];
        float logProcTime = (System.nanoTime() - startProcTime) / (float)CONVERT_NSEC_TO_MSEC;
        // "%05.2f" pads to five characters with two decimals, so 1.5 ms becomes "01.50".
        mList.add(String.format("%05.2f", logProcTime) + "ms " + getClassName(obj) + ":" + tag);
    }

    //print all list
    public void print() {
        for (int i = 0; i < mList.size(); i++) {
            Log.w(mList.get(i));
        }
    }

    private static String getClassName(StackTraceElement obj) {
        String className = obj.getClassName();
        return className.substring(className.lastIndexOf(".")+1);
    }
}
