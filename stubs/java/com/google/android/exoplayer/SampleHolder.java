// Stand-in for the ExoPlayer 1.x core class SampleHolder (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer;

import java.nio.ByteBuffer;

/** One sample: its bytes, size, time and flags. */
public final class SampleHolder {
  public static final int BUFFER_REPLACEMENT_MODE_DISABLED = 0;
  public static final int BUFFER_REPLACEMENT_MODE_NORMAL = 1;
  public static final int BUFFER_REPLACEMENT_MODE_DIRECT = 2;

  public final CryptoInfo cryptoInfo = new CryptoInfo();
  public ByteBuffer data;
  public int size;
  public int flags;
  public long timeUs;
  private final int bufferReplacementMode;

  public SampleHolder(int bufferReplacementMode) {
    this.bufferReplacementMode = bufferReplacementMode;
  }

  /** Makes room for {@code length} more bytes, keeping what was written. */
  public boolean ensureSpaceForWrite(int length) {
    int position = data == null ? 0 : data.position();
    int required = position + length;
    if (data != null && data.capacity() >= required) {
      return true;
    }
    ByteBuffer newData;
    if (bufferReplacementMode == BUFFER_REPLACEMENT_MODE_NORMAL) {
      newData = ByteBuffer.allocate(required);
    } else if (bufferReplacementMode == BUFFER_REPLACEMENT_MODE_DIRECT) {
      newData = ByteBuffer.allocateDirect(required);
    } else {
      throw new IllegalStateException("Buffer too small (" + (data == null ? 0 : data.capacity())
          + " < " + required + ")");
    }
    if (position > 0) {
      data.position(0);
      data.limit(position);
      newData.put(data);
    }
    data = newData;
    return true;
  }

  public boolean isEncrypted() {
    return (flags & C.SAMPLE_FLAG_ENCRYPTED) != 0;
  }

  public boolean isDecodeOnly() {
    return (flags & C.SAMPLE_FLAG_DECODE_ONLY) != 0;
  }

  public boolean isSyncFrame() {
    return (flags & C.SAMPLE_FLAG_SYNC) != 0;
  }

  public void clearData() {
    if (data != null) {
      data.clear();
    }
  }
}
