// Stand-in for the ExoPlayer 1.x core class util.ParsableByteArray (no registry serves 1.x), written from
// the callers: a byte array read big-endian from a position up to a limit.
package com.google.android.exoplayer.util;

import java.nio.charset.Charset;

public final class ParsableByteArray {
  public byte[] data;
  private int position;
  private int limit;

  public ParsableByteArray() {}

  public ParsableByteArray(int length) {
    this(new byte[length], length);
  }

  public ParsableByteArray(byte[] data) {
    this(data, data.length);
  }

  public ParsableByteArray(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public void reset() {
    position = 0;
    limit = 0;
  }

  public void reset(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    position = 0;
  }

  public int bytesLeft() {
    return limit - position;
  }

  public int limit() {
    return limit;
  }

  public void setLimit(int limit) {
    Assertions.checkArgument(limit >= 0 && limit <= data.length);
    this.limit = limit;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    Assertions.checkArgument(position >= 0 && position <= limit);
    this.position = position;
  }

  public void skipBytes(int bytes) {
    setPosition(position + bytes);
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(data, position, buffer, offset, length);
    position += length;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  public int readUnsignedShort() {
    return (readUnsignedByte() << 8) | readUnsignedByte();
  }

  public long readUnsignedInt() {
    return ((long) readUnsignedShort() << 16) | readUnsignedShort();
  }

  public int readInt() {
    return (readUnsignedShort() << 16) | readUnsignedShort();
  }

  public String readString(int length, Charset charset) {
    String s = new String(data, position, length, charset);
    position += length;
    return s;
  }
}
