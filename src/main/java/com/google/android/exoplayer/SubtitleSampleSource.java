/*
 * Streams one subtitle track from an external file as timed samples. A background load scans the
 * file in chunks of up to 4096 bytes through its own data source. The parser locates each entry,
 * and the scan records its start and end times, byte position and length in a table kept sorted by
 * time. On the player's side, readData sends the format once, then finds the entry that covers the
 * playback position and reads its bytes through a second data source as one sample. The table, its
 * lookup cursor and the latest-ending entry are shared between the scan and the readers, guarded
 * by locks and volatile flags. Calls go in this order: prepare, enable (which starts the scan
 * unless a previous scan finished), read, disable, release.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as its own single reader and as the loadable that its Loader runs, so load() and the read
 * methods share this object's fields.
 */
public final class SubtitleSampleSource implements SampleSource, SampleSource.SampleSourceReader, Loader.Callback, Loader.Loadable {

  private static final String TAG="SubtitleSampleSource";

  /**
   * Describes one subtitle entry. A negative endTimeMs means the entry has no end time and lasts
   * until the next entry starts. Length is -1 until the next entry's offset or the end of the file
   * fixes it.
   */
  public static final class SubtitleIndex implements Comparable<SubtitleIndex> {
    public int startTimeMs;
    public int endTimeMs;
    public long position;
    public long length;

    public SubtitleIndex(int startTimeMs, int endTimeMs, long position, long length) {
      this.startTimeMs = startTimeMs;
      this.endTimeMs = endTimeMs;
      this.position = position;
      this.length = length;
    }

    @Override
    public int compareTo(SubtitleIndex that) {
      // Entries sort by start time, then end time, then byte position. For example, (1000, 1500,
      // pos 10) sorts before (1000, 2000, pos 50). Length is ignored here and in equals, so
      // binarySearch finds an already-registered entry.
      if ( this.startTimeMs < that.startTimeMs ) return -1;
      if ( that.startTimeMs < this.startTimeMs ) return 1;

      if ( this.endTimeMs < that.endTimeMs ) return -1;
      if ( that.endTimeMs < this.endTimeMs ) return 1;

      if ( this.position < that.position ) return -1;
      if ( that.position < this.position ) return 1;

      return 0;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      SubtitleIndex that = (SubtitleIndex) o;

      if (startTimeMs != that.startTimeMs) return false;
      if (endTimeMs != that.endTimeMs) return false;

      return position == that.position;
    }

    @Override
    public int hashCode() {
      int hash = startTimeMs;
      hash = 31 * hash + endTimeMs;
      // Folds the 64-bit position into an int by XOR-ing its two halves.
      hash = 31 * hash + (int)(position ^ (position >>> 32));
      return hash;
    }
  }

  /**
   * After enable, readData moves from SEND_FORMAT to SEND_SAMPLE, and to END_OF_STREAM once
   * playback passes the last entry. seekToUs returns from END_OF_STREAM to SEND_SAMPLE.
   */
  private static final int STATE_DISABLED = 1;
  private static final int STATE_SEND_FORMAT = 2;
  private static final int STATE_SEND_SAMPLE = 3;
  private static final int STATE_END_OF_STREAM = 4;

  private static final int INDEX_BUILD_INTERVAL_TIME = 20;
  /**
   * Used both as the scan chunk size and as a cap on each sample. A longer entry is delivered as
   * only its first 4096 bytes.
   */
  private static final int SUBTITLE_READ_MAX_SIZE = 4096; // bytes

  private static final int MAXIMUM_TRACK_COUNT = 1;

  private final ArrayList<SubtitleIndex> indexTable;
  /**
   * Lookup cursor into indexTable where the next search resumes; it is read and written under the
   * indexTable lock.
   */
  private int currentIndexPosition;
  private SubtitleIndex lastReadIndex;
  /**
   * Forces the next lookup to restart at index 0. It is set by enable, by seek, and by any
   * insertion at or before the cursor.
   */
  private boolean needUpdateFromTableHead;
  /**
   * True while addSubtitleIndex changes the list; lookups return null meanwhile.
   */
  private boolean isIndexUpdating;
  /**
   * Written at the end of load() and read by the playback methods, hence volatile.
   */
  private volatile boolean isIndexBuildCompleted;

  private final Object latestIndexLock = new Object();
  /**
   * The entry that ends latest, guarded by latestIndexLock; continueBuffering and the
   * end-of-stream test compare playback against it.
   */
  private SubtitleIndex latestIndex;

  /**
   * An entry whose start is known but whose length waits for the next entry's offset. It carries
   * over from one chunk to the next.
   */
  private SubtitleIndex waitingIndex;

  private final int maxSampleNum;

  private final MediaFormat format;
  private final ExternalSubtitleParser parser;
  private final String charset;
  private final Context context;
  private final Uri uri;

  /**
   * The scan's next chunk, set by decideNextReadRange: readLength bytes at readPosition, with
   * isLastSubtitleData true when the chunk reaches the end of the file. Locals named readLength
   * shadow this field in readData and load.
   */
  private int readLength;
  private long readPosition;
  private boolean isLastSubtitleData;

  /**
   * Sample reads and the index scan use separate sources, so closing the scan's source after
   * loading leaves sample reads working.
   */
  private MediaDataSourceLocalNoCache mediaDataSourceForReadData;
  private MediaDataSourceLocalNoCache mediaDataSourceForIndex;
  /**
   * Read once here; it bounds the entry position and every scan chunk.
   */
  private long dataSourceSize;

  private volatile boolean loadCanceled;
  private Loader loader;
  private IOException currentLoadableException;

  private long pendingDiscontinuityPositionUs;
  private int state;

  private boolean isPrepared;
  private int maxTrackCount;


  public SubtitleSampleSource(Context context, Uri uri, MediaFormat format,
                              ExternalSubtitleParser parser, String charset, int maxSampleNum) {
    Assertions.checkArgument(context != null && uri != null && format != null
        && parser != null && charset != null && maxSampleNum > 0);

    // If opening fails, any source already opened is closed and the failure is rethrown as
    // IllegalArgumentException. closeDataSourceQuietly skips the null left by a constructor that
    // threw.
    try {
      // Note: 2 MediaDataSourceLocalNoCache instances are allocated at start
      this.mediaDataSourceForReadData = new MediaDataSourceLocalNoCache(uri);
      this.mediaDataSourceForIndex = new MediaDataSourceLocalNoCache(uri);
      this.dataSourceSize = mediaDataSourceForIndex.getSize();
    } catch ( IOException ioe ) {
      closeDataSourceQuietly(mediaDataSourceForReadData);
      closeDataSourceQuietly(mediaDataSourceForIndex);
      throw new IllegalArgumentException("Cannot construct MediaDataSource for " + uri);
    }

    this.context = context;
    this.uri = uri;
    this.format = format;
    this.parser = parser;
    this.charset = charset;
    this.maxSampleNum = maxSampleNum;
    this.isPrepared = false;
    indexTable = new ArrayList<>(maxSampleNum);
  }

  @Override
  public boolean prepare(long positionUs) {
    Assertions.checkState(!isPrepared);
    isPrepared = true;

    state = STATE_DISABLED;
    maxTrackCount = MAXIMUM_TRACK_COUNT;
    return true;
  }

  @Override
  public int getTrackCount() {
    Assertions.checkState(isPrepared);
    return maxTrackCount;
  }

  @Override
  public MediaFormat getFormat(int track) {
    Assertions.checkState(isPrepared);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);
    return format;
  }

  @Override
  public void enable(int track, long positionUs) {
    Assertions.checkState(isPrepared && state == STATE_DISABLED);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);

    parser.setCharset(charset);
    // The parser gets its charset, track id and framerate here, before load() uses it.
    parser.setTrackId(getFormat(track).trackId);
    int framerate = getFormat(track).framerate;

    parser.setFramerate(framerate);

    // initialize state
    state = STATE_SEND_FORMAT;
    needUpdateFromTableHead = true;
    lastReadIndex = null;

    // always send a discontinuity
    pendingDiscontinuityPositionUs = positionUs;

    // A finished scan is kept, so enabling again reuses the table. After a failed or canceled scan
    // the flag is still false, and a fresh Loader scans again.
    if ( !isIndexBuildCompleted ) {
      currentLoadableException = null;

      loadCanceled = false;

      loader = new Loader("Loader:" + format.mimeType);
      loader.startLoading(this, this);
    }
  }

  @Override
  public void enable(int track, long positionUs, final boolean withInDualMono) {
    enable(track, positionUs);
  }

  @Override
  public void maybeThrowError() throws IOException {
    // Rethrows the error stored by onLoadError; enable clears it when it starts a new scan.
    if (currentLoadableException != null) {
      throw currentLoadableException;
    }
  }

  @Override
  public boolean continueBuffering(int track, long positionUs) {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);
    if ( isBuildCompleted() ) return true;

    SubtitleIndex lastIndex = getLatestSubtitleIndex();
    if (lastIndex == null) return false;

    long endTimeUs;
    // An entry without an end time counts only up to its start.
    if ( lastIndex.endTimeMs >= 0 ) {
      endTimeUs = lastIndex.endTimeMs*1000L;
    } else {
      endTimeUs = lastIndex.startTimeMs*1000L;
    }
    return (positionUs <= endTimeUs);
  }

  @Override
  public long getBufferedPositionUs() {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);
    // Always reports the end of the track; buffering progress is judged by continueBuffering
    // instead.
    return TrackRenderer.END_OF_TRACK_US;
  }

  @Override
  public void seekToUs(long positionUs) {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);

    if (state == STATE_END_OF_STREAM) {
      state = STATE_SEND_SAMPLE;
    }
    needUpdateFromTableHead = true;
    lastReadIndex = null;

    // always send a discontinuity
    pendingDiscontinuityPositionUs = positionUs;
  }

  @Override
  public long readDiscontinuity(int track) {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);
    long result = pendingDiscontinuityPositionUs;
    // Each discontinuity is reported once; later calls get NO_DISCONTINUITY until the next enable
    // or seek.
    pendingDiscontinuityPositionUs = NO_DISCONTINUITY;
    return result;
  }

  @Override
  public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
                      SampleHolder sampleHolder) {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);

    if ( state == STATE_SEND_FORMAT ) {
      // Encountered a new format.
      Assertions.checkArgument(formatHolder != null);
      state = STATE_SEND_SAMPLE;
      formatHolder.format = format;
      return FORMAT_READ;
    }
    if ( state == STATE_SEND_SAMPLE) {
      Assertions.checkArgument(sampleHolder != null);

      // End of stream is decided only after the scan finishes. It applies when there are no
      // entries, when playback is past the latest end, or when the latest entry is open-ended and
      // was already delivered. For example, a latest end of 9000 ms and position 9,000,001 µs
      // gives 9,000,000 < 9,000,001, so END_OF_STREAM.
      if ( isBuildCompleted() ) {
        SubtitleIndex lastIndex = getLatestSubtitleIndex();
        if ( lastIndex == null ||
             (lastIndex.endTimeMs >= 0 && lastIndex.endTimeMs*1000L < positionUs) ||
             (lastIndex.endTimeMs < 0 && lastIndex.startTimeMs*1000L <= positionUs && lastIndex == lastReadIndex) ) {
          state = STATE_END_OF_STREAM;
          return END_OF_STREAM;
        }
      }

      SubtitleIndex index = getCurrentSubtitleIndex(positionUs);
      // Null means there is a gap between entries or the table is being changed. Returning
      // NOTHING_READ for the entry last delivered sends each entry once until a seek or enable
      // clears lastReadIndex.
      if ( index == null || index == lastReadIndex ) {
        return NOTHING_READ;
      }
      int len;
      if ( index.length < 0 ) throw new NegativeArraySizeException();

      // For example, a length of 10000 gives len 4096.
      if ( index.length <= SUBTITLE_READ_MAX_SIZE ) {
        len = (int)index.length;
      } else {
        len = SUBTITLE_READ_MAX_SIZE;
      }
      byte[] readDataBuffer = new byte[len];
      int readLength;
      try {
        // A read error or short read leaves lastReadIndex unchanged, so the same entry is retried
        // on the next call.
        readLength = mediaDataSourceForReadData.readAt(index.position, readDataBuffer, 0, readDataBuffer.length);
      } catch ( IOException ioe ) {
        Log.w(TAG, "CATCH Exception: readData(): " + ioe);
        return NOTHING_READ;
      }
      if ( readLength != len ) {
        return NOTHING_READ;
      }

      // The sample is stamped with the entry's start time in microseconds and marked as a sync
      // sample.
      writeDataToSampleHolder(index.startTimeMs*1000L, readDataBuffer, readDataBuffer.length, sampleHolder);

      lastReadIndex = index;
      return SAMPLE_READ;
    }
    if ( state == STATE_END_OF_STREAM ) {
      return END_OF_STREAM;
    }
    throw new IllegalStateException();
  }

  @Override
  public void disable(int track) {
    Assertions.checkState(isPrepared && state != STATE_DISABLED);
    Assertions.checkArgument(track >= 0 && track < maxTrackCount);

    // The table built so far is kept; only the loader is released.
    state = STATE_DISABLED;

    if (loader != null) {
      loader.release();
      loader = null;
    }
  }

  @Override
  public void disable(int track, final boolean withInDualMono) {
    disable(track);
  }

  @Override
  public void release() {
    // Note: loader.release() is called at disable(), so don't call it here

    if ( mediaDataSourceForReadData != null ) {
      try{
        mediaDataSourceForReadData.close();
        mediaDataSourceForReadData = null;
      }catch ( IOException ioe ) {
        Log.w(TAG, "CATCH Exception: release(): " + ioe);
      }
    }
    releaseLoaderResources();
  }

  @Override
  public void onLoadError(Loader.Loadable loadable, IOException e) {
    // load() threw before setting isIndexBuildCompleted, so it stays false and the next enable
    // scans again.
    currentLoadableException = e;
    Log.w(TAG, "CATCH Exception: onLoadError(): " + e);
    releaseLoaderResources();
  }

  @Override
  public void onLoadError(Loader.Loadable loadable, OutOfMemoryError e) {
  }

  @Override
  public void cancelLoad() {
    // load() checks this volatile flag before each chunk.
    this.loadCanceled = true;
  }

  @Override
  public boolean isLoadCanceled() {
    return this.loadCanceled;
  }

  @Override
  public void load() throws IOException, InterruptedException {
    Log.d(TAG, "call load(" + uri + "," + charset + "," + format.mimeType + ").");

    // A disabled track or a failed load closed the index source, so a new load opens it again.
    if ( mediaDataSourceForIndex == null ) {
      mediaDataSourceForIndex = new MediaDataSourceLocalNoCache(uri);
    }
    // A null info or an entry position outside the file skips the scan.
    ExternalSubtitleParser.FileStructureInfo info = parser.getFileStructureInfoFromUri(uri, charset);
    if ( info != null ) {
      long entryPosition = info.getEntryPosition();
      if ( entryPosition >= 0 && entryPosition < dataSourceSize ) {
        byte[] readDataBuffer = new byte[SUBTITLE_READ_MAX_SIZE];

        readPosition = entryPosition;
        // The table is not cleared, so a rescan after a cancel meets entries already present, and
        // addSubtitleIndex skips those equal entries.
        waitingIndex = null;
        // Zero, so the first range starts exactly at entryPosition.
        int consumedLength = 0;
        while ( !loadCanceled && indexTable.size() < maxSampleNum ) {
          if ( ! decideNextReadRange(dataSourceSize, readPosition, consumedLength) ) {
            break;
          }

          int readLength = mediaDataSourceForIndex.readAt(readPosition, readDataBuffer, 0, this.readLength);
          // Anything other than the requested chunk length aborts the scan through onLoadError.
          if ( readLength != this.readLength ) {
            throw new IOException("read length unmatch");
          }

          // Returns the bytes used from this chunk. The next chunk starts right after them, so an
          // entry cut off at the chunk's end is read again in full.
          consumedLength = registerSubtitleIndexes(readDataBuffer, readPosition, readLength,
              isLastSubtitleData, dataSourceSize);
        }
      }
    }
    // Also set when there is no structure info or the entry position is outside the file. The
    // table then stays empty and readData reports end of stream. A canceled scan is not complete,
    // so the next enable scans again.
    isIndexBuildCompleted = !loadCanceled;
  }

  @Override
  public void onLoadCompleted(Loader.Loadable loadable) {
    // The scan source is closed here; sample reads use the other source.
    Log.d(TAG, "call onLoadCompleted(" + uri + "," + charset + "," + format.mimeType + ").");
    releaseLoaderResources();
  }

  @Override
  public void onLoadCanceled(Loader.Loadable loadable) {
    Log.d(TAG, "call onLoadCanceled(" + uri + "," + charset + "," + format.mimeType + ").");
    releaseLoaderResources();
  }

  @Override
  public SampleSource.SampleSourceReader register() {
    return this;
  }

  // private methods

  private boolean isBuildCompleted() {
    return isIndexBuildCompleted;
  }

  private static void closeDataSourceQuietly(MediaDataSourceLocalNoCache dataSource) {
    if ( dataSource == null ) return;
    try {
      dataSource.close();
    } catch ( IOException ioe ) {
      Log.w(TAG, "CATCH Exception: closeDataSourceQuietly(): " + ioe);
    }
  }

  /**
   * Keeps the entry that ends latest. When both have end times, the later end wins; a tie keeps
   * the earlier start, then the lower position. For example, a latest of (1000, 3000) is kept over
   * a new (2000, 3000).
   */
  private void updateLatestSubtitleIndex(SubtitleIndex that) {

    boolean updateRequired = true;
    if ( latestIndex != null ) {
      if ( latestIndex.endTimeMs >= 0 && that.endTimeMs >= 0 ) {
        if ( latestIndex.endTimeMs > that.endTimeMs ) {
          updateRequired = false;
        } else if ( latestIndex.endTimeMs == that.endTimeMs ) {
          if ( latestIndex.startTimeMs < that.startTimeMs ) {
            updateRequired = false;
          } else if ( latestIndex.startTimeMs == that.startTimeMs ) {
            if ( latestIndex.position <= that.position ) {
              updateRequired = false;
            }
          }
        }
      } else {
        // When either end time is missing, the later start wins, and a tie goes to the higher
        // position.
        if ( latestIndex.startTimeMs > that.startTimeMs ) {
          updateRequired = false;
        } else if ( latestIndex.startTimeMs == that.startTimeMs ) {
          if ( latestIndex.position >= that.position ) {
            updateRequired = false;
          }
        }
      }
    }

    if ( updateRequired ) {
      synchronized (latestIndexLock) {
        latestIndex = that;
      }
    }
  }

  private SubtitleIndex getLatestSubtitleIndex() {
    synchronized (latestIndexLock) {
      return latestIndex;
    }
  }

  /**
   * Runs under the indexTable lock, so the cursor and needUpdateFromTableHead cannot change during
   * an insert. The search routine is picked by whether the entry at the cursor has an end time.
   */
  private SubtitleIndex getCurrentSubtitleIndex(long currentTimeUs) {
    synchronized (indexTable) {
      if (isIndexUpdating) return null;

      int size = indexTable.size();
      if ( size > 0 ) {
        int startPos;
        if ( needUpdateFromTableHead ) {
          startPos = 0;
          currentIndexPosition = startPos;
          needUpdateFromTableHead = false;
        } else {
          startPos = currentIndexPosition;
        }
        boolean endDefined = (indexTable.get(startPos).endTimeMs >= 0);
        return endDefined?
            getCurrentSubtitleIndexEndDefined(currentTimeUs, startPos, size):
            getCurrentSubtitleIndexEndUndefined(currentTimeUs, startPos, size);
      }
    }
    return null;
  }

  /**
   * Walks forward from the cursor to the first entry whose end is at or after the position,
   * stopping at the last entry. The cursor is saved, so moving backwards needs a restart from the
   * head. For example, with [0–1000] and [2000–3000] ms and a position of 1,500,000 µs, the walk
   * stops at index 1, and since 2,000,000 > 1,500,000 the result is null.
   */
  private SubtitleIndex getCurrentSubtitleIndexEndDefined(long currentTimeUs, int startPos, int size) {
    // taking care of seeking
    int i;
    SubtitleIndex currentIndex;
    for ( i=startPos; i<size-1; i++ ) {
      currentIndex = indexTable.get(i);
      if ( currentTimeUs <= currentIndex.endTimeMs*1000L ) break;
    }
    currentIndexPosition = i;

    currentIndex = indexTable.get(currentIndexPosition);
    long startTimeUs = currentIndex.startTimeMs*1000L;
    long endTimeUs = currentIndex.endTimeMs*1000L;
    return (startTimeUs <= currentTimeUs && currentTimeUs <= endTimeUs)? currentIndex : null;
  }

  /**
   * Finds the last entry whose start is at or before the position, treating each entry as lasting
   * until the next one starts. For example, with starts 0, 2000 and 4000 ms and a position of
   * 3,000,000 µs, the walk breaks at i=1 and returns the entry starting at 2000. A position before
   * the cursor entry's start gives null.
   */
  private SubtitleIndex getCurrentSubtitleIndexEndUndefined(long currentTimeUs, int startPos, int size) {
    int i;
    SubtitleIndex currentIndex;
    for ( i=startPos; i<size-1; i++ ) {
      currentIndex = indexTable.get(i);
      if ( currentTimeUs < currentIndex.startTimeMs*1000L ) break;
      currentIndex = indexTable.get(i+1);
      if ( currentTimeUs < currentIndex.startTimeMs*1000L ) break;
    }
    currentIndexPosition = i;

    currentIndex = indexTable.get(currentIndexPosition);
    long startTimeUs = currentIndex.startTimeMs*1000L;
    return (startTimeUs <= currentTimeUs)? currentIndex : null;
  }

  private void writeDataToSampleHolder(long timeUs, byte[] data, int length, SampleHolder sampleHolder) {
    sampleHolder.timeUs = timeUs;
    sampleHolder.size = length;
    sampleHolder.flags = C.SAMPLE_FLAG_SYNC;
    sampleHolder.ensureSpaceForWrite(sampleHolder.size);
    sampleHolder.data.put(data, 0, sampleHolder.size);
  }

  /**
   * Example: with a size of 10000, readPosition 4096 and 4000 consumed, the next position is 8096.
   * Since 8096 + 4096 ≥ 10000, readLength becomes 1904 and this is the last chunk. It returns
   * false once the next position reaches the size. The parameters shadow the fields it sets.
   */
  private boolean decideNextReadRange(long dataSourceSize, long readPosition, int consumedLength) {
    long nextReadPosition = readPosition + consumedLength;
    if ( nextReadPosition >= dataSourceSize ) return false;

    this.readPosition = nextReadPosition;
    if ( this.readPosition + SUBTITLE_READ_MAX_SIZE >= dataSourceSize ) {
      this.readLength = (int)(dataSourceSize - this.readPosition);
      this.isLastSubtitleData = true;
    } else {
      this.readLength = SUBTITLE_READ_MAX_SIZE;
      this.isLastSubtitleData = false;
    }
    return true;
  }

  /**
   * Asks the parser for entries from the consumed offset onward. Chunk offsets are added to
   * readPosition to get file positions, and each new entry fixes the waiting entry's length as the
   * distance between their starts. It returns early with the bytes used so far when the table is
   * full.
   */
  private int registerSubtitleIndexes(byte[] readDataBuffer, long readPosition, int readLength,
                                       boolean isLastSubtitleData, long dataSourceSize)
                                      throws IOException {
    int consumedLength = 0;
    while ( readLength != consumedLength ) {
      // A parser that reports more than the chunk holds stops the scan with an IOException.
      if ( readLength < consumedLength ) throw new IOException("parser returned wrong value");
      ExternalSubtitleParser.SubtitleEntryPosition entryPosition = parser.detectSubtitleEntry(readDataBuffer, consumedLength, readLength - consumedLength, charset, isLastSubtitleData);
      if ( entryPosition == null || entryPosition.offset > readLength || entryPosition.length > (readLength - consumedLength) ) {
        throw new IOException("parser returned wrong value");
      }
      if ( entryPosition.length < 0 ) {
        throw new IOException("parser returned error");
      }

      if (entryPosition.offset >= 0) {

        if ( waitingIndex != null ) {
          // Example: a waiting entry at position 100 and a new entry at chunk offset 50 with
          // readPosition 4096 give a length of 4146 − 100 = 4046.
          waitingIndex.length = readPosition + entryPosition.offset - waitingIndex.position;
          if ( waitingIndex.length <= 0 ) throw new IOException("parser returned wrong offset value");
          boolean succeeded = addSubtitleIndex(waitingIndex);
          // index table is full
          if ( !succeeded ) return consumedLength;
        }
        waitingIndex = new SubtitleIndex(entryPosition.startTimeMs, entryPosition.endTimeMs,
                                          readPosition + entryPosition.offset, -1);

        // Offset and length count from the chunk's start, so this is the total consumed so far.
        consumedLength = (int)(entryPosition.offset + entryPosition.length);
      } else {
        // A negative offset means no entry starts in the remaining bytes. If nothing was used yet,
        // the parser's length is skipped so the scan advances; otherwise the rest is read again in
        // the next chunk.
        if ( consumedLength == 0 ) {
          consumedLength = (int)entryPosition.length;
        }
        break;
      }
    }
    // Zero would repeat the same chunk forever.
    if ( consumedLength <= 0 ) throw new IOException("parser returned wrong value");

    // On the last chunk the waiting entry runs to the end of the file, and the whole chunk counts
    // as used, so the next range check ends the scan.
    if ( isLastSubtitleData ) {
      if ( waitingIndex != null ) {
        waitingIndex.length = dataSourceSize - waitingIndex.position;
        if ( waitingIndex.length <= 0 ) throw new IOException("parser returned wrong offset value");
        addSubtitleIndex(waitingIndex);
      }
      consumedLength = readLength;
    }
    return consumedLength;
  }

  /**
   * Returns false only when the table is full; an entry equal to one already present is skipped
   * but still counts as success.
   */
  private boolean addSubtitleIndex(SubtitleIndex index) {
    if ( indexTable.size() < maxSampleNum ) {
      int position = Collections.binarySearch(indexTable, index);
      if (position < 0) {
        // For example, a result of −3 gives insertion point 2.
        position = ~position;

        int cp;
        synchronized (indexTable) {
          // Lookups pause while the list changes. An insertion at or before the cursor shifts the
          // entries under it, so the reader restarts from the head.
          isIndexUpdating = true;
          cp = currentIndexPosition;
        }
        indexTable.add(position, index);

        synchronized (indexTable) {
          if (position <= cp) {
            needUpdateFromTableHead = true;
          }
          isIndexUpdating = false;
        }

        updateLatestSubtitleIndex(index);
      }
      return true;
    }
    return false;
  }

  /**
   * Clearing the field lets the next load() reopen the source. This runs after the scan completes,
   * is canceled or fails, and on release.
   */
  private void releaseLoaderResources() {
    if ( mediaDataSourceForIndex != null ) {
      try{
        mediaDataSourceForIndex.close();
        mediaDataSourceForIndex = null;
      }catch ( IOException ioe ) {
        Log.w(TAG, "CATCH Exception: releaseLoaderResources(): " + ioe);
      }
    }
  }

}
