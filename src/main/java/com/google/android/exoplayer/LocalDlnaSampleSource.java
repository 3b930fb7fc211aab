/*
 * Reads media through the platform MediaExtractor over a data source built from a content URI, and
 * hands it to renderers as a sample source. prepare() opens the data source, reads the server's
 * capability flags to decide whether the content is seekable and pausable, builds per-track
 * formats (which can merge four mono 24-bit PCM tracks into one four-channel track), and starts a
 * background load. ExtractingLoadable runs on the Loader thread and pulls samples into per-track
 * InternalTrackOutput queues, which the player and loader threads share through TrackCountManager
 * under its lockObj. readData() drains those queues and turns in-band FORMAT_CHANGE and
 * TRACK_REMOVE marker samples into format-change (-5) or track-removed (-6) results.
 * MetricsContainer takes delayed cache-size snapshots and counts empty and miss-hit reads;
 * getMetrics() reports them.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer.drm.DrmInitData;
import com.google.android.exoplayer.extractor.DefaultTrackOutput;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.PositionHolder;
import com.google.android.exoplayer.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer.metrics.BufferingStatistics;
import com.google.android.exoplayer.metrics.OneShotDelayedTask;
import com.google.android.exoplayer.metrics.PersistableBundleUtil;
import com.google.android.exoplayer.text.FramerateManager;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.LogDebug;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.ParsableByteArray;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * LocalDlnaSampleSource supports data reading by using MediaExtractor with local dlna contents.
 */
@Deprecated
public final class LocalDlnaSampleSource extends CommonSampleSource implements Loader.Callback {

    private static final String SCHEME_DLNA = "dlna";
    /**
     * Compared case-insensitively with the URI scheme in getMetrics() to report whether the
     * content is DTCP-IP protected.
     */
    private static final String SCHEME_DTCPIP = "dtcpip";
    private static final int SHRINK_BUFFER_COEFFICIENT = 4;
    private static final int RESOLUTION_THRESHOLD_TO_SHRINK_BUFFER = 1920 * 1080;
    private static final int INVALID_TRACK_INDEX = -1;
    /**
     * Per-track lifecycle: enable() moves a track from DISABLED to ENABLED, readData() moves it to
     * FORMAT_SENT after delivering its format once, and disable() returns it to DISABLED. Samples
     * are handed out only in FORMAT_SENT.
     */
    private static final int TRACK_STATE_DISABLED = 0;
    private static final int TRACK_STATE_ENABLED = 1;
    private static final int TRACK_STATE_FORMAT_SENT = 2;
    /**
     * The muxed output format is given this channel count, and readDataForPcmMux() interleaves one
     * PCM sample from each of the first this many source tracks per output frame.
     */
    private static final int CHANNEL_COUNT_FOR_MUX = 4;
    /**
     * generateFormats() builds a mux only when exactly this many qualifying mono 24-bit PCM tracks
     * remain after scanning every extractor track.
     */
    private static final int DETECTED_TRACK_COUNT_FOR_MUX_CHANNEL = 4;
    /**
     * Upper bound on how long release() blocks while it waits for the loader thread to confirm it
     * has stopped.
     */
    private static final long LOADER_RELEASE_WAIT_TIME_MS = 1000;
    /**
     * ASCII brand looked for in the first 100 bytes of the data source; see isXavcV2().
     */
    private static final String XAVC_SYNC_WORD = "ftypXAVC";

    /**
     * The loader blocks once the allocator holds more than BUFFER_SEGMENT_COUNT *
     * DEFAULT_ALLOCATOR_SIZE bytes, that is 1280 * 204800 = 262144000 bytes.
     */
    private static final int BUFFER_SEGMENT_COUNT = 1280;
    private static final int DEFAULT_ALLOCATOR_SIZE = 204800;
    /**
     * Only the sync and encrypted bits of the extractor's sample flags reach the queues. Other
     * bits are masked off before the forced-sync bit is added.
     */
    private static final int ALLOWED_FLAGS_MASK = MediaExtractor.SAMPLE_FLAG_SYNC | MediaExtractor.SAMPLE_FLAG_ENCRYPTED;

    /**
     * While minLoadableRetryCount keeps its default, maybeThrowError() uses the LIVE value for
     * seekable sources and the ON_DEMAND value otherwise. It throws once the consecutive error
     * count is above the chosen value.
     */
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND = 3;
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT_LIVE = 6;

    /**
     * Signals that the source was unable to extract samples from the stream using any of the
     * available extractors.
     */
    public static final class UnrecognizedInputFormatException extends ParserException {

        /**
         * Builds a message that lists the simple class name of every extractor that was tried.
         * isCurrentLoadableExceptionFatal() treats this type as not worth retrying.
         */
        public UnrecognizedInputFormatException(Extractor[] extractors) {
            super("None of the available extractors ("
                    + Util.getCommaDelimitedSimpleClassNames(extractors) + ") could read the"
                    + " stream.");
        }

    }

    /**
     * Holds buffering metrics: two delayed snapshots of the data-source and sample-source cached
     * sizes, from which growth rates are derived; per-track empty and miss-hit counters; and a
     * count of the extractor seeks the loader has run.
     */
    private class MetricsContainer {
        /**
         * One delayed snapshot. When it fires it records both cached sizes and then arms the next
         * queued task, so the snapshots run one after another rather than at the same time.
         */
        private class MeasureTask extends OneShotDelayedTask {
            private MeasureTask(long delay) {
                super(delay);
            }

            @Override
            public Runnable buildTask() {
                return new Runnable() {
                    @Override
                    public void run() {
                        // The data source reports its cached byte count in its metrics bundle
                        // under the dataSource.cachedSize key.
                        long dataSrcNpBuffSize = dataSource.getMetrics().getLong("dataSource.cachedSize");
                        // Sum over all queues of cached minus used bytes, computed by
                        // TrackCountManager.getSampleSourceCachedSize().
                        long sampleSrcNpBuffSize = getSampleSourceCachedSize();
                        mDataSourceCachedSize.add(dataSrcNpBuffSize);
                        mSampleSourceCachedSize.add(sampleSrcNpBuffSize);
                        // After the second snapshot the series is complete. Nulling the queue
                        // stops further chaining and turns later startMeasurement() and
                        // restartMeasurement() calls into no-ops, so the recorded pair stays
                        // available to getNpBuffIncRatio().
                        if (mDataSourceCachedSize.size() == 2) {
                            mTaskQueue = null;
                            mWorkingMeasureTask = null;
                        } else {
                            // getNpBuffIncRatio() divides the size difference by
                            // MEASURE_PERIOD_SEC, the delay of the second queued task.
                            mWorkingMeasureTask = mTaskQueue.poll();
                            if (mWorkingMeasureTask != null) {
                                mWorkingMeasureTask.start();
                            }
                        }
                    }
                };
            }
        }

        /**
         * Snapshot tasks still to fire, in firing order. The run() above sets it to null once both
         * snapshots exist.
         */
        private ConcurrentLinkedDeque<MeasureTask> mTaskQueue;
        /**
         * The task that is currently armed, kept so that cancelMeasurement() can cancel it.
         */
        private MeasureTask mWorkingMeasureTask;
        /**
         * Snapshots in the order they were taken: index 0 comes from the START_MEASURE_SEC task
         * and index 1 from the MEASURE_PERIOD_SEC task.
         */
        private final List<Long> mDataSourceCachedSize = new ArrayList<Long>();
        private final List<Long> mSampleSourceCachedSize = new ArrayList<Long>();
        /**
         * Per-track counters keyed 0 to mMaxTrackCount - 1, created by createTrackStatistics()
         * once the extractor's track count is known.
         */
        private SparseArray<TrackBufferingStatistics> mTrackStatistics;
        private int mMaxTrackCount;
        /**
         * Bounds every loop over mTrackStatistics. updateActualTrackCount() refuses values above
         * mMaxTrackCount, so those loops stay within the created entries.
         */
        private int mActualTrackCount;

        /**
         * The single counter id registered in mExtractorSeekCounter. It refers to the static
         * constant declared below, so its value is set when the object is built.
         */
        private final int[] COUNTER_LIST = { EXTRACTOR_SEEK_COUNTER };
        private final BufferingStatistics mExtractorSeekCounter;
        /**
         * Guards mActualTrackCount and the per-track position resets that loop over it.
         */
        private final Object mLock = new Object();

        private static final int EXTRACTOR_SEEK_COUNTER = 2; // Number of actually seek operation from LoadTask to Extractor.
        static final long START_MEASURE_SEC = 10; // 10 sec
        static final long MEASURE_PERIOD_SEC = 60; // 1 min

        /**
         * Queues both snapshot tasks without arming them. prepare() calls startMeasurement() once
         * loading has begun.
         */
        private MetricsContainer() {
            mTaskQueue = new ConcurrentLinkedDeque<MeasureTask>();
            mTaskQueue.add(new MeasureTask(START_MEASURE_SEC));
            mTaskQueue.add(new MeasureTask(MEASURE_PERIOD_SEC));

            mExtractorSeekCounter = new BufferingStatistics();
            mExtractorSeekCounter.buildCounters(COUNTER_LIST, true);
        }

        /**
         * Creates a statistics object for every assigned slot, including the spare margin, so
         * tracks that appear later up to maxTrackCount still find an entry.
         */
        private void createTrackStatistics(int maxTrackCount, int actualTrackCount) {
            mActualTrackCount = actualTrackCount;
            mMaxTrackCount = maxTrackCount;
            mTrackStatistics = new SparseArray<>(maxTrackCount);
            for (int i = 0; i < maxTrackCount; i++) {
                mTrackStatistics.append(i, new TrackBufferingStatistics(i));
            }
        }

        /**
         * Update actual track count.
         */
        private void updateActualTrackCount(int actualTrackCount) {
            // Held under mLock so that a count change cannot interleave with resetPositionInfo()
            // iterating the same count.
            synchronized (mLock) {
                if (mMaxTrackCount < actualTrackCount) {
                    Log.w("track count is too large! mMaxTrackCount=" + mMaxTrackCount + " but actualTrackCount=" + actualTrackCount);
                } else {
                    Log.i("track count is updated. actualTrackCount=" + actualTrackCount);
                    mActualTrackCount = actualTrackCount;
                }
            }
        }

        /**
         * Runs on every loader-side seek. Each active track restarts miss-hit detection from the
         * new position and has its miss-hit counter raised by one; getSampleSourceNpOutNum() later
         * subtracts these seek-caused increments.
         */
        private void resetPositionInfo(long actualPositionUs) {
            // Protects against a call made before createTrackStatistics() has built the array.
            if (mTrackStatistics == null || mTrackStatistics.size() == 0) {
                Log.w("mTrackStatistics is not ready!" + mTrackStatistics);
                return;
            }

            synchronized (mLock) {
                for (int i = 0; i < mActualTrackCount; i++) {
                    TrackBufferingStatistics accumulation = mTrackStatistics.get(i);
                    accumulation.resetPositionInfo(actualPositionUs);
                    accumulation.incMissHitCount();
                }
            }
        }

        /**
         * Reports the worst track rather than a total: tracks with 2 and 5 empty events give 5.
         */
        private int getSsEmptyCounter() {
            // Return maximum empty counter of all tracks.
            int result = 0;
            for (int i = 0; i < mActualTrackCount; i++) {
                result = Math.max(result, mTrackStatistics.get(i).getEmptyCounter());
            }
            return result;
        }

        /**
         * Same worst-track rule as getSsEmptyCounter(); this value includes the one-per-seek
         * increments added by resetPositionInfo().
         */
        private int getSsMissHitCounter() {
            // Return maximum miss hit counter of all tracks.
            int result = 0;
            for (int i = 0; i < mActualTrackCount; i++) {
                result = Math.max(result, mTrackStatistics.get(i).getMissHitCounter());
            }
            return result;
        }

        private void release() {
            cancelMeasurement();
        }

        /**
         * Arms the first queued task. When the queue is null because both snapshots were already
         * taken, nothing happens.
         */
        private void startMeasurement() {
            if (mTaskQueue != null) {
                mWorkingMeasureTask = mTaskQueue.poll();
                if(mWorkingMeasureTask != null) {
                    mWorkingMeasureTask.start();
                }
            }
        }

        /**
         * Cancels the armed task, drains and cancels the queued ones, and drops partial snapshots
         * so that a restarted series starts from an empty list. Once the series has finished the
         * queue is null and the recorded pair is kept.
         */
        private void cancelMeasurement() {
            if (mWorkingMeasureTask != null) {
                mWorkingMeasureTask.cancel();
            }
            if (mTaskQueue != null) {
                MeasureTask task = null;
                while((task = mTaskQueue.poll()) != null) {
                    task.cancel();
                }
                mTaskQueue.clear();
                mDataSourceCachedSize.clear();
                mSampleSourceCachedSize.clear();
            }
        }

        /**
         * Queues a fresh pair of tasks and arms the first. seekToUsInternal() calls it after
         * cancelMeasurement() so that growth is measured from the new position.
         */
        private void restartMeasurement() {
            if (mTaskQueue != null) {
                mTaskQueue.add(new MeasureTask(START_MEASURE_SEC));
                mTaskQueue.add(new MeasureTask(MEASURE_PERIOD_SEC));
                startMeasurement();
            }
        }

        /**
         * Bytes per second between the two snapshots, rounded away from zero. Sizes 1000 then 1130
         * give diff 130, 130 / 60 = 2.17, rounded up to 3; a drop of 130 gives floor(-2.17) = -3.
         * With fewer than two snapshots the result is 0.
         */
        private long getNpBuffIncRatio(final List<Long> cachedSizeList) {
            long result = 0;
            if (cachedSizeList == null || cachedSizeList.size() < 2) {
                Log.w("Data are not ready!");
                return result;
            }
            long diff = cachedSizeList.get(1) - cachedSizeList.get(0);
            double dr = diff / (double)MEASURE_PERIOD_SEC;
            result = (diff < 0) ? (long)Math.floor(dr) : (long)Math.ceil(dr);
            return result;
        }

        private long getDataSourceNpBuffIncRatio() {
            return getNpBuffIncRatio(mDataSourceCachedSize);
        }

        private long getSampleSourceNpBuffIncRatio() {
            return getNpBuffIncRatio(mSampleSourceCachedSize);
        }

        /**
         * Miss hits that seeks do not explain. Each loader seek increments the seek counter and
         * also adds one miss hit per track through resetPositionInfo(), so the seek count is
         * subtracted from the worst track's count: 7 miss hits and 3 seeks report 4, and the
         * result never drops below 0.
         */
        private int getSampleSourceNpOutNum() {
            int extractorSeekCounter = 0;
            synchronized (mExtractorSeekCounter) {
                extractorSeekCounter = mExtractorSeekCounter.getCounter(EXTRACTOR_SEEK_COUNTER);
            }

            int ssMissHitCounter = 0;
            synchronized (this) {
                ssMissHitCounter = getSsMissHitCounter();
            }

            return Math.max(0, ssMissHitCounter - extractorSeekCounter);
        }

        /**
         * Called from the loader thread when it runs a seek. Position tracking is reset first so
         * that miss-hit detection restarts at actualPositionUs before the seek is counted.
         */
        private void incExtractorSeekCounter(long actualPositionUs) {
            resetPositionInfo(actualPositionUs);
            synchronized (mExtractorSeekCounter) {
                mExtractorSeekCounter.incrementCounter(EXTRACTOR_SEEK_COUNTER);
            }
        }
    }

    /**
     * Per-track read statistics. Empty reads are counted once per run of consecutive empty reads.
     * A miss hit is counted only after the track has delivered a sample ahead of playback since
     * the last seek, and only when the last delivered sample was behind the playback position at
     * the time it was read.
     */
    private class TrackBufferingStatistics {
        /**
         * Armed by updateLastPositionUs() and cleared by every position reset.
         */
        private boolean mDetectableMissHit;
        /**
         * All three positions use -1 for unset and are reset together by resetPositionInfo().
         */
        private long mSeekPositionUs;
        private long mLastPositionUs;
        private long mLastSamplePositionUs;
        /**
         * Outcome of this track's previous readData() call, used so that a run of identical empty
         * or miss-hit results is counted once.
         */
        private ReadStatus mLastReadStatus;

        private final BufferingStatistics mBufferingStatistics;

        /**
         * Starts with no position info and OTHER_RESULT, so the first empty or miss-hit read is
         * counted.
         */
        private TrackBufferingStatistics(int track) {
            mSeekPositionUs = -1;
            mLastPositionUs = -1;
            mLastSamplePositionUs = -1;
            mBufferingStatistics = new BufferingStatistics();
            mBufferingStatistics.buildDefaultCounters(true);
            mLastReadStatus = ReadStatus.OTHER_RESULT;
            resetPositionInfo();
        }

        private void resetPositionInfo() {
            resetPositionInfo(-1);
        }

        private void resetPositionInfo(long actualPositionUs) {
            mDetectableMissHit = false;
            mSeekPositionUs = actualPositionUs;
            mLastPositionUs = -1;
            mLastSamplePositionUs = -1;
        }

        private void updateLastReadStatus(ReadStatus lastReadStatus) {
            mLastReadStatus = lastReadStatus;
        }

        /**
         * Example: after a seek to 10 s, delivering a sample at 10.5 s while playback is at 10.2 s
         * arms detection, because both values exceed the seek position and the sample is ahead of
         * playback.
         */
        private void updateLastPositionUs(long positionUs, long samplePositionUs) {
            mLastPositionUs = positionUs;
            mLastSamplePositionUs = samplePositionUs;
            if (!mDetectableMissHit
                    && positionUs > mSeekPositionUs
                    && samplePositionUs > mSeekPositionUs
                    && samplePositionUs > positionUs) {
                mDetectableMissHit = true;
            }
        }

        /**
         * Counts only the change into the empty state. Repeated empty reads add one until some
         * other status is recorded in between.
         */
        private void detectedEmpty() {
            synchronized (this) {
                if (mLastReadStatus != ReadStatus.DETECTED_EMPTY) {
                    mLastReadStatus = ReadStatus.DETECTED_EMPTY;
                    mBufferingStatistics.incrementEmptyCounter();
                }
            }
        }

        private int incMissHitCount() {
            return mBufferingStatistics.incrementMissHitCounter();
        }

        /**
         * Counts a miss hit only when entering this status, when detection is armed, and when the
         * last delivered sample was behind playback at delivery.
         */
        private void detectedMissHit() {
            synchronized (this) {
                if (mLastReadStatus != ReadStatus.DETECTED_MISS_HIT) {
                    mLastReadStatus = ReadStatus.DETECTED_MISS_HIT;
                    if (mDetectableMissHit
                            && mLastPositionUs > mLastSamplePositionUs) {
                        incMissHitCount();
                    }
                }
            }
        }

        private int getEmptyCounter() {
            return mBufferingStatistics.getEmptyCounter();
        }

        private int getMissHitCounter() {
            return mBufferingStatistics.getMissHitCounter();
        }
    }

    /**
     * Last readData() outcome per track. DETECTED_EMPTY and DETECTED_MISS_HIT suppress repeated
     * counting; OTHER_RESULT re-enables it.
     */
    private enum ReadStatus {
        DETECTED_EMPTY,
        DETECTED_MISS_HIT,
        OTHER_RESULT
    }

    /**
     * Owns every per-track array and the sample-queue map shared with the loader. Arrays are sized
     * with a margin beyond the extractor's initial track count so that tracks appearing later
     * still fit; lockObj guards format regeneration and queue iteration against the loader thread.
     */
    private class TrackCountManager {

        /**
         * Spare slots beyond the initial extractor track count: 3 extractor tracks give 11 slots.
         */
        private static final int TRACK_COUNT_MARGINS = 8;
        private int assignedTrackCount;
        private SparseArray<InternalTrackOutput> sampleQueues;
        /**
         * Raw extractor formats per track. A new ExtractingLoadable copies its snapshot from this
         * array, and getTrackCountWithCheckingFormat() compares MIME types against it.
         */
        private android.media.MediaFormat[] extractorTrackFormats;
        /**
         * Player-facing formats built from the extractor formats, each carrying the
         * server-reported duration and length.
         */
        private MediaFormat[] trackFormats;
        private int[] trackStates;
        private boolean[] pendingDiscontinuities;
        private int realTrackCount;  // == extractor.getTrackCount()
        private int exoTrackCount = 0;  // == MediaFormat.length of trackFormats
        /**
         * -1 until setupTrackFormats() stores the server's ContentDuration and ContentLength
         * values.
         */
        private long dataSourceDuration = -1;
        private long dataSourceLength = -1;
        private final Object lockObj = new Object();
        /**
         * Tracks selected in the extractor in advance by enableTextSampleCache(). enable() and
         * disable() skip selecting and unselecting these tracks.
         */
        private final SparseBooleanArray selectAdvanceTrackList = new SparseBooleanArray();


        /**
         * Every per-track array gets assignedTrackCount slots. The metrics side gets the same
         * capacity, with the extractor count as its active count.
         */
        private void createArrays(int extractorTrackCount) {
            realTrackCount = extractorTrackCount;
            assignedTrackCount = realTrackCount + TRACK_COUNT_MARGINS;
            Log.i("<FCH dump: realTrackCount=" + realTrackCount +
                    " assignedTrackCount=" + assignedTrackCount);

            sampleQueues = new SparseArray<>(assignedTrackCount);
            trackStates = new int[assignedTrackCount];
            mMetricsContainer.createTrackStatistics(assignedTrackCount, extractorTrackCount);
            pendingDiscontinuities = new boolean[assignedTrackCount];
            trackFormats = new MediaFormat[assignedTrackCount];
            extractorTrackFormats = new android.media.MediaFormat[assignedTrackCount];
        }

        /**
         * The no-argument form always builds one player format per extractor track, with no
         * muxing.
         */
        private void generateFormats() {
            generateFormats(false);
        }

        // generate mux track.
        private void generateFormats(boolean isXavcV2Flag) {
            // Requires createArrays() to have run first; otherwise nothing is generated.
            if (trackFormats == null) {
                Log.w("trackFormats is null!");
                return;
            }

            // Muxing is attempted only for XAVC v2 content on API 31 or later. Otherwise each
            // extractor track maps one-to-one to a player format.
            if (!isXavcV2Flag || Util.SDK_INT < 31) {
                synchronized (lockObj) {
                    for (int i = 0; i < realTrackCount; i++) {
                        android.media.MediaFormat mediaFormat = getExtractorTrackFormat(i);
                        // A null format means the extractor now reports fewer tracks. The count is
                        // cut to the first missing index so later loops stay within valid formats.
                        if (mediaFormat == null) {
                            Log.w("<FCH dump> extractor track count changed! from " + realTrackCount + " to " + i + ")!");
                            realTrackCount = i;
                            break;
                        }
                        extractorTrackFormats[i] = mediaFormat;
                        trackFormats[i] = MediaFormatUtil.createMediaFormat(mediaFormat, dataSourceDuration, dataSourceLength, isXavcV2Flag, null);
                        Log.i("<FCH dump> update extractorTrackFormats[" + i + "]=" + extractorTrackFormats[i]);
                        exoTrackCount++;
                    }
                }
            } else {
                synchronized (lockObj) {
                    // Indices of mono 24-bit raw PCM tracks, capped at four: a fifth one drops the
                    // oldest, and any video track clears the list. For video, pcm, pcm, pcm, pcm,
                    // pcm the list ends as [2, 3, 4, 5].
                    List<Integer> muxIds = new ArrayList<>();
                    for (int i = 0; i < realTrackCount; i++) {
                        android.media.MediaFormat mediaFormat = getExtractorTrackFormat(i);
                        if (mediaFormat == null) {
                            Log.w("extractor track count changed! from " + realTrackCount + " to " + i + ")!");
                            realTrackCount = i;
                            break;
                        }

                        extractorTrackFormats[i] = mediaFormat;
                        Log.i("update extractorTrackFormats[" + i + "]=" + extractorTrackFormats[i]);

                        if (extractorTrackFormats[i].getString(android.media.MediaFormat.KEY_MIME).endsWith("audio/raw")
                                && extractorTrackFormats[i].getInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT) == 1
                                && extractorTrackFormats[i].getInteger(android.media.MediaFormat.KEY_PCM_ENCODING) == C.ENCODING_PCM_24BIT) {
                            if (muxIds.size() == DETECTED_TRACK_COUNT_FOR_MUX_CHANNEL) {
                                Log.d("There are more than four monaural pcm audio tracks, remove id from muxIds(0) = " + muxIds.get(0));
                                muxIds.remove(0);
                            }
                            muxIds.add(i);
                        } else if (extractorTrackFormats[i].getString(android.media.MediaFormat.KEY_MIME).startsWith(MimeTypes.BASE_TYPE_VIDEO)) {
                            muxIds.clear();
                        }
                    }

                    // When exactly four indices remain, formats are generated in order up to the
                    // first muxed track. That track gets a four-channel copy of its format plus
                    // the index list, and generation stops there. For video then four PCM tracks
                    // this yields formats 0 and 1 and exoTrackCount 2.
                    if (DETECTED_TRACK_COUNT_FOR_MUX_CHANNEL == muxIds.size()) {
                        Log.i("Mux four monaural audio tracks to one audio track with four channels!");
                        for (int i = 0; i < realTrackCount; i++) {
                            if (muxIds.get(0) == i) {
                                // Copied so that extractorTrackFormats keeps the original
                                // single-channel format.
                                android.media.MediaFormat mediaFormat = new android.media.MediaFormat(extractorTrackFormats[i]);
                                mediaFormat.setInteger(android.media.MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT_FOR_MUX);
                                trackFormats[i] = MediaFormatUtil.createMediaFormat(mediaFormat, dataSourceDuration, dataSourceLength, isXavcV2Flag, muxIds);
                                exoTrackCount++;
                                Log.d("Mux, audio trackFormats[" + i + "]" + trackFormats[i] + " exoTrackCount = " + exoTrackCount + " realTrackCount = " + realTrackCount);
                                break;
                            }

                            trackFormats[i] = MediaFormatUtil.createMediaFormat(extractorTrackFormats[i], dataSourceDuration, dataSourceLength, isXavcV2Flag, null);
                            exoTrackCount++;
                            Log.d("Mux, non audio trackFormats[" + i + "]" + trackFormats[i] + " exoTrackCount = " + exoTrackCount + " realTrackCount = " + realTrackCount);
                        }
                    } else {
                        for (int i = 0; i < realTrackCount; i++) {
                            trackFormats[i] = MediaFormatUtil.createMediaFormat(extractorTrackFormats[i], dataSourceDuration, dataSourceLength, isXavcV2Flag, null);
                            exoTrackCount++;
                            Log.d("Not mux, trackFormats[" + i + "]" + trackFormats[i] + " exoTrackCount = " + exoTrackCount + " realTrackCount = " + realTrackCount);
                        }
                    }
                }
            }
        }

        /**
         * Builds a fresh format directly from the extractor without touching the cached arrays.
         * Any exception results in null.
         */
        private MediaFormat getMediaExtractorFormat(int index) {
            MediaFormat result = null;
            try {
                result = MediaFormatUtil.createMediaFormat(extractor.getTrackFormat(index), dataSourceDuration, dataSourceLength);
            } catch (Exception e) {
                Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + index + ")!");
            }

            return result;
        }

        /**
         * Stores duration and length before generating, because every generated format embeds
         * them.
         */
        private void setupTrackFormats(final long dataSourceDuration, final long dataSourceLength, boolean isXavcV2Flag) {
            this.dataSourceDuration = dataSourceDuration;
            this.dataSourceLength = dataSourceLength;
            generateFormats(isXavcV2Flag);
        }

        /**
         * Re-reads the extractor's track count, caps it at assignedTrackCount, and rebuilds the
         * formats in a new array so no entry from the previous layout is read. Returns the
         * uncapped count.
         */
        private int updateTrackFormats() {
            synchronized (lockObj) {
                int trackCount = getExtractorTrackCount();
                Log.i("<FCH dump: update track count to " + trackCount);
                if (assignedTrackCount < trackCount) {
                    Log.w("extractorTrackCount=" + trackCount + " is too large! > assignedTrackCount=" + assignedTrackCount);
                    realTrackCount = assignedTrackCount;
                } else {
                    realTrackCount = trackCount;
                }
                trackFormats = null;  //  delete for not refer invalid data
                trackFormats = new MediaFormat[assignedTrackCount];

                generateFormats();
                return trackCount;
            }
        }

        /**
         * Swaps one track's two formats under lockObj. Returns false for an index at or beyond
         * realTrackCount and leaves the arrays unchanged.
         */
        private boolean replaceFormat(final int track, final android.media.MediaFormat format) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }

            synchronized (lockObj) {
                extractorTrackFormats[track] = null;  // delete for not refer invalid data
                trackFormats[track] = null;
                extractorTrackFormats[track] = format;
                trackFormats[track] = MediaFormatUtil.createMediaFormat(format, dataSourceDuration, dataSourceLength);
            }

            Log.i("<FCHANGE> replaced [" + track + "]=" + format);

            return true;
        }

        /**
         * Deletes one slot by shifting every later slot down by one across all four per-track
         * arrays and clearing the last. Removing 1 from [A, B, C] gives [A, C, null]. The shift
         * uses the old count, and realTrackCount takes the extractor's new count.
         */
        private void removeTrack(final int track, final int extractorTrackCount) {
            int leaveTrack = track;
            int count = realTrackCount;

            synchronized (lockObj) {
                realTrackCount = extractorTrackCount;
                while (leaveTrack < count - 1) {
                    trackFormats[leaveTrack] = trackFormats[leaveTrack + 1];
                    extractorTrackFormats[leaveTrack] = extractorTrackFormats[leaveTrack + 1];
                    trackStates[leaveTrack] = trackStates[leaveTrack + 1];
                    pendingDiscontinuities[leaveTrack] = pendingDiscontinuities[leaveTrack + 1];
                    leaveTrack++;
                }

                trackFormats[leaveTrack] = null;
                extractorTrackFormats[leaveTrack] = null;
                trackStates[leaveTrack] = 0;
                pendingDiscontinuities[leaveTrack] = false;
            }
        }

        /**
         * Largest durationUs over the player formats, or -1 when there are none.
         * maybeStartLoading() treats -1 as unknown duration.
         */
        private long getMaxTrackDurationUs() {
            long max = -1;
            if (trackFormats == null) {
                Log.w("trackFormats is null!");
            } else {
                for (int i = 0; i < exoTrackCount; i++) {
                    max = Math.max(trackFormats[i].durationUs, max);
                }
            }
            return max;
        }

        private int getTrackCount() {
            return exoTrackCount;
        }

        /**
         * Clamps an out-of-range index to the last valid track rather than failing: index 5 with 3
         * tracks reads track 2. With no tracks it returns -1.
         */
        private int getSafetyTrackCount(final int track) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return realTrackCount - 1;
            }

            return track;
        }

        private MediaFormat getFormat(final int track) {
            return trackFormats[getSafetyTrackCount(track)];
        }

        /**
         * audio/x-unknown also counts as audio, in addition to the MIME types MimeTypes.isAudio()
         * accepts.
         */
        private boolean isAudioTrack(final int track) {
            final String mime = getFormat(track).mimeType;
            return (MimeTypes.isAudio(mime) || "audio/x-unknown".equals(mime));
        }

        private int getTrackState(final int track) {
            return trackStates[getSafetyTrackCount(track)];
        }

        /**
         * Unlike the clamping getters, out-of-range indices are rejected. enable() asserts on the
         * returned value.
         */
        private boolean setTrackState(final int track, final int state) {
            if (realTrackCount <= track) {
                Log.w("<FCHANGE> Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }

            trackStates[track] = state;
            Log.i("<FCHANGE> track=" + track + " state=" + state);

            return true;
        }

        private boolean getPendingDiscontinuities(final int track) {
            return pendingDiscontinuities[getSafetyTrackCount(track)];
        }

        private boolean setPendingDiscontinuities(final int track, final boolean state) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }

            pendingDiscontinuities[track] = state;
            return true;
        }

        /**
         * Returns null for out-of-range indices as well as for tracks that have no queue yet.
         * Callers treat both as empty.
         */
        private InternalTrackOutput getSampleQueue(final int track) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return null;
            }

            return sampleQueues.get(track);
        }

        private boolean putSampleQueue(final int track, final InternalTrackOutput sampleQueue) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }

            sampleQueues.put(track, sampleQueue);
            return true;
        }

        private int getSampleQueuesSize() {
            return sampleQueues.size();
        }

        /**
         * Furthest parsed timestamp across all queues. The result is Long.MIN_VALUE when no queue
         * has data; the outer getBufferedPositionUs() then substitutes the playback position.
         */
        private long getBufferedPositionUs() {
            long largestParsedTimestampUs = Long.MIN_VALUE;
            synchronized (lockObj) {
                for (int trackIndex = 0; trackIndex < getSampleQueuesSize(); trackIndex++) {
                    InternalTrackOutput sampleQueue = sampleQueues.valueAt(trackIndex);
                    if (sampleQueue == null) {
                        continue;
                    }

                    largestParsedTimestampUs = Math.max(largestParsedTimestampUs, sampleQueue.getLargestParsedTimestampUs());
                }
            }

            return largestParsedTimestampUs;
        }

        /**
         * Estimate taken from each queue's getCryptoSampleCount(). Each counted sample is taken to
         * cover (long) (6.25E06 / bufferSampleCount) microseconds past downstreamPositionUs:
         * bufferSampleCount 625 and 10 samples give 10000 * 10 = 100000 us ahead of playback.
         */
        private long getBufferedPositionUs(final int bufferSampleCount) {
            long largestParsedTimestampUs = Long.MIN_VALUE;
            synchronized (lockObj) {
                for (int trackIndex = 0; trackIndex < getSampleQueuesSize(); trackIndex++) {
                    InternalTrackOutput sampleQueue = sampleQueues.valueAt(trackIndex);
                    if (sampleQueue == null) {
                        continue;
                    }

                    int sampleCount = sampleQueue.getCryptoSampleCount();
                    if (sampleCount > 0) {
                        long timeUs = (long) (6.25E06 / bufferSampleCount) * sampleCount;
                        largestParsedTimestampUs = Math.max(largestParsedTimestampUs, downstreamPositionUs + timeUs);
                    }
                }
            }

            return largestParsedTimestampUs;
        }

        /**
         * Returns whether every sample queue could skip to a keyframe before the position.
         */
        private boolean isSeekInsideBuffer(boolean seekInsideBuffer, long positionUs) {
            // Passing false skips every queue and returns false. seekToUsInternal() uses this to
            // force a reload while a reset is already pending.
            for (int i = 0; seekInsideBuffer && i < getSampleQueuesSize(); i++) {
                InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                if (sampleQueue != null) {
                    seekInsideBuffer = sampleQueue.skipToKeyframeBefore(positionUs);
                    Log.d("positionUs=" + positionUs + " TrackIndex=" + i + " seekInsideBuffer=" + seekInsideBuffer);
                }
            }
            return seekInsideBuffer;
        }

        /**
         * Empties every queue but keeps the map entries, so enabled tracks keep their queues
         * across restarts.
         */
        private void clearTrackOutput() {
            synchronized (lockObj) {
                for (int i = 0; i < getSampleQueuesSize(); i++) {
                    InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                    if (sampleQueue != null) {
                        sampleQueue.clear();
                    }
                }
            }
        }

        /**
         * Only disabled tracks are trimmed, so tracks cached in advance do not grow without bound
         * while their renderer is off.
         */
        private void discardSamplesForDisabledTracks(final long timeUs) {
            synchronized (lockObj) {
                for (int i = 0; i < realTrackCount; ++i) {
                    if (trackStates[i] == TRACK_STATE_DISABLED) {
                        InternalTrackOutput sampleQueue = sampleQueues.get(i);
                        if (sampleQueue != null) {
                            sampleQueue.discardUntil(timeUs);
                        }
                    }
                }
            }
        }

        /**
         * Total of cached minus used bytes per queue: queues at 500/200 and 300/300 give 300.
         */
        private long getSampleSourceCachedSize() {
            long sampleSourceCachedSize = 0; 
            for (int i = 0; i < getSampleQueuesSize(); i++) {
                InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                if (sampleQueue == null) {
                    continue;
                }
                long cSize = sampleQueue.getCachedSize();
                long uSize = sampleQueue.getUsedSize();
                Log.i("[" + i + "]: cachedSize=" + cSize + " usedSize=" + uSize);
                sampleSourceCachedSize += (cSize - uSize);
            }
            return sampleSourceCachedSize;
        }

        /**
         * Runs during prepare(). Every subtitle track is selected in the extractor and given a
         * queue, so text samples load before a renderer enables the track; the remaining tracks
         * are marked as not selected in advance.
         */
        private void enableTextSampleCache() {
            synchronized (lockObj) {
                for (int i = 0; i < getTrackCount(); i++) {
                    final String mime = trackFormats[i].mimeType;
                    if (SubtitleTrackRenderer.handlesMimeType(mime)) {
                        selectAdvanceTrackList.put(i, true);
                        Log.i("<FCH dump: extractor.selectTrack(" + i + ")");
                        extractor.selectTrack(i);
                        // A selection also releases the loader's initial wait, because load()
                        // idles until some track has been selected.
                        selectTrackInitially();
                        InternalTrackOutput output = new InternalTrackOutput(allocator);
                        output.format(trackFormats[i]);
                        sampleQueues.put(i, output);
                    } else {
                        selectAdvanceTrackList.put(i, false);
                    }
                }
            }
        }

        private boolean isSelectAdvanceTrack(int track) {
            return selectAdvanceTrackList.get(track, false);
        }
    }

    /**
     * Counts each written sample in extractedSampleCount. onLoadError() compares that count with
     * its value at load start to decide whether the failed load made progress.
     */
    private class InternalTrackOutput extends DefaultTrackOutput {

        public InternalTrackOutput(Allocator allocator) {
            super(allocator);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
            super.sampleMetadata(timeUs, flags, size, offset, encryptionKey);
            extractedSampleCount++;
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData, boolean isDtcpIp) {
            super.sampleMetadata(timeUs, flags, size, offset, cryptoData, isDtcpIp);
            extractedSampleCount++;
        }

    }

    /**
     * Runs on the Loader thread. It reads samples from MediaExtractor into the shared queues and
     * handles pending seeks, the allocator limit, in-band track-change markers and self-detected
     * format changes. It stops at end of stream, on cancellation, or after an audio track removal.
     */
    private static class ExtractingLoadable implements Loader.Loadable {

        private static final int MAX_WRITE_SIZE = 10336253;
        /**
         * If the first sample after a previous-sync seek lies more than this before the target,
         * the loader re-seeks to the closest sync frame. Target 20 s with a first sample at 12 s
         * gives 12 + 6 = 18 < 20, so it re-seeks.
         */
        private static final long SYNC_DISTANCE_MAX_US = 6000000;
        private final MediaExtractor extractor; 
        private final MediaDataSourceEx dataSource; 
        private final PositionHolder positionHolder;
        private final SampleHolder sampleHol;
        private final SampleHolder temporalSampleHolder;
        private final int requestedBufferSize;
        private final Allocator allocator;
        private final MetricsContainer metricsContainer;
        /**
         * The loader's own snapshot of extractor formats and audio flags. isFormatChange()
         * compares the extractor's current formats against it, and updateExtractorTrackFormats()
         * refreshes it.
         */
        private android.media.MediaFormat[] trackFormats;
        private boolean[] isAudioTrack;
        private int firstAudioTrackIndex;
        private int realTrackCount;

        /**
         * True at construction and after a sync-distance re-seek request. The next loop pass then
         * seeks the extractor to positionHolder.position.
         */
        private boolean pendingExtractorSeek;
        /**
         * The same map instance that TrackCountManager owns. The loader writes into queues that
         * the player thread creates.
         */
        private final SparseArray<InternalTrackOutput> sampleQueues;

        /**
         * Per-slot flag that makes the next written sample a sync sample. It is set for every slot
         * at start, after track changes and markers, and by forceAttachSyncFrame().
         */
        private final boolean[] forceSyncFrame;
        /**
         * Written by the player thread and polled on every pass of the load loop.
         */
        private volatile boolean loadCanceled;
        private volatile boolean loadPaused;
        /**
         * load() does no reading until some track has been selected, either by the constructor
         * argument or by selectTrackInitially().
         */
        private volatile boolean initialSelectTrack;
        private final boolean[] readSampleDataCount;  // For debugging
        /**
         * Bytes written per track since the last extractor seek.
         */
        private final TotalDataSize totalDataSize;

        /**
         * Integer keys compared by compareIntegerItem(). A key present in only one format, or with
         * a different value, counts as a format change.
         */
        private final static String[] itemList = {"is-dual-mono",
                "channel-count",
                "bitrate", "sample-rate",
                "pcm-encoding", "is-adts",
                "aac-target-ref-level",
                "aac-encoded-target-level",
                "aac-drc-boost-level",
                "aac-drc-cut-level",
                "aac-drc-heavy-compression",
                "aac-max-output-channel_count",
                "channel-mask"};

        /**
         * Per-track byte totals, locked so the player thread can read them while the loader adds
         * to them.
         */
        private class TotalDataSize {
            private long[] dataSize;
            private final Object lockObj = new Object();

            TotalDataSize(int arraySize) {
                dataSize = new long[arraySize];
                clear();
            }

            private void clear() {
                synchronized (lockObj) {
                    for (int i = 0; i < dataSize.length; i++) {
                        dataSize[i] = 0;
                    }
                }
            }

            private void addSize(int track, long size) {
                synchronized (lockObj) {
                    dataSize[track] += size;
                }
            }

            private long getSize(int track) {
                synchronized (lockObj) {
                    return dataSize[track];
                }
            }
        }

        /**
         * Copies the first realTrackCount extractor formats and records which are audio, plus the
         * first audio index that track-removal handling falls back to. Per-slot flag arrays use
         * assignedTrackCount so indices up to the margin stay valid.
         */
        public ExtractingLoadable(MediaDataSourceEx dataSource, MediaExtractor extractor, Allocator allocator,
                int bufferSize, long currentPositionUs, SparseArray<InternalTrackOutput> sampleQueues,
                final MetricsContainer metricsContainer,
                final int assignedTrackCount, final int realTrackCount,
                final android.media.MediaFormat[] extractorTrackFormats,
                final boolean initialSelectTrack) {

            Log.i("<FCHANGE> constructor: passed realTrackCount=" + realTrackCount + " extractor.getTrackCount()=" + extractor.getTrackCount());

            this.dataSource = Assertions.checkNotNull(dataSource);
            this.extractor = Assertions.checkNotNull(extractor);
            this.allocator = Assertions.checkNotNull(allocator);
            this.metricsContainer = Assertions.checkNotNull(metricsContainer);
            requestedBufferSize = bufferSize;
            this.realTrackCount = realTrackCount;
            trackFormats = new android.media.MediaFormat[realTrackCount];
            isAudioTrack = new boolean[realTrackCount];
            firstAudioTrackIndex = -1;
            for (int i=0;i<realTrackCount;i++) {
                trackFormats[i] = extractorTrackFormats[i];
                final android.media.MediaFormat format = extractorTrackFormats[i];
                if (format != null && format.containsKey(android.media.MediaFormat.KEY_MIME)) {
                    final String mime = extractorTrackFormats[i].getString(android.media.MediaFormat.KEY_MIME);
                    isAudioTrack[i] = (MimeTypes.isAudio(mime) || "audio/x-unknown".equals(mime));
                    if (firstAudioTrackIndex == -1 && isAudioTrack[i]) {
                        firstAudioTrackIndex = i;
                    }
                }
                Log.i("<FCHANGE> constructor: format[" + i + "] is audio=" + isAudioTrack[i] + " = " + trackFormats[i]);
            }

            positionHolder = new PositionHolder();
            sampleHol = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
            sampleHol.ensureSpaceForWrite(MAX_WRITE_SIZE);
            temporalSampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
            temporalSampleHolder.ensureSpaceForWrite(MAX_WRITE_SIZE);
            // Together with pendingExtractorSeek, this makes the first loop pass seek to the start
            // position.
            positionHolder.position = currentPositionUs;
            pendingExtractorSeek = true;
            this.sampleQueues = sampleQueues;
            forceSyncFrame = new boolean[assignedTrackCount];
            for (int i = 0; i < forceSyncFrame.length; i++) {
                forceSyncFrame[i] = true;
            }

            readSampleDataCount = new boolean[assignedTrackCount];  // For debugging
            for (int i = 0; i < readSampleDataCount.length; i++) {
                readSampleDataCount[i] = true;
            }

            this.initialSelectTrack = initialSelectTrack;
            totalDataSize = new TotalDataSize(assignedTrackCount);
            Log.i("<FCHANGE> construction completed!");
        }

        /**
         * Only sets a flag. The load loop checks it at the top of each pass and then returns.
         */
        @Override
        public void cancelLoad() {
            Log.i("Cancel loading.");
            loadCanceled = true;
        }

        @Override
        public boolean isLoadCanceled() {
            return loadCanceled;
        }

        /**
         * Sets or clears pausing. A paused loop spins at its top without reading.
         */
        @Override
        public void pauseLoad(final boolean loadPaused) {
            Log.i("Pause loading.");
            this.loadPaused = loadPaused;
        }

        /**
         * The next sample written for this track carries the sync flag, so a newly selected
         * decoder can start from it.
         */
        @Override
        public void forceAttachSyncFrame(final int track) {
            forceSyncFrame[track] = true;
        }

        @Override
        public void selectTrackInitially() {
            initialSelectTrack = true;
        }

        @Override
        public long getTotalLoadDataSize(int track) {
            return totalDataSize.getSize(track);
        }
        
        /**
         * Each pass reads one sample, writes it to its track's queue, and advances the extractor.
         * loadResult becomes -1 at end of stream or after an audio track removal, and that ends
         * the loop.
         */
        @Override
        public void load() throws IOException, InterruptedException, OutOfMemoryError {
            Log.i("<FCHANGE> load() start.");
            int loadResult = 0;
            // Previous-sync seeking is the default. It is switched to closest-sync once the
            // sync-distance check fails.
            int extractorSeekOptions = MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
            // Set once the distance check has passed or a closest-sync re-seek has been issued, so
            // the check runs at most once per load and cannot repeat.
            boolean isSyncDistanceChecked = false;
            // Cleared after the first in-band marker is handled. From then on, format changes are
            // no longer self-detected in this load.
            boolean isSelfCheckEnabled = true;
            // Tracks still owed a synthetic FORMAT_CHANGE marker. It is computed on the first
            // sample after a seek.
            List<Integer> trackList = null;

            // Load the media until the end of stream is reached or the load is canceled.
            while (loadResult == 0 && !loadCanceled) {
                // Spins without blocking while paused or before any track is selected.
                // Cancellation still ends the loop.
                if (!initialSelectTrack || loadPaused) { // Wait for enabled track completed.
                    Log.v("load paused");
                    continue;
                }

                // Blocks the loader thread while the allocator holds more than the requested
                // buffer size, so loading resumes only after readers drain the queues.
                allocator.blockWhileTotalBytesAllocatedExceeds(requestedBufferSize);

                // True if the extractor has been sought in this iteration.
                boolean isSeekedNow = false;
                if (pendingExtractorSeek) {
                    // The data source is told the target time before the extractor seek reaches
                    // it.
                    dataSource.setTimeSeekPositionUs(positionHolder.position);

                    LogDebug.output("<FCHANGE> calls extractor.seekTo(", positionHolder.position, " ", extractorSeekOptions, ") -->");
                    LogDebug.performance(" extractor.seekTo()-->");
                    extractor.seekTo(positionHolder.position, extractorSeekOptions);
                    LogDebug.performance(" extractor.seekTo()<--");
                    LogDebug.output("<FCHANGE> end of extractor.seekTo(", positionHolder.position, "): PTS=", extractor.getSampleTime(), " <--");

                    // A first sample within 6 s before the target passes the distance check
                    // straight away. Target 20 s with a sample at 15 s gives 21 >= 20.
                    if (extractor.getSampleTime() + SYNC_DISTANCE_MAX_US >= positionHolder.position) {
                        isSyncDistanceChecked = true;
                    }

                    // A seek invalidates any pending self-check list; it is recomputed on the
                    // first sample after this seek.
                    if (trackList != null) {
                        trackList.clear();
                        trackList = null;
                    }
                    // Also resets per-track miss-hit tracking to the seek position; see
                    // MetricsContainer.
                    metricsContainer.incExtractorSeekCounter(positionHolder.position);

                    pendingExtractorSeek = false;
                    totalDataSize.clear();
                    isSeekedNow = true;
                }

                // Nothing is read until at least one queue exists.
                if (sampleQueues.size() <= 0) {
                    continue;
                }

                // -1 means end of stream. Other negative values are skipped and polled again on
                // the next pass.
                int extractorTrackIndex = extractor.getSampleTrackIndex();

                if (extractorTrackIndex == -1) { // No more data.
                    Log.d("<FCHANGE> EOS extractor.getSampleTrackIndex()=" + extractorTrackIndex);
                    loadResult = -1;
                    continue;
                } else if (extractorTrackIndex < 0) {
                    Log.i("<FCHANGE> extractorTrackIndex=" + extractorTrackIndex + " < 0, back to loop top.");
                    continue;
                }

                temporalSampleHolder.clearData();
                final SampleHolder holder = sampleHol;
                if (temporalSampleHolder.data == null) {
                    temporalSampleHolder.size = 0;
                }
                if (holder.data != null) {
                    int pos = holder.data.position();
                    // Read the next sample from the extractor into a buffer
                    LogDebug.performance("call readSampleData -->");
                    // Reads into the holder's buffer at its current position. A negative size
                    // makes maybeThrowDataSourceErrorInfo() throw when the data source reports an
                    // error; otherwise the pass is retried.
                    holder.size = extractor.readSampleData(holder.data, pos);
                    LogDebug.performance("call readSampleData <--");

                    if (holder.size < 0) {
                        maybeThrowDataSourceErrorInfo("return value of readSampleData is unjust.");
                        continue; // back to the loop top for avoiding endless loading.
                    }
                    if (readSampleDataCount[extractorTrackIndex]) {
                        Log.i("readSampleData=" + holder.size + " extractorTrackIndex=" + extractorTrackIndex);
                        readSampleDataCount[extractorTrackIndex] = false;
                    }
                    // The position moves past the written bytes so the sample's length shows in
                    // the buffer.
                    holder.data.position(pos + holder.size);
                } else {
                    holder.size = 0;
                }
                holder.timeUs = extractor.getSampleTime();
                holder.flags = extractor.getSampleFlags() & ALLOWED_FLAGS_MASK;
                // A pending forced sync applies to exactly one sample and is then cleared.
                if (forceSyncFrame[extractorTrackIndex]) {
                    holder.flags |= MediaExtractor.SAMPLE_FLAG_SYNC;
                    forceSyncFrame[extractorTrackIndex] = false;
                }
                // Encrypted samples take their crypto parameters from the extractor's current
                // sample.
                if (holder.isEncrypted()) {
                    holder.cryptoInfo.setFromExtractorV16(extractor);
                }

                final InternalTrackOutput trackOutput = sampleQueues.get(extractorTrackIndex);
                if (trackOutput == null) {
                    Log.i("<FCHANGE> trackOutput is null for track=" + extractorTrackIndex + " back to loop top.");
                    continue;
                }

                if (holder.size > 0) {
                    // TrackChangeIndicator recognises marker samples from the sample's bytes.
                    TrackChangeIndicator trackChange = TrackChangeIndicator.findTrackChange(holder);
                    if (trackChange != null) { // track change detected.
                        Log.i("<FCHANGE-EXTRACTOR> Detected " + trackChange.toString() + "! extractorTrackIndex=" + extractorTrackIndex + " size=" + holder.size + " PTS=" + holder.timeUs);
                        // Marker samples are written as sync samples, and the next real sample on
                        // the track is forced to sync as well.
                        forceSyncFrame[extractorTrackIndex] = true;
                        holder.flags = MediaExtractor.SAMPLE_FLAG_SYNC;
                        // On a removal marker the track is unselected. For an audio track the
                        // extractor switches to the first audio track and loadResult -1 ends the
                        // load after the marker is written; a non-audio track stays unselected and
                        // loading continues.
                        if (trackChange == TrackChangeIndicator.TRACK_REMOVE) {
                            Log.i("<FCHANGE-EXTRACTOR> is " + trackChange.toString() + ": calls unselectTrack(" + extractorTrackIndex + ")");

                            extractor.unselectTrack(extractorTrackIndex);

                            if (isAudioTrack[extractorTrackIndex]) {
                                Log.i("<FCHANGE-EXTRACTOR> <FCH dump: is " + trackChange.toString() + ": calls selectTrack(" + firstAudioTrackIndex + ")");
                                extractor.selectTrack(firstAudioTrackIndex);
                                Log.i("<FCHANGE-EXTRACTOR> is " + trackChange.toString() + ": then exit from loader!");
                                loadResult = -1;
                            } else {
                                Log.i("<FCHANGE-EXTRACTOR> is " + trackChange.toString() + " but it is NOT audio track. so skip selectTrack() and stay in loader.");
                            }
                        } else if (isFormatChange() == null) { // TrackChangeIndicator.FORMAT_CHANGE
                            // A FORMAT_CHANGE marker that arrives while the extractor's formats
                            // still match the snapshot is dropped. Only its sync flag carries over
                            // to the next sample.
                            Log.i("<FCHANGE-EXTRACTOR> already format changed skip save FC flag sample.");
                            if (holder.isSyncFrame()) {
                                forceSyncFrame[extractorTrackIndex] = true;
                            }

                            holder.clearData();
                            extractor.advance();
                            temporalSampleHolder.clearData();
                            temporalSampleHolder.size = 0;
                            continue;
                        }

                        // After a real marker the snapshot is refreshed so later comparisons use
                        // the new formats, and self-checking is turned off for this load.
                        updateExtractorTrackFormats();
                        trackList = null;
                        isSelfCheckEnabled = false;
                    } else {
                        // The sync-distance re-seek leaves the extractor where it is, because the
                        // next pass seeks again with SEEK_TO_CLOSEST_SYNC.
                        if (holder.timeUs + SYNC_DISTANCE_MAX_US < positionHolder.position && !isSyncDistanceChecked) {
                            Log.d("SyncFrame distance too long. Reloading closest SyncFrame. position=" + positionHolder.position + " PTS=" + holder.timeUs);
                            pendingExtractorSeek = true;
                            holder.clearData();
                            forceSyncFrame[extractorTrackIndex] = true;
                            extractorSeekOptions = MediaExtractor.SEEK_TO_CLOSEST_SYNC;
                            isSyncDistanceChecked = true;
                            continue;
                        }
                        // Right after a seek the current formats are compared with the snapshot.
                        // Each changed track with a queue gets a synthetic FORMAT_CHANGE marker
                        // ahead of the real sample; tracks without a queue stay in the list and
                        // are retried on the next sample.
                        if (isSelfCheckEnabled) {
                            if (trackList == null && isSeekedNow) {
                                Log.i("<FCHANGE-SELF-CHECK> self check format change.");
                                trackList = isFormatChange();
                            }
                            if (trackList != null) {
                                final boolean isFCsent = insertFormatChange(trackList, temporalSampleHolder);
                                if (trackList.size() <= 0) {
                                    trackList = null;
                                }
                                if (isFCsent) {
                                    Log.i("<FCHANGE-SELF-CHECK>refresh trackFormats for loader.");
                                    updateExtractorTrackFormats();
                                }
                            }
                        }
                    }

                    // The backing array is wrapped as a whole and holder.size bytes are copied
                    // from its offset 0.
                    trackOutput.sampleData(new ParsableByteArray(holder.data.array()), holder.size);
                    if (holder.isEncrypted()) {
                        trackOutput.sampleMetadata(holder.timeUs, holder.flags, holder.size, 0, holder.cryptoInfo, true);
                    } else {
                        trackOutput.sampleMetadata(holder.timeUs, holder.flags, holder.size, 0, null);
                    }

                    totalDataSize.addSize(extractorTrackIndex, holder.size);
                    LogDebug.output(
                            "Load track=", extractorTrackIndex, " PTS=", holder.timeUs, " size=", holder.size,
                            " flags=", holder.flags, " totalSize=", totalDataSize.getSize(extractorTrackIndex));
                }

                // Advance to the next sample
                extractor.advance();
                holder.clearData();
                temporalSampleHolder.clearData();
                temporalSampleHolder.size = 0;
            }
            Log.i("<FCHANGE> load() end.");
        }

        /**
         * Writes the FORMAT_CHANGE marker bytes into formatChanged with PTS -1 and the sync flag.
         * Every listed track that has a queue then gets a marker sample and is removed from the
         * list, and every listed track has its next real sample forced to sync. Returns whether
         * any marker was written.
         */
        private boolean insertFormatChange(List<Integer> trackList, SampleHolder formatChanged) {
            if (trackList == null) {
                return false;
            }

            int startPos = 0;
            int fcLength = TrackChangeIndicator.FORMAT_CHANGE.getSize();
            // Widens the limit when it is shorter than the marker, so the put below has room.
            if (startPos + fcLength > formatChanged.data.limit()) {
                formatChanged.data.limit(startPos + fcLength + 1);
            }
            formatChanged.data.put(TrackChangeIndicator.FORMAT_CHANGE.getData(), 0, fcLength);
            formatChanged.data.position(startPos + fcLength);
            formatChanged.timeUs = -1;
            formatChanged.flags = MediaExtractor.SAMPLE_FLAG_SYNC;
            formatChanged.size = fcLength;

            boolean isFCsent = false;

            for (int i = 0; i < trackList.size(); i++) {
                final int track = trackList.get(i);
                InternalTrackOutput trackOutput = sampleQueues.get(track);
                if (trackOutput == null) {
                    Log.w("<FCHANGE-SELF-INSERT-LOST> No sampleQueue for track=" + track);
                } else {
                    Log.i("<FCHANGE-SELF-INSERT> track[" + track + "] self detected format change, insert fake FORMAT_CHANGE PTS=" + formatChanged.timeUs);
                    trackOutput.sampleData(new ParsableByteArray(TrackChangeIndicator.FORMAT_CHANGE.getData()), formatChanged.size);
                    trackOutput.sampleMetadata(formatChanged.timeUs, formatChanged.flags, formatChanged.size, 0, null);
                    LogDebug.output("Load(track=", track, " PTS=", formatChanged.timeUs, " size=", formatChanged.size, " flags=", formatChanged.flags, ")");
                    // Removes the track by index, then steps i back so the element that moved into
                    // slot i is not skipped.
                    trackList.remove(trackList.indexOf(track));
                    i--;
                    isFCsent = true;
                }
                forceSyncFrame[track] = true;
            }

            return isFCsent;
        }

        private void dumpTrackList(final List<Integer> trackList) { // for debugging
            if (trackList == null) {
                Log.i("<FCHANGE> trackList is null");
                return;
            }

            if (trackList.size() == 0) {
                Log.i("<FCHANGE> trackList.size is 0.");
                return;
            }

            for (int i = 0; i < trackList.size(); i++) {
                Log.i("<FCHANGE> trackList[" + i + "]=" + trackList.get(i));
            }
        }

        /**
         * Returns the tracks whose format differs from the snapshot, or null when there are none.
         * Fewer extractor tracks report only the first audio track, or null if no audio track
         * exists. Per track, a missing snapshot, a missing or different MIME type, or a differing
         * integer key counts as changed.
         */
        private List<Integer> isFormatChange() {
            List<Integer> trackList = new ArrayList<Integer>();
            final int extractorTrackCount = extractor.getTrackCount();

            Log.i("<FCH dump: real extractor trackCount=" + extractorTrackCount);
            if (extractorTrackCount < realTrackCount) {
                Log.i("<FCHANGE-SELF-CHECK> found: track decreased! " + realTrackCount + " -> " + extractorTrackCount + " so insert FC into track=" + firstAudioTrackIndex);
                if (firstAudioTrackIndex == -1) {
                    Log.w("FCHANGE-SELF-CHECK> audio track is not found! so self check: nothing.");
                    return null;
                } else {
                    trackList.add(firstAudioTrackIndex);
                }
                return trackList;
            }

            for (int i = 0; i < realTrackCount; i++) {
                final android.media.MediaFormat initialFormat = trackFormats[i];
                final android.media.MediaFormat extractorFormat = getExtractorTrackFormat(i);
                Log.i("<FCHANGE-SELF-CHECK> initial   format[" + i + "]=" + initialFormat);
                Log.i("<FCHANGE-SELF-CHECK> extractor format[" + i + "]=" + extractorFormat);

                if (extractorFormat == null) {
                    Log.w("<FCH dump> extractor track count changed! from " + extractorTrackCount + " to " + i + ")!");
                    break;
                }

                if (initialFormat == null) {
                    trackList.add(i);
                    continue;
                }

                if (!extractorFormat.containsKey(android.media.MediaFormat.KEY_MIME)) {
                    Log.i("-- <FCHANGE-SELF-CHECK> mime type does not exist!");
                    trackList.add(i);
                    continue;
                }

                if (!initialFormat.getString(android.media.MediaFormat.KEY_MIME).equals(extractorFormat.getString(android.media.MediaFormat.KEY_MIME))){
                    Log.i("-- <FCHANGE-SELF-CHECK> mime type changed");
                    trackList.add(i);
                    continue;
                }

                if (compareIntegerItem(initialFormat, extractorFormat)) {
                    trackList.add(i);
                    continue;
                }
            }

            // More extractor tracks with no per-track difference report the first audio track:
            // snapshot 2, extractor 3, tracks 0 and 1 unchanged gives [firstAudioTrackIndex].
            if (extractorTrackCount > realTrackCount && trackList.isEmpty() && firstAudioTrackIndex != -1) {
                Log.i("<FCHANGE-SELF-CHECK> found: track count increased! " + realTrackCount + " -> " + extractorTrackCount);
                trackList.add(firstAudioTrackIndex);
            }

            return (trackList.size() > 0) ? trackList : null;
        }

        /**
         * Re-snapshots from the extractor and recomputes the audio flags and the first audio
         * index. The arrays are reallocated only when the count grows, and every loop is bounded
         * by realTrackCount.
         */
        private void updateExtractorTrackFormats() {
            Log.i("<FCHANGE-SELF-CHECK> refresh trackFormats");
            int trackCount = extractor.getTrackCount();
            firstAudioTrackIndex = -1;

            if (trackCount > realTrackCount) {
                trackFormats = new android.media.MediaFormat[trackCount];
                isAudioTrack = new boolean[trackCount];
            }
            realTrackCount = trackCount;

            for (int i=0;i<realTrackCount;i++) {
                trackFormats[i] = getExtractorTrackFormat(i);
                final android.media.MediaFormat format = trackFormats[i];
                if (format != null && format.containsKey(android.media.MediaFormat.KEY_MIME)) {
                    final String mime = trackFormats[i].getString(android.media.MediaFormat.KEY_MIME);
                    isAudioTrack[i] = (MimeTypes.isAudio(mime) || "audio/x-unknown".equals(mime));
                    if (firstAudioTrackIndex == -1 && isAudioTrack[i]) {
                        firstAudioTrackIndex = i;
                    }
                }
                Log.i("<FCHANGE-SELF-CHECK> sought: format[" + i + "] is audio=" + isAudioTrack[i] + " = " + trackFormats[i]);
            }
        }

        /**
         * Returns null instead of throwing. Callers treat null as the extractor now having fewer
         * tracks.
         */
        private android.media.MediaFormat getExtractorTrackFormat(final int track) {
            android.media.MediaFormat result = null;
            try {
                result = extractor.getTrackFormat(track);
            } catch (IllegalArgumentException e) { // Should not happen
                Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + track + ")!");
            }

            return result;
        }

        /**
         * Stops at the first differing key. Values are compared only when both formats contain the
         * key.
         */
        private boolean compareIntegerItem(final android.media.MediaFormat mediaFormatA, android.media.MediaFormat mediaFormatB) {
            boolean result = false;

            for (String key : itemList) {
                boolean isContainA = mediaFormatA.containsKey(key);
                boolean isContainB = mediaFormatB.containsKey(key);

                if (isContainA != isContainB) {
                    Log.i("-- <FCHANGE-SELF-CHECK> containsKey(" + key + ") is different=" + isContainA + " -> " + isContainB);
                    result = true;
                    break;
                } else if (isContainA &&
                        mediaFormatA.getInteger(key) != mediaFormatB.getInteger(key)) {
                    Log.i("-- <FCHANGE-SELF-CHECK> " + key + " value is different=" + mediaFormatA.getInteger(key) + " -> " + mediaFormatB.getInteger(key));
                    result = true;
                    break;
                }
            }

            return result;
        }
        
        /**
         * Throws a RuntimeException carrying the data source's error text when there is any. With
         * empty text it returns and the caller retries.
         */
        private void maybeThrowDataSourceErrorInfo(String message) {
            final String errorInfo = dataSource.getErrorInfo();
            if (errorInfo.length() > 0) {
                Log.i(message);
                throw new RuntimeException(errorInfo);
            }
        }
    }

    /**
     * -1 selects the seekability-based default in maybeThrowError().
     */
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = -1;
    /**
     * Stored in pendingResetPositionUs when no reset is pending.
     */
    private static final long NO_RESET_PENDING = Long.MIN_VALUE;

    private final Context context;
    private final Uri uri;
    private final TrackCountManager trackCountManager;
    private final Map<String, String> headers;
    private final MetricsContainer mMetricsContainer;
    private final Allocator allocator;
    private final int minLoadableRetryCount;
    private final int requestedBufferSize;

    private MediaExtractor extractor;
    private MediaDataSourceEx dataSource; 
    /**
     * Derived from the server info in prepare(); seekability and pausability also gate the seek,
     * enable and unpause paths.
     */
    private boolean isSeekable = false;
    private boolean isPausable = false;
    private boolean isStall = false;
    private boolean prepared;
    private long currentLoadableExceptionTimestamp;
    private long pendingResetPositionUs;
    private long downstreamPositionUs;
    /**
     * Samples earlier than this are flagged decode-only, and readDiscontinuity() reports it after
     * a seek.
     */
    private long lastSeekPositionUs;
    /**
     * When a retry restarts loading from 0 for content of unknown duration, the first sample read
     * sets offset = pendingNextSampleUs - its PTS. Playback at 30 s and a first sample at 0 add 30
     * s to every later sample.
     */
    private long pendingNextSampleUs;
    private long sampleTimeOffsetUs;
    private long maxTrackDurationUs;
    private boolean havePendingNextSampleUs;
    private boolean loadingFinished;
    /**
     * Incremented for every sample written into a queue; the value saved at load start is compared
     * against it in onLoadError().
     */
    private int extractedSampleCount;
    private int extractedSampleCountAtStartOfLoad;
    private IOException preparationError;
    private IOException currentLoadableException;
    private OutOfMemoryError currentLoadableOutOfMemoryError;
    private int currentLoadableExceptionCount;
    private Loader  loader;
    private ExtractingLoadable loadable;
    /**
     * register() increments it; release() decrements it and tears everything down when it reaches
     * zero.
     */
    private int remainingReleaseCount;
    /**
     * PTS for the next muxed PCM output sample. It is advanced by the duration of each output.
     */
    private long nextMuxPts;
    /**
     * Applied to the new extractor by reflection in prepare(), before the data source is attached.
     */
    private UUID drmUUID = null;
    private byte[] drmSessionID = null;
    private StorageBroadcastReceiverWrapper mStorageBroadcastReceiverWrapper;
    /**
     * PTS of the last format-change or track-removal marker read. enable() with position -1 seeks
     * there and then sets it back to -1.
     */
    private long positionAtFormatChanged = -1L;
    /**
     * Latches true on the first track selection. New loadables receive it so they do not wait
     * again.
     */
    private boolean initialSelectTrack = false;
    /**
     * One carry-over holder per muxed source track, kept between readData() calls. A position
     * equal to the limit marks a holder as spent.
     */
    private SampleHolder[] muxSampleHolders = null;

    /**
     * @param context A context.
     * @param uri Content URI to read data.
     * @param headers Headers associated with the request to open the media.
     */
    public LocalDlnaSampleSource(Context context, Uri uri, Map<String, String> headers) {
        Assertions.checkState(Util.SDK_INT >= 16);
        this.context = Assertions.checkNotNull(context);
        this.uri = Assertions.checkNotNull(uri);
        this.headers = headers;
        minLoadableRetryCount = DEFAULT_MIN_LOADABLE_RETRY_COUNT;
        allocator = new DefaultAllocator(DEFAULT_ALLOCATOR_SIZE);
        // 1280 * 204800 = 262144000 bytes; this is the allocator limit that blocks the loader.
        this.requestedBufferSize = BUFFER_SEGMENT_COUNT * DEFAULT_ALLOCATOR_SIZE;

        pendingResetPositionUs = NO_RESET_PENDING;
        mMetricsContainer = new MetricsContainer();
        trackCountManager = new TrackCountManager();
        
        Log.i("Create LocalDlnaSampleSource. BufferSize=" + requestedBufferSize);
    }

    /**
     * Each registration needs a matching release(); the last release tears down the loader and
     * extractor.
     */
    @Override
    public SampleSource.SampleSourceReader register() {
        remainingReleaseCount++;
        return this;
    }

    /**
     * Returns true at once if already prepared. A stored preparation error makes it return false
     * without retrying, while a null data source returns false without storing an error, so a
     * later call tries again.
     */
    @Override
    public boolean prepare(long positionUs) {
        Log.i("prepare() -->");

        if (prepared) {
            Log.i("prepare() <--");
            return true;
        }

        if (preparationError != null) {
            return false;
        }

        // An extractor left by an earlier failed attempt is released before a new one is created.
        if (extractor != null) {
            extractor.release();
        }
        extractor = new MediaExtractor();
        boolean isXavcV2Flag = false;
        try {
            // If drm information is valid, set it.
            if (null != drmUUID && null != drmSessionID) {
                Method method = extractor.getClass().getMethod("setMediaDrmSession", UUID.class, byte[].class);
                if (null == method) {
                    // Should not happen.
                    Log.e("DRM function not supported OS version.");
                    preparationError = new IOException("DRM information setting failure.");
                    return false;
                } else if (!((boolean) method.invoke(extractor, this.drmUUID, this.drmSessionID))) {
                    Log.e("DRM information setting failure.");
                    preparationError = new IOException("DRM information setting failure.");
                    return false;
                }
            }

            dataSource = MediaDataSourceFactory.createMediaDataSource(context, uri, headers);
            if (dataSource == null) {
                return false;
            }

            // Registered once, only for the local no-cache data source; release() unregisters it.
            if (dataSource instanceof MediaDataSourceLocalNoCache && mStorageBroadcastReceiverWrapper == null) {
                mStorageBroadcastReceiverWrapper = new StorageBroadcastReceiverWrapper(context, uri, dataSource.dataAccessor);
                mStorageBroadcastReceiverWrapper.register();
            }

            // Check ftyp to see if Xavc V2.0.
            try{
                byte[] ftypData = new byte[100];
                // Reads 100 bytes from the start of the data source and scans them for the XAVC
                // brand. A failed read leaves the flag false and preparation goes on.
                dataSource.readAt(0, ftypData, 0, 100);
                isXavcV2Flag = isXavcV2(ftypData);
            } catch (IOException e) {
                Log.e("Fail to check Ftyp " + e);
            }
            Log.i("Check Ftyp, and isXavcV2Flag = " + isXavcV2Flag);

            Log.i("-- calls extractor.setDataSource() -->");
            extractor.setDataSource(dataSource);
            Log.i("-- calls extractor.setDataSource() <--");
        } catch (IOException e) {
            Log.e("prepare() caught " + e);
            String message = null;
            if (dataSource != null) {
                message = dataSource.getErrorInfo();
            }

            if (message != null && message.length() > 0) {
                throw new RuntimeException(message);
            } else {
                preparationError = e;
                return false;
            }
        } catch (ExoPlaybackException|NoSuchMethodException|IllegalAccessException|InvocationTargetException e) {
            preparationError = new IOException(e.toString());
            Log.e("DRM function not supported OS version. " + e.toString());
            return false;
        }

        // Server capabilities arrive as string flags, and only the exact value true counts.
        Map<String, String> serverInfo = dataSource.getSourceInfo();
        boolean byteSeekSupport = "true".equals(serverInfo.get("ByteSeekSupport"));
        boolean timeSeekSupport = "true".equals(serverInfo.get("TimeSeekSupport"));
        boolean otherContent = "OTHER".equals(serverInfo.get("ContentFormat"));
        isStall = "true".equals(serverInfo.get("StallInfo"));

        // Seekable when byte seek is supported, or when time seek is supported for content
        // reported as OTHER.
        if (byteSeekSupport
                || (timeSeekSupport && otherContent)) {
            isSeekable = true;
        }

        // Pausable under the same conditions as seekable, and also when the server reports stall
        // support.
        if (isStall
                || byteSeekSupport
                || (timeSeekSupport && otherContent)) {
            isPausable = true;
        }

        Log.d("isSeekable=" + isSeekable + " isPausable=" + isPausable);

        // The arrays must exist before formats are set up below.
        trackCountManager.createArrays(getExtractorTrackCount());

        // The server info must carry numeric ContentDuration and ContentLength values;
        // Long.parseLong throws NumberFormatException otherwise.
        long duration = Long.parseLong(serverInfo.get("ContentDuration"));
        long length = Long.parseLong(serverInfo.get("ContentLength"));
        trackCountManager.setupTrackFormats(duration, length, isXavcV2Flag);
        maxTrackDurationUs = trackCountManager.getMaxTrackDurationUs();

        Log.d("Delete shrinking logics temporarily, requestedBufferSize = " + requestedBufferSize);

        // No track is selected yet, so the loader started below waits in its loop until enable()
        // or the text cache selects one.
        initialSelectTrack = false;

        if (loader == null) {
            Log.i("-- creates new Loader");
            loader = new Loader("Loader:LocalDlnaSampleSource");
        } 
        // prepared is still false, so this load starts from position 0.
        maybeStartLoading();

        // Runs after the loadable exists, so a subtitle selection here also releases that
        // loadable's wait.
        enableTextSampleCache();

        Log.i("prepared!");
        mMetricsContainer.startMeasurement();
        prepared = true;

        Log.i("prepare() <--");
        return true;
    }

    // implementation here works well even if previous extractor.getTrackCount() returns 0!
    private void showExtractorProperties() {
        // Logs each player track's extractor properties at verbose level; getMetrics() calls it.
        for (int track = 0; track < trackCountManager.getTrackCount(); track++) {
            ExtractorProperty prop = new ExtractorProperty(getExtractorTrackFormat(track));
            Log.v("Track#" + track + " = " + trackCountManager.getTrackState(track) + " -----------------");
            Log.v("  bitRate=" + prop.bitRate);
            Log.v("  frameRate=" + prop.frameRate);
            Log.v("  samplingRate=" + prop.samplingRate);
            Log.v("  colorFormat=" + prop.colorFormat);
        }
    }

    /**
     * Returns null instead of throwing when the extractor rejects the index.
     */
    private android.media.MediaFormat getExtractorTrackFormat(final int index) {
        android.media.MediaFormat result = null;
        try {
            result = extractor.getTrackFormat(index);
        } catch (IllegalArgumentException e) {
            Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + index + ")!");
        }

        return result;
    }

    private int getExtractorTrackCount() {
        Log.i("<FCH dump: call extractor.getTrackCount() -->");
        final int trackCount = extractor.getTrackCount();
        Log.i("<FCH dump: call extractor.getTrackCount() <-- gotten=" + trackCount);
        return trackCount;
    }

    @Override
    public int getTrackCount() {
        Assertions.checkState(prepared);
        return trackCountManager.getTrackCount();
    }

    /**
     * The type argument is not used; the count is the same as from getTrackCount().
     */
    @Override
    public int getTrackCount(final int type) {
        return trackCountManager.getTrackCount();
    }

    /**
     * Returns the extractor count when it differs from the managed count or when every MIME type
     * matches. It returns the negated count when a MIME type differs or is present in only one of
     * the two formats, and -index when the extractor stops returning formats at that index. With 3
     * tracks and a changed MIME on track 1 the result is -3.
     */
    private int getTrackCountWithCheckingFormat() {  // for self check
        final int extractorTrackCount = getExtractorTrackCount();
        int result = extractorTrackCount;

        final int trackCount = -result;
        final int managedTrackCount = trackCountManager.getTrackCount();

        Log.i("<FCHANGE> extractor.getTrackCount():" + extractorTrackCount + " managed one=" + managedTrackCount);

        if (managedTrackCount != result) {
            result = extractorTrackCount; // to force updateTrackFormat() next
        } else {
            for (int track = 0; track < result; track++) {
                final android.media.MediaFormat managedFormat = trackCountManager.extractorTrackFormats[track];
                final android.media.MediaFormat trackFormat = getExtractorTrackFormat(track);

                if (trackFormat == null) {
                    Log.w("<FCH dump> extractor track count changed! from " + result + " to " + track + ")!");
                    result = -track;
                    break;
                }

                boolean trackManagedFormat = managedFormat.containsKey(android.media.MediaFormat.KEY_MIME);
                boolean trackExtractorFormat = trackFormat.containsKey(android.media.MediaFormat.KEY_MIME);

                if (trackManagedFormat != trackExtractorFormat) {
                    result = trackCount; // to force FORMAT_CHANGE next
                    break;
                } else if ((trackManagedFormat &&
                            !managedFormat.getString(android.media.MediaFormat.KEY_MIME).equals(trackFormat.getString(android.media.MediaFormat.KEY_MIME)))) {
                    result = trackCount; // to force FORMAT_CHANGE next
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public MediaFormat getFormat(int track) {
        Assertions.checkState(prepared);
        return trackCountManager.getFormat(track);
    }

    public MediaFormat getMediaExtractorFormat(int track) {
        Assertions.checkState(prepared);
        // Builds directly from the extractor, so the result can differ from getFormat() when
        // formats have changed.
        return (trackCountManager != null) ? trackCountManager.getMediaExtractorFormat(track) : null;
    }

    /**
     * A muxed format enables, queues and selects every underlying source track. Otherwise the
     * track is selected now, or later in this method for unseekable content, and given a queue;
     * for seekable audio or video, a seek re-aligns loading with positionUs.
     */
    @Override
    public void enable(int track, long positionUs) {
        MediaFormat target = trackCountManager.getFormat(track);
        if (target.hasMultiTrack()) {
            Assertions.checkState(prepared);
            // Setting DISABLED first acts as a range check: setTrackState() returns false for an
            // index beyond realTrackCount, and the assertion then fails.
            Assertions.checkState(trackCountManager.setTrackState(track, TRACK_STATE_DISABLED));
            Log.i("enable track=" + track + " positionUs:" + positionUs + ") -->");
            for (int realIndex : target.getMultiTrackIndexes()) {
                MediaFormat mediaFormat = getFormat(realIndex);
                trackCountManager.setTrackState(realIndex, TRACK_STATE_ENABLED);
                trackCountManager.setPendingDiscontinuities(realIndex, false);
                synchronized (trackCountManager.lockObj) {
                    InternalTrackOutput sampleQueue = trackCountManager.getSampleQueue(realIndex);
                    Log.d("Mux, sampleQueue = " + sampleQueue + " realIndex = " + realIndex);
                    if (sampleQueue == null) {
                        sampleQueue = new InternalTrackOutput(allocator);
                        sampleQueue.format(mediaFormat);
                        Log.d("sampleQueues.put(" + realIndex + "): result=" + trackCountManager.putSampleQueue(realIndex, sampleQueue));
                    }
                    extractor.selectTrack(realIndex);
                }
            }
            selectTrackInitially();
            Log.i("enable <--");
            return;
        }
        
        Assertions.checkState(prepared);
        Assertions.checkState(trackCountManager.setTrackState(track, TRACK_STATE_DISABLED));
        Log.i("<FCH dump: enable track=" + track + " positionUs:" + positionUs + ") -->");
        trackCountManager.setTrackState(track, TRACK_STATE_ENABLED);

        Log.i("  calls extractor.selectTrack(" + track + ")");
        boolean doSelect = !isSelectAdvanceTrack(track); // Text track is already enabled in extractor.
        if (doSelect) {
            // Seekable content is selected at once, and the seek below restarts loading.
            // Unseekable content is selected further down, with the loader paused around the
            // selection.
            if (isSeekable) {
                Log.i("<FCHANGE>  calls extractor.selectTrack(" + track + ")");
                final int extractorTrackCount = getExtractorTrackCount();
                // A track index the extractor no longer has leaves the track ENABLED without a
                // queue.
                if (track >= extractorTrackCount) {
                    Log.w("<FCH dump: Bad track=" + track + " but current extractor has " + extractorTrackCount + " error! <--");
                    return;
                }

                Log.i("<FCH dump: calls extractor.selectTrack(" + track + ")");
                extractor.selectTrack(track);
                selectTrackInitially(); // reserved to select track initially.
            } else {
                Log.i("<FCHANGE>  pending extractor.selectTrack(" + track + ") due to unseekable content");
            }
        }

        final MediaFormat mediaFormat = getFormat(track);
        final String mimeType = mediaFormat.mimeType;
        // The frame rate is recorded only while none is set; disable() clears it for video tracks.
        float currentFrameRate = FramerateManager.getFramerate();
        if (mimeType.startsWith("video/") && currentFrameRate == -1) {
            FramerateManager.setFramerate(mediaFormat.framerate);
            Log.d("  track index:" + track + " frame rate:" + mediaFormat.framerate);
        }

        trackCountManager.setPendingDiscontinuities(track, false);

        synchronized (trackCountManager.lockObj) {
            InternalTrackOutput sampleQueue = trackCountManager.getSampleQueue(track);
            if (sampleQueue == null) {
                sampleQueue = new InternalTrackOutput(allocator);
                sampleQueue.format(mediaFormat);
                Log.d("  sampleQueues.put(" + track + "): result=" + trackCountManager.putSampleQueue(track, sampleQueue));
            }

            if (isSeekable) {
                if (doSelect && (MimeTypes.isVideo(mimeType)
                        || MimeTypes.isAudio(mimeType))) {
                    Log.i("  start seekToUsInternal() -->");
                    // -1 means resume where the last format-change or track-removal marker was
                    // read. Any other negative value skips the seek.
                    if (positionUs == -1L) {
                        Log.i("<FCHANGE> take position at fc/tr detected=" + positionAtFormatChanged);
                        positionUs = positionAtFormatChanged;
                    }
                    if (positionUs >= 0) {
                        Log.i("<FCHANGE>  start seekToUsInternal(" + positionUs + ") -->");
                        // sourceSwitch true forces the reset even when positionUs equals the
                        // current position.
                        seekToUsInternal(positionUs, true);
                        Log.i("<FCHANGE>  ended seekToUsInternal() <--");
                        positionAtFormatChanged = -1L; // to suppress reuse.
                    }
                }
            } else if (doSelect) {
                Log.i("<FCHANGE>  calls pended extractor.selectTrack(" + track + ")");
                // While the loader runs it is paused around the selection, and the new track's
                // first sample is forced to sync so its decoder can start.
                if (loader.isLoading() && (MimeTypes.isVideo(mimeType)
                        || MimeTypes.isAudio(mimeType))) {
                    
                    loadable.pauseLoad(true);
                    extractor.selectTrack(track);
                    selectTrackInitially(); // reserved to select track initially.
                    loadable.forceAttachSyncFrame(track);
                    loadable.pauseLoad(false);
                } else {
                    extractor.selectTrack(track);
                    selectTrackInitially(); // reserved to select track initially.
                }
            }
        }
        Log.i("<FCH dump: enable <--");
    }

    /**
     * Also drives loading: it records the playback position, trims disabled tracks, and restarts a
     * stopped or failed load. Returns true once loading has finished, false while a reset is
     * pending, and otherwise whether this track's queue has a sample.
     */
    @Override
    public boolean continueBuffering(int track, long positionUs) {
        Assertions.checkState(prepared);
        synchronized (trackCountManager.lockObj) {
            Assertions.checkState(trackCountManager.getTrackState(track) != TRACK_STATE_DISABLED);
        }
        downstreamPositionUs = positionUs;
        discardSamplesForDisabledTracks(positionUs);
        if (loadingFinished) {
            return true;
        }
        maybeStartLoading();
        if (isPendingReset()) {
            return false;
        }
        synchronized (trackCountManager.lockObj) {
            InternalTrackOutput sampleQueue = trackCountManager.getSampleQueue(track);
            return sampleQueue != null && !sampleQueue.isEmpty();
        }
    }

    /**
     * Reports the last seek position once per track after a seek, then clears the flag.
     */
    @Override
    public long readDiscontinuity(int track) {
        if (trackCountManager.getPendingDiscontinuities(track)) {
            trackCountManager.setPendingDiscontinuities(track, false);
            return lastSeekPositionUs;
        }
        return NO_DISCONTINUITY;
    }

    /**
     * Result order: nothing while disabled or while a discontinuity or reset is pending, then the
     * format once per enable, then samples. Marker samples become -5 (format change) or -6 (track
     * removed), each carrying the new format.
     */
    @Override
    public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
            SampleHolder sampleHolder) {

        Assertions.checkState(prepared);
        synchronized (trackCountManager.lockObj) {
            if (trackCountManager.getTrackState(track) == TRACK_STATE_DISABLED) {
                Log.d("NOTHING_READ: track=" + track + "positionUs=" + positionUs + " is DISABLED!");
                return NOTHING_READ;
            }
        }

        // Statistics are looked up with the same index as the track; entries exist for every
        // assigned slot.
        TrackBufferingStatistics mTrackBufferingStatistics = mMetricsContainer.mTrackStatistics.get(track);
        downstreamPositionUs = positionUs;

        synchronized (trackCountManager.lockObj) {
            if (trackCountManager.getPendingDiscontinuities(track) || isPendingReset()) {
                mTrackBufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                LogDebug.output("NOTHING_READ: track=", track , " positionUs=", positionUs, " /discon or reset");
                return NOTHING_READ;
            }

            // The format always precedes samples. checkTrackChanged() sets FORMAT_SENT again
            // itself when it returns an updated format.
            if (trackCountManager.getTrackState(track) !=  TRACK_STATE_FORMAT_SENT) {
                formatHolder.format = trackCountManager.getFormat(track);
                formatHolder.drmInitData = null;
                trackCountManager.setTrackState(track, TRACK_STATE_FORMAT_SENT);
                mTrackBufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                LogDebug.output("FORMAT_READ: track=", track, " positionUs=", positionUs, " ", formatHolder.format.toString());
                return FORMAT_READ;
            }

            boolean sampleDataObtained = false;

            MediaFormat target = trackCountManager.getFormat(track);
            if (target.hasMultiTrack()) {
                return readDataForPcmMux(track, positionUs, sampleHolder, target, mTrackBufferingStatistics);
            } else {
                final InternalTrackOutput trackOutput = trackCountManager.getSampleQueue(track);
                if (trackOutput == null) {
                    mTrackBufferingStatistics.detectedEmpty();
                } else if (trackOutput.getSample(sampleHolder)) {
                    mTrackBufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                    sampleDataObtained = true;
                } else {
                    if (!loadingFinished) {
                        mTrackBufferingStatistics.detectedMissHit();
                    }
                }
            }

            if (sampleDataObtained) {
                // A sample is treated as a marker only after both its size and its content match.
                // A regular sample that happens to have the same size falls through as normal
                // data.
                if (TrackChangeIndicator.FORMAT_CHANGE.checkSize(sampleHolder.size)) {
                    Log.i("<FCHANGE> size is matched with formatchange. PTS=" + sampleHolder.timeUs);
                    if (checkTrackChanged(TrackChangeIndicator.FORMAT_CHANGE, sampleHolder, track)) {
                        positionAtFormatChanged = sampleHolder.timeUs;
                        formatHolder.format = trackCountManager.getFormat(track);
                        Log.i("<FCHANGE> trackFormats[" + track + "] after=" + formatHolder.format);
                        LogDebug.output(
                                "FORMAT_CHANGE_READ: track=", track, " positionUs=", positionUs,
                                " PTS=", sampleHolder.timeUs, " size=", sampleHolder.size);
                        return -5; // Format changed.
                    }
                } else if (TrackChangeIndicator.TRACK_REMOVE.checkSize(sampleHolder.size)) {
                    if (isTrackRemove(sampleHolder)) {
                        // The alternative for a removed audio track is the nearest earlier audio
                        // track, and its format is returned with -6 so the caller can switch.
                        // Without an alternative, -6 is still returned and formatHolder is left
                        // unchanged.
                        final int audioTrack = getAlternativeTrackIndex(sampleHolder, track);
                        if (-1 < audioTrack) {
                            positionAtFormatChanged = sampleHolder.timeUs;
                            formatHolder.format = trackCountManager.getFormat(audioTrack);
                            Log.i("<FCHANGE> trackFormats[" + audioTrack + "] after=" + formatHolder.format);
                        } else {
                            Log.i("<FCHANGE> found trackremove, but alternative track is incorrect!");
                        }
                        LogDebug.output(
                                "TRACK_REMOVE_READ: track=", track, " positionUs=", positionUs,
                                " PTS=", sampleHolder.timeUs, " size=", sampleHolder.size);
                        return -6; // Track removed.
                    }
                }

                // After a seek to 10 s, a sample at 9.6 s from the preceding keyframe is flagged
                // decode-only.
                final boolean decodeOnly = sampleHolder.timeUs < lastSeekPositionUs;
                sampleHolder.flags |= decodeOnly ? 134217728 : 0; // decode only flag

                // Fixed on the first sample after a restart from 0 and then applied to every later
                // sample until maybeStartLoading() resets it.
                if (havePendingNextSampleUs) {
                    sampleTimeOffsetUs = pendingNextSampleUs - sampleHolder.timeUs;
                    havePendingNextSampleUs = false;
                }
                sampleHolder.timeUs += sampleTimeOffsetUs;
                mTrackBufferingStatistics.updateLastPositionUs(positionUs, sampleHolder.timeUs);

                LogDebug.output(
                        "SAMPLE_READ: track=", track, " positionUs=", positionUs, " PTS=", sampleHolder.timeUs,
                        " size=", sampleHolder.size, " decodeOnly=", decodeOnly, " sampleTimeOffsetUs=", sampleTimeOffsetUs);

                return SAMPLE_READ;
            }
        }

        // Reached when the queue was missing or had no sample.
        if (loadingFinished) {
            Log.d("EOS track=" + track + " positionUs=" + positionUs);
            return END_OF_STREAM;
        } else {
            LogDebug.output("NOTHING_READ: track=", track, " positionUs=", positionUs);
            return NOTHING_READ;
        }
    }

    /**
     * Builds one four-channel PCM sample from the muxed mono tracks. Each spent carry-over holder
     * is refilled from its queue; holders that start at different PTS are aligned by discarding
     * leading bytes; then one sample per track is interleaved per frame until output space or any
     * holder runs out. Leftover bytes stay in the holders for the next call.
     */
    private int readDataForPcmMux(int track, long positionUs, SampleHolder sampleHolder, MediaFormat target, TrackBufferingStatistics mTrackBufferingStatistics) {
        Log.d("hasMultiTrack() track = " + track);
        List<Integer> audioTrackIndexes = target.getMultiTrackIndexes();

        // Sized once, from the first muxed format's index list.
        if (muxSampleHolders == null) {
            muxSampleHolders = new SampleHolder[audioTrackIndexes.size()];
        }
        int emptySampleCount = 0;
        int notNewSampleCount = 0;

        for (int i = 0; i < audioTrackIndexes.size(); i++) {
            if (muxSampleHolders[i] == null) {
                muxSampleHolders[i] = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
            }
            SampleHolder sampleHolderTemp = muxSampleHolders[i];
            // A holder with unread bytes is not refilled. Position 0 means filled but not yet
            // consumed, which counts with the freshly filled holders; any other position is partly
            // consumed carry-over.
            if (sampleHolderTemp.data != null && sampleHolderTemp.data.hasRemaining()) {
                if (sampleHolderTemp.data.position() == 0) {
                    emptySampleCount++;
                } else {
                    notNewSampleCount++;
                }
                Log.d("There is still data in the sample. track index=" + i + ", sample size=" + sampleHolderTemp.data.remaining() + ", sample pts=" + sampleHolderTemp.timeUs);
                continue;
            }

            int mediaTrackIndex = audioTrackIndexes.get(i);
            final InternalTrackOutput trackOutput = trackCountManager.getSampleQueue(mediaTrackIndex);
            if (trackOutput == null) {
                mTrackBufferingStatistics.detectedEmpty();
                if (loadingFinished) {
                    Log.d("END_OF_STREAM track=" + mediaTrackIndex + " positionUs=" + positionUs + " loadingFinished = " + loadingFinished);
                    return END_OF_STREAM;
                } else {
                    LogDebug.output(
                            "NOTHING_READ: track=", mediaTrackIndex, " positionUs=", positionUs);
                    return NOTHING_READ;
                }
            }

            sampleHolderTemp.clearData();
            // flip() makes the written bytes readable from 0 up to the written length.
            if (trackOutput.getSample(sampleHolderTemp)) {
                Log.d("Get sample success. index=" + i + ", sample size=" + sampleHolderTemp.size + ", sample pts=" + sampleHolderTemp.timeUs);
                sampleHolderTemp.data.flip();
                emptySampleCount++;
            } else {
                if (sampleHolderTemp.data != null) {
                    // A failed read marks the holder as spent so it is tried again on the next
                    // call.
                    sampleHolderTemp.data.position(sampleHolderTemp.data.limit());
                }
                Log.d("Get sample failure. index=" + i);
            }
        }

        // Every holder must have data before muxing. Otherwise nothing is returned, or end of
        // stream once loading has finished.
        if (emptySampleCount + notNewSampleCount < audioTrackIndexes.size()) {
            if (loadingFinished) {
                Log.d("EOS track=" + track + " positionUs=" + positionUs);
                return END_OF_STREAM;
            } else {
                Log.d("Not enough tracks required for mux. track count=" + (emptySampleCount + notNewSampleCount));
                return NOTHING_READ;
            }
        }

        // Bytes per sample by PCM encoding; any encoding not listed is treated as 2 bytes.
        int sampleSize = 3;
        if (target.pcmEncoding == C.ENCODING_PCM_8BIT) {
            sampleSize = 1;
        } else if (target.pcmEncoding == C.ENCODING_PCM_24BIT) {
            sampleSize = 3;
        } else if (target.pcmEncoding == C.ENCODING_PCM_32BIT) {
            sampleSize = 4;
        } else {
            sampleSize = 2;
        }
        // Bytes per second for one track: 24-bit at 48000 Hz gives 3 * 48000 = 144000.
        int byteRate = sampleSize * target.sampleRate;
        Log.d("bit length=" + 8 * sampleSize + ", sample rate=" + target.sampleRate);
        // PTS alignment runs only when every holder was freshly filled in this call. nextMuxPts
        // becomes the latest start time among them.
        if (notNewSampleCount == 0) {
            Log.d("All Holder Data are newly acquired data.");
            long maxPts = muxSampleHolders[0].timeUs;
            boolean isSamePts = true;
            for (SampleHolder holder : muxSampleHolders) {
                isSamePts = (isSamePts && maxPts == holder.timeUs) ? true : false;
                maxPts = Math.max(maxPts, holder.timeUs);
                nextMuxPts = maxPts;
            }

            // An attempt was made to match the PTS by discarding data for all holders if there is a difference in the PTS.
            if (!isSamePts) {
                for (SampleHolder holder : muxSampleHolders) {
                    long diffTime = maxPts - holder.timeUs;
                    // Drops the bytes that precede maxPts, rounded down to whole samples and
                    // capped at the holder's size. A holder 1000 us early at 144000 B/s gives
                    // 144000 * 1000 / 1000000 = 144 bytes, a multiple of 3.
                    int discardSize = (int)(byteRate * diffTime / 1000000) / sampleSize * sampleSize;
                    discardSize = (holder.size < discardSize) ? holder.size : discardSize;
                    if (discardSize > 0) {
                        Log.d("discard byte=" + discardSize + ", discard pts=" + diffTime + ", fix pts=" + nextMuxPts);
                        byte[] redundantBytes = new byte[discardSize];
                        holder.data.get(redundantBytes);
                        holder.timeUs = nextMuxPts;
                    }
                }

                // If even after discarding the PTS is not the same, if the data of any holder has run out, do not proceed to the muxing process.
                for (SampleHolder holder : muxSampleHolders) {
                    // If discarding emptied any holder, nothing is muxed this call and the holders
                    // are refilled on the next one.
                    if (!holder.data.hasRemaining()) {
                        Log.d("Pts does not match even if data is discarded.");
                        return NOTHING_READ;
                    }
                }
            }

            Log.d("isSamePts=" + isSamePts + ", maxPts=" + maxPts + ", nextMuxPts=" + nextMuxPts);
        }

        // Interleave one sample of each of the first four tracks per frame.
        int muxedPcmInfoSize = sampleSize * 4;
        // One interleaved frame: one sample from each of the four channels, in track order.
        byte[] muxedPcmInfo = new byte[muxedPcmInfoSize];
        sampleHolder.size = 0;
        Log.d("sampleHolder.size=" + sampleHolder.size + ", sample holder position=" + sampleHolder.data.position() + ", limit=" + sampleHolder.data.limit());

        muxLoop:
        while (muxedPcmInfoSize < sampleHolder.data.remaining()) {
            for (int i = 0; i < muxSampleHolders.length; i++) {
                if (muxSampleHolders[i].data.remaining() < sampleSize) {
                    Log.d("There is not enough data before muxing. track index =" + i);
                    break muxLoop;
                }
            }
            for (int i = 0; i < muxSampleHolders.length; i++) {
                // Holders beyond the channel count have a sample read and discarded, so they stay
                // in step with the muxed ones.
                if (i < CHANNEL_COUNT_FOR_MUX) {
                    muxSampleHolders[i].data.get(muxedPcmInfo, i * sampleSize, sampleSize);
                } else {
                    byte[] redundantBytes = new byte[sampleSize];
                    muxSampleHolders[i].data.get(redundantBytes);
                }
            }
            sampleHolder.data.put(muxedPcmInfo);
            sampleHolder.size += muxedPcmInfo.length;
            Arrays.fill(muxedPcmInfo, (byte)0);
        }
        // Flags come from the first holder, and the PTS is the running mux PTS rather than any
        // single holder's PTS.
        sampleHolder.flags = muxSampleHolders[0].flags;
        sampleHolder.timeUs = nextMuxPts;
        // Advances by the output's duration, bytes / (byteRate * 4): 5760 bytes at 144000 B/s give
        // 5760 * 1e6 / 576000 = 10000 us.
        nextMuxPts += Math.round(sampleHolder.size * 1E06 / (byteRate * CHANNEL_COUNT_FOR_MUX));
        Log.d("Mux complete. sampleHolder.size =" + sampleHolder.size + ", sampleHolder.timeUs = " + sampleHolder.timeUs + ", nextMuxPts = " + nextMuxPts);

        final boolean decodeOnly = sampleHolder.timeUs < lastSeekPositionUs;
        sampleHolder.flags |= decodeOnly ? 134217728 : 0; // decode only flag

        if (havePendingNextSampleUs) {
            sampleTimeOffsetUs = pendingNextSampleUs - sampleHolder.timeUs;
            havePendingNextSampleUs = false;
            Log.d("track = " + track + " havePendingNextSampleUs = " + havePendingNextSampleUs + " track=" + track + " positionUs=" + positionUs + " PTS=" + sampleHolder.timeUs + " size=" + sampleHolder.size + " decodeOnly=" + decodeOnly + " sampleTimeOffsetUs=" + sampleTimeOffsetUs);
        }
        sampleHolder.timeUs += sampleTimeOffsetUs;
        mTrackBufferingStatistics.updateLastPositionUs(positionUs, sampleHolder.timeUs);

        LogDebug.output(
                "SAMPLE_READ: track=", track, " positionUs=", positionUs, " PTS=", sampleHolder.timeUs,
                " size=", sampleHolder.size, " decodeOnly=", decodeOnly, " sampleTimeOffsetUs=", sampleTimeOffsetUs);

        return SAMPLE_READ;
    }

    /**
     * Content check for a FORMAT_CHANGE marker. On a match the track is re-marked FORMAT_SENT, and
     * its formats are replaced from the extractor when the extractor returns one.
     */
    private boolean checkTrackChanged(final TrackChangeIndicator indicator, final SampleHolder sampleHolder, final int track) {
        if (indicator.checkData(getByteArray(sampleHolder))) {
            Log.i("<FCHANGE-TRACK> Detected track change!" +
                    " getExtractorTrackCount()=" + getExtractorTrackCount() +
                    " track=" + track +
                    " size=" + sampleHolder.size +
                    " PTS=" + sampleHolder.timeUs +
                    " data=" + ((sampleHolder.data == null) ? "null" : sampleHolder.data));
            // FORMAT_SENT keeps the updated format returned with this marker from being sent again
            // as a separate FORMAT_READ.
            trackCountManager.setTrackState(track, TRACK_STATE_FORMAT_SENT);
            Log.i("<FCHANGE> trackFormats[" + track + "] before=" + trackCountManager.getFormat(track));
            android.media.MediaFormat mediaFormat = getExtractorTrackFormat(track);

            Log.i("<FCHANGE> time=" + extractor.getSampleTime() + " extractor.getTrackFormat(" + track + ")=" + mediaFormat);

            // If the extractor has no format for the track, the old format stays, but the marker
            // is still reported as a change.
            if (mediaFormat != null) {
                trackCountManager.replaceFormat(track, mediaFormat);
            }

            return true;
        }

        return false;
    }

    private boolean isTrackRemove(final SampleHolder sampleHolder) {
        return TrackChangeIndicator.TRACK_REMOVE.checkData(getByteArray(sampleHolder));
    }

    /**
     * Enables the alternative track and deletes the removed slot. The alternative has a lower
     * index, so the shift in removeTrack() leaves its index unchanged.
     */
    private int getAlternativeTrackIndex(final SampleHolder sampleHolder, final int track) {
        Log.i("<FCHANGE-TRACK> Detected track remove!" +
                " size=" + sampleHolder.size +
                " PTS=" + sampleHolder.timeUs +
                " data=" + ((sampleHolder.data == null) ? "null" : sampleHolder.data));

        Log.d("<FCHANGE-TRACK> getting getExtractorTrackCount() -->");
        final int extractorTrackCount = getExtractorTrackCount();
        Log.d("<FCHANGE-TRACK> getting getExtractorTrackCount()=" + extractorTrackCount + " <--");
        final int formatTrack = getAlternativeTrack(track);
        Log.d("<FCHANGE-TRACK> track=" + track + " -> " + formatTrack);
        if (formatTrack < 0) {
            return -1;
        }

        trackCountManager.setTrackState(formatTrack, TRACK_STATE_ENABLED);
        trackCountManager.removeTrack(track, extractorTrackCount);

        return formatTrack;
    }

    /**
     * Nearest audio track with a lower index; -1 if the track is not audio or no earlier audio
     * track exists. With audio at 1 and 3, removing 3 gives 1.
     */
    private int getAlternativeTrack(final int track) {
        if (!trackCountManager.isAudioTrack(track)) {
            Log.w("<FCHANGE-TRACK> track=" + track + " is NOT audio track.");
            return -1;
        }

        int formatTrack = track;
        for (formatTrack--; 0 <= formatTrack; formatTrack--) {
            if (trackCountManager.isAudioTrack(formatTrack)) {
                break;
            }
        }

        return formatTrack;
    }

    /**
     * A buffer with a backing array returns the whole array. Otherwise the size bytes just before
     * the current position are copied and the position is restored. Returns null when there is no
     * buffer or when fewer than size bytes precede the position.
     */
    private byte[] getByteArray(final SampleHolder sampleHolder) {
        // Obtain data from ByteBuffer.

        if (sampleHolder.data == null) {
            Log.e("<FCHANGE> sampleHolder.data is null.");
            return null;
        }

        byte[] data = null;
        if (sampleHolder.data.hasArray()) {
            data = sampleHolder.data.array();
        } else {
            int position = sampleHolder.data.position();
            int offset = position - sampleHolder.size;
            if (offset < 0) {
                Log.e("<FCHANGE> rewind position error.");
                return null;
            }
            sampleHolder.data.position(offset);
            data = new byte[sampleHolder.size];
            sampleHolder.data.get(data, 0, sampleHolder.size);
            sampleHolder.data.position(position);
        }

        return data;
    }

    /**
     * Unselects the track in the extractor unless it was selected in advance, and clears its
     * pending discontinuity. Loading is cancelled or state cleared only when no sample queue
     * exists at all.
     */
    @Override
    public void disable(int track) {
        Assertions.checkState(prepared);

        MediaFormat target = trackCountManager.getFormat(track);
        // A muxed format disables every underlying source track and marks the mux carry-over as
        // spent, so stale PCM is not muxed after a later enable.
        if (target.hasMultiTrack()) {
            synchronized (trackCountManager.lockObj) {
                if (trackCountManager.getSampleQueuesSize() <= 0) {
                    downstreamPositionUs = NO_RESET_PENDING;
                    if (loader.isLoading()) {
                        loader.cancelLoading();
                    } else {
                        clearState();
                        allocator.trim(0);
                    }
                }

                for (int realIndex : target.getMultiTrackIndexes()) {
                    Log.i("disable track=" + realIndex + ") -->");
                    trackCountManager.setTrackState(realIndex, TRACK_STATE_DISABLED);
                    boolean doUnselect = !isSelectAdvanceTrack(realIndex);
                    if (doUnselect) {
                        Log.i("extractor.unselectTrack(" + realIndex + ")");
                        extractor.unselectTrack(realIndex);
                    }
                    trackCountManager.setPendingDiscontinuities(realIndex, false);
                    Log.i("disable track=" + realIndex + ") <--");
                }
                if (muxSampleHolders != null) {
                    Log.d("Clear carry-over data for mux.");
                    for (SampleHolder sampleHolder : muxSampleHolders) {
                        if (sampleHolder.data != null) {
                            sampleHolder.data.position(sampleHolder.data.limit());
                        }
                    }
                }
                Log.i("disable <--");
                return;
            }
        }
        Log.i("<FCH dump: disable track=" + track + ") -->");
        synchronized (trackCountManager.lockObj) {
            Log.i("trackCountManager.getTrackState(" + track + ")=" + trackCountManager.getTrackState(track));
            Assertions.checkState(trackCountManager.getTrackState(track) != TRACK_STATE_DISABLED);
        }

        // A track index the extractor no longer has returns early, with the track state unchanged.
        final int extractorTrackCount = getExtractorTrackCount();
        if (track >= extractorTrackCount) {
            Log.w("<FCH dump: Bad track=" + track + " but current extractor has " + extractorTrackCount);
            return;
        }

        trackCountManager.setTrackState(track, TRACK_STATE_DISABLED);

        if (trackCountManager.getSampleQueuesSize() <= 0) {
            downstreamPositionUs = NO_RESET_PENDING;
            if (loader.isLoading()) {
                loader.cancelLoading();
            } else {
                clearState();
                allocator.trim(0);
            }
        }

        MediaFormat mediaFormat = getFormat(track);
        // Clearing the frame rate lets the next video enable record its own rate.
        if (mediaFormat.mimeType.startsWith("video/")) {
            FramerateManager.setFramerate(-1);
        }

        // Text tracks that are already enabled in extractor.
        boolean doUnselect = !isSelectAdvanceTrack(track);
        if (doUnselect) {
            Log.i("<FCH extractor.unselectTrack(" + track + ")");
            extractor.unselectTrack(track);
        }

        trackCountManager.setPendingDiscontinuities(track, false);

        Log.i("<FCH dump: disable track=" + track + ") <--");
    }

    /**
     * Checks in order: the preparation error, an out-of-memory error from loading, a fatal format
     * error, the retry limit, and finally data-source error text, which forces a disconnect before
     * throwing.
     */
    @Override
    public void maybeThrowError() throws IOException, OutOfMemoryError {
        if (preparationError != null) {
            Log.e("maybeThrowError() -- preparationError=" + preparationError);
            throw preparationError;
        } else if (currentLoadableOutOfMemoryError != null) {
            Log.e("maybeThrowError() -- currentLoadableOutOfMemoryError=" + currentLoadableOutOfMemoryError);
            throw currentLoadableOutOfMemoryError;
        } else if (isCurrentLoadableExceptionFatal()) {
            Log.e("maybeThrowError() -- currentLoadableException=" + currentLoadableException);
            throw currentLoadableException;
        }
        // Seekable content allows 6 consecutive errors, so a 7th makes this throw the last load
        // exception.
        int minLoadableRetryCount = (this.minLoadableRetryCount == DEFAULT_MIN_LOADABLE_RETRY_COUNT)
                ? (isSeekable() ? DEFAULT_MIN_LOADABLE_RETRY_COUNT_LIVE
                : DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND)
                : this.minLoadableRetryCount;
        if (currentLoadableExceptionCount > minLoadableRetryCount) {
            Log.e("maybeThrowError() -- retrying over=" + currentLoadableException);
            throw currentLoadableException;
        }
        if (dataSource != null) {
            String errorInfo = dataSource.getErrorInfo();
            if (errorInfo.length() > 0) {
                Log.e("maybeThrowError() -- dataSource has error=" + errorInfo);
                forceDisconnect();
                throw new IOException(errorInfo);
            }
        }
    }

    @Override
    public void seekToUs(long positionUs) {
        Assertions.checkState(prepared);
        if (!seekToUsInternal(positionUs, false)) {
            throw new RuntimeException("Seek not support.");
        }
    }

    /**
     * For audio-less content that supports tunneling the reload is not forced and happens only if
     * the position changes.
     */
    @Override
    public void reloadForced(long positionUs, boolean sourceSwitch) {
        Assertions.checkState(prepared);
        seekToUsInternal(positionUs, RendererConfiguration.getInstance(this).isAudioLessContent()
                && RendererConfiguration.getInstance(this).isContentSupportsTunneling() ? false : sourceSwitch);
    }

    /**
     * Returns the end-of-track marker once loading has finished, the pending reset position during
     * a reset, and otherwise the furthest parsed timestamp, or the playback position when nothing
     * is buffered.
     */
    @Override
    public long getBufferedPositionUs() {
        Assertions.checkState(prepared);
        if (loadingFinished) {
            return TrackRenderer.END_OF_TRACK_US;
        } else if (isPendingReset()) {
            return pendingResetPositionUs;
        } else {
            long largestParsedTimestampUs = trackCountManager.getBufferedPositionUs();
            return largestParsedTimestampUs == Long.MIN_VALUE ? downstreamPositionUs : largestParsedTimestampUs;
        }
    }

    /**
     * Per-track form. With no queue it returns Long.MIN_VALUE instead of substituting the playback
     * position.
     */
    public long getBufferedPositionUs(int track) {
        Assertions.checkState(prepared);
        if (loadingFinished) {
            return TrackRenderer.END_OF_TRACK_US;
        } else if (isPendingReset()) {
            return pendingResetPositionUs;
        } else {
            synchronized (trackCountManager.lockObj) {
                final InternalTrackOutput sampleQueue = trackCountManager.getSampleQueue(track);
                return sampleQueue != null ?
                    sampleQueue.getLargestParsedTimestampUs() 
                    : Long.MIN_VALUE;
            }
        }
    }

    public boolean isTotalBytesAllocatedExceeds() {
        return allocator.getTotalBytesAllocated() >= requestedBufferSize;
    }

    /**
     * Only the last registered user tears down. The loader release is awaited for up to
     * LOADER_RELEASE_WAIT_TIME_MS through a runnable that notifies the waiting thread; the
     * extractor, metrics and storage receiver are released after that either way.
     */
    @Override
    public void release() {
        Assertions.checkState(remainingReleaseCount > 0);
        if (--remainingReleaseCount == 0 && extractor != null) {
            if(loader != null){
                Runnable releaseRunnable = new Runnable(){
                    @Override
                    public void run() {
                        // this is the anonymous Runnable, the same monitor that the releasing
                        // thread waits on.
                        synchronized (this) {
                            Log.i("loader.release() <-----");
                            notifyAll();
                        }
                    }
                };
                synchronized (releaseRunnable) {
                    Log.i("loader.release() ----->");
                    loader.release(releaseRunnable);
                    try {
                        releaseRunnable.wait(LOADER_RELEASE_WAIT_TIME_MS);
                    } catch (InterruptedException e) {
                        Log.e("loader.release() wait failed." + e);
                    }
                }
                loader = null;
            }

            Log.i("extractor.release()");
            extractor.release();
            extractor = null;

            if (mMetricsContainer != null) {
                mMetricsContainer.release();
            }

            if (mStorageBroadcastReceiverWrapper != null) {
                mStorageBroadcastReceiverWrapper.unregister();
                mStorageBroadcastReceiverWrapper = null;
            }
        }
    }

    /**
     * Wraps each scheme's PSSH data from the extractor into a PSSH atom under the video/mp4 MIME
     * type. Returns null when the extractor reports none.
     */
    private DrmInitData getDrmInitDataV18() {
        Map<UUID, byte[]> pssh = extractor.getPsshInfo();
        if (pssh == null || pssh.isEmpty()) {
            return null;
        }

        DrmInitData.Mapped drmInitData = new DrmInitData.Mapped();
        for (UUID schemeData : pssh.keySet()) {
            byte[] asset = PsshAtomUtil.buildPsshAtom(schemeData, pssh.get(schemeData));
            drmInitData.put(schemeData,
                    new DrmInitData.SchemeInitData(MimeTypes.VIDEO_MP4, asset));
        }
        return drmInitData;
    }

    /**
     * @param positionUs The seek time in microseconds.
     */
    private boolean seekToUsInternal(long positionUs, boolean sourceSwitch) {
        // Returns false only for unseekable content. When the position changes, or sourceSwitch
        // forces it, the seek state is reset, mux carry-over is dropped, queued data is kept if
        // every queue can skip to a keyframe (loading restarts otherwise), and every enabled track
        // is flagged for a discontinuity.
        if (!isSeekable) {
            Log.e("Seek not support.");
            return false;
        }
        Log.d("seekToUsInternal positionUs=" + positionUs + " force=" + sourceSwitch);
        // Buffer growth is measured again from the new position.
        mMetricsContainer.cancelMeasurement();
        mMetricsContainer.restartMeasurement();

        // Treat as a fresh start if pendingResetPositionUs is already set to the same position.
        long resetPositionUs = this.isPendingReset() ? pendingResetPositionUs : downstreamPositionUs;
        // A pending reset to 5 s followed by a seek to 5 s does nothing unless sourceSwitch is
        // set.
        if (sourceSwitch || resetPositionUs != positionUs) {
            lastSeekPositionUs = positionUs;
            downstreamPositionUs = positionUs;

            synchronized (trackCountManager.lockObj) {
                if (muxSampleHolders != null) {
                    Log.d("Clear carry-over data for mux.");
                    for (SampleHolder sampleHolder : muxSampleHolders) {
                        if (sampleHolder.data != null) {
                            sampleHolder.data.position(sampleHolder.data.limit());
                        }
                    }
                }

                // While a reset is already pending the buffer is not consulted and loading
                // restarts.
                if (!trackCountManager.isSeekInsideBuffer(!isPendingReset(), positionUs)) {
                    Log.i("<FCHANGE> -- calls restartFrom(" + positionUs + ")");
                    restartFrom(positionUs);
                }

                for (int i = 0; i < trackCountManager.getTrackCount(); i++) {
                    if (trackCountManager.getTrackState(i) != TRACK_STATE_DISABLED) {
                        trackCountManager.setPendingDiscontinuities(i, true);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean isSeekable() {
        return isSeekable;
    }

    @Override
    public boolean isPausable() {
        return isPausable;
    }

    public boolean isLoading() {
        return loader != null && loader.isLoading() && !loadingFinished;
    }

    @Override
    public boolean needSeekWhenUnpause() {
        Log.d("call needSeekWhenUnpause() : stall=" + isStall + " isSeekable" + isSeekable);
        // A seek is needed after unpausing only for seekable content whose server does not report
        // stall support.
        return (!isStall && isSeekable) ? true : false; 
    }

    @Override
    public void setMediaDrmSession(final UUID uuid, final byte[] sessionId) {
        Log.d("Call setMediaDrmSession UUID=" + uuid + " sessionID=" + sessionId);
        this.drmUUID = uuid;
        this.drmSessionID = sessionId;
    }

    private ExtractingLoadable createLoadableFromStart() {
        return createLoadableFromPositionUs(0);
    }

    /**
     * Every loadable shares the same extractor, data source, allocator and queue map, and takes
     * the current array sizes and format snapshot.
     */
    private ExtractingLoadable createLoadableFromPositionUs(long positionUs) {
        return new ExtractingLoadable(dataSource, extractor, allocator, requestedBufferSize,
                positionUs, trackCountManager.sampleQueues, mMetricsContainer,
                trackCountManager.assignedTrackCount, trackCountManager.realTrackCount,
                trackCountManager.extractorTrackFormats, initialSelectTrack);
    }

    /**
     * Queues are emptied but kept, and the error state is reset so the next start is not treated
     * as a retry.
     */
    private void clearState() {
        Log.v("start");
        trackCountManager.clearTrackOutput();
        loadable = null;
        currentLoadableException = null;
        currentLoadableExceptionCount = 0;
    }

    /**
     * Returns whether {@link #pendingResetPositionUs} is set.
     *
     * @return Whether {@link #pendingResetPositionUs} is set.
     */
    private boolean isPendingReset() {
        Log.v("isPendingReset()=" + (pendingResetPositionUs != NO_RESET_PENDING));
        return pendingResetPositionUs != NO_RESET_PENDING;
    }

    /**
     * Returns whether {@link #currentLoadableException} should be thrown immediately.
     *
     * @return Whether {@link #currentLoadableException} should be thrown immediately.
     */
    private boolean isCurrentLoadableExceptionFatal() {
        // Only an unrecognised input format is fatal; other IO errors are retried with backoff.
        boolean ret = currentLoadableException instanceof UnrecognizedInputFormatException;
        Log.v("isCurrentLoadableExceptionFatal()=" + ret);
        return ret;
    }

    /**
     * Returns the delay before retrying a load given the load's error count.
     * <p>
     * The delay grows by 1000 ms per error after the first one, up to 5000 ms.
     *
     * @param errorCount The number of the load's errors.
     * @return Returns the delay before retrying a load given the load's error count.
     */
    private long getRetryDelayMillis(final long errorCount) {
        // errorCount 1 gives 0 ms, 3 gives 2000 ms, and 9 gives 5000 ms.
        long retval = Math.min((errorCount - 1) * 1000, 5000);
        Log.v("getRetryDelayMillis(" + errorCount + ")=" + retval);
        return retval;
    }

    private void discardSamplesForDisabledTracks(long timeUs) {
        trackCountManager.discardSamplesForDisabledTracks(timeUs);
    }

    // Loader.Callback implementation.

    @Override
    public void onLoadCanceled(Loader.Loadable loadable) {
        // Cancellation comes from restartFrom() or disable(). If tracks exist, loading restarts at
        // the pending reset position; otherwise state is cleared and the allocator trimmed.
        Log.i("Load canceled.");
        final int trackCount = trackCountManager.getTrackCount();
        if (trackCount > 0) {
            Log.i("-- calls restartFrom(" + pendingResetPositionUs + ")");
            restartFrom(pendingResetPositionUs);
        } else {
            clearState();
            allocator.trim(0);
        }
    }

    /**
     * Only sets the flag. readData() then reports end of stream once queues are empty, and
     * maybeStartLoading() starts nothing more.
     */
    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        Log.i("Load completed.");
        loadingFinished = true;
    }

    /**
     * If the failed load extracted any new sample the count restarts at 1; otherwise it grows by
     * one. The count feeds the retry delay and the limit checked in maybeThrowError().
     */
    @Override
    public void onLoadError(Loader.Loadable loadable, IOException e) {
        Log.e("onLoadError()" + e);
        currentLoadableException = e;
        currentLoadableExceptionCount = extractedSampleCount > extractedSampleCountAtStartOfLoad
                ? 1 : (currentLoadableExceptionCount + 1);
        currentLoadableExceptionTimestamp = SystemClock.elapsedRealtime();
        maybeStartLoading();
    }

    /**
     * Stored only. maybeStartLoading() then starts no further loads, and maybeThrowError() throws
     * it.
     */
    @Override
    public void onLoadError(Loader.Loadable loadable, OutOfMemoryError e) {
        Log.e("onLoadError()" + e);
        currentLoadableOutOfMemoryError = e;
    }

    private PersistableBundle getExtractorMetrics() {
        return extractor.getMetrics();
    }

    /**
     * Merges extractor, data-source and server info with this source's buffering counters into one
     * bundle. Per-track properties are added only for a valid player track index.
     */
    @Override
    public PersistableBundle getMetrics(final int track) {
        Log.v("track=" + track + ":) -->");
        showExtractorProperties();
        PersistableBundle metrics = new PersistableBundle();
        // The extractor's format name is available only on API 26 or later.
        if (Util.SDK_INT >= 26) {
            PersistableBundle extractorMetrics = getExtractorMetrics();
            Log.v(".. extractor raw metrics=" + extractorMetrics);
            if (extractorMetrics != null && extractorMetrics.containsKey("android.media.mediaextractor.fmt")) {
                metrics.putString("extractor.name", extractorMetrics.getString("android.media.mediaextractor.fmt"));
            }
        }

        if (track >= 0 && track < trackCountManager.getTrackCount()) {
            ExtractorProperty prop = new ExtractorProperty(getExtractorTrackFormat(track));
            if (prop.frameRate >= 0) {
                metrics.putInt("extractor.frameRate", prop.frameRate);
            }
            if (prop.samplingRate >= 0) {
                metrics.putInt("extractor.samplingRate", prop.samplingRate);
            }
            if (prop.bitRate >= 0) {
                metrics.putInt("extractor.bitRate", prop.bitRate);
            }
            if (prop.colorFormat >= 0) {
                metrics.putInt("extractor.colorFormat", prop.colorFormat);
            }
            Log.v(".. extractor metrics=" + metrics);
        } else {
            Log.w("track is disabled! so extractor property wont be reported.");
        }

        final boolean isDtcpIp = uri != null && SCHEME_DTCPIP.equalsIgnoreCase(uri.getScheme());
        long fileSize = -1;
        boolean timeSeekable = false;
        boolean byteSeekable;
        boolean transCoded;
        String mimeFromServer;
        String protocolFromServer;
        // Without a data source, fileSize stays -1, the seek flags are false, and the server
        // strings read na.
        if (dataSource != null) {
            metrics = PersistableBundleUtil.merge(metrics, dataSource.getMetrics());
            try {
                fileSize = dataSource.getSize();
            } catch (IOException e) {
                Log.e("Failed in dataSource.getSize() " + e + ": dataSource=" + dataSource);
            }
            Map<String, String> serverInfo = dataSource.getSourceInfo();
            byteSeekable = "true".equals(serverInfo.get("ByteSeekSupport"));
            timeSeekable = "true".equals(serverInfo.get("TimeSeekSupport"));
            transCoded = "true".equals(serverInfo.get("TransCode"));
            mimeFromServer = serverInfo.get("MimeFromServer");
            protocolFromServer = serverInfo.get("ProtocolFromServer");
        } else {
            protocolFromServer = "na";
            byteSeekable = false;
            transCoded = false;
            mimeFromServer = "na";
        }
        metrics.putLong("sony.exoplayer.fileSize", fileSize);
        metrics.putBoolean("sony.exoplayer.drmType", isDtcpIp);
        metrics.putBoolean("serverInfo.timeSeekable", timeSeekable);
        metrics.putBoolean("serverInfo.byteSeekable", byteSeekable);
        metrics.putBoolean("serverInfo.pausable", isPausable());
        metrics.putBoolean("serverInfo.transCoded", transCoded);
        metrics.putString("sony.exoplayer.mimeTypeFromServer", mimeFromServer);
        metrics.putString("sony.exoplayer.protocolNameFromServer", protocolFromServer);
        // Growth ratios are 0 until both delayed snapshots exist; the out count excludes the miss
        // hits added by seeks.
        metrics.putLong("sony.exoplayer.dataSrcNPBuffIncRatio", mMetricsContainer.getDataSourceNpBuffIncRatio());
        metrics.putInt("sony.exoplayer.sampleSrcNPBuffOutNum", mMetricsContainer.getSampleSourceNpOutNum());
        metrics.putLong("sony.exoplayer.sampleSrcNPBuffIncRatio", mMetricsContainer.getSampleSourceNpBuffIncRatio());
        metrics.putInt("sony.exoplayer.sampleSrcBuffEmpNum", mMetricsContainer.getSsEmptyCounter());
        metrics.putInt("sony.exoplayer.sampleSrcBuffOutNum", mMetricsContainer.getSsMissHitCounter());
        Log.v("returns=" + metrics + " <--");
        return metrics;
    }

    private long getSampleSourceCachedSize() {
        return trackCountManager.getSampleSourceCachedSize();
    }

    /**
     * Sets the reset position, then either cancels the running load, after which onLoadCanceled()
     * restarts it, or clears state and starts directly.
     */
    private void restartFrom(long positionUs) {
        Log.i("restartFrom(" + positionUs + ") -->");
        pendingResetPositionUs = positionUs;
        loadingFinished = false;
        if (loader != null) {
            if (loader.isLoading()) {
                Log.i("<FCHANGE> -- calls loader.cancelLoading() -->");
                loader.cancelLoading();  // This will call clearState() via onLoadCanceled().
            } else {
                clearState();
                maybeStartLoading();
            }
        }

        Log.i("restartFrom() <--");
    }

    /**
     * After an error it retries once the backoff has passed: from position 0 before preparation,
     * or from 0 with a sample-time offset for seekable content of unknown duration; otherwise the
     * previous loadable is restarted. Without an error, a new loadable starts from 0 before
     * preparation, or from the pending reset position after it.
     */
    private void maybeStartLoading() {
        if (loadingFinished || loader.isLoading() || currentLoadableOutOfMemoryError != null) {
            return;
        }

        if (currentLoadableException != null) {
            if (isCurrentLoadableExceptionFatal())
                return;
            Assertions.checkState(loadable != null);
            final long elapsedMillis = SystemClock.elapsedRealtime() - currentLoadableExceptionTimestamp;
            if (elapsedMillis >= getRetryDelayMillis(currentLoadableExceptionCount)) {
                currentLoadableException = null;
                if (!prepared) {
                    trackCountManager.clearTrackOutput();
                    Log.i("-- calls createLoadableFromStart()");
                    loadable = createLoadableFromStart();
                } else if (isSeekable() && maxTrackDurationUs == -1L) {
                    // Retry loading from the beginning of a media with unknown duration.
                    trackCountManager.clearTrackOutput();
                    Log.i("-- calls createLoadableFromStart()");
                    loadable = createLoadableFromStart();
                    pendingNextSampleUs = downstreamPositionUs;
                    havePendingNextSampleUs = true;
                }
                extractedSampleCountAtStartOfLoad = extractedSampleCount;
                Log.i("-- calls loader.startLoading()");
                loader.startLoading(loadable, this);
            }
            return;
        }

        sampleTimeOffsetUs = 0;
        havePendingNextSampleUs = false;
        if (!prepared) {
            Log.i("-- calls createLoadableFromStart()");
            loadable = createLoadableFromStart();
        } else {
            // After preparation a fresh load starts only for a pending reset, which this consumes.
            Assertions.checkState(isPendingReset());
            Log.i("-- calls createLoadableFromPositionUs(" + pendingResetPositionUs + ")");
            loadable = createLoadableFromPositionUs(pendingResetPositionUs);
            pendingResetPositionUs = NO_RESET_PENDING;
        }
        extractedSampleCountAtStartOfLoad = extractedSampleCount;
        Log.i("-- calls loader.startLoading()");
        loader.startLoading(loadable, this);
    }

    /**
     * Finds the brand bytes in the header and checks the byte two positions after them. The search
     * stops early enough that this byte always lies inside the array.
     */
    private boolean isXavcV2(byte[] ftypData) {
        if (ftypData == null) {
            return false;
        }

        // Convert byte array to ASCII string
        String asciiData = new String(ftypData, StandardCharsets.US_ASCII);

        if (asciiData.contains(XAVC_SYNC_WORD)) {
            // Convert sync word to byte array
            byte[] syncWordBytes = XAVC_SYNC_WORD.getBytes();
            for (int i = 0; i < ftypData.length - (syncWordBytes.length + 2); i++) {
                int j;
                for (j = 0; j < syncWordBytes.length; j++) {
                    if (ftypData[i + j] != syncWordBytes[j]) {
                        break;
                    }
                }
                if (j == syncWordBytes.length) {
                    // The byte two positions after the sync word tells the version.
                    return (ftypData[i + j + 2] == 0x0a);
                }
            }
        }

        return false;
    }

    /**
     * Null before prepare() has built a data source.
     */
    public MediaDataSource getMediaDataSource() {
        return dataSource;
    }

    /**
     * Before API 26 an empty bundle is returned instead of extractor metrics.
     */
    public PersistableBundle getMetricsV23() {
        return (Util.SDK_INT >= 26) ? getExtractorMetrics()
                : new PersistableBundle();
    }
    
    /**
     * Called by maybeThrowError() when the data source reports error text, and also callable from
     * outside.
     */
    @Override
    public void forceDisconnect() {
        if (dataSource != null) {
            dataSource.forceDisconnect();
        } else {
            Log.d("dataSource is null.");
        }
    }

    // Selects subtitle tracks in advance and caches their samples.
    private void enableTextSampleCache() {
        trackCountManager.enableTextSampleCache();
    }

    /**
     * True only for tracks that enableTextSampleCache() selected in advance.
     */
    private boolean isSelectAdvanceTrack(int track) {
        return trackCountManager.isSelectAdvanceTrack(track);
    }

    /**
     * Latches once. The first selection marks the source and, if a loadable exists, releases its
     * wait; later loadables receive the flag through their constructor.
     */
    private void selectTrackInitially() {
        if (!initialSelectTrack) {
            final boolean loaderExist = loadable != null;
            initialSelectTrack = true;
            if (loaderExist) {
                loadable.selectTrackInitially();
            }
        }
    }

    /**
     * Bytes loaded for the track since the current loadable's last extractor seek; 0 without a
     * loadable.
     */
    public long getTotalLoadDataSize(int trackIndex) {
        if (loadable == null) {
            return 0;
        }

        return loadable.getTotalLoadDataSize(trackIndex);
    }

    public boolean isFinished() {
        return loadingFinished;
    }

    /**
     * Reads optional properties and uses -1 for absent keys. Frame rate is stored multiplied by
     * 100: a float 23.5 becomes 2350, an integer 30 becomes 3000, and a format with neither key
     * gives -100, which getMetrics() skips as negative.
     */
    private class ExtractorProperty {

        private static final String FRAME_RATE = "frame-rate";
        private static final String BIT_RATE = "bitrate";
        private static final String SAMPLING_RATE = "sample-rate";
        private static final String COLOR_FORMAT = "color-format";

        private int frameRate = -1;
        private int bitRate = -1;
        private int samplingRate = -1;
        private int colorFormat = -1;

        private ExtractorProperty(android.media.MediaFormat format) {
            if (format != null) {
                float floatFrameRate = getFloat(format, FRAME_RATE);
                Log.i("floating frame rate=" + floatFrameRate);
                if (floatFrameRate > 0.0) {
                    // We keep two decimals
                    frameRate = (int)(floatFrameRate * 100f);
                } else {
                    // We suppose if frameRate unknown, may be integer key is provided
                    frameRate = getInteger(format, FRAME_RATE) * 100;
                }
                bitRate = getInteger(format, BIT_RATE);
                samplingRate = getInteger(format, SAMPLING_RATE);
                colorFormat = getInteger(format, COLOR_FORMAT);
            }
        }

        /**
         * Any exception, including a missing key or a value of another type, yields -1.
         */
        private int getInteger(android.media.MediaFormat format, String key) {
            int retval = -1;
            try {
                retval = format.getInteger(key);
                Log.v("  " + key + " = " + retval);
            } catch (Exception e) {
                Log.v("  getInteger(" + key + ") failed!");
            }
            return retval;
        }

        /**
         * Any exception yields -1.0, which the constructor treats as no float frame rate and falls
         * back to the integer key.
         */
        private float getFloat(android.media.MediaFormat format, String key) {
            float retval = -1.0f;
            try {
                retval = format.getFloat(key);
                Log.v("  " + key + " = " + retval);
            } catch (Exception e) {
                Log.v("  getFloat(" + key + ") failed!");
            }
            return retval;
        }
    }
}
