/*
 * Extracts closed captions carried in the user data of MPEG-2, H.264 and H.265 video and exposes
 * them as ten text tracks: six CEA-708 services followed by four EIA-608 channels. prepare()
 * inspects the wrapped upstream source's tracks and, for a transport stream, builds the track
 * formats with languages from a CaptionServiceParser run over a slice of the raw media bytes.
 * Video samples do not pass through readData: the caller pushes each one in through
 * setClosedCaptionBlockReader, the matching block reader writes caption samples into one shared
 * DefaultTrackOutput, and readData later drains that queue. The caller also reports upstream read
 * results through setReadDataResult and resets timestamps and readers through seek().
 */
package com.google.android.exoplayer.text.cc;

import android.content.Context;
import android.media.MediaDataSource;
import android.os.PersistableBundle;

import com.google.android.exoplayer.DtcpIpSampleSource;
import com.google.android.exoplayer.LocalDlnaSampleSource;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.extractor.DefaultTrackOutput;
import com.google.android.exoplayer.extractor.ts.ClosedCaptionBlockReader;
import com.google.android.exoplayer.extractor.ts.H262ReaderUserDataLimit;
import com.google.android.exoplayer.extractor.ts.H264ReaderUserDataLimit;
import com.google.android.exoplayer.extractor.ts.H265ReaderUserDataLimit;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.ParsableByteArray;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Acts as both the SampleSource and its own reader, since register() returns this instance.
 */
public final class ClosedCaptionSampleSource implements SampleSource, SampleSource.SampleSourceReader {

  /**
   * Prefix of CEA-708 track ids; the appended number starts at 1, giving ServiceNumber-1 to
   * ServiceNumber-6.
   */
  private static final String TRACK_ID_SERVICE = "ServiceNumber-";
  /**
   * The key to add the program number in the media format.
   */
  private static final String KEY_PROGRAM_NUMBER = "group";
  /**
   * Prefix of EIA-608 track ids, giving CaptionChannel-1 to CaptionChannel-4.
   */
  private static final String TRACK_ID_CAPTION_CHANNEL = "CaptionChannel-";
  /**
   * Byte offset at which the language scan reads the media data source; readMediaDataSource pulls
   * it back when the source is shorter.
   */
  private static final int REQUEST_OFFSET_SIZE = 0x5A00000;
  /**
   * Number of bytes handed to CaptionServiceParser.parse.
   */
  private static final int REQUEST_READ_SIZE = 0x400000; // 2^22

  /**
   * A track moves from DISABLED to ENABLED in enable, to FORMAT_SENT on its first readData, and
   * back to DISABLED in disable.
   */
  @SuppressWarnings("unused") private static final int TRACK_STATE_DISABLED = 0;
  private static final int TRACK_STATE_ENABLED = 1;
  private static final int TRACK_STATE_FORMAT_SENT = 2;
  /**
   * Marks that no video frame has been supplied yet.
   */
  private static final long NO_VIDEO_FRAME_INPUT = -1L;
  /**
   * Four channels plus six services give ten tracks; trackFormats holds the services at indices 0
   * to 5 and the channels at 6 to 9.
   */
  private static final int CAPTION_CHANNEL_NUMBER = 4;
  private static final int SERVICE_NUMBER = CAPTION_CHANNEL_NUMBER + 2; // 6
  private static final int CLOSED_CAPTION_NUMBER = CAPTION_CHANNEL_NUMBER + SERVICE_NUMBER; // 10
  /**
   * Indices into readers, one block reader per supported video codec.
   */
  private static final int MAX_READERS = 3;
  private static final int READER_TYPE_H262 = 0;
  private static final int READER_TYPE_H264 = 1;
  private static final int READER_TYPE_H265 = 2;

  /**
   * Timestamp a caller passes for a sample from the same video frame as the previous one. It
   * equals NO_VIDEO_FRAME_INPUT, so a first sample carrying it leaves previousPts in the no-input
   * state.
   */
  private static final long SAME_PTS_PREVIOUS_VIDEO_FRAME = -1L;
  /**
   * The source of samples.
   */
  private final SampleSource source;
  /**
   * Single sample queue filled by all three block readers and read by every enabled caption track,
   * so enabled tracks share one stream of samples.
   */
  private final DefaultTrackOutput trackOutput;
  private final ClosedCaptionBlockReader[] readers;
  /**
   * The same object as source; the constructor throws ClassCastException when the source does not
   * also implement SampleSourceReader.
   */
  private final SampleSourceReader sourceReader;
  /**
   * Program number from the first video track's format, or Integer.MIN_VALUE when the key is
   * absent; passed to CaptionServiceParser.
   */
  private int mProgramNumber;
  /**
   * Track states, indicating whether each track is disabled, enabled, or has already had its
   * format sent.
   */
  private int[] trackStates;
  /**
   * Whether each track is pending a discontinuity.
   */
  private boolean[] pendingDiscontinuities;
  /**
   * Stays null, as does pendingDiscontinuities, when prepare finds no caption-capable video;
   * getTrackCount then returns 0.
   */
  private MediaFormat[] trackFormats;
  private boolean prepared;
  /**
   * Timestamp of the last sample handed to a block reader; reset by seek().
   */
  private long previousPts = NO_VIDEO_FRAME_INPUT;
  /**
   * Last upstream read result reported for a video MIME type; END_OF_STREAM here lets readData
   * report end of stream once the queue is empty.
   */
  private int readDataResult = SampleSource.NOTHING_READ;

  /**
   * The seek position pending completion, or -1 if not seeking.
   */
  private long pendingSeekPositionUs;
  /**
   * Position returned by readDiscontinuity; unlike pendingSeekPositionUs it is not cleared when a
   * sample is read.
   */
  private long lastSeekPositionUs;

  /**
   * @param source The upstream source from which samples will be read.
   * @param individualAllocationSize The size of each allocation in the sample buffer.
   * @param context The context.
   */
  public ClosedCaptionSampleSource(SampleSource source, int individualAllocationSize, Context context) {
    this.source = source;
    sourceReader = (SampleSourceReader) source;
    DefaultAllocator allocator = new DefaultAllocator(individualAllocationSize);
    trackOutput = new DefaultTrackOutput(allocator);
    // Every reader writes into the same trackOutput, so captions from any codec land in one queue.
    readers = new ClosedCaptionBlockReader[MAX_READERS];
    readers[READER_TYPE_H262] = new H262ReaderUserDataLimit(trackOutput);
    readers[READER_TYPE_H264] = new H264ReaderUserDataLimit(trackOutput);
    readers[READER_TYPE_H265] = new H265ReaderUserDataLimit(trackOutput);
    mProgramNumber = Integer.MIN_VALUE;
  }

  @Override
  public boolean prepare(long positionUs) {
    // Detection runs once; later calls return true without querying the upstream source again.
    if (!prepared) {
      if (needCreateCaptionTrack()) {
        trackFormats = createCaptionTrack();
        trackStates = new int[trackFormats.length];
        for (int i = 0; i < trackStates.length; i++) {
          trackStates[i] = TRACK_STATE_DISABLED;
        }
        pendingDiscontinuities = new boolean[trackStates.length];
      } else {
        // no Closed Caption
        trackStates = new int[0];
      }
      prepared = true;
    }//if
    // Always reports prepared, since detection is done synchronously above.
    return true;
  }

  @Override
  public int getTrackCount() {
    Assertions.checkState(prepared);
    return trackStates.length;
  }

  @Override
  public MediaFormat getFormat(int track) {
    Assertions.checkState(prepared);
    return trackFormats[track];
  }

  @Override
  public void enable(int track, long positionUs) {
    Assertions.checkState(prepared);
    // A track can be enabled only from the disabled state.
    Assertions.checkState(trackStates[track] == TRACK_STATE_DISABLED);
    trackStates[track] = TRACK_STATE_ENABLED;
    // A non-zero position forces a discontinuity. At position 0 one is flagged only if
    // pendingSeekPositionUs differs from 0: a fresh instance holds 0 and flags none, while after a
    // sample read it holds -1 and flags one.
    seekToUsInternal(positionUs, positionUs != 0);
  }

  @Override
  public void enable(int track, long positionUs, final boolean withInDualMono) {
    // pass-through
    enable(track, positionUs);
  }

  @Override
  public boolean continueBuffering(int track, long positionUs) {
    // Caption data is always treated as available
    return true;
  }

  @Override
  public long readDiscontinuity(int track) {
    // Each flag is reported once; readData returns NOTHING_READ for the track until this call
    // clears it.
    if (pendingDiscontinuities[track]) {
      pendingDiscontinuities[track] = false;
      return lastSeekPositionUs;
    }
    // Long.MIN_VALUE signals that there is no discontinuity to report.
    return Long.MIN_VALUE;
  }

  @Override
  public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
                      SampleHolder sampleHolder) {
    // positionUs is not used; samples come back in queue order.
    return readDataFromTrackOutput(track, formatHolder, sampleHolder);
  }

  /**
   * True while any track is enabled; gates feeding the readers and decides whether disable resets
   * them.
   */
  private boolean hasSelectedClosedCaptionTrack() {
    for (int i = 0; i < trackStates.length; i++) {
      if (trackStates[i] != TRACK_STATE_DISABLED) {
        return true;
      }
    }
    return false;
  }

  /**
   * A real timestamp is kept, while SAME_PTS_PREVIOUS_VIDEO_FRAME after the first frame is
   * replaced by the previous one, e.g. previousPts 33366 and input -1 give 33366. Either way the
   * result becomes the new previousPts.
   */
  private long getCurrentPts(long ptsUs) {
    long pts = ptsUs;
    if (previousPts == NO_VIDEO_FRAME_INPUT) {
      // means the first Frame
      Log.v("First Video Frame Input: " + ptsUs);
    } else {
      if (ptsUs == SAME_PTS_PREVIOUS_VIDEO_FRAME) {
        // use previous video PTS, same video frame case
        pts = previousPts;
      }
    }
    previousPts = pts;
    return pts;
  }

  /**
   * Feeds one video sample to a block reader as a whole packet: packetStarted, consume,
   * packetFinished. A heap buffer's backing array is used directly with ParsableByteArray limited
   * to size bytes; a direct buffer is copied with absolute gets, which leave its position
   * unchanged.
   */
  private void supplySampleHolderDataFormReader(ByteBuffer sampleData,
                                                int size,
                                                ClosedCaptionBlockReader closedCaptionBlockReader,
                                                long pts) {
    byte[] sampleDataArray;
    if (sampleData.hasArray()) {
      sampleDataArray = sampleData.array();
    } else {
      sampleDataArray = new byte[size];
      for (int i = 0; i < size; i++) {
        sampleDataArray[i] = sampleData.get(i);
      }
    }// else
    closedCaptionBlockReader.packetStarted(pts, false);
    closedCaptionBlockReader.consume(new ParsableByteArray(sampleDataArray, size));
    closedCaptionBlockReader.packetFinished();
  }// supplySampleHolderDataFormReader

  /**
   * Entry point for video samples, taking the format holder from the same upstream read. The
   * reader is chosen from formatHolder's MIME type; other MIME types and null data are ignored.
   * The timestamp is resolved before the enabled check, so previousPts keeps following the video
   * while no caption track is on.
   */
  public void setClosedCaptionBlockReader(SampleHolder sampleHolder,
                              MediaFormatHolder formatHolder,
                              String mimeType) {
    ClosedCaptionBlockReader closedCaptionBlockReader =
         getClosedCaptionBlockReader(formatHolder.format.mimeType);
    if (closedCaptionBlockReader != null) {
      if (sampleHolder.data == null) return;
      long pts = getCurrentPts(sampleHolder.timeUs);
      if (hasSelectedClosedCaptionTrack()) {
        supplySampleHolderDataFormReader(
             sampleHolder.data, sampleHolder.size, closedCaptionBlockReader, pts);
      }//if
    }//if
  }// setClosedCaptionBlockReader

  private ClosedCaptionBlockReader getClosedCaptionBlockReader(String mimeType) {
    ClosedCaptionBlockReader closedCaptionBlockReader = null;
    // Exact MIME matches only; compareTo(...) == 0 acts like equals here and throws on a null
    // mimeType.
    if (mimeType.compareTo("video/avc") == 0) {
      closedCaptionBlockReader = readers[READER_TYPE_H264];
    } else if (mimeType.compareTo("video/hevc") == 0) {
      closedCaptionBlockReader = readers[READER_TYPE_H265];
    } else if (mimeType.compareTo("video/mpeg2") == 0) {
      closedCaptionBlockReader = readers[READER_TYPE_H262];
    }
    return closedCaptionBlockReader;
  }// getClosedCaptionBlockReader

  /**
   * Only the three video MIME types update the result, so reads from other tracks do not overwrite
   * it.
   */
  public void setReadDataResult(String mimeType, int readDataResult) {
    if (mimeType.compareTo("video/avc") == 0
        || mimeType.compareTo("video/hevc") == 0
        || mimeType.compareTo("video/mpeg2") == 0) {
      this.readDataResult = readDataResult;
    }
  }// setReadDataResult

  private int readDataFromTrackOutput(int track, MediaFormatHolder formatHolder,
                                      SampleHolder sampleHolder) {
    // Read before the queue is checked: END_OF_STREAM is returned only when upstream has ended and
    // no queued sample is left.
    boolean sourceEnded = readDataResult == SampleSource.END_OF_STREAM;
    // Should only be called if the track has been enabled.
    Assertions.checkState(trackStates[track] != TRACK_STATE_DISABLED);
    // If we have pending discontinuity for this track, nothing is read yet.
    if (pendingDiscontinuities[track]) return SampleSource.NOTHING_READ;

    if (trackStates[track] != TRACK_STATE_FORMAT_SENT) {
      // We've assumed that each track provided by this source is enabled at most once, and so we
      // can always return the track format if it's available.
      Assertions.checkNotNull(formatHolder);
      formatHolder.format = trackFormats[track];
      formatHolder.drmInitData = null;
      trackStates[track] = TRACK_STATE_FORMAT_SENT;
      return SampleSource.FORMAT_READ;
    }// if(trackStates[track] != TRACK_STATE_FORMAT_SENT)

    Assertions.checkNotNull(sampleHolder);
    // Takes the next queued sample into sampleHolder, returning false when the queue is empty.
    boolean readTrackStatus = trackOutput.getSample(sampleHolder);
    if (sourceEnded && !readTrackStatus) return SampleSource.END_OF_STREAM;

    if (readTrackStatus) {
      // Clearing the pending seek lets a later seekToUs to the same position flag a new
      // discontinuity.
      pendingSeekPositionUs = -1L;
      return SampleSource.SAMPLE_READ;
    }// if(readTrackStatus)

    return SampleSource.NOTHING_READ;
  }

  @Override
  public void disable(int track) {
    Assertions.checkState(prepared);
    Assertions.checkState(trackStates[track] != TRACK_STATE_DISABLED);
    pendingDiscontinuities[track] = false;
    trackStates[track] = TRACK_STATE_DISABLED;
    // Readers and the queue are reset only when the last enabled track goes, since all tracks read
    // from the same queue.
    if (hasSelectedClosedCaptionTrack()) return;
    readers[READER_TYPE_H262].clear();
    readers[READER_TYPE_H264].clear();
    readers[READER_TYPE_H265].clear();
    trackOutput.clear();
  }

  @Override
  public void disable(int track, final boolean withInDualMono) {
    disable(track);
  }

  /**
   * Resets timestamp tracking, the recorded end-of-stream state and each reader's parse state;
   * queued samples remain until clearTrackOutput.
   */
  public void seek() {
    previousPts = NO_VIDEO_FRAME_INPUT;
    readDataResult = SampleSource.NOTHING_READ;
    readers[READER_TYPE_H262].seek();
    readers[READER_TYPE_H264].seek();
    readers[READER_TYPE_H265].seek();
  }// seek

  public void clearTrackOutput() {
    trackOutput.clear();
  }// clearTrackOutput

  @Override
  public SampleSourceReader register() {
    // pass-through
    return this;
  }

  @Override
  public void maybeThrowError() throws IOException {
    // pass-through
  }

  @Override
  public void seekToUs(long positionUs) {
    Assertions.checkState(prepared);
    // Not forced, so repeating the pending position adds no second discontinuity.
    seekToUsInternal(positionUs, false);
  }

  @Override
  public long getBufferedPositionUs() {
    return -1L;
  }

  /**
   * Records the position and flags a discontinuity on every enabled track. Skipped when not forced
   * and the position equals the one pending, e.g. two seekToUs(5000000) calls before any sample is
   * read flag the tracks once.
   */
  private void seekToUsInternal(long positionUs, boolean force) {
    if (force || pendingSeekPositionUs != positionUs) {
      lastSeekPositionUs = positionUs;
      pendingSeekPositionUs = positionUs;
      for (int i = 0; i < trackStates.length; i++) {
        if (trackStates[i] != TRACK_STATE_DISABLED) pendingDiscontinuities[i] = true;
      }
    }
  }

  @Override
  public void release() {
    // NO-OP
  }// release

  /**
   * True only when upstream has at least one MPEG-2, H.264 or H.265 track and isTransportStream
   * agrees. The program number comes from the first such track; later ones are only logged.
   */
  private boolean needCreateCaptionTrack() {
    int trackCount = sourceReader.getTrackCount();
    boolean hasUserData = false;
    for (int track = 0; track < trackCount; track++) {
      MediaFormat mediaFormat = sourceReader.getFormat(track);
      if (mediaFormat.mimeType.compareTo("video/mpeg2") == 0
          || mediaFormat.mimeType.compareTo("video/avc") == 0
          || mediaFormat.mimeType.compareTo("video/hevc") == 0) {
        //get program number from first video track
        Log.v("hasUserData format.mimeType=" + mediaFormat.mimeType);
        if (!hasUserData) {
          setProgramNumber(mediaFormat);
        }//if
        hasUserData = true;
      }//if
    }//for
    boolean result = false;
    if (hasUserData) {
      if (isTransportStream()) result = true;
    }//if
    return result;
  }// needCreateCaptionTrack

  /**
   * Builds ten text formats with NO_VALUE for both numeric fields. Indices 0 to 5 are CEA-708
   * services with languages for services 1 to 6; indices 6 to 9 are EIA-608 channels with
   * languages for channels 1 to 4, e.g. index 7 gets CaptionChannel-2 and getLanguage(false, 2).
   */
  private MediaFormat[] createCaptionTrack() {
    CaptionServiceParser captionServiceParser = getCaptionServiceParser();
    MediaFormat[] trackFormats = new MediaFormat[CLOSED_CAPTION_NUMBER];
    int serviceNumber = 1;
    int captionChannelNumber = 1;
    for (int serviceIndex = 0; serviceIndex < SERVICE_NUMBER; serviceIndex++) {
      String serviceNumberString = TRACK_ID_SERVICE + Integer.valueOf(serviceNumber).toString();
      trackFormats[serviceIndex] =
          MediaFormat.createTextFormat(serviceNumberString,
                                       "application/vnd.svp-cea-708",
                                       MediaFormat.NO_VALUE,
                                       MediaFormat.NO_VALUE,
                                       captionServiceParser.getLanguage(true, serviceIndex + 1));
      serviceNumber++;
    }//for
    for (int captionChannelIndex = SERVICE_NUMBER;
         captionChannelIndex < CLOSED_CAPTION_NUMBER;
         captionChannelIndex++) {
      String captionChannel = TRACK_ID_CAPTION_CHANNEL + Integer.valueOf(captionChannelNumber).toString();
      trackFormats[captionChannelIndex] =
          MediaFormat.createTextFormat(captionChannel,
                                       "application/vnd.svp-eia-608",
                                       MediaFormat.NO_VALUE,
                                       MediaFormat.NO_VALUE,
                                       captionServiceParser.getLanguage(false, captionChannelIndex - SERVICE_NUMBER + 1));
      captionChannelNumber++;
    }//for
    return trackFormats;
  }// createCaptionTrack

  /**
   * Container MIME from the extractor metrics bundle, or null when the source provides no metrics.
   */
  private String getContainerMimeType() {
    String containerMime = null;
    PersistableBundle bundle = getMetrics();
    if (bundle != null) {
      final String mime = "android.media.mediaextractor.mime";
      containerMime = bundle.getString(mime);
    }//if
    return containerMime;
  }// getContainerMimeType

  /**
   * Only these two source types supply metrics; any other source yields null.
   */
  private PersistableBundle getMetrics() {
    if (source instanceof LocalDlnaSampleSource) {
      LocalDlnaSampleSource localDlnaSampleSource = (LocalDlnaSampleSource) source;
      return localDlnaSampleSource.getMetricsV23();
    }//if
    if (source instanceof DtcpIpSampleSource) {
      DtcpIpSampleSource dtcpIpSampleSource = (DtcpIpSampleSource) source;
      return dtcpIpSampleSource.getMetricsV23();
    }//if
    return null;
  }// getMetrics

  /**
   * Below API 26 every source counts as a transport stream; from 26 the container MIME must be one
   * of these two, so a missing MIME means no caption tracks.
   */
  private boolean isTransportStream() {
    if (Util.SDK_INT >= 26) {
      String containerMime = getContainerMimeType();
      return "video/mp2ts".equals(containerMime) || "video/vnd.mtk-mp2tts".equals(containerMime);
    }//if
    return true;
  }// isTransportStream

  /**
   * A missing key leaves Integer.MIN_VALUE.
   */
  private void setProgramNumber(MediaFormat mediaFormat) {
    // get program number from first video track
    final android.media.MediaFormat frameworkMediaFormat = mediaFormat.getFrameworkMediaFormatV16();
    mProgramNumber = frameworkMediaFormat.containsKey(KEY_PROGRAM_NUMBER)
                         ? frameworkMediaFormat.getInteger(KEY_PROGRAM_NUMBER)
                         : Integer.MIN_VALUE;
    Log.v("program_number=" + mProgramNumber);
  }// setProgramNumber

  /**
   * Reads requestSize bytes at offset, pulling the offset back so the window ends at the source's
   * end when it would run past it, and starting at 0 when the source is no longer than the window.
   * E.g. a 10 MiB source with a 4 MiB window at a larger offset is read from 6 MiB. Returns an
   * empty array when there is no data source or any exception is raised.
   */
  private byte[] readMediaDataSource(long offset, int requestSize) {
    byte[] readMediaDataSourceArray = new byte[requestSize];
    try {
      MediaDataSource mediaDataSource = null;
      if (source instanceof LocalDlnaSampleSource) {
        final LocalDlnaSampleSource localDlnaSampleSource = (LocalDlnaSampleSource) source;
        mediaDataSource = localDlnaSampleSource.getMediaDataSource();
      } else if (source instanceof DtcpIpSampleSource) {
        final DtcpIpSampleSource dtcpIpSampleSource = (DtcpIpSampleSource) source;
        mediaDataSource = dtcpIpSampleSource.getMediaDataSource();
      }//else if
      if (mediaDataSource != null) {
        long sizeMediaDataSouce = mediaDataSource.getSize();
        if (sizeMediaDataSouce <= requestSize){
          offset = 0;
        } else if (sizeMediaDataSouce <= offset + requestSize) {
          offset = sizeMediaDataSouce - requestSize;
        }//else if
        mediaDataSource.readAt(offset, readMediaDataSourceArray, 0, requestSize);
      } else {
        readMediaDataSourceArray = new byte[0];
      }//else
    } catch (Exception e) {
      Log.w("CATCH Exception: readMediaDataSource(): " + e);
      readMediaDataSourceArray = new byte[0];
    }
    return readMediaDataSourceArray;
  }// readMediaDataSource

  /**
   * From API 26 the parser gets the container MIME and is run over the sampled bytes; earlier
   * releases get an unparsed parser given "video/mp2ts" as the container.
   */
  private CaptionServiceParser getCaptionServiceParser() {
    if (Util.SDK_INT >= 26) {
      String containerMime = getContainerMimeType();
      byte[] readMediaDataSourceArray = readMediaDataSource(REQUEST_OFFSET_SIZE, REQUEST_READ_SIZE);
      CaptionServiceParser captionServiceParser = new CaptionServiceParser(mProgramNumber, containerMime);
      captionServiceParser.parse(readMediaDataSourceArray);
      return captionServiceParser;
    }//if
    return new CaptionServiceParser(mProgramNumber, "video/mp2ts");
  }// getCaptionServiceParser
}// ClosedCaptionSampleSource
