// Stand-in for the ExoPlayer 1.x core class extractor.DefaultTrackOutput with the vendor's additions
// (crypto samples, cache sizes), written from the callers (no registry serves 1.x): a queue of the
// samples of one track, in memory counted against the shared Allocator.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.CryptoInfo;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.util.ParsableByteArray;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Iterator;

public class DefaultTrackOutput implements TrackOutput {
  private static final class Sample {
    final byte[] data;
    final long timeUs;
    final int flags;
    final boolean crypto;

    Sample(byte[] data, long timeUs, int flags, boolean crypto) {
      this.data = data;
      this.timeUs = timeUs;
      this.flags = flags;
      this.crypto = crypto;
    }
  }

  private final Allocator allocator;
  private final ArrayDeque<Sample> samples = new ArrayDeque<>();
  private ByteArrayOutputStream pending = new ByteArrayOutputStream();
  private volatile MediaFormat format;
  private volatile long largestParsedTimestampUs = Long.MIN_VALUE;
  private long cachedSize;
  private long usedSize;
  private int cryptoSampleCount;

  public DefaultTrackOutput(Allocator allocator) {
    this.allocator = allocator;
  }

  public synchronized void clear() {
    for (Sample s : samples) {
      allocator.release(s.data.length);
    }
    samples.clear();
    pending = new ByteArrayOutputStream();
    largestParsedTimestampUs = Long.MIN_VALUE;
    cachedSize = 0;
    usedSize = 0;
    cryptoSampleCount = 0;
  }

  public MediaFormat getFormat() {
    return format;
  }

  public long getLargestParsedTimestampUs() {
    return largestParsedTimestampUs;
  }

  public synchronized boolean isEmpty() {
    return samples.isEmpty();
  }

  /** Moves the next sample into the holder; false when there is none. */
  public synchronized boolean getSample(SampleHolder holder) {
    Sample s = samples.poll();
    if (s == null) {
      return false;
    }
    holder.ensureSpaceForWrite(s.data.length);
    holder.data.put(s.data);
    holder.size = s.data.length;
    holder.timeUs = s.timeUs;
    holder.flags = s.flags;
    release(s);
    return true;
  }

  /** Drops the samples before timeUs. */
  public synchronized void discardUntil(long timeUs) {
    while (!samples.isEmpty() && samples.peek().timeUs < timeUs) {
      release(samples.poll());
    }
  }

  /**
   * Drops the samples before the last key frame at or before timeUs; false (nothing dropped) when
   * the queue holds no such key frame.
   */
  public synchronized boolean skipToKeyframeBefore(long timeUs) {
    Sample keyframe = null;
    for (Sample s : samples) {
      if (s.timeUs > timeUs) {
        break;
      }
      if ((s.flags & C.SAMPLE_FLAG_SYNC) != 0) {
        keyframe = s;
      }
    }
    if (keyframe == null) {
      return false;
    }
    Iterator<Sample> it = samples.iterator();
    while (it.hasNext()) {
      Sample s = it.next();
      if (s == keyframe) {
        break;
      }
      it.remove();
      release(s);
    }
    return true;
  }

  private void release(Sample s) {
    usedSize += s.data.length;
    if (s.crypto) {
      cryptoSampleCount--;
    }
    allocator.release(s.data.length);
  }

  /** Vendor: bytes queued since the last clear. */
  public synchronized long getCachedSize() {
    return cachedSize;
  }

  /** Vendor: bytes read or dropped since the last clear. */
  public synchronized long getUsedSize() {
    return usedSize;
  }

  /** Vendor: encrypted samples in the queue. */
  public synchronized int getCryptoSampleCount() {
    return cryptoSampleCount;
  }

  @Override
  public void format(MediaFormat format) {
    this.format = format;
  }

  @Override
  public synchronized void sampleData(ParsableByteArray data, int length) {
    pending.write(data.data, data.getPosition(), length);
    data.skipBytes(Math.min(length, data.bytesLeft()));
  }

  @Override
  public void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
    commitSample(timeUs, flags, size, offset, encryptionKey != null);
  }

  /** Vendor: ends an encrypted sample. */
  public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo,
      boolean isDtcpIp) {
    commitSample(timeUs, flags, size, offset, cryptoInfo != null);
  }

  private synchronized void commitSample(long timeUs, int flags, int size, int offset,
      boolean crypto) {
    byte[] all = pending.toByteArray();
    int end = all.length - offset;
    int start = Math.max(0, end - size);
    byte[] data = new byte[end - start];
    System.arraycopy(all, start, data, 0, data.length);
    pending = new ByteArrayOutputStream();
    pending.write(all, end, offset);
    samples.add(new Sample(data, timeUs, flags, crypto));
    allocator.allocate(data.length);
    cachedSize += data.length;
    if (crypto) {
      cryptoSampleCount++;
    }
    largestParsedTimestampUs = Math.max(largestParsedTimestampUs, timeUs);
  }
}
