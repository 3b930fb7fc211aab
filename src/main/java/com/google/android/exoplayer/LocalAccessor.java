/*
 * Serves media bytes from a local file through the DataAccessor interface. The constructor records
 * the path and reads the file length, and open() opens the file read-only and fills sourceInfo
 * with fixed capability values. read(), byteSeek() and close() then act on the open
 * RandomAccessFile, and read() and byteSeek() throw an ExoPlaybackException when no file is open.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LocalAccessor extends DataAccessor {

    /**
     * Cleared by close(), so a later open() returns early and leaves the accessor closed.
     */
    private String Path;

    /**
     * Non-null exactly while open; isOpen() reports this.
     */
    private RandomAccessFile file;

    public LocalAccessor(String path) {
        Path = path;
        file = null;

        // Taken from the path before open(), so ContentLength is already set when open() publishes
        // it.
        setContentLength();
    }

    @Override
    public void open() throws ExoPlaybackException {
        if (Path == null) {
            return;
        }

        try {
            file = new RandomAccessFile(Path, "r");
        } catch (FileNotFoundException | SecurityException e) {
            throw new ExoPlaybackException(e.getMessage(), -5004, 0);
        } catch (IllegalArgumentException e) {
            throw new ExoPlaybackException(e.getMessage(), 1, 0);
        }

        // Fixed values: a local file has no server headers, supports byte seeking but not time
        // seeking, and has no known duration.
        sourceInfo.put("Server", "unkown");
        sourceInfo.put("ContentType", "unkown");
        sourceInfo.put("AcceptRanges", "unkown");
        sourceInfo.put("ContentFeatures", "unkown");

        sourceInfo.put("ByteSeekSupport", "true");
        sourceInfo.put("TimeSeekSupport", "false");
        sourceInfo.put("StallInfo", "true");

        sourceInfo.put("ContentFormat", "BOX");

        sourceInfo.put("ContentLength", Long.toString(contentLength));
        sourceInfo.put("ContentDuration", "-1");
    }

    @Override
    public int read(byte[] buffer, int off, int size) throws ExoPlaybackException {
        if (file == null) {
            throw new ExoPlaybackException("File not open.", -5004, -9003);
        }
        try {
            // Returns the count actually read, or -1 at end of file as RandomAccessFile does.
            return file.read(buffer, off, size);
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), -5004, -1004);
        }
    }

    @Override
    public void close() throws ExoPlaybackException {
        if (file != null) {
            try {
                file.close();
                file = null;
                Path = null;
            } catch (IOException e) {
                throw new ExoPlaybackException(e.getMessage(), -5004, -1004);
            }
        }
    }

    @Override
    public void byteSeek(long seekPosition) throws ExoPlaybackException {
        if (file == null) {
            throw new ExoPlaybackException("Seek failed.", -5004, -1004);
        }
        try {
            file.seek(seekPosition);
        } catch (IOException e) {
            throw new ExoPlaybackException(e.getMessage(), -5004, -1004);
        }
    }

    @Override
    public void timeSeek(long seekPosition) throws ExoPlaybackException {
        // Only logs; the position is left unchanged and no exception is thrown.
        Log.e("This function is not supported.");
    }

    @Override
    public boolean isOpen() {
        return file != null;
    }

    private void setContentLength() {
        try {
            // File.length() gives 0 for a missing file; a null path throws, which is caught and
            // logged, leaving contentLength unchanged.
            contentLength = new File(Path).length();
        } catch (Exception e) {
            Log.e("setContentLength is failed.", e);
        }
    }

}
