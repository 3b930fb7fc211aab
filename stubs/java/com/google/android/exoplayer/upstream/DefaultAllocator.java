// Stand-in for the ExoPlayer 1.x core class upstream.DefaultAllocator (no registry serves 1.x),
// written from the callers: counts the bytes the sample queues hold and blocks loaders over a limit.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
  private final int individualAllocationLength;
  private int totalBytesAllocated;

  public DefaultAllocator(int individualAllocationLength) {
    this.individualAllocationLength = individualAllocationLength;
  }

  @Override
  public synchronized void allocate(int length) {
    totalBytesAllocated += length;
  }

  @Override
  public synchronized void release(int length) {
    totalBytesAllocated -= length;
    notifyAll();
  }

  @Override
  public synchronized void trim(int targetSize) {
    // Nothing is pooled, so there is nothing to free.
  }

  @Override
  public synchronized int getTotalBytesAllocated() {
    return totalBytesAllocated;
  }

  @Override
  public synchronized void blockWhileTotalBytesAllocatedExceeds(int limit)
      throws InterruptedException {
    while (totalBytesAllocated > limit) {
      wait();
    }
  }

  @Override
  public int getIndividualAllocationLength() {
    return individualAllocationLength;
  }
}
