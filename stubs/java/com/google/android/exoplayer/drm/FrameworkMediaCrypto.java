// Stand-in for the ExoPlayer 1.x core class drm.FrameworkMediaCrypto (no registry serves 1.x).
package com.google.android.exoplayer.drm;

import android.media.MediaCrypto;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
  private final MediaCrypto mediaCrypto;

  FrameworkMediaCrypto(MediaCrypto mediaCrypto) {
    this.mediaCrypto = mediaCrypto;
  }

  public MediaCrypto getWrappedMediaCrypto() {
    return mediaCrypto;
  }

  @Override
  public boolean requiresSecureDecoderComponent(String mimeType) {
    return mediaCrypto.requiresSecureDecoderComponent(mimeType);
  }
}
