// Stand-in for the ExoPlayer 1.x core class MediaFormatHolder (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer;

import com.google.android.exoplayer.drm.DrmInitData;

public final class MediaFormatHolder {
  public MediaFormat format;
  public DrmInitData drmInitData;
}
