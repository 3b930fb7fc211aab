// Stand-in for the ExoPlayer 1.x core class util.LongArray (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.util;

import java.util.Arrays;

/** A growable list of primitive longs. */
public final class LongArray {
  private long[] values = new long[32];
  private int size;

  public void add(long value) {
    if (size == values.length) {
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
  }

  public long get(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
    }
    return values[index];
  }

  public int size() {
    return size;
  }

  public long[] toArray() {
    return Arrays.copyOf(values, size);
  }
}
