// Stand-in for the ExoPlayer 1.x core class drm.UnsupportedDrmException (no registry serves 1.x).
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {
  public static final int REASON_UNSUPPORTED_SCHEME = 1;
  public static final int REASON_INSTANTIATION_ERROR = 2;

  public final int reason;

  public UnsupportedDrmException(int reason, Exception cause) {
    super(cause);
    this.reason = reason;
  }
}
