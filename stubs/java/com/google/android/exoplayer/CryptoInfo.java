// Stand-in for the ExoPlayer 1.x core class CryptoInfo (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;

public final class CryptoInfo {
  private final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();

  /** Fills this from the extractor's current sample. */
  public void setFromExtractorV16(MediaExtractor extractor) {
    extractor.getSampleCryptoInfo(frameworkCryptoInfo);
  }

  public MediaCodec.CryptoInfo getFrameworkCryptoInfoV16() {
    return frameworkCryptoInfo;
  }
}
