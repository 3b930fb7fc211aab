// Stand-in for the ExoPlayer 1.x core class DefaultLoadControl (no registry serves 1.x): loading
// goes on while the allocator holds less than the source's buffer share.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public final class DefaultLoadControl implements LoadControl {
  private final Allocator allocator;

  public DefaultLoadControl(Allocator allocator) {
    this.allocator = allocator;
  }

  @Override
  public Allocator getAllocator() {
    return allocator;
  }

  @Override
  public boolean shouldLoad(int bufferSizeContribution) {
    return allocator.getTotalBytesAllocated() < bufferSizeContribution;
  }
}
