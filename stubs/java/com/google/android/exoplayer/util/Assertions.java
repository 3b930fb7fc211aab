// Stand-in for the ExoPlayer 1.x core class util.Assertions (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.util;

public final class Assertions {
  private Assertions() {}

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
