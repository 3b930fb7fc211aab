// Stand-in for the ExoPlayer 1.x core interface drm.DrmSessionManager (no registry serves 1.x).
package com.google.android.exoplayer.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
  int STATE_ERROR = 0;
  int STATE_CLOSED = 1;
  int STATE_OPENING = 2;
  int STATE_OPENED = 3;
  int STATE_OPENED_WITH_KEYS = 4;

  void open(DrmInitData drmInitData);

  void close();

  int getState();

  T getMediaCrypto();

  boolean requiresSecureDecoderComponent(String mimeType);

  Exception getError();
}
