// Stand-in for the ExoPlayer 1.x core interface MediaCodecSelector (no registry serves 1.x).
package com.google.android.exoplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Picks the decoder for a MIME type. */
public interface MediaCodecSelector {
  /** The first decoder of the platform that takes the MIME type. */
  MediaCodecSelector DEFAULT = mimeType -> {
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
      if (info.isEncoder()) {
        continue;
      }
      for (String type : info.getSupportedTypes()) {
        if (type.equalsIgnoreCase(mimeType)) {
          return info.getName();
        }
      }
    }
    return null;
  };

  /** The decoder's name, or null when there is none. */
  String getDecoderName(String mimeType);
}
