/*
 * Appends raw byte buffers to files named per tag in a DumpData directory under external storage,
 * for debugging. getInstance must run first: it creates the shared instance, creates the directory
 * or removes the files already in it, and records the directory path that writeBuffer then uses.
 * Each writeBuffer call opens "<tag>.bin" in append mode, so repeated calls with one tag keep
 * adding to a single file.
 */
package com.google.android.exoplayer.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;

public class DumpUtil {

    private static DumpUtil mInstance;

    private static String mDirPath;
    private static final boolean APPEND_MODE = true;
    private static DateFormat mDateFormat;

    public static final String VIDEO_WRITE = "video_write";
    public static final String AUDIO_WRITE = "audio_write";
    public static final String READ_DATA_SOURCE= "read_data_source";
    public static final String READ_TRACK_INDEX = "read_track_index=";

    //video
    public static final boolean VIDEO_DUMP = false;
    //audio
    public static final boolean AUDIO_DUMP = false;
    //(Common)
    public static final boolean DATA_SOURCE_DUMP = false;
    public static final boolean EXTRACTOR_DUMP = false;

    private DumpUtil() {}

    public static DumpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DumpUtil();
            File dumpDir = new File(Environment.getExternalStorageDirectory(), "DumpData");
            // mkdir creates only the last directory level. When DumpData already exists, only its
            // direct entries are deleted, and listFiles returns null if the path is not a readable
            // directory.
            if(!dumpDir.exists()) {
                dumpDir.mkdir();
            } else {
                File [] files = dumpDir.listFiles();
                if (files != null) {
                    for(File f : files) {
                        f.delete();
                    }
                }
            }

            mDirPath = dumpDir.getPath();
        }
        return mInstance;
    }

    public void writeBuffer(String tag, long dataNum, byte[] writeBuffer) {

        // For example, the tag "video_write" writes to DumpData/video_write.bin, and each later
        // call with that tag appends to the same file.
        File file = new File(mDirPath, tag + ".bin");

        BufferedOutputStream buff = null;
        try {
            buff = new BufferedOutputStream(new FileOutputStream(file.getPath(), APPEND_MODE));
            buff.write(writeBuffer);
            buff.flush();
            buff.close();
        } catch (IOException e) {
            Log.e(e.getMessage());
        } finally {
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
