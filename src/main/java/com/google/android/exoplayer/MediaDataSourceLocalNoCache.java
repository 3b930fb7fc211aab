/*
 * Reads a local file directly through a LocalAccessor, with no cache. readAt opens the accessor on
 * first use and seeks only when the requested position differs from the tracked currentPosition.
 * close releases the accessor and clears it, so later reads return -1.
 */
package com.google.android.exoplayer;

import android.net.Uri;
import android.os.PersistableBundle;

import com.google.android.exoplayer.util.Log;

import java.io.IOException;

/**
 * MediaDataSourceEx implementation for regular file.
 */
public class MediaDataSourceLocalNoCache extends MediaDataSourceEx {

    public MediaDataSourceLocalNoCache(Uri uri) throws IOException {
        super(uri);

        // Use the scheme-specific part as the file name when the uri has a scheme
        String fileName = (uri.getScheme() != null ? uri.getSchemeSpecificPart()
            : uri.toString());

        // Open content
        dataAccessor = new LocalAccessor(fileName);
        Log.i("Create MediaDataSourceLocalNoCache.");
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size)
            throws IOException {

        // Bad arguments return -1 without throwing, the same value returned at end of file and on
        // open or read failure, so callers cannot tell these cases apart.
        if (position < 0 || buffer == null || offset < 0 || size < 0) {
            Log.e("Invalid parameters. position=" + position + " buffer=" + buffer
                    + " offset=" + offset + " size=" + size);
            return -1;
        }

        if (dataAccessor == null) {
            return -1;
        }
        if (!dataAccessor.isOpen()) {
            try {
                dataAccessor.open();
            } catch (ExoPlaybackException e) {
                Log.e("File open failed. ", e);
                return -1;
            }
        }

        int read = -1;
        try {
            // Sequential reads skip the seek: after 100 bytes are read at position 0,
            // currentPosition is 100, so a read at 100 goes straight to read.
            if (currentPosition != position) {
                dataAccessor.byteSeek(position);
            }
            read = dataAccessor.read(buffer, offset, size);
        } catch (ExoPlaybackException e) {
            Log.e("Data read failed. ", e);
            return -1;
        }
        // Only a positive count advances currentPosition; a zero count leaves it unchanged and is
        // still returned to the caller.
        if (0 < read) {
            currentPosition = position + read;
        } else if (read < 0) {
            Log.i("End of file.");
        } else {
            Log.w("An unexpected value was returned from Framework API.");
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        Log.i("MediaDataSourceLocalNoCache close.");
        if (dataAccessor != null) {
            try {
                dataAccessor.close();
            } catch (ExoPlaybackException e) {
                throw new IOException(e);
            }
            // Clearing the field makes a second close do nothing and makes any later readAt return
            // -1.
            dataAccessor = null;
        }
    }

    @Override
    PersistableBundle getMetrics() {
        return new PersistableBundle();
    }

}
