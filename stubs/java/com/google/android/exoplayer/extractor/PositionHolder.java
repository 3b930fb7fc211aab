// Stand-in for the ExoPlayer 1.x core class extractor.PositionHolder (no registry serves 1.x).
package com.google.android.exoplayer.extractor;

public final class PositionHolder {
  public long position;
}
