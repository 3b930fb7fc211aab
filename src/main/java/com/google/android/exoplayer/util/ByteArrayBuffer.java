package com.google.android.exoplayer.util;

import java.util.Arrays;

/**
 * A growable byte buffer for caption packets.
 */
public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        Assertions.checkArgument(capacity >= 0);
        buffer = new byte[capacity];
    }

    /** Appends the low byte of b. */
    public void append(int b) {
        if (len == buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, len + 1));
        }
        buffer[len++] = (byte) b;
    }

    public void clear() {
        len = 0;
    }

    /** The backing array; only its first {@link #length()} bytes are content. */
    public byte[] buffer() {
        return buffer;
    }

    public int byteAt(int i) {
        return buffer[i];
    }

    public int length() {
        return len;
    }
}
