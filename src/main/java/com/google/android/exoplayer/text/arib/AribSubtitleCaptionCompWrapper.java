/*
 * Binds Java to the native subtitle library. The static calls configure fonts and prepare the
 * library, and the instance calls feed PES packets, seek, select tracks and clear, each drawing
 * into a Bitmap the caller supplies. getInstance returns null until the loader reports success,
 * then lazily creates one shared instance.
 */
package com.google.android.exoplayer.text.arib;

import android.graphics.Bitmap;

public final class AribSubtitleCaptionCompWrapper {

    private static final String TAG = "AribSubtitleCaptionCompWrapper";

    protected static native void prepare();

    public native boolean setPositionUs(long positionUs, Bitmap bmp);

    public native void selectTrack(int trackId, Bitmap bmp);

    public native void clear(Bitmap bmp);

    public native boolean storePes(byte[] pes, long pesSize, Bitmap bmp);

    public native boolean isDisplaySizeHd();

    protected static native void useApkAribFontPath(String path);

    private static volatile AribSubtitleCaptionCompWrapper mInstance = null;

    public static AribSubtitleCaptionCompWrapper getInstance() {
        if (!AribSubtitleCaptionCompLoader.isLoaded()) {
            return null;
        }
        if (mInstance == null) {
            mInstance = new AribSubtitleCaptionCompWrapper();
        }
        return mInstance;
    }

}
