package com.google.android.exoplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the accessors that read a source's bytes (local file, HTTP, DLNA, DTCP-IP). Each one
 * fills {@link #sourceInfo} with what it learns of the source ("ContentLength", "ContentDuration",
 * "ContentFormat", "ByteSeekSupport", "TimeSeekSupport", "Server", ...) and {@link #contentLength}.
 */
public abstract class DataAccessor {
    protected Map<String, String> sourceInfo = new HashMap<>();
    protected long contentLength = -1;

    public abstract void open() throws ExoPlaybackException;

    /** @return the number of bytes read, or -1 at the end of the source. */
    public abstract int read(byte[] buffer, int offset, int size) throws ExoPlaybackException;

    public abstract void close() throws ExoPlaybackException;

    public abstract void byteSeek(long position) throws ExoPlaybackException;

    public abstract void timeSeek(long position) throws ExoPlaybackException;

    public abstract boolean isOpen();

    /** Breaks off a blocked transfer; false when the accessor can't. */
    public boolean forceDisconnect() {
        return false;
    }

    public long getSize() {
        return contentLength;
    }

    public String getFormatType() {
        return sourceInfo.get("ContentFormat");
    }

    public Map<String, String> getSourceInfo() {
        return sourceInfo;
    }

    /** The duration in the source info, or -1 when it is absent or not a number. */
    public long getContentDuration() {
        try {
            return Long.parseLong(sourceInfo.get("ContentDuration"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean isByteSeek() {
        return "true".equals(sourceInfo.get("ByteSeekSupport"));
    }

    public boolean isTimeSeek() {
        return "true".equals(sourceInfo.get("TimeSeekSupport"));
    }
}
