// Stand-in for the ExoPlayer 1.x core interface upstream.Allocator (no registry serves 1.x), written
// from the callers: the buffer memory that sample queues share.
package com.google.android.exoplayer.upstream;

public interface Allocator {
  /** Takes {@code length} bytes of the budget. */
  void allocate(int length);

  /** Gives back {@code length} bytes. */
  void release(int length);

  void trim(int targetSize);

  int getTotalBytesAllocated();

  void blockWhileTotalBytesAllocatedExceeds(int limit) throws InterruptedException;

  int getIndividualAllocationLength();
}
