/*
 * Caches a sliding window of a byte stream in a fixed-size ring buffer so that bytes already
 * received can be read again by their absolute stream offset. A producer appends bytes with write,
 * and a consumer calls read with a stream offset. Both work on streamPosition, the stream offset
 * of the oldest cached byte, together with the ring buffer's fill count. Each read also trims old
 * data so that about half the capacity stays behind the read point, and it updates the empty and
 * miss counters. reset drops all cached bytes and moves the window to a new starting offset.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.metrics.BufferingStatistics;
import com.google.android.exoplayer.util.Log;

public class BackCacheManager {
    /**
     * Default capacity of 8 MiB, used by the no-argument constructor.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024 * 1024;
    private static final int INVALID_VALUE = -1;
    /**
     * Divisor of the capacity: with 2, half the buffer is kept behind the current read offset.
     */
    private static final int THRESHOLD_OBSOLETED_CACHE = 2;

    /**
     * Stream offset of the first cached byte, so the cached range is streamPosition up to
     * getLatestPosition().
     */
    private long streamPosition = 0;
    private boolean isEof = false;
    private RingBufferManager ringBuffer = null;
    private final MetricsContainer mMetricsContainer;

    /**
     * Number of bytes kept before the read offset when trimming, for example 4 MiB for the default
     * 8 MiB buffer.
     */
    private final int BUFFER_REMOVE_THRESHOLD;

    public BackCacheManager(final int bufferSize) {
        ringBuffer = new RingBufferManager(bufferSize);
        mMetricsContainer = new MetricsContainer();
        BUFFER_REMOVE_THRESHOLD = bufferSize / THRESHOLD_OBSOLETED_CACHE;
        Log.d("Create BackCacheManager(" + bufferSize + ") -> threshold = " + BUFFER_REMOVE_THRESHOLD);
    }

    public BackCacheManager() {
        this(DEFAULT_BUFFER_SIZE);
    }

    public synchronized int read(final long readOffset, final byte[] buffer, final int offset, final int size) {
        if (buffer == null || offset < 0 || size < 0) {
            Log.e("parameter invalid. buffer=" + buffer + ", offset=" + offset + ", size=" + size);
            return INVALID_VALUE;
        }

        // Detect a reason for a read miss.
        updateCounters(readOffset);

        // A read exactly at getLatestPosition() is accepted and copies zero bytes, while any
        // offset outside the window returns -1 without touching the buffer.
        if (streamPosition <= readOffset && readOffset <= getLatestPosition()) {
            // Calculate a read size.
            int needReadSize = Math.min(size, (int) (getLatestPosition() - readOffset));
            // The ring buffer works with offsets relative to streamPosition, so the absolute
            // offset is converted first. A -1 from a failed copy is passed straight back to the
            // caller.
            int readSize = ringBuffer.getBuffer((int) (readOffset - streamPosition), buffer, offset, needReadSize);

            // Trim example with capacity 100 and threshold 50: streamPosition 1000, 90 bytes
            // cached, read at 1070. Here obsoletedSize is 70, which exceeds 50, so 20 bytes are
            // removed and streamPosition becomes 1020, leaving 50 bytes before the read point.
            int obsoletedSize = (int)(readOffset - streamPosition);
            if (obsoletedSize > BUFFER_REMOVE_THRESHOLD) {
                obsoletedSize -= BUFFER_REMOVE_THRESHOLD;
                if (ringBuffer.getSize() >= obsoletedSize) {
                    ringBuffer.removeBuffer(obsoletedSize);
                    streamPosition = readOffset - BUFFER_REMOVE_THRESHOLD;
                }
            }
            return readSize;
        } else {
            return INVALID_VALUE;
        }
    }

    private enum ReadStatus {
        DETECTED_EMPTY, DETECTED_MISS_HIT, OTHER_RESULT, ;
    }

    private class MetricsContainer {
        private final BufferingStatistics mBufferingStatistics;
        private ReadStatus mLastReadStatus;

        private MetricsContainer() {
            mBufferingStatistics = new BufferingStatistics();
            mBufferingStatistics.buildDefaultCounters(true);
            mLastReadStatus = ReadStatus.OTHER_RESULT;
        }
    }

    /**
     * Classifies this read as empty, a hit or a miss. It counts only changes of class, so a run of
     * consecutive misses adds 1 to the counter, not one per read.
     */
    private void updateCounters(final long readOffset) {
        synchronized (mMetricsContainer.mBufferingStatistics) {
            ReadStatus currentStatus;
            if (ringBuffer.getSize() == 0) {
                currentStatus = ReadStatus.DETECTED_EMPTY;
            } else if (streamPosition <= readOffset && readOffset <= getLatestPosition()) {
                currentStatus = ReadStatus.OTHER_RESULT;
            } else {
                currentStatus = ReadStatus.DETECTED_MISS_HIT;
            }
            if (currentStatus != mMetricsContainer.mLastReadStatus) {
                mMetricsContainer.mLastReadStatus = currentStatus;
                if (currentStatus == ReadStatus.DETECTED_EMPTY) {
                    // Counter 0 counts empty detections.
                    Log.i("Detected empty: " + mMetricsContainer.mBufferingStatistics.incrementCounter(0));
                } else if (currentStatus == ReadStatus.DETECTED_MISS_HIT) {
                    // Counter 1 counts miss hits.
                    Log.i("Detected miss hit: " + mMetricsContainer.mBufferingStatistics.incrementCounter(1));
                }
            }
        }
    }

    int getCachedSize() {
        return ringBuffer.getSize();
    }

    /**
     * All or nothing: a write larger than the free space returns false and copies nothing. Unread
     * cached bytes are therefore never overwritten, and the consumer must read (and so trim)
     * before a full buffer accepts more.
     */
    public synchronized boolean write(final byte[] buffer, final int offset, final int size, boolean eof) {
        if (buffer == null || offset < 0 || size < 0) {
            Log.e("parameter invalid. buffer=" + buffer + ", offset=" + offset + ", size=" + size);
            return false;
        }

        if (size > ringBuffer.getEmptyBufferSize()) {
            return false;
        }

        boolean retVal = ringBuffer.setBuffer(buffer, offset, size);
        if (retVal) {
            // The end-of-stream flag is taken from the last successful write only.
            this.isEof = eof;
        }

        return retVal;
    }

    /**
     * Only the indexes are cleared and the byte array is left as it is. The next write lands at
     * resetPos.
     */
    public synchronized void reset(long resetPos) {
        Log.d("Reset buffer. resetPos=" + resetPos);
        // Clear all cached data.
        ringBuffer.clear();
        streamPosition = resetPos;
        isEof = false;
    }

    public synchronized long getLatestPosition() {
        return streamPosition + ringBuffer.getSize();
    }

    public boolean isEof(){
        return isEof;
    }

    public long getBufferMinPosition() {
        return streamPosition;
    }

    public long getBufferMaxPosition() {
        // Highest offset the window could reach if it were filled to capacity, not the offset of
        // the last cached byte.
        return streamPosition + ringBuffer.BUFFER_SIZE;
    }

    int getEmptyCount() {
        return mMetricsContainer.mBufferingStatistics.getCounter(0);
    }

    int getMissHitCount() {
        return mMetricsContainer.mBufferingStatistics.getCounter(1);
    }

    private class RingBufferManager {
        private byte[] ringBuffer = null;
        private int beginOffset = 0;
        private int endOffset = 0;
        private int bufferSize = 0;
        private final int BUFFER_SIZE;

        public RingBufferManager(int bufferSize) {
            BUFFER_SIZE = bufferSize;
            ringBuffer = new byte[BUFFER_SIZE];
            Log.d("Create RingBufferManager.");
        }

        /**
         * Wraps an index into 0 to BUFFER_SIZE-1, for example (95 + 10) % 100 = 5.
         */
        private int addOffset(final int offset, final int incrementValue) {
            return (offset + incrementValue) % BUFFER_SIZE;
        }

        private int getSize() {
            return bufferSize;
        }

        private int getEmptyBufferSize() {
            return BUFFER_SIZE - bufferSize;
        }

        /**
         * Copies in up to two parts. With capacity 100, beginOffset 90, relative offset 5 and 20
         * bytes requested, it copies 5 bytes from index 95 to 99 and then 15 bytes from index 0.
         */
        private int getBuffer(int readOffset, byte[] buffer, int offset, int needReadSize) {
            int updatedReadOffset = addOffset(beginOffset, readOffset);
            int readSize = Math.min(needReadSize, BUFFER_SIZE - updatedReadOffset);

            try {
                System.arraycopy(ringBuffer, updatedReadOffset, buffer, offset, readSize);
                if (readSize < needReadSize) {
                    System.arraycopy(ringBuffer, 0, buffer, offset + readSize, needReadSize - readSize);
                    readSize += needReadSize - readSize;
                }

            } catch (IndexOutOfBoundsException | ArrayStoreException | NullPointerException e) {
                Log.e("Read from ringBuffer: error! ", e);
                return INVALID_VALUE;
            }

            return readSize;
        }

        /**
         * Appends at endOffset and wraps to index 0 when the end of the array is reached. The
         * counters change only after both copies succeed.
         */
        private boolean setBuffer(byte[] buffer, int offset, int size) {
            int writeSize = 0;
            try {
                writeSize = Math.min(size, BUFFER_SIZE - endOffset);
                if (writeSize > 0) {
                    System.arraycopy(buffer, offset, ringBuffer, endOffset, writeSize);
                }

                if (writeSize < size) {
                    Log.d("wrap around case. return an endOffset to 0.");
                    System.arraycopy(buffer, offset + writeSize, ringBuffer, 0, size - writeSize);
                }
            } catch (IndexOutOfBoundsException | ArrayStoreException | NullPointerException e) {
                Log.e("Write to ringBuffer: error! ", e);
                return false;
            }

            bufferSize += size;
            endOffset = addOffset(endOffset, size);

            return true;
        }

        /**
         * No bounds check is done here, so the caller must ensure removeSize is no more than
         * getSize().
         */
        private boolean removeBuffer(int removeSize) {
            bufferSize -= removeSize;
            beginOffset = addOffset(beginOffset, removeSize);

            return true;
        }

        private boolean clear() {
            endOffset = 0;
            beginOffset = 0;
            bufferSize = 0;

            return true;
        }
    }
}
