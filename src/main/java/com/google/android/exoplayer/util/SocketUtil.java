/*
 * Forwards a FileDescriptor and an int limit to the native method nativeTtlPacketFilter. The
 * static block loads the native library when the class loads. If loading fails, setTtlFilter
 * returns false without calling native code.
 */
package com.google.android.exoplayer.util;

import java.io.FileDescriptor;

public class SocketUtil {
    private final static String TAG      = "SocketUtil";
    private static boolean isLoadLib     = false;
    private static volatile SocketUtil mInstance;

    static {
        try {
            System.loadLibrary("SocketUtil");
            isLoadLib = true;
            Log.d( TAG, "SharedLib Loaded!!");
        }catch (UnsatisfiedLinkError e) {
            Log.e( TAG, e.toString());
            Log.e(TAG, "System.loadLibrary failed.");
        }
    }

    /**
     * The shared instance is created on the first request and returned on every later call.
     */
    public static SocketUtil getInstance(){
        if(mInstance == null){
            mInstance = new SocketUtil();
        }
        return mInstance;
    }

    public boolean setTtlFilter( FileDescriptor fd, int maxTtlCnt ) {
        Log.v( TAG, "setTtlFilter -->" );
        return isLoadLib? nativeTtlPacketFilter( fd, maxTtlCnt ) : isLoadLib;
    }

    private native boolean nativeTtlPacketFilter(FileDescriptor fd, int maxTtlCnt);
}
