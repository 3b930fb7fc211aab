package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;

/**
 * MediaDataSourceEx implementation for regular file.
 */
public final class MediaDataSourceLocal extends MediaDataSourceEx {
    /**
     * Cache wait for local files, far shorter than the 10 that the HTTP source passes to
     * enableCache.
     */
    private static final long LOCAL_CACHE_WAIT_TIME_MS = 1; // 1ms

    public MediaDataSourceLocal(Context context, Uri uri) throws IOException {
        super(uri);

        // The context is only checked here, not read; super(uri) has already run when a null
        // context is rejected.
        if (context == null) {
            Log.e("MediaDataSourceLocal constructor failed. context=null");
            throw new IOException("MediaDataSourceLocal constructor failed. context=null");
        }
        enableCache(LOCAL_CACHE_WAIT_TIME_MS);

        // Use the scheme-specific part as the file name when the uri has a scheme
        String fileName = (uri.getScheme() != null ? uri.getSchemeSpecificPart()
                : uri.toString());

        // Open content
        dataAccessor = new LocalAccessor(fileName);
        Log.i("Create MediaDataSourceLocal.");
    }

}
