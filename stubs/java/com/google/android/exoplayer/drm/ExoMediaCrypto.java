// Stand-in for the ExoPlayer 1.x core interface drm.ExoMediaCrypto (no registry serves 1.x).
package com.google.android.exoplayer.drm;

public interface ExoMediaCrypto {
  boolean requiresSecureDecoderComponent(String mimeType);
}
