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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * A {@link SampleSource} supporting DTCP-IP.
 */
@Deprecated
public final class DtcpIpSampleSource extends CommonSampleSource
                                  implements Loader.Callback {
    /**
     * URI scheme that getMetrics compares case-insensitively against the source URI to set the
     * boolean drmType entry of the metrics bundle.
     */
    private final static String SCHEME_DTCPIP = "dtcpip";
    private static final int INVALID_TRACK_INDEX = -1;
    private static final String SCHEME_DLNA = "dlna";

    /**
     * Thrown when the media container format cannot be recognized.
     */
    public static final class UnrecognizedInputFormatException extends ParserException {

        /**
         * The message lists the simple class names of the given extractors;
         * isCurrentLoadableExceptionFatal treats this exception type as fatal, so
         * maybeStartLoading stops retrying once a load fails with it.
         */
        public UnrecognizedInputFormatException(Extractor[] extractors) {
            super("None of the available extractors ("
                    + Util.getCommaDelimitedSimpleClassNames(extractors) + ") could read the"
                    + " stream.");
        }

    }
    private static final int BUFFER_SEGMENT_COUNT = 960;
    /**
     * Allocation unit in bytes for the DefaultAllocator shared by every sample queue: 64 * 1024 =
     * 65536.
     */
    private static final int DEFAULT_ALLOCATOR_SIZE = 64 * 1024;
    /**
     * Retry limits that maybeThrowError picks when minLoadableRetryCount is -1: seekable sources
     * use the value 6 below, unseekable ones use 3.
     */
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND = 3;
    private static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT_LIVE = 6;

    /**
     * Only the sync and encrypted bits of MediaExtractor.getSampleFlags survive into the queued
     * sample; every other extractor flag bit is masked away in load().
     */
    private static final int ALLOWED_FLAGS_MASK = MediaExtractor.SAMPLE_FLAG_SYNC
            | MediaExtractor.SAMPLE_FLAG_ENCRYPTED;

    /**
     * Per-track lifecycle: DISABLED until enable(), ENABLED until readData hands out the format,
     * then FORMAT_SENT, the only state in which samples are read.
     */
    private static final int TRACK_STATE_DISABLED = 0;
    private static final int TRACK_STATE_ENABLED = 1;
    private static final int TRACK_STATE_FORMAT_SENT = 2;

    private final Context context;
    private final Uri uri;
    private final Map<String, String> headers;
    private final Allocator allocator;
    /**
     * Byte ceiling for the allocator; the loader blocks while the allocator's total reaches it,
     * and isTotalBytesAllocatedExceeds reports the same comparison.
     */
    private final int requestedBufferSize;
    /**
     * Set to -1 in the constructor, which makes maybeThrowError resolve the limit from
     * isSeekable() on each call.
     */
    private final int minLoadableRetryCount;
    private final MetricsContainer mMetricsContainer;
    private final TrackCountManager trackCountManager;
    /**
     * Monitor shared with the loadable: the loader thread waits on it while a queue holds too many
     * encrypted samples, and readData calls notifyAll on it after handing out an encrypted sample.
     */
    private final Object syncObject;

    /**
     * Replaced by each prepare() attempt and released and nulled by the last release();
     * ExtractingLoadable keeps the same reference and reads from it on the loader thread.
     */
    private MediaExtractor extractor;
    private MediaDataSourceEx dataSource;
    private boolean prepared;
    /**
     * Incremented by register() and decremented by release(); loader and extractor are only torn
     * down when it returns to zero.
     */
    private int remainingReleaseCount;
    private Loader loader;
    private ExtractingLoadable loadable;
    /**
     * Once set, prepare() returns false at once without retrying and maybeThrowError throws it on
     * every call.
     */
    private IOException preparationError;
    private IOException currentLoadableException;
    /**
     * Consecutive failures of the current load and the time of the last one; together they set the
     * retry delay in maybeStartLoading and the give-up threshold in maybeThrowError.
     */
    private int currentLoadableExceptionCount;
    private long currentLoadableExceptionTimestamp;
    private boolean loadingFinished;
    private boolean isSeekable = false;
    private boolean isPausable = false;
    /**
     * Copied from the StallInfo source-info flag; a stalling server makes the source pausable and
     * removes the need to seek on unpause.
     */
    private boolean isStall = false;
    /**
     * Stored by setMediaDrmSession and applied in prepare() only when both values are non-null.
     */
    private UUID drmUUID = null;
    private byte[] drmSessionID = null;
    /**
     * Presentation time of the last format-change or track-remove marker handed out by readData;
     * -1 means none, and enable(track, -1) seeks here.
     */
    private long positionAtFormatChanged = -1;
    /**
     * False until any track is selected on the extractor; the loader idles without reading until
     * selectTrackInitially flips this and the matching flag in the loadable.
     */
    private boolean initialSelectTrack = false;
    /**
     * Long.MIN_VALUE means no reset is pending; any other value is the position the next loadable
     * starts from, and readData returns NOTHING_READ while it is set.
     */
    private long pendingResetPositionUs;
    /**
     * Latest playback position passed to continueBuffering or readData; the buffered-position
     * estimate and the no-op check in seekToUsInternal start from it.
     */
    private long downstreamPositionUs;
    /**
     * Samples earlier than this get the decode-only flag, and readDiscontinuity reports it once
     * per enabled track after a seek.
     */
    private long lastSeekPositionUs;
    /**
     * Added to every sample time in readData; non-zero only after an error restart from the
     * beginning of a seekable stream of unknown duration, to keep the timeline continuous.
     */
    private long sampleTimeOffsetUs;
    /**
     * Largest track duration at preparation; -1 when no track reports a duration above -1, which
     * maybeStartLoading treats as unknown duration.
     */
    private long maxTrackDurationUs;
    /**
     * Incremented by InternalTrackOutput for every stored sample; onLoadError compares it with the
     * count at load start to see whether the failed load made progress.
     */
    private int extractedSampleCount;
    private int extractedSampleCountAtStartOfLoad;
    /**
     * When set, the first sample read afterwards fixes sampleTimeOffsetUs so that its time becomes
     * pendingNextSampleUs.
     */
    private boolean havePendingNextSampleUs;
    private long pendingNextSampleUs;

    /**
     * Encrypted-sample limit per queue for the loader and divisor of the buffered-position
     * estimate; 40 unless setBufferSampleCount changes it.
     */
    private int bufferSampleCount;

    public DtcpIpSampleSource(final Context context, final Uri uri,
                              final Map<String, String> headers) {
        // MediaExtractor needs API level 16, so construction on older platforms fails this
        // assertion.
        Assertions.checkState(Util.SDK_INT >= 16);
        this.context = Assertions.checkNotNull(context);
        this.uri = Assertions.checkNotNull(uri);
        this.headers = headers;
        allocator = (Allocator) new DefaultAllocator(DEFAULT_ALLOCATOR_SIZE);
        // Byte limit handed to every loadable; allocation beyond it blocks the loader thread.
        requestedBufferSize = 62914560;
        this.minLoadableRetryCount = -1;
        // Starts with no pending reset, so the first load after prepare begins at position 0.
        pendingResetPositionUs = Long.MIN_VALUE;
        mMetricsContainer = new MetricsContainer();
        trackCountManager = new TrackCountManager();
        bufferSampleCount = 40;
        syncObject = new Object();
        Log.d("DtcpIpSampleSource is created.");
    }

    /**
     * Registers a consumer for this source.
     * <p>
     * The caller is responsible to call exactly one release() after release.
     *
     * @return A {@link SampleSource.SampleSourceReader} used to read samples.
     */
    @Override
    public SampleSource.SampleSourceReader register() {
        // Each registration must be matched by exactly one release(); resources are freed only
        // when the count returns to zero.
        remainingReleaseCount++;

        return this;
    }

    /**
     * Idempotent once prepared, and a stored preparationError makes every later call return false.
     * Otherwise creates a fresh MediaExtractor, optionally attaches the DRM session, opens the
     * data source, derives seek and pause capabilities from source info, sizes the track tables
     * and creates the Loader. Returns false without recording an error when the factory yields no
     * data source, so a later call tries again.
     */
    @Override
    public boolean prepare(long positionUs) {
        Log.i("prepare() -->");
        if (prepared) {
            Log.i("prepare() <--");
            return true;
        }
        if (preparationError != null) return false;

        // An extractor left by an earlier call that returned false is released before being
        // replaced.
        if (this.extractor != null) {
            this.extractor.release();
        }
        this.extractor = new MediaExtractor();

        try {
            // The DRM session must be attached before setDataSource so the extractor can read
            // protected content from the start.
            if (drmUUID != null && drmSessionID != null) {
                // Looked up reflectively; when the extractor class has no such method, getMethod
                // throws NoSuchMethodException, handled below as a preparation error.
                Method setMdsMethod = extractor.getClass().getMethod(
                        "setMediaDrmSession",
                        new Class[]{UUID.class, byte[].class});
                if (setMdsMethod == null) {
                    Log.e("DRM function not supported OS version.");
                    preparationError = new IOException("DRM information setting failure.");
                    return false;
                }
                // The method's Boolean result decides success; false fails preparation with a
                // stored IOException.
                if (!(Boolean) setMdsMethod.invoke(this.extractor, drmUUID, drmSessionID)) {
                    Log.e("DRM information setting failure.");
                    preparationError = new IOException("DRM information setting failure.");
                    return false;
                }
            }
            this.dataSource = MediaDataSourceFactory.createMediaDataSource(
                    context, uri, headers);
            // A null data source returns false without setting preparationError, so the caller may
            // call prepare() again.
            if (this.dataSource == null) return false;
            Log.i("-- calls extractor.setDataSource() -->");
            this.extractor.setDataSource(dataSource);
            Log.i("-- calls extractor.setDataSource() <--");
        } catch (IOException e) {
            Log.e("prepare() caught " + e);
            // On an I/O failure, non-empty error info from the data source is thrown as a
            // RuntimeException to the caller instead of being kept as a retriable
            // preparationError.
            String info = dataSource.getErrorInfo();
            if (info.length() > 0) {
                throw new RuntimeException(info);
            }
            preparationError = e;
            return false;

        } catch (ExoPlaybackException |
                NoSuchMethodException |
                IllegalAccessException |
                InvocationTargetException e) {
            // Reflection failures and ExoPlaybackException are wrapped into an IOException so
            // maybeThrowError can rethrow them.
            preparationError = new IOException(e.toString());
            Log.e("DRM function not supported OS version. " + e.toString());
            return false;
        }

        Map<String, String> sourceInfo = dataSource.getSourceInfo();

        boolean byteSeekFlag = "true".equals(sourceInfo.get("ByteSeekSupport"));
        boolean timeSeekFlag = "true".equals(sourceInfo.get("TimeSeekSupport"));
        boolean transCodeFlag = "OTHER".equals(sourceInfo.get("ContentFormat"));
        isStall = "true".equals(sourceInfo.get("StallInfo"));
        // Since && binds tighter than ||, a source is seekable with byte seek, or with time seek
        // on content whose ContentFormat is OTHER; stalling adds pausability only. E.g.
        // TimeSeekSupport=true and ContentFormat=OTHER gives seekable and pausable,
        // TimeSeekSupport=true alone gives neither, StallInfo=true alone gives pausable only.
        if (byteSeekFlag ||
            timeSeekFlag && transCodeFlag) {
            isSeekable = true;
        }
        if (isStall ||
            byteSeekFlag ||
            timeSeekFlag && transCodeFlag) {
            isPausable = true;
        }
        Log.d("isSeekable=" + isSeekable + " isPausable=" + isPausable);

        // The arrays must exist before setupTrackFormats fills them; the count comes from the
        // extractor after setDataSource.
        trackCountManager.createArrays(getExtractorTrackCount());

        // Both keys must be present and numeric, as Long.parseLong throws NumberFormatException
        // for a null or malformed value.
        long duration = Long.parseLong(sourceInfo.get("ContentDuration"));
        long length = Long.parseLong(sourceInfo.get("ContentLength"));
        trackCountManager.setupTrackFormats(duration, length);

        maxTrackDurationUs = trackCountManager.getMaxTrackDurationUs();
        // Cleared so that the first track selection after this preparation releases the loader.
        initialSelectTrack = false;

        // The Loader survives a repeated prepare(); only release() discards it.
        if (loader == null) {
            Log.i("-- creates new Loader");
            loader = new Loader("Loader:DtcpIpSampleSource");
        }
        // Subtitle tracks are selected at once so their samples are cached before any renderer
        // enables them.
        enableTextSampleCache();
        Log.i("prepared!");
        // Starts the first metrics timer, which samples the cached sizes after its delay.
        mMetricsContainer.startMeasurement();
        prepared = true;
        Log.i("prepare() <--");
        return true;
    }

    /**
     * Returns null instead of throwing when the index is beyond the extractor's current tracks;
     * callers read null as a sign that the track count shrank.
     */
    private android.media.MediaFormat getExtractorTrackFormat(final int track) {
        android.media.MediaFormat format = null;
        try {
            format = extractor.getTrackFormat(track);
        } catch (IllegalArgumentException e) {
            Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + track + ")!");
        }
        return format;
    }
    private int getExtractorTrackCount() {
        Log.i("<FCH dump: call extractor.getTrackCount() -->");
        int count = extractor.getTrackCount();
        Log.i("<FCH dump: call extractor.getTrackCount() <-- gotten=" + count);
        return count;
    }

    /**
     * Owns the per-track tables, each sized assignedTrackCount with the first realTrackCount
     * entries valid. Writes check the index against realTrackCount and log and refuse out-of-range
     * ones, while reads clamp it to the last valid index. Playback-side methods take lockObj
     * around format and queue access; sampleQueues itself is the monitor the loader thread uses.
     */
    private class TrackCountManager {
        /**
         * Spare slots beyond the extractor's initial count so the track count may grow by up to
         * eight without reallocating the arrays; updateTrackFormats caps realTrackCount at the
         * assigned size.
         */
        private static final int TRACK_COUNT_MARGINS = 8;
        private int realTrackCount;
        private int assignedTrackCount;
        private SparseArray<InternalTrackOutput> sampleQueues;
        private MediaFormat[] trackFormats;
        private android.media.MediaFormat[] extractorTrackFormats;
        private int[] trackStates;
        private boolean[] pendingDiscontinuities;
        /**
         * -1 until setupTrackFormats stores the source-info duration and length, which
         * MediaFormatUtil folds into every converted format.
         */
        private long dataSourceDuration = -1;
        private long dataSourceLength = -1;
        private final Object lockObj = new Object();

        /**
         * Must run before any other method here; every table is replaced, discarding earlier
         * queues, and one statistics slot per assigned track is created in the metrics container.
         */
        private void createArrays(final int extractorTrackCount) {
            realTrackCount = extractorTrackCount;
            assignedTrackCount = realTrackCount + TRACK_COUNT_MARGINS;

            Log.i("<FCH dump: realTrackCount=" + realTrackCount +
                    " assignedTrackCount=" + assignedTrackCount);
            sampleQueues = new SparseArray<InternalTrackOutput>(assignedTrackCount);
            trackStates = new int[assignedTrackCount];
            mMetricsContainer.createTrackStatistics(assignedTrackCount, extractorTrackCount);
            pendingDiscontinuities = new boolean[assignedTrackCount];
            trackFormats = new MediaFormat[assignedTrackCount];
            extractorTrackFormats = new android.media.MediaFormat[assignedTrackCount];
        }
        /**
         * Rebuilds the first realTrackCount formats and stops at the first index the extractor
         * rejects, lowering realTrackCount to it. E.g. with realTrackCount 3 and getTrackFormat(2)
         * throwing, realTrackCount becomes 2 and slot 2 is left as it was.
         */
        private void generateFormats() {
            if (trackFormats == null) {
                Log.w("trackFormats is null!");
                return;
            }
            synchronized (lockObj) {
                for (int i = 0; i < realTrackCount; i++) {
                    android.media.MediaFormat extractorFormat = getExtractorTrackFormat(i);
                    if (extractorFormat == null) {
                        Log.w("<FCH dump> extractor track count changed! " +
                                "from " + realTrackCount + " to " + i + ")!");
                        realTrackCount = i;
                        break;
                    }
                    extractorTrackFormats[i] = extractorFormat;
                    trackFormats[i] = MediaFormatUtil.createMediaFormat(
                            extractorFormat,
                            dataSourceDuration,
                            dataSourceLength);
                    Log.i("<FCH dump> update extractorTrackFormats["
                            + i + "]=" + extractorTrackFormats[i]);
                }
            }
        }

        /**
         * Queries the extractor live on each call instead of the cached tables, and returns null
         * on any exception.
         */
        private MediaFormat getMediaExtractorFormat(int track) {
            MediaFormat mediaFormat;

            try {
                android.media.MediaFormat extractorFormat = extractor.getTrackFormat(track);
                mediaFormat = MediaFormatUtil.createMediaFormat(
                        extractorFormat,
                        dataSourceDuration,
                        dataSourceLength);
            } catch (Exception e) {
                Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + track + ")!");
                mediaFormat = null;
            }
            return mediaFormat;
        }

        /**
         * Duration and length are stored first because generateFormats passes them to every format
         * it creates.
         */
        private void setupTrackFormats(final long duration, final long length) {
            dataSourceDuration = duration;
            dataSourceLength = length;
            generateFormats();
        }
        /**
         * Re-reads the extractor's track count, caps realTrackCount at the assigned size and
         * rebuilds trackFormats from a new array, so no stale converted format survives past the
         * new count. Returns the uncapped extractor count: with 10 assigned slots and 12 extractor
         * tracks, realTrackCount becomes 10 and 12 is returned.
         */
        private int updateTrackFormats() {
            int extractorTrackCount;
            synchronized (lockObj) {
                extractorTrackCount = getExtractorTrackCount();
                Log.i("<FCH dump: update track count to " + extractorTrackCount);
                if (assignedTrackCount < extractorTrackCount) {
                    Log.w("extractorTrackCount=" + extractorTrackCount +
                            " is too large! > assignedTrackCount=" + assignedTrackCount);
                    realTrackCount = assignedTrackCount;
                } else {
                    realTrackCount = extractorTrackCount;
                }
                trackFormats = null;
                trackFormats = new MediaFormat[assignedTrackCount];
                generateFormats();
            }
            return extractorTrackCount;
        }
        /**
         * Replaces both the raw and the converted format of one track under lockObj; indices at or
         * beyond realTrackCount are refused with false.
         */
        private boolean replaceFormat(final int track, final android.media.MediaFormat format) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }
            synchronized (lockObj) {
                extractorTrackFormats[track] = null;
                trackFormats[track] = null;
                extractorTrackFormats[track] = format;
                trackFormats[track] = MediaFormatUtil.createMediaFormat(
                        format,
                        dataSourceDuration,
                        dataSourceLength);
            }
            Log.i("<FCHANGE> replaced [" + track + "]=" + format);
            return true;
        }
        /**
         * Shifts the entries after removedTrack down by one across the old count, clears the last
         * old slot, and sets realTrackCount to the extractor's new count. E.g. old count 3,
         * removedTrack 1: slot 1 takes slot 2, slot 2 is cleared. Sample queues keep their
         * original keys.
         */
        private void removeTrack(final int removedTrack, final int extractorTrackCount) {
            int i = removedTrack;
            int count = realTrackCount;
            synchronized (lockObj) {
                realTrackCount = extractorTrackCount;
                for (; i < count - 1; i++) {
                    trackFormats[i] = trackFormats[i + 1];
                    extractorTrackFormats[i] = extractorTrackFormats[i + 1];
                    trackStates[i] = trackStates[i + 1];
                    pendingDiscontinuities[i] = pendingDiscontinuities[i + 1];
                }
                trackFormats[i] = null;
                extractorTrackFormats[i] = null;
                trackStates[i] = TRACK_STATE_DISABLED;
                pendingDiscontinuities[i] = false;
            }
        }
        /**
         * Returns 0 when the formats were never built; otherwise the maximum duration over the
         * real tracks starting from -1, so -1 when there are no tracks or every duration is -1 or
         * less. Each of the first realTrackCount formats must be non-null.
         */
        private long getMaxTrackDurationUs() {
            long duration = 0;
            if (trackFormats == null) {
                Log.w("trackFormats is null!");
                return duration;
            }
            duration = -1;
            for (int i = 0; i < realTrackCount ; i++) {
                duration = Math.max(trackFormats[i].durationUs, duration);
            }
            return duration;
        }
        private int getTrackCount() {
            return realTrackCount;
        }
        /**
         * Clamps an out-of-range index to the last valid one: realTrackCount 2 and track 5 give 1.
         * With no tracks it returns -1, and the array reads that use it then throw.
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
         * "audio/x-unknown" counts as audio too, the same rule the loadable applies to its own
         * snapshot.
         */
        private boolean isAudioTrack(final int track) {
            MediaFormat format = getFormat(track);
            return MimeTypes.isAudio(format.mimeType) ||
                   "audio/x-unknown".equals(format.mimeType);
        }

        private int getTrackState(final int track) {
            return trackStates[getSafetyTrackCount(track)];
        }
        /**
         * Writes only in-range indices and returns false otherwise, which lets enable() assert the
         * index.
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
        private boolean setPendingDiscontinuities(final int track, final boolean discontinuities) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }
            pendingDiscontinuities[track] = discontinuities;
            return true;
        }
        /** @return null to skip data */
        private InternalTrackOutput getSampleQueue(final int track) {
            // Null is returned both for an out-of-range index and for a track whose queue was
            // never created.
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return null;
            }
            return sampleQueues.get(track);
        }
        private boolean putSampleQueue(final int track, final InternalTrackOutput output) {
            if (realTrackCount <= track) {
                Log.w("Bad track index=" + track + " should be < " + realTrackCount);
                return false;
            }
            // Locks sampleQueues because the loader thread reads the map under that same monitor.
            synchronized (sampleQueues) {
                sampleQueues.put(track, output);
            }
            return true;
        }
        private int getSampleQueuesSize() {
            return sampleQueues.size();
        }
        private long getBufferedPositionUs() {
            synchronized (lockObj) {
                long largestParsedTimestampUs = Long.MIN_VALUE;
                for (int i = 0; i < getSampleQueuesSize(); i++) {
                    InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                    if (sampleQueue != null) {
                        largestParsedTimestampUs = Math.max(largestParsedTimestampUs,
                                sampleQueue.getLargestParsedTimestampUs());
                    }
                }
                return largestParsedTimestampUs;
            }
        }

        private boolean isSeekInsideBuffer(boolean seekInsideBuffer, final long positionUs) {
            long adjustedPositionUs = positionUs;
            for (int i = 0; seekInsideBuffer && i < getSampleQueuesSize(); i++) {
                InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                if (sampleQueue != null) {
                    seekInsideBuffer = sampleQueue.skipToKeyframeBefore(adjustedPositionUs);
                }
            }
            return seekInsideBuffer;
        }
        /**
         * Empties every queue but keeps them registered, so a restarted load writes into the same
         * queues.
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
        private void discardSamplesForDisabledTracks(final long timeUs) {
            synchronized (lockObj) {
                for (int i = 0; i < getTrackCount(); i++) {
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
         * Estimates the buffered position from the number of queued encrypted samples rather than
         * from timestamps, each counted as 6.25E06 / bufferSampleCount microseconds past
         * downstreamPositionUs. With 40, one sample counts 156250 us, so 20 queued at position
         * 1_000_000 give 4_125_000. Queues without encrypted samples add nothing, and
         * Long.MIN_VALUE is returned when none has any.
         */
        private long getBufferedPositionUs(final int bufferSampleCount) {
            synchronized (lockObj) {
                long largestParsedTimestampUs = Long.MIN_VALUE;
                for (int i = 0; i < getSampleQueuesSize(); i++) {
                    InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                    if (sampleQueue != null) {
                        int count = sampleQueue.getCryptoSampleCount();
                        if (count > 0) {
                            long sampleDuration = (long) (6.25E06 / bufferSampleCount);
                            largestParsedTimestampUs =
                                    Math.max(largestParsedTimestampUs,
                                            downstreamPositionUs + sampleDuration * count);
                        }
                    }
                }
                return largestParsedTimestampUs;
            }
        }
        /**
         * Sums cachedSize minus usedSize over the queues; the metrics timer samples this total
         * twice to derive its growth ratio.
         */
        private long getSampleSourceCachedSize() {
            long totalCachedSize = 0;
            for (int i = 0; i < getSampleQueuesSize(); i++) {
                InternalTrackOutput sampleQueue = sampleQueues.valueAt(i);
                if (sampleQueue == null) continue;
                long cachedSize = sampleQueue.getCachedSize();
                long usedSize = sampleQueue.getUsedSize();
                Log.i("[" + i + "]: cachedSize=" + cachedSize + " usedSize=" + usedSize );
                totalCachedSize += (cachedSize - usedSize);
            }
            return totalCachedSize;
        }
        /**
         * True for tracks selected early by enableTextSampleCache; enable() skips selectTrack for
         * them because they are already selected.
         */
        private final SparseBooleanArray selectAdvanceTrackList = new SparseBooleanArray();
        /**
         * For each real track whose MIME type the subtitle renderer handles, selects it on the
         * extractor, releases the loader from idle and creates a formatted queue so text samples
         * accumulate before the track is enabled. Every format up to realTrackCount must be
         * non-null.
         */
        private void enableTextSampleCache() {
            synchronized (lockObj) {
                for (int i = 0; i < getTrackCount(); i++) {
                    MediaFormat format = trackFormats[i];
                    if (SubtitleTrackRenderer.handlesMimeType(format.mimeType)) {
                        selectAdvanceTrackList.put(i, true);
                        Log.i("<FCH dump: extractor.selectTrack(" + i + ")");
                        extractor.selectTrack(i);
                        selectTrackInitially();
                        InternalTrackOutput queue = new InternalTrackOutput(allocator);
                        queue.format(trackFormats[i]);
                        sampleQueues.put(i, queue);
                    } else {
                        selectAdvanceTrackList.put(i, false);
                    }
                }
            }
        }
        private boolean isSelectAdvanceTrack(int index) {
            return selectAdvanceTrackList.get(index, false);
        }
    }

    @Override
    public int getTrackCount() {
        Assertions.checkState(prepared);
        // Reflects the managed count, which format handling may have lowered or raised since
        // preparation.
        return trackCountManager.getTrackCount();
    }

    /**
     * @param testCommand selects how the track count is determined.
     */
    @Override
    public int getTrackCount(final int testCommand) {
        // -300 compares the extractor's tracks with the managed formats and may return a negated
        // count, -200 returns the raw extractor count, and -100 refreshes the managed formats and
        // the metrics track count before returning the managed count like any other value.
        Assertions.checkState(prepared);
        int trackCount;
        switch (testCommand) {
            case -300:
                synchronized (trackCountManager.lockObj) {
                    trackCount = getTrackCountWithCheckingFormat();
                }
                break;

            case -200:
                trackCount = getExtractorTrackCount();
                break;

            case -100:
                int actualTrackCount = trackCountManager.updateTrackFormats();
                mMetricsContainer.updateActualTrackCount(actualTrackCount);
                // fall through

            default:
                trackCount = trackCountManager.getTrackCount();
                break;
        }
        return trackCount;
    }

    /**
     * @return If track format is changed, return -extractorTrackCount.
     */
    private int getTrackCountWithCheckingFormat() {
        // Returns the extractor's count unchanged when it differs from the managed count.
        // Otherwise compares MIME presence and value track by track, stops at the first difference
        // and negates the result: two tracks with track 1 switching from one audio MIME type to
        // another give -2. A track the extractor no longer reports truncates the count to its
        // index and also marks a change.
        boolean formatChanged = false;
        int extractorTrackCount = getExtractorTrackCount();
        int trackCount = trackCountManager.getTrackCount();
        Log.i("<FCHANGE> extractor.getTrackCount():" + extractorTrackCount +
                " managed one=" + trackCount);
        if (extractorTrackCount != trackCount) {
            return extractorTrackCount;
        }
        for (int i = 0; i < extractorTrackCount; i++) {
            android.media.MediaFormat oldVal = trackCountManager.extractorTrackFormats[i];
            android.media.MediaFormat newVal = getExtractorTrackFormat(i);
            if (newVal == null) {
                Log.w("<FCH dump> extractor track count changed! " +
                        "from " + extractorTrackCount + " to " + i + ")!");
                    extractorTrackCount = i;
                    formatChanged = true;
                    break;
            }
            // The cached raw format must be non-null here, since containsKey is called on it
            // directly.
            boolean oldContainsKey = oldVal.containsKey(android.media.MediaFormat.KEY_MIME);
            if (oldContainsKey != newVal.containsKey(android.media.MediaFormat.KEY_MIME)) {
                formatChanged = true;
                break;
            }
            if (oldContainsKey) {
                String oldMime = oldVal.getString(android.media.MediaFormat.KEY_MIME);
                String newMime = newVal.getString(android.media.MediaFormat.KEY_MIME);
                if (!oldMime.equals(newMime)) {
                    formatChanged = true;
                    break;
                }
            }
        }
        return formatChanged ? -extractorTrackCount : extractorTrackCount;
    }

    @Override
    public MediaFormat getFormat(int track) {
        Assertions.checkState(prepared);
        // The index is clamped to the last valid track rather than rejected.
        return trackCountManager.getFormat(track);
    }

    /**
     * Reads the extractor's current format for the track instead of the cached one, so it can
     * differ after a format change.
     */
    public MediaFormat getMediaExtractorFormat(int trackIndex) {
        Assertions.checkState(prepared);
        return (this.trackCountManager != null) ?
                this.trackCountManager.getMediaExtractorFormat(trackIndex) :
                null;
    }

    /**
     * Enables a track: marks it enabled, selects it on the extractor unless subtitle caching
     * already did, ensures a queue exists, then either seeks so every enabled track restarts
     * together (seekable sources) or splices the selection into the running load (unseekable
     * ones). A video track also sets the shared frame rate when none is set.
     */
    @Override
    public void enable(final int track, long positionUs) {
        Assertions.checkState(prepared);
        // setTrackState returns false for an out-of-range index, so this assertion rejects an
        // invalid track before anything else changes; the state written here is overwritten on the
        // next line.
        Assertions.checkState(trackCountManager.setTrackState(track, TRACK_STATE_DISABLED));
        Log.i("<FCH dump: enable track=" + track + " positionUs:" + positionUs + ") -->");
        trackCountManager.setTrackState(track, TRACK_STATE_ENABLED);
        boolean selectTrack = !isSelectAdvanceTrack(track);
        if (selectTrack) {
            // A seekable source selects the track now, since the forced seek below restarts
            // loading anyway; an unseekable one defers selection until the queue exists further
            // down.
            if (isSeekable) {
                int savedTrackCount = getExtractorTrackCount();
                // The extractor may report fewer tracks than the managed tables after a track
                // removal; such an index leaves the method with the track marked enabled but
                // unselected.
                if (savedTrackCount <= track) {
                    Log.w("<FCH dump: Bad track=" + track +
                            " but current extractor has " + savedTrackCount + " error! <--");
                    return;
                }
                Log.i("<FCH dump: calls extractor.selectTrack(" + track + ")");
                extractor.selectTrack(track);
                selectTrackInitially();
            } else {
                Log.i("<FCHANGE> pending extractor.selectTrack(" + track + ") due to unseekable");
            }
        }
        MediaFormat mediaFormat = getFormat(track);

        String mime = mediaFormat.mimeType;
        // The first enabled video track sets the shared frame rate; -1 means unset, and disabling
        // a video track resets it.
        float framerate = FramerateManager.getFramerate();
        if (mime.startsWith("video/") && framerate == -1.0F) {
            FramerateManager.setFramerate(mediaFormat.framerate);
            Log.d("  track index=" + track + " frame rate=" + mediaFormat.framerate);
        }
        // Cleared so readData can proceed at once, unless the forced seek below sets it again.
        trackCountManager.setPendingDiscontinuities(track, false);
        synchronized (trackCountManager.lockObj) {
            // An existing queue, such as one created for subtitle caching or an earlier enable, is
            // reused and keeps its samples.
            if (trackCountManager.getSampleQueue(track) == null) {
                InternalTrackOutput sampleQueue = new InternalTrackOutput(allocator);
                sampleQueue.format(mediaFormat);
                Log.d("  sampleQueues.put(" + track + "): result=" +
                        trackCountManager.putSampleQueue(track, sampleQueue));
            }
            if (isSeekable) {
                if (selectTrack && (MimeTypes.isVideo(mime) || MimeTypes.isAudio(mime))) {
                    // -1 means resume at the last marker position seen by readData; if no marker
                    // was seen that is still -1, and the check below skips the seek.
                    if (positionUs == -1L) {
                        Log.i("<FCHANGE> take position at fc/tr detected=" + positionAtFormatChanged);
                        positionUs = positionAtFormatChanged;
                    }
                    if (positionUs >= 0) {
                        Log.i("<FCHANGE>  seekToUsInternal(" + positionUs + ") -->");
                        // Forced even when the position is unchanged, so loading restarts with the
                        // new selection and every enabled track gets a discontinuity.
                        seekToUsInternal(positionUs, true);
                        Log.i("<FCHANGE>  seekToUsInternal() <--");
                        positionAtFormatChanged = -1L;
                    }
                }
            } else if (selectTrack) {
                Log.i("<FCHANGE>  calls pended extractor.selectTrack(" + track + ")");
                // While a load runs, audio and video selection happens with the loop paused, and
                // the new track's next sample is flagged as a sync frame so the decoder can start
                // from it.
                if (loader.isLoading() && (MimeTypes.isVideo(mime) || MimeTypes.isAudio(mime))) {
                    loadable.pauseLoad(true);
                    extractor.selectTrack(track);
                    selectTrackInitially();
                    loadable.forceAttachSyncFrame(track);
                    loadable.pauseLoad(false);
                } else {
                    extractor.selectTrack(track);
                    selectTrackInitially();
                }
            }
        }
        Log.i("<FCH dump: enable <--");
    }

    @Override
    public boolean continueBuffering(int track, long positionUs) {
        Assertions.checkState(prepared);
        synchronized (trackCountManager.lockObj) {
            Assertions.checkState(trackCountManager.getTrackState(track) != TRACK_STATE_DISABLED);
        }
        downstreamPositionUs = positionUs;
        if (loadingFinished) {
            return true;
        }

        maybeStartLoading();
        return !isPendingReset();
    }

    @Override
    public long readDiscontinuity(int track) {
        long discontinuity = SampleSource.NO_DISCONTINUITY;
        if (trackCountManager.getPendingDiscontinuities(track)) {
            discontinuity = lastSeekPositionUs;
            trackCountManager.setPendingDiscontinuities(track, false);
        }
        return discontinuity;
    }

    @Override
    public int readData(final int track, final long positionUs,
                        final MediaFormatHolder formatHolder,
                        final SampleHolder sampleHolder) {
        Assertions.checkState(prepared);
        synchronized (trackCountManager.lockObj) {
            if (trackCountManager.getTrackState(track) == TRACK_STATE_DISABLED) {
                Log.d("NOTHING_READ: track=" + track + "positionUs=" + positionUs + " is DISABLED!");
                return SampleSource.NOTHING_READ;
            }
        }
        // Statistics exist for every assigned slot, so any index below assignedTrackCount finds an
        // entry.
        TrackBufferingStatistics bufferingStatistics = mMetricsContainer.mTrackStatistics.get(track);

        downstreamPositionUs = positionUs;
        synchronized (trackCountManager.lockObj) {
            if (trackCountManager.getPendingDiscontinuities(track) || isPendingReset()) {
                bufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                LogDebug.output("NOTHING_READ: track=", track, " positionUs=", positionUs,
                        " /discon or reset");
                return SampleSource.NOTHING_READ;
            }

            InternalTrackOutput sampleQueue = trackCountManager.getSampleQueue(track);
            if (trackCountManager.getTrackState(track) == TRACK_STATE_FORMAT_SENT) {
                boolean sampleAvail = false;
                // A missing queue counts as an empty read, once per run of consecutive empty
                // results.
                if (sampleQueue == null) {
                    bufferingStatistics.detectedEmpty();
                } else {
                    sampleAvail = sampleQueue.getSample(sampleHolder);
                    if (sampleAvail) {
                        bufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                    } else {
                        // An empty queue counts as a miss hit only while loading goes on; after
                        // loading finishes it means end of stream instead.
                        if (!loadingFinished) {
                            bufferingStatistics.detectedMissHit();
                        }
                    }
                }

                if (sampleAvail) {
                    // Marker detection is two-step: a cheap size match first, then a byte
                    // comparison inside checkTrackChanged. A sample of marker size whose bytes do
                    // not match falls through and is delivered as a normal sample.
                    if (TrackChangeIndicator.FORMAT_CHANGE.checkSize(sampleHolder.size)) {
                        Log.i("<FCHANGE> size is matched with formatchange. PTS=" +sampleHolder.timeUs);
                        if (checkTrackChanged(TrackChangeIndicator.FORMAT_CHANGE, sampleHolder, track)) {
                            // Remembered so a later enable(track, -1) seeks to where the change
                            // happened.
                            positionAtFormatChanged = sampleHolder.timeUs;
                            formatHolder.format = trackCountManager.getFormat(track);
                            Log.i("<FCHANGE> trackFormats[" + track + "] after=" + formatHolder.format);
                            LogDebug.output("FORMAT_CHANGE_READ: track=",
                                    track,
                                    " positionUs=",
                                    positionUs,
                                    " PTS=",
                                    sampleHolder.timeUs,
                                    " size=",
                                    sampleHolder.size);
                            // Format change read.
                            return -5;
                        }
                    } else if (TrackChangeIndicator.TRACK_REMOVE.checkSize(sampleHolder.size) &&
                            isTrackRemove(sampleHolder)) {
                        Log.i("<FCHANGE> size is matched with trackremove. PTS=" +sampleHolder.timeUs);
                        // The track-remove result is returned even when no alternative track is
                        // found; formatHolder is then left unchanged.
                        int alternativeTrackIndex =
                                getAlternativeTrackIndex(sampleHolder, track);
                        if (- 1 < alternativeTrackIndex) {
                            positionAtFormatChanged = sampleHolder.timeUs;
                            formatHolder.format = trackCountManager.getFormat(alternativeTrackIndex);
                            Log.i("<FCHANGE> trackFormats[" + alternativeTrackIndex + "] after=" + formatHolder.format);
                        } else {
                            Log.i("<FCHANGE> found trackremove, but alternative track is incorrect!");
                        }
                        LogDebug.output("TRACK_REMOVE_READ: track=",
                                track,
                                " positionUs=",
                                positionUs,
                                " PTS=",
                                sampleHolder.timeUs,
                                " size=",
                                sampleHolder.size);
                        // Track remove read.
                        return -6;
                    }

                    // Samples before the last seek position are marked as decode only.
                    boolean decodeOnly = sampleHolder.timeUs < lastSeekPositionUs;
                    // A sample before the last seek target is still decoded but not rendered,
                    // letting the decoder reach the target from the preceding sync frame.
                    sampleHolder.flags |= decodeOnly ? C.SAMPLE_FLAG_DECODE_ONLY : 0;

                    // If there's a pending sample timestamp, adjust the buffer's timestamp.
                    if (havePendingNextSampleUs) {
                        // Computed once on the first sample after an error restart:
                        // pendingNextSampleUs 30_000_000 and a first sample at 0 give an offset of
                        // 30_000_000, added to every later sample.
                        sampleTimeOffsetUs = pendingNextSampleUs - sampleHolder.timeUs;
                        havePendingNextSampleUs = false;
                    }
                    sampleHolder.timeUs += sampleTimeOffsetUs;
                    bufferingStatistics.updateLastPositionUs(positionUs, sampleHolder.timeUs);
                    final boolean isEncrypted = sampleHolder.isEncrypted();
                    // Taking an encrypted sample lowers that queue's encrypted count, so the
                    // loader waiting in load() on syncObject is woken to re-check its limit.
                    if (isEncrypted) {
                        synchronized (syncObject) {
                            syncObject.notifyAll();
                        }
                    }
                    LogDebug.output("SAMPLE_READ: track=",
                            track,
                            " positionUs=",
                            positionUs,
                            " PTS=",
                            sampleHolder.timeUs,
                            " size=",
                            sampleHolder.size,
                            " decodeOnly=",
                            decodeOnly,
                            " sampleTimeOffsetUs=",
                            sampleTimeOffsetUs);
                    return SampleSource.SAMPLE_READ;
                } else if (loadingFinished) {
                    // End of stream is reported only with no sample available and loading
                    // finished.
                    Log.d("EOS track=" + track + " positionUs=" + positionUs);
                    return SampleSource.END_OF_STREAM;
                }

                LogDebug.output("NOTHING_READ: track=", track, " positionUs=", positionUs);
            } else {
                // The first read after enabling delivers the format and moves the track to
                // FORMAT_SENT; drmInitData is always null from this source.
                formatHolder.format = trackCountManager.getFormat(track);
                formatHolder.drmInitData = null;
                trackCountManager.setTrackState(track, TRACK_STATE_FORMAT_SENT);
                bufferingStatistics.updateLastReadStatus(ReadStatus.OTHER_RESULT);
                LogDebug.output("FORMAT_READ: track=", track,
                        " positionUs=", positionUs, " ", formatHolder.format.toString());
                return SampleSource.FORMAT_READ;
            }
        }

        return SampleSource.NOTHING_READ;
    }

    @Override
    public Map<String, String> getSourceInfo() {
        // Requires a prepared data source; the returned map holds the same flags prepare() used
        // for seekability.
        return dataSource.getSourceInfo();
    }

    /**
     * Refreshes the format of the track when the sample carries the given track change marker.
     *
     * @return true if the track change was detected.
     */
    private boolean checkTrackChanged(final TrackChangeIndicator signature,
                                      final SampleHolder sampleHolder,
                                      final int index) {
        boolean trackChanged = false;
        // The sample bytes are compared with the marker's signature; only a match counts as a
        // change.
        if (signature.checkData(getByteArray(sampleHolder))) {
            Log.i("<FCHANGE-TRACK> Detected track change!" +
                    " getExtractorTrackCount()=" + getExtractorTrackCount() +
                    " track=" + index +
                    " size=" + sampleHolder.size +
                    " PTS=" + sampleHolder.timeUs +
                    " data=" + (sampleHolder.data == null ?
                    "null" :
                    sampleHolder.data));

            // The state stays FORMAT_SENT, so the new format travels with the -5 result instead of
            // a separate FORMAT_READ.
            trackCountManager.setTrackState(index, TRACK_STATE_FORMAT_SENT);
            Log.i("<FCHANGE> trackFormats[" + index + "] before=" +
                    trackCountManager.getFormat(index));
            // The extractor's current format replaces the cached one; if the extractor no longer
            // reports the track, the old format is kept while the change is still reported.
            android.media.MediaFormat format = getExtractorTrackFormat(index);
            Log.i("<FCHANGE> time=" + extractor.getSampleTime() +
                    " extractor.getTrackFormat(" + index + ")=" + format);
            if (format != null) {
                trackCountManager.replaceFormat(index, format);
            }
            trackChanged = true;
        }
        return trackChanged;
    }
    private boolean isTrackRemove(final SampleHolder sampleHolder) {
        return TrackChangeIndicator.TRACK_REMOVE.checkData(getByteArray(sampleHolder));
    }
    /**
     * Finds an earlier audio track to take over from the removed one, enables it, then shifts the
     * track tables with the extractor's current count. Enabling first is correct because the
     * alternative index is below the removed one, so the shift does not move it. Returns -1 when
     * the removed track is not audio or no earlier audio track exists.
     */
    private int getAlternativeTrackIndex(final SampleHolder sampleHolder,
                                         final int removedTrackIndex) {
        Log.i("<FCHANGE-TRACK> Detected track remove!" +
                " size=" + sampleHolder.size +
                " PTS=" + sampleHolder.timeUs +
                " data=" + (sampleHolder.data == null ?
                "null" :
                sampleHolder.data));

        Log.d("<FCHANGE-TRACK> getting getExtractorTrackCount() -->");
        int extractorTrackCount = getExtractorTrackCount();
        Log.d("<FCHANGE-TRACK> getting getExtractorTrackCount()=" + extractorTrackCount + " <--");
        int alternativeTrackIndex = getAlternativeTrack(removedTrackIndex);
        Log.d("<FCHANGE-TRACK> track=" + removedTrackIndex + " -> " + alternativeTrackIndex);
        if (alternativeTrackIndex < 0) {
            return -1;
        }
        trackCountManager.setTrackState(alternativeTrackIndex, TRACK_STATE_ENABLED);
        trackCountManager.removeTrack(removedTrackIndex, extractorTrackCount);
        return alternativeTrackIndex;
    }
    private int getAlternativeTrack(final int removedTrackIndex) {
        // Only audio tracks have a replacement; any other removal returns -1.
        if (!trackCountManager.isAudioTrack(removedTrackIndex)) {
            Log.w("<FCHANGE-TRACK> track=" + removedTrackIndex + " is NOT audio track.");
            return -1;
        }
        int i;
        // Searches downward from the track before the removed one. With tracks [video, audio,
        // audio], removing 2 gives 1; removing 1 reaches -1 because track 0 is video.
        for (i = removedTrackIndex - 1; 0 <= i; i--) {
            if (trackCountManager.isAudioTrack(i)) {
                break;
            }
        }
        return i;
    }
    private byte[] getByteArray(final SampleHolder sampleHolder) {
        // Returns null for a holder without a buffer, and checkData then gets that null.
        if (sampleHolder.data == null) {
            Log.e("<FCHANGE> sampleHolder.data is null.");
            return null;
        }
        // A heap buffer hands out its whole backing array, which may be longer than the sample.
        if (sampleHolder.data.hasArray()) {
            return sampleHolder.data.array();
        }
        // A direct buffer is assumed to have its position just past the sample: the size bytes
        // before it are copied and the position restored. E.g. position 188 and size 188 copy
        // bytes 0 to 187; a position below the size returns null.
        int oldPos = sampleHolder.data.position();
        int newPos = oldPos - sampleHolder.size;
        if (newPos < 0) {
            Log.e("<FCHANGE> rewind position error.");
            return null;
        }
        sampleHolder.data.position(newPos);
        byte[] dst = new byte[sampleHolder.size];
        sampleHolder.data.get(dst, 0, sampleHolder.size);
        sampleHolder.data.position(oldPos);
        return dst;
    }

    @Override
    public void disable(int track) {
        Assertions.checkState(prepared);
        Log.i("<FCH dump: disable track=" + track + ") -->");
        synchronized (trackCountManager.lockObj) {
            Log.i("trackCountManager.getTrackState("+track+")="+trackCountManager.getTrackState(track));
            Assertions.checkState(trackCountManager.getTrackState(track) != TRACK_STATE_DISABLED);
        }
        int savedTrackCount = getExtractorTrackCount();
        if (savedTrackCount <= track) {
            Log.w("<FCH dump: Bad track=" + track + " but current extractor has "
                    + savedTrackCount);
            return;
        }

        trackCountManager.setTrackState(track, TRACK_STATE_DISABLED);
        String mime = getFormat(track).mimeType;
        // Disabling a video track resets the shared frame rate so the next enabled video track can
        // set it.
        if (mime.startsWith("video/")) {
            FramerateManager.setFramerate(-1.0F);
        }
        Log.i("<FCH extractor.unselectTrack(" + track + ")");
        extractor.unselectTrack(track);
        trackCountManager.setPendingDiscontinuities(track, false);
        Log.i("<FCH dump: disable track=" + track + ") <--");
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (preparationError != null) {
            Log.e("maybeThrowError() -- preparationError=" + preparationError);
            throw preparationError;
        } else if (isCurrentLoadableExceptionFatal()) {
            Log.e("maybeThrowError() -- currentLoadableException=" + currentLoadableException);
            throw currentLoadableException;
        }
        int resolvedMinRetryCount = minLoadableRetryCount;
        if (minLoadableRetryCount == -1) {
            resolvedMinRetryCount = isSeekable()
                    ? DEFAULT_MIN_LOADABLE_RETRY_COUNT_LIVE
                    : DEFAULT_MIN_LOADABLE_RETRY_COUNT_ON_DEMAND;
        }

        if (currentLoadableExceptionCount > resolvedMinRetryCount) {
            Log.e("maybeThrowError() -- retrying over=" + currentLoadableException);
            throw currentLoadableException;
        }
        if (dataSource != null) {
            String info = dataSource.getErrorInfo();
            if (info.length() > 0) {
                Log.e("maybeThrowError() -- dataSource has error=" + info);
                forceDisconnect();
                throw new IOException(info);
            }
        }
    }

    @Override
    public void seekToUs(long positionUs) {
        Assertions.checkState(prepared);
        if (!seekToUsInternal(positionUs, false)) throw new RuntimeException("Seek not support.");
    }

    @Override
    public void reloadForced(final long positionUs, final boolean contentSpeedBuffAtStart) {
        /* note: contentSpeedBuffAtStart is not supported yet in here. */
        Assertions.checkState(prepared);
        reloadForcedInternal(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        Assertions.checkState(prepared);
        if (loadingFinished) {
            return TrackRenderer.END_OF_TRACK_US;
        } else if (isPendingReset()) {
            return pendingResetPositionUs;
        }

        long bufferedPosUs = trackCountManager.getBufferedPositionUs(bufferSampleCount);
        return bufferedPosUs == Long.MIN_VALUE ? downstreamPositionUs : bufferedPosUs;
    }

    public boolean isTotalBytesAllocatedExceeds() {
        // Same comparison the loader's blocking check uses, so true means the loader is, or is
        // about to be, held back.
        return allocator.getTotalBytesAllocated() >= requestedBufferSize;
    }

    @Override
    public void release() {
        Assertions.checkState(remainingReleaseCount > 0);
        if (--remainingReleaseCount == 0 && extractor != null) {
            if (loader != null) {
                Runnable releasePermission = new Runnable() {
                    @Override
                    public void run() {
                        // Synchronizes on the runnable itself, the same monitor the releasing
                        // thread waits on below.
                        synchronized (this) {
                            Log.i("loader.release() <-----");
                            this.notifyAll();
                        }
                    }
                };
                // Holding the monitor across loader.release and wait means the notify cannot run
                // before wait has released the monitor, so the notification is not lost.
                synchronized (releasePermission) {
                    Log.i("loader.release() ----->");
                    loader.release(releasePermission);
                    try {
                        // Waits at most 1000 ms; teardown proceeds whether or not the loader's
                        // release action has run.
                        releasePermission.wait(1000);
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
        }
    }

    private DrmInitData getDrmInitDataV18() {
        Map<UUID, byte[]> psshInfo = extractor.getPsshInfo();

        if (psshInfo != null && !psshInfo.isEmpty()) {
            DrmInitData.Mapped newDrmInitData = new DrmInitData.Mapped();
            for (UUID schemeUuid : psshInfo.keySet()) {
                byte[] datum = PsshAtomUtil.buildPsshAtom(schemeUuid, psshInfo.get(schemeUuid));
                newDrmInitData.put(schemeUuid, new DrmInitData.SchemeInitData(MimeTypes.VIDEO_MP4,
                        datum));
            }
            return newDrmInitData;
        }

        return null;
    }

    private boolean seekToUsInternal(long positionUs, boolean forceReset) {
        // Returns false for unseekable sources, which seekToUs turns into an exception. A seek to
        // the current (or pending) position is a no-op unless forced; otherwise loading restarts
        // at the target and every enabled track gets a discontinuity. E.g. playback at 5_000_000
        // and an unforced seek to 5_000_000 change nothing but the metrics timers.
        if (!isSeekable) {
            Log.e("Seek not support.");
            return false;
        }
        Log.d("seekToUsInternal positionUs=" + positionUs + " force=" + forceReset);
        // Cancelling drops pending timers and collected samples, and restarting queues the 10 s
        // and 60 s tasks anew, so growth is measured after the seek.
        mMetricsContainer.cancelMeasurement();
        mMetricsContainer.restartMeasurement();
        long currentPositionUs = isPendingReset() ? pendingResetPositionUs : downstreamPositionUs;
        if (forceReset || currentPositionUs != positionUs) {
            lastSeekPositionUs = positionUs;
            downstreamPositionUs = positionUs;
            synchronized (trackCountManager.lockObj) {
                Log.i("<FCHANGE> -- calls restartFrom(" + positionUs + ")");
                restartFrom(positionUs);
                for (int i = 0; i < trackCountManager.getTrackCount(); i++) {
                    if (trackCountManager.getTrackState(i) != TRACK_STATE_DISABLED) {
                        trackCountManager.setPendingDiscontinuities(i, true);
                    }
                }
            }
        }
        return true;
    }

    private void reloadForcedInternal(long positionUs) {
        // A seekable source restarts loading at the position like a forced seek, without touching
        // metrics. An unseekable one clears any pending reset and restarts loading;
        // maybeStartLoading then uses position 0, and the loadable skips extractor seeks for
        // unseekable sources, so reading resumes where the extractor stands.
        if (isSeekable) {

            Log.d("seek positionUs=" + positionUs);

            lastSeekPositionUs = positionUs;
            downstreamPositionUs = positionUs;
            synchronized (trackCountManager.lockObj) {
                Log.i("calls restartFrom(" + positionUs + ")");
                restartFrom(positionUs);
                for (int i = 0; i < trackCountManager.getTrackCount(); i++) {
                    if (trackCountManager.getTrackState(i) != TRACK_STATE_DISABLED) {
                        trackCountManager.setPendingDiscontinuities(i, true);
                    }
                }
            }

        } else {
            Log.d("reset loading unseekable sources");
            pendingResetPositionUs = Long.MIN_VALUE;
            loadingFinished = false;
            if (loader != null) {
                if (loader.isLoading()) {
                    loader.cancelLoading();
                } else {
                    clearState();
                    maybeStartLoading();
                }
            }
        }
    }
    @Override
    public boolean isSeekable() {
        return isSeekable;
    }
    @Override
    public boolean isPausable() { return isPausable; }

    public boolean isLoading() {
        // True only while a load runs and the stream end has not been reached.
        return (loader != null && loader.isLoading()) && !loadingFinished;
    }
    @Override
    public boolean needSeekWhenUnpause() {
        Log.d("call needSeekWhenUnpause() : stall=" + isStall + " isSeekable=" + isSeekable);
        return !isStall && isSeekable;
    }

    @Override
    public void setMediaDrmSession(final UUID uuid, final byte[] sessionID) {
        Log.d("Call setMediaDrmSession UUID=" + uuid + " sessionID=" + sessionID);
        drmUUID = uuid;
        drmSessionID = sessionID;
    }

    @Override
    public void setBufferSampleCount(int sampleCount) {
        Log.d("setBufferSampleCount(" + sampleCount + ")");
        bufferSampleCount = sampleCount;
    }

    private ExtractingLoadable createLoadableFromStart() {
        return createLoadableFromPositionUs(0);
    }
    private ExtractingLoadable createLoadableFromPositionUs(long positionUs) {
        // The loadable shares the extractor, data source, allocator, queue map and sync monitor,
        // but takes its own copies of the track counts, of the first realTrackCount raw formats
        // and of the selection flag.
        return new ExtractingLoadable(dataSource,
                                      extractor,
                                      allocator,
                                      requestedBufferSize,
                                      bufferSampleCount,
                                      positionUs,
                                      trackCountManager.sampleQueues,
                                      syncObject,
                                      isSeekable,
                                      mMetricsContainer,
                                        trackCountManager.assignedTrackCount,
                                        trackCountManager.realTrackCount,
                                        trackCountManager.extractorTrackFormats,
                                        initialSelectTrack);
    }
    private void clearState() {
        // Called only while the loader is idle: empties the queues, forgets the loadable and
        // resets the error state so the next load starts fresh.
        Log.v("start");
        trackCountManager.clearTrackOutput();
        loadable = null;
        currentLoadableException = null;
        currentLoadableExceptionCount = 0;
    }
    private boolean isPendingReset() {
        // Long.MIN_VALUE is the only value that means no reset is pending.
        Log.v("isPendingReset()=" + (pendingResetPositionUs != Long.MIN_VALUE));
        return pendingResetPositionUs != Long.MIN_VALUE;
    }
    private boolean isCurrentLoadableExceptionFatal() {
        // Only an unrecognized container format counts as fatal; every other load error is
        // retried.
        boolean isFatal = currentLoadableException instanceof UnrecognizedInputFormatException;
        Log.v("isCurrentLoadableExceptionFatal()=" + isFatal);
        return isFatal;
    }
    private long getRetryDelayMillis(final long errorCount) {
        // Linear back-off capped at 5 s: error count 1 retries at once, 3 waits 2000 ms, 7 or more
        // waits 5000 ms.
        long current = Math.min((errorCount - 1) * 1000, 5000);
        Log.v("getRetryDelayMillis(" + errorCount + ")=" + current);
        return current;
    }

    // Loadable.Callback implementation.

    @Override
    public void onLoadCanceled(Loader.Loadable loadable) {
        // Cancellation comes from restartFrom or a forced reload; with tracks present the restart
        // runs again now that the loader is idle, so queues are cleared and a new load starts at
        // the pending position.
        Log.i("Load canceled.");
        if (trackCountManager.getTrackCount() > 0) {
            Log.i("-- calls restartFrom(" + pendingResetPositionUs + ")");
            restartFrom(pendingResetPositionUs);
        } else {
            clearState();
            // Without tracks nothing will load again, so every allocation is returned to the
            // allocator.
            allocator.trim(0);
        }
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        Log.i("Load completed.");
        // Also reached when the loader ends early after a track-remove marker on an audio track,
        // since that ends the loop as end of input.
        loadingFinished = true;
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException e) {
        Log.e("onLoadError(): " + e);
        currentLoadableException = e;
        // The count grows only when the failed load stored no new samples, otherwise restarts at
        // 1: a load storing 50 samples then failing gives 1, an immediate second failure without
        // samples gives 2.
        currentLoadableExceptionCount = extractedSampleCount <= extractedSampleCountAtStartOfLoad
                ? currentLoadableExceptionCount + 1 : 1;
        currentLoadableExceptionTimestamp = SystemClock.elapsedRealtime();
        // With a count of 1 the retry delay is zero, so the load restarts at once; longer delays
        // are retried from continueBuffering.
        maybeStartLoading();
    }
    @Override
    public void onLoadError(Loader.Loadable loadable, OutOfMemoryError e) {
    }
    private PersistableBundle getExtractorMetrics() {
        return extractor.getMetrics();
    }
    @Override
    public PersistableBundle getMetrics(int trackIndex) {
        Log.v("track=" + trackIndex + ":) -->");
        showExtractorProperties();

        PersistableBundle bundle = new PersistableBundle();

        // MediaExtractor.getMetrics is only available from API 26, so older platforms skip the
        // extractor name.
        if (Util.SDK_INT >= 26) {
            PersistableBundle extractorRawMetrics = getExtractorMetrics();
            Log.v(".. extractor raw metrics=" + extractorRawMetrics );
            if (extractorRawMetrics.containsKey(MediaExtractor.MetricsConstants.FORMAT)) {
                bundle.putString("extractor.name", extractorRawMetrics.getString(MediaExtractor.MetricsConstants.FORMAT));
            }
        }

        if (0 <= trackIndex && trackIndex < trackCountManager.getTrackCount()) {
            ExtractorProperty property =
                    new ExtractorProperty(getExtractorTrackFormat(trackIndex));
            if (0 <= property.frameRate) {
                // The frame rate is scaled by 100, as computed in ExtractorProperty.
                bundle.putInt("extractor.frameRate", property.frameRate);
            }
            if (0 <= property.samplingRate) {
                bundle.putInt("extractor.samplingRate", property.samplingRate);
            }
            if (0 <= property.bitRate) {
                bundle.putInt("extractor.bitRate", property.bitRate);
            }
            if (0 <= property.colorFormat) {
                bundle.putInt("extractor.colorFormat", property.colorFormat);
            }
            Log.v(".. extractor metrics=" + bundle );
        } else {
            Log.w("track is disabled! so extractor property wont be reported.");
        }

        boolean supportDrmContent = false;
        if (uri != null) {
            String scheme = uri.getScheme();
            supportDrmContent = SCHEME_DTCPIP.equalsIgnoreCase(scheme);
        }

        boolean byteSeekSupport = false;
        boolean timeSeekSupport = false;
        boolean isTranscodedContent = false;
        String mimeType = "na";
        String protocol = "na";
        long dataSize = -1;
        if (this.dataSource != null) {
            // The merged result replaces the bundle built so far.
            bundle = PersistableBundleUtil.merge(bundle, this.dataSource.getMetrics());

            try {
                dataSize = this.dataSource.getSize();
            } catch (IOException e) {
                Log.e("Failed in dataSource.getSize() " + e + ": dataSource=" + this.dataSource);
            }
            Map<String, String> sourceInfo = this.dataSource.getSourceInfo();
            byteSeekSupport = "true".equals(
                    sourceInfo.get("ByteSeekSupport"));
            timeSeekSupport = "true".equals(
                    sourceInfo.get("TimeSeekSupport"));
            // The transcoded flag comes from the TransCode key, while prepare() derives
            // seekability from ContentFormat instead.
            isTranscodedContent = "true".equals(
                    sourceInfo.get("TransCode"));
            mimeType = sourceInfo.get("MimeFromServer");
            protocol = sourceInfo.get("ProtocolFromServer");
        }

        bundle.putLong("sony.exoplayer.fileSize", dataSize);
        bundle.putBoolean("sony.exoplayer.drmType", supportDrmContent);
        bundle.putBoolean("serverInfo.timeSeekable", timeSeekSupport);
        bundle.putBoolean("serverInfo.byteSeekable", byteSeekSupport);
        bundle.putBoolean("serverInfo.pausable", isPausable());
        bundle.putBoolean("serverInfo.transCoded", isTranscodedContent);
        bundle.putString("sony.exoplayer.mimeTypeFromServer", mimeType);
        bundle.putString("sony.exoplayer.protocolNameFromServer", protocol);
        // Both ratios stay 0 until the metrics timer has collected two samples.
        bundle.putLong("sony.exoplayer.dataSrcNPBuffIncRatio",
                mMetricsContainer.getDataSourceNpBuffIncRatio());
        bundle.putInt("sony.exoplayer.sampleSrcNPBuffOutNum",
                mMetricsContainer.getSampleSourceNpOutNum());
        bundle.putLong("sony.exoplayer.sampleSrcNPBuffIncRatio",
                mMetricsContainer.getSampleSourceNpBuffIncRatio());
        // Empty reads and miss hits are reported as the maximum over the active tracks, not a sum.
        bundle.putInt("sony.exoplayer.sampleSrcBuffEmpNum",
                mMetricsContainer.getSsEmptyCounter());
        bundle.putInt("sony.exoplayer.sampleSrcBuffOutNum",
                mMetricsContainer.getSsMissHitCounter());

        Log.v("returns=" + bundle + " <--");
        return bundle;
    }
    private long getSampleSourceCachedSize() {
        return trackCountManager.getSampleSourceCachedSize();
    }
    private void showExtractorProperties() {
        // Logs the live extractor properties and state of every managed track before getMetrics
        // builds its bundle.
        for (int i = 0; i < trackCountManager.getTrackCount(); i++) {
            ExtractorProperty property = new ExtractorProperty(getExtractorTrackFormat(i));
            Log.v("Track#" + i + " = " + trackCountManager.getTrackState(i) + " -----------------");
            Log.v("  bitRate=" + property.bitRate);
            Log.v("  frameRate=" + property.frameRate);
            Log.v("  samplingRate=" + property.samplingRate);
            Log.v("  colorFormat=" + property.colorFormat);
        }
    }

    private void restartFrom(long positionUs) {
        // Records the restart position and clears the end-of-stream flag. A running load is
        // cancelled and onLoadCanceled performs the restart; an idle loader clears the queues and
        // starts at once. Before prepare() has made a loader only the position is recorded.
        Log.i("restartFrom(" + positionUs + ") -->");
        pendingResetPositionUs = positionUs;
        loadingFinished = false;
        if (loader != null) {
            if (loader.isLoading()) {
                Log.i("<FCHANGE> -- calls loader.cancelLoading() -->");
                loader.cancelLoading();
            } else {
                clearState();
                maybeStartLoading();
            }
        }
        Log.i("restartFrom() <--");
    }

    private void maybeStartLoading() {
        // Does nothing while loading finished or a load runs; the callbacks or the next
        // continueBuffering call come back here.
        if (loadingFinished || loader.isLoading()) {
            return;
        }

        // Error path: a fatal error stops here for good; otherwise the retry waits for the
        // back-off delay. An unprepared source and a seekable one of unknown duration restart from
        // the beginning; any other case starts the same loadable again, which goes on from where
        // the extractor stands.
        if (currentLoadableException != null) {
            if (isCurrentLoadableExceptionFatal()) {
                return;
            }
            // A recorded load error implies a loadable ran, so one must exist to retry.
            Assertions.checkState(loadable != null);
            long elapsedMillis = SystemClock.elapsedRealtime() - currentLoadableExceptionTimestamp;
            if (elapsedMillis >= getRetryDelayMillis(currentLoadableExceptionCount)) {
                currentLoadableException = null;
                if (!prepared) {
                    trackCountManager.clearTrackOutput();
                    Log.i("-- calls createLoadableFromStart()");
                    loadable = createLoadableFromStart();
                } else if (isSeekable() && maxTrackDurationUs == -1) {
                    // Restart from the beginning and keep the timeline continuous.
                    trackCountManager.clearTrackOutput();
                    Log.i("-- calls createLoadableFromStart()");
                    loadable = createLoadableFromStart();
                    // The first sample of the new load is mapped onto the current playback
                    // position, keeping the timeline continuous after restarting at 0.
                    pendingNextSampleUs = downstreamPositionUs;
                    havePendingNextSampleUs = true;
                }
                extractedSampleCountAtStartOfLoad = extractedSampleCount;
                Log.i("-- calls loader.startLoading()");
                loader.startLoading(loadable, this);
            }
            return;
        }

        // A fresh start drops any time offset from an earlier error restart.
        sampleTimeOffsetUs = 0;
        havePendingNextSampleUs = false;
        if (!prepared) {
            Log.i("-- calls createLoadableFromStart()");
            loadable = createLoadableFromStart();
        } else {
            // With no reset pending, a prepared source loads from position 0.
            if (!isPendingReset()) {
                pendingResetPositionUs = 0;
            }
            Log.i("-- calls createLoadableFromPositionUs(" + pendingResetPositionUs + ")");
            loadable = createLoadableFromPositionUs(pendingResetPositionUs);
            // The pending position is consumed once the loadable has it, which also lets readData
            // return samples again.
            pendingResetPositionUs = Long.MIN_VALUE;
        }
        // Snapshot for onLoadError to tell whether this load stored any samples.
        extractedSampleCountAtStartOfLoad = extractedSampleCount;
        Log.i("-- calls loader.startLoading()");
        loader.startLoading(loadable, this);
    }

    public MediaDataSource getMediaDataSource() {
        return dataSource;
    }

    public PersistableBundle getMetricsV23() {
        // Raw extractor metrics need API 26, so older platforms get an empty bundle.
        if (Util.SDK_INT >= 26) {
            return getExtractorMetrics();
        }
        return new PersistableBundle();
    }

    @Override
    public void forceDisconnect() {
        // Reads the field once, so the null check and the call use the same instance.
        MediaDataSourceEx currentDataSource = dataSource;
        if (currentDataSource != null) {
            currentDataSource.forceDisconnect();
        } else {
            Log.d("dataSource is null.");
        }
    }

    private void enableTextSampleCache() {
        trackCountManager.enableTextSampleCache();
    }

    private boolean isSelectAdvanceTrack(int track) {
        return trackCountManager.isSelectAdvanceTrack(track);
    }

    /**
     * Describes extractor properties.
     */
    private class ExtractorProperty {
        /**
         * Standard MediaFormat key strings read from the extractor's track format.
         */
        private static final String FRAME_RATE = "frame-rate";
        private static final String BIT_RATE = "bitrate";
        private static final String SAMPLING_RATE = "sample-rate";
        private static final String COLOR_FORMAT = "color-format";

        /**
         * -1 marks a property the format lacks; getMetrics skips any negative value.
         */
        private int frameRate = -1;
        private int bitRate = -1;
        private int samplingRate = -1;
        private int colorFormat = -1;

        /**
         * A null format leaves every property at -1. The frame rate is kept as an integer times
         * 100: a float rate of 25.5 gives 2550; if the float read fails or is not positive, the
         * integer key is used, 30 giving 3000; if both fail it becomes -100, which getMetrics
         * drops as negative.
         */
        private ExtractorProperty(android.media.MediaFormat format) {
            if (format != null) {
                float floatRate = getFloat(format, FRAME_RATE);
                Log.v("floating frame rate=" + floatRate);
                if (0.0 < floatRate) {
                    frameRate = (int)(floatRate * 100);
                } else {
                    frameRate = getInteger(format, FRAME_RATE) * 100;
                }
                bitRate = getInteger(format, BIT_RATE);
                samplingRate = getInteger(format, SAMPLING_RATE);
                colorFormat = getInteger(format, COLOR_FORMAT);
            }
        }
        /**
         * Any exception, such as for a missing key, yields -1 instead of propagating.
         */
        private int getInteger(android.media.MediaFormat format, final String key) {
            int value = -1;
            try {
                value = format.getInteger(key);
                Log.v("  " + key + " = " + value);
            } catch (Exception e) {
                Log.v("  getInteger(" + key + ") failed!");
            }
            return value;
        }
        private float getFloat(android.media.MediaFormat format, final String key) {
            float value = -1;
            try {
                value = format.getFloat(key);
                Log.v("  " + key + " = " + value);
            } catch (Exception e) {
                Log.v("  getFloat(" + key + ") failed!");
            }
            return value;
        }
    }
    /**
     * Reads samples from the {@link MediaExtractor} into the sample queues
     * and provides {@link Loader.Loadable} functionality.
     */
    private static class ExtractingLoadable implements Loader.Loadable {
        private final MediaDataSourceEx dataSource;
        private final MediaExtractor extractor;
        private final PositionHolder positionHolder;
        private final Allocator allocator;
        private final SparseArray<InternalTrackOutput> sampleQueues;
        /**
         * The holder each sample is read into and stored from; its buffer is reused across
         * samples.
         */
        private final SampleHolder sampleHol;
        /**
         * Scratch holder used to build synthetic FORMAT_CHANGE samples for the self-check.
         */
        private final SampleHolder temporalSampleHolder;
        /**
         * One flag per assigned slot; the next sample of a flagged track is marked as a sync
         * frame. All start true, so each track's first sample after a load start is sync.
         */
        private final boolean[] forceSyncFrame;
        private final Object syncObject;
        private final int requestedBufferSize;
        private final int requestedBufferSampleCount;
        private final MetricsContainer metricsContainer;

        /**
         * Volatile because cancel and pause are set from other threads while load() runs.
         */
        private volatile boolean loadCanceled;
        private volatile boolean loadPaused;
        /**
         * Armed for seekable sources so the first pass seeks to the start position, and re-armed
         * when the landed sync frame lies too far before the target.
         */
        private boolean pendingExtractorSeek;
        /**
         * The loadable's own snapshot of track formats, audio flags and first audio index, against
         * which it detects format changes itself.
         */
        private int realTrackCount;
        private android.media.MediaFormat[] trackFormats;
        private boolean[] isAudioTrack;
        private int firstAudioTrackIndex;
        /**
         * True while the loader waits for readers to drain encrypted samples; isCryptoBufferFull
         * reports it.
         */
        private volatile boolean cryptoBufferFull;
        /**
         * While false the loop idles without reading, as no track is selected yet.
         */
        private volatile boolean initialSelectTrack;

        /**
         * @param dataSource A data source to read the media stream.
         * @param extractor The extractor to parse the stream.
         * @param position The initial load position of the data source.
         * @param sampleQueues Sample queues to store parsed data.
         * @param syncObject To notify sleep of loader thread.
         */

        public ExtractingLoadable(final MediaDataSourceEx dataSource,
                                  final MediaExtractor extractor,
                                  final Allocator allocator,
                                  final int bufferSize,
                                  final int bufferSampleCount,
                                  final long position,
                                  final SparseArray<InternalTrackOutput> sampleQueues,
                                  final Object syncObject,
                                  final boolean isSeekable,
                                  final MetricsContainer metricsContainer,
                                  final int assignedTrackCount,
                                  final int realTrackCount,
                                  final android.media.MediaFormat[] extractorTrackFormats,
                                  final boolean initialSelectTrack) {
            this.dataSource = Assertions.checkNotNull(dataSource);
            this.extractor = Assertions.checkNotNull(extractor);
            this.allocator = Assertions.checkNotNull(allocator);
            this.metricsContainer = Assertions.checkNotNull(metricsContainer);
            requestedBufferSize = bufferSize;
            requestedBufferSampleCount = bufferSampleCount;
            // The snapshot copies the first realTrackCount raw formats; the first track with an
            // audio MIME type, "audio/x-unknown" included, becomes the replacement target for
            // removed audio, -1 if none.
            this.realTrackCount = realTrackCount;
            trackFormats = new android.media.MediaFormat[realTrackCount];
            isAudioTrack = new boolean[realTrackCount];
            firstAudioTrackIndex = -1;
            Log.i("<FCHANGE> constructor: passed realTrackCount=" + realTrackCount +
                    " extractor.getTrackCount()=" + extractor.getTrackCount());
            for (int i = 0; i < realTrackCount; i++) {
                trackFormats[i] = extractorTrackFormats[i];
                android.media.MediaFormat format = extractorTrackFormats[i];
                if (format != null && format.containsKey(android.media.MediaFormat.KEY_MIME)) {
                    String mime = extractorTrackFormats[i].getString(android.media.MediaFormat.KEY_MIME);
                    isAudioTrack[i] = MimeTypes.isAudio(mime) || "audio/x-unknown".equals(mime);
                    if ((firstAudioTrackIndex == -1) && isAudioTrack[i]) {
                        firstAudioTrackIndex = i;
                    }
                }
                Log.i("<FCHANGE> constructor: format[" + i +
                        "] is audio=" + isAudioTrack[i] + " = " + trackFormats[i]);
            }
            positionHolder = new PositionHolder();
            sampleHol = new SampleHolder(1);
            // Both holders reserve MAX_WRITE_SIZE bytes up front so readSampleData has room
            // without reallocating per sample.
            sampleHol.ensureSpaceForWrite(MAX_WRITE_SIZE);
            temporalSampleHolder = new SampleHolder(1);
            temporalSampleHolder.ensureSpaceForWrite(MAX_WRITE_SIZE);
            // The start position is used only by the first extractor seek.
            positionHolder.position = position;
            pendingExtractorSeek = isSeekable;
            this.sampleQueues = sampleQueues;
            forceSyncFrame = new boolean[assignedTrackCount];
            for (int i = 0; i < forceSyncFrame.length; i++) {
                forceSyncFrame[i] = true;
            }
            this.syncObject = syncObject;
            cryptoBufferFull = false;
            this.initialSelectTrack = initialSelectTrack;
            Log.i("<FCHANGE> construction completed! Buffer count=" + requestedBufferSampleCount);
        }

        @Override
        public void cancelLoad() {
            Log.i("Cancel loading.");
            loadCanceled = true;
        }

        @Override
        public boolean isLoadCanceled() {
            return loadCanceled;
        }

        @Override
        public void pauseLoad(final boolean state) {
            Log.i("Pause loading.");
            // A paused loop idles at its top instead of reading; enable() pauses it around
            // selectTrack.
            loadPaused = state;
        }

        @Override
        public void forceAttachSyncFrame(final int index) {
            // Marks only the next sample of that track as a sync frame.
            forceSyncFrame[index] = true;
        }

        @Override
        public boolean getCryptoBufferState() {
            return cryptoBufferFull;
        }

        @Override
        public void selectTrackInitially() {
            // Lets the idle loop start reading; the outer source forwards this on the first track
            // selection.
            initialSelectTrack = true;
        }

        /**
         * Loops until end of input or cancellation, idling while no track is selected or the load
         * is paused. Each pass blocks on the byte and encrypted-sample limits, performs a pending
         * seek, reads one sample, marks forced sync frames, attaches crypto info and then handles
         * marker samples, re-seeks when the landed sync frame is too far back, inserts
         * self-detected format changes after a seek, stores the sample and advances the extractor.
         */
        @Override
        public void load() throws IOException, InterruptedException {
            Log.i("<FCHANGE> load() start.");
            int result = Extractor.RESULT_CONTINUE;
            int seekMode = 0;
            boolean seekPerformed = false;
            boolean checkFormatChange = true;
            List<Integer> fcCheck = null;
            while (result == Extractor.RESULT_CONTINUE && !loadCanceled) {
                if (initialSelectTrack && !loadPaused) {
                    // blocks while the total number of bytes allocated is exceeded.
                    allocator.blockWhileTotalBytesAllocatedExceeds(requestedBufferSize);
                    // Only the first queue holding encrypted samples is checked: while its count
                    // is at or above the limit the loader waits on syncObject until readData takes
                    // one. E.g. with a limit of 40 and 40 queued, loading stops until a sample is
                    // read.
                    for (int i = 0; i < getSampleQueueCount(); i++) {
                        InternalTrackOutput sampleQueue = getSampleQueueAt(i);
                        int count = sampleQueue.getCryptoSampleCount();
                        if (0 < count) {
                            synchronized (syncObject) {
                                while (sampleQueue.getCryptoSampleCount() >= requestedBufferSampleCount) {
                                    Log.d("Crypto buffer full! Count=" + sampleQueue.getCryptoSampleCount());
                                    cryptoBufferFull = true;
                                    // wait releases syncObject, so readData's notifyAll can get
                                    // in; an interrupt propagates out of load().
                                    syncObject.wait();
                                }
                            }
                            cryptoBufferFull = false;
                            break;
                        }
                    }

                    boolean seekedInThisLoop = false;
                    if (pendingExtractorSeek) {
                        // The data source learns the target time before the extractor seek so it
                        // can position the stream.
                        dataSource.setTimeSeekPositionUs(positionHolder.position);
                        LogDebug.output("<FCHANGE> calls extractor.seekTo(",
                                positionHolder.position, " ", seekMode, ") -->");
                        // The first seek uses mode 0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC; after
                        // a too-distant landing the retry uses SEEK_TO_CLOSEST_SYNC.
                        extractor.seekTo(positionHolder.position, seekMode);
                        LogDebug.output("<FCHANGE> end of extractor.seekTo(",
                                positionHolder.position, "): PTS=",
                                extractor.getSampleTime(), " <--");
                        // A landing within 6 s before the target counts as done: target 20_000_000
                        // and landing 15_000_000 give 21_000_000, which passes; a landing at
                        // 13_000_000 does not, so the distance check below may seek again.
                        if (extractor.getSampleTime() + SYNC_DISTANCE_MAX_US
                                >= positionHolder.position) {
                            seekPerformed = true;
                        }
                        // Any pending self-check list is dropped because the seek changed which
                        // samples come next.
                        if (fcCheck != null) {
                            fcCheck.clear();
                            fcCheck = null;
                        }
                        // Counts the seek and resets every active track's read-position
                        // statistics.
                        metricsContainer.incExtractorSeekCounter(positionHolder.position);
                        pendingExtractorSeek = false;
                        seekedInThisLoop = true;
                    }

                    // Without any queue there is nowhere to store samples, so the loop goes round
                    // without reading.
                    if (getSampleQueueCount() <= 0) continue;
                    // read from extractor
                    int extractorTrackIndex = extractor.getSampleTrackIndex();
                    // -1 from getSampleTrackIndex means no more samples, which ends the loop
                    // normally and leads to onLoadCompleted.
                    if (extractorTrackIndex == -1) {
                        Log.d("<FCHANGE> EOS extractor.getSampleTrackIndex()="
                                + extractorTrackIndex);
                        result = Extractor.RESULT_END_OF_INPUT;
                        continue;
                    }
                    if (extractorTrackIndex < 0) {
                        Log.i("<FCHANGE> extractorTrackIndex=" + extractorTrackIndex +
                                " < 0, back to loop top.");
                        continue;
                    }
                    temporalSampleHolder.clearData();
                    SampleHolder newSampleHolder = temporalSampleHolder;
                    SampleHolder oldSampleHolder = sampleHol;
                    if (newSampleHolder.data == null) {
                        newSampleHolder.size = 0;
                    }
                    if (oldSampleHolder.data != null) {
                        // The read lands at the buffer's current position, and the position is
                        // moved past the new data.
                        int expectedReadSize = oldSampleHolder.data.position();
                        oldSampleHolder.size =
                                extractor.readSampleData(oldSampleHolder.data, expectedReadSize);
                        // A negative size throws when the data source reports error info;
                        // otherwise the loop retries the same sample, since the extractor is not
                        // advanced.
                        if (oldSampleHolder.size < 0) {
                            maybeThrowDataSourceErrorInfo(
                                    "return value of readSampleData is unjust.");
                            continue;
                        }
                        oldSampleHolder.data.position(expectedReadSize + oldSampleHolder.size);
                    } else {
                        oldSampleHolder.size = 0;
                    }
                    oldSampleHolder.timeUs = extractor.getSampleTime();
                    // Only the allowed bits of the extractor's flags are kept.
                    oldSampleHolder.flags = extractor.getSampleFlags() & ALLOWED_FLAGS_MASK;
                    /* if it is forced by seek */
                    if (forceSyncFrame[extractorTrackIndex]) {
                        Log.d("forceSyncFrame added trackIndex=" + extractorTrackIndex +
                                " PTS=" + sampleHol.timeUs +
                                " original SyncFrame=" + sampleHol.isSyncFrame());
                        sampleHol.flags |= MediaExtractor.SAMPLE_FLAG_SYNC;
                        forceSyncFrame[extractorTrackIndex] = false;
                    }
                    if (sampleHol.isEncrypted()) {
                        // Crypto info is taken from the extractor while it still stands on this
                        // sample, before advance().
                        sampleHol.cryptoInfo.setFromExtractorV16(extractor);
                    }

                    InternalTrackOutput trackOutput = getSampleQueue(extractorTrackIndex);
                    // A selected track without a queue is skipped without advancing, so the same
                    // sample is read again on the next pass.
                    if (trackOutput == null) {
                        Log.i("<FCHANGE> trackOutput is null for track="
                                + extractorTrackIndex + " back to loop top.");
                        continue;
                    }
                    // An empty sample is not stored but the extractor still advances past it.
                    if (0 < sampleHol.size) {
                        TrackChangeIndicator indicator =
                                TrackChangeIndicator.findTrackChange(sampleHol);
                        if (indicator != null) {
                            // Detected a track change marker sample
                            Log.i("<FCHANGE-EXTRACTOR> Detected " + indicator.toString() + "!" +
                                    " extractorTrackIndex=" + extractorTrackIndex +
                                    " size=" + sampleHol.size +
                                    " PTS=" + sampleHol.timeUs);
                            // A marker is always stored as a sync sample, and the track's next
                            // real sample is also forced to sync.
                            forceSyncFrame[extractorTrackIndex] = true;
                            sampleHol.flags = MediaExtractor.SAMPLE_FLAG_SYNC;
                            // A removed audio track is unselected, the first audio track selected
                            // in its place, and this load ends as end of input; a removed
                            // non-audio track is unselected and loading goes on. The marker itself
                            // is still stored for readData to find.
                            if (indicator == TrackChangeIndicator.TRACK_REMOVE) {
                                Log.i("<FCHANGE-EXTRACTOR> is " + indicator.toString() +
                                        ": calls unselectTrack(" + extractorTrackIndex + ")");
                                extractor.unselectTrack(extractorTrackIndex);
                                if (realTrackCount > extractorTrackIndex &&
                                    isAudioTrack[extractorTrackIndex]) {
                                    Log.i("<FCHANGE-EXTRACTOR> is " + indicator.toString() +
                                            ": calls selectTrack(" + firstAudioTrackIndex + ")");
                                    extractor.selectTrack(firstAudioTrackIndex);
                                    Log.i("<FCHANGE-EXTRACTOR> is " + indicator.toString() +
                                            ": then exit from loader!");
                                    result = Extractor.RESULT_END_OF_INPUT;
                                } else {
                                    Log.i("<FCHANGE-EXTRACTOR> is " + indicator.toString() +
                                            " but it is NOT audio track." +
                                            " so skip selectTrack() and stay in loader.");
                                }
                            } else if (indicator == TrackChangeIndicator.TA_BUFFER_FULL) {
                                // A buffer-full marker is never queued: the loader backs off 10
                                // ms, drops it and advances.
                                Log.i("<FCHANGE-EXTRACTOR> is " + indicator.toString());
                                Thread.sleep(10);
                                sampleHol.clearData();
                                extractor.advance();
                                temporalSampleHolder.clearData();
                                temporalSampleHolder.size = 0;
                                continue;
                            } else { // format change flag sample
                                // A null self-check means the loadable's snapshot already matches
                                // the extractor, so this format-change marker is redundant and
                                // dropped.
                                if (isFormatChange() == null) {
                                    // then skip save this FC flag sample.
                                    Log.i("<FCHANGE-EXTRACTOR> already format changed" +
                                            " skip save FC flag sample.");
                                    if (sampleHol.isSyncFrame()) {
                                        forceSyncFrame[extractorTrackIndex] = true;
                                    }
                                    sampleHol.clearData();
                                    extractor.advance();
                                    temporalSampleHolder.clearData();
                                    temporalSampleHolder.size = 0;
                                    continue;
                                }
                            }
                            // After a marker the snapshot is refreshed, and self-checking is
                            // switched off for the rest of this load.
                            updateExtractorTrackFormats();
                            fcCheck = null;
                            checkFormatChange = false;
                        } else {
                            // A sample more than 6 s before the target with no successful seek yet
                            // triggers one re-seek in closest-sync mode: target 30_000_000 and
                            // sample 20_000_000 give 26_000_000 < 30_000_000, so the sample is
                            // dropped and the seek re-armed.
                            if ((sampleHol.timeUs + SYNC_DISTANCE_MAX_US <
                                                        positionHolder.position) &&
                                 seekPerformed == false) {
                                Log.d("<FCHANGE> SyncFrame distance too long." +
                                        " Reloading closest SyncFrame." +
                                        " position=" + positionHolder.position +
                                        " PTS=" + sampleHol.timeUs);
                                pendingExtractorSeek = true;
                                sampleHol.clearData();
                                if (sampleHol.isSyncFrame()) {
                                    forceSyncFrame[extractorTrackIndex] = true;
                                }
                                seekMode = MediaExtractor.SEEK_TO_CLOSEST_SYNC;
                                seekPerformed = true;
                                continue;
                            } else {
                                if (checkFormatChange) {
                                    // The self-check runs only on the pass that just seeked; later
                                    // passes retry the insertion for tracks that still lacked a
                                    // queue, until the list is empty.
                                    if ((fcCheck == null) && seekedInThisLoop) {
                                        Log.i("<FCHANGE-SELF-CHECK> " +
                                                "self check format change.");
                                        fcCheck = isFormatChange();
                                    }
                                    if (fcCheck != null) {
                                        boolean formatChanged =
                                                insertFormatChange(fcCheck, temporalSampleHolder);
                                        if (fcCheck.size() <= 0) {
                                            fcCheck = null;
                                        }
                                        if (formatChanged) {
                                            Log.i("<FCHANGE-SELF-CHECK>" +
                                                    "refresh trackFormats for loader.");
                                            updateExtractorTrackFormats();
                                        }
                                    }
                                }
                            }
                        }
                        // store
                        trackOutput.sampleData(new ParsableByteArray(sampleHol.data.array()),
                                sampleHol.size);
                        // Encrypted samples are stored with their crypto info; the others without.
                        if (sampleHol.isEncrypted()) {
                            trackOutput.sampleMetadata(sampleHol.timeUs, sampleHol.flags,
                                    sampleHol.size, 0, sampleHol.cryptoInfo, true);
                        } else {
                            trackOutput.sampleMetadata(sampleHol.timeUs, sampleHol.flags,
                                    sampleHol.size, 0, null);
                        }
                        LogDebug.output("Load track=", extractorTrackIndex, " PTS=", sampleHol.timeUs,
                                " size=", sampleHol.size, " flags=", sampleHol.flags);
                    }
                    // The extractor advances only after the sample is stored, so a pass that stops
                    // early reads the same sample again.
                    extractor.advance();
                    sampleHol.clearData();

                    temporalSampleHolder.clearData();
                    temporalSampleHolder.size = 0;
                } else {
                    Log.v("load paused");
                }
            }
            Log.i("<FCHANGE> load() end.");
        }
        /**
         * Capacity in bytes reserved for each sample holder.
         */
        private static final int MAX_WRITE_SIZE = 6815376;
        /**
         * Largest accepted gap between the landed sync frame and the seek target: 6 s.
         */
        private static final long SYNC_DISTANCE_MAX_US = 6000000L;

        private int getSampleQueueCount() {
            // These accessors lock sampleQueues, the same monitor putSampleQueue uses on the
            // playback side.
            synchronized (sampleQueues) {
                return sampleQueues.size();
            }
        }
        private InternalTrackOutput getSampleQueueAt(final int index) {
            synchronized (sampleQueues) {
                return sampleQueues.valueAt(index);
            }
        }
        private InternalTrackOutput getSampleQueue(final int track) {
            synchronized (sampleQueues) {
                return sampleQueues.get(track);
            }
        }

        private void maybeThrowDataSourceErrorInfo(final String prefix) {
            // Empty error info returns quietly; otherwise the caller's message is logged and the
            // info thrown as a RuntimeException.
            String info = dataSource.getErrorInfo();
            if (info.length() > 0) {
                Log.i(prefix);
                throw new RuntimeException(info);
            }
        }
        /**
         * @param list is track index list that is added format changed.
         */
        private boolean insertFormatChange(List<Integer> list, SampleHolder savedSampleHolder) {
            // Builds a marker sample at position 0 with time -1 and the sync flag, appends it to
            // each listed track that has a queue and removes those tracks from the list, stepping
            // i back to stay on the next entry. Tracks without a queue stay listed for a later
            // pass. Every listed track gets a forced sync frame; true means at least one marker
            // was inserted.
            boolean result = false;
            if (list == null) return result;
            // Update target
            int size = TrackChangeIndicator.FORMAT_CHANGE.getSize();
            int pos = 0;
            // The buffer limit is raised to the marker size plus one when it is too small to hold
            // the marker.
            if (pos + size > savedSampleHolder.data.limit()) {
                savedSampleHolder.data.limit(pos + size + 1);
            }
            savedSampleHolder.data.put(TrackChangeIndicator.FORMAT_CHANGE.getData(), 0, size);
            savedSampleHolder.data.position(pos + size);
            savedSampleHolder.timeUs = -1L;
            savedSampleHolder.flags = MediaExtractor.SAMPLE_FLAG_SYNC;
            savedSampleHolder.size = size;

            for (int i = 0; i < list.size(); i++) {
                int track = list.get(i);
                InternalTrackOutput trackOutput = getSampleQueue(track);
                if (null == trackOutput) {
                    Log.w("<FCHANGE-SELF-INSERT-LOST> " +
                            "No sampleQueue for track=" + track);
                } else {
                    Log.i("<FCHANGE-SELF-INSERT> track[" + track +
                            "] self detected format change" +
                            ", insert fake FORMAT_CHANGE PTS=" + savedSampleHolder.timeUs);
                    trackOutput.sampleData(
                            new ParsableByteArray(TrackChangeIndicator.FORMAT_CHANGE.getData()),
                            savedSampleHolder.size);
                    trackOutput.sampleMetadata(
                            savedSampleHolder.timeUs, savedSampleHolder.flags,
                            savedSampleHolder.size, 0, null);
                    LogDebug.output("Load(track=", track,
                            " PTS=", savedSampleHolder.timeUs,
                            " size=", savedSampleHolder.size,
                            " flags=", savedSampleHolder.flags, ")");
                    // indexOf returns an int, so remove(int) deletes by position rather than by
                    // value.
                    list.remove(list.indexOf(track));
                    i--;
                    result = true;
                }
                forceSyncFrame[track] = true;
            }
            return result;
        }
        private void dumpTrackList(final List<Integer> list) {
            if (list == null) {
                Log.i("<FCHANGE> trackList is null");
            } else if (list.size() == 0) {
                Log.i("<FCHANGE> trackList.size is 0.");
            } else {
                for (int i = 0; i < list.size(); i++) {
                    Log.i("<FCHANGE> trackList[" + i + "]=" + list.get(i));
                }
            }
        }
        private List<Integer> isFormatChange() {
            // Returns the tracks that need a synthetic format-change marker, or null when none do.
            // A shrunken count picks the first audio track, or null if there is none. Each
            // remaining track is listed when its snapshot is null, its new format lacks a MIME
            // type, the MIME type changed, or a compared audio key differs. A grown count with no
            // per-track change picks the first audio track: a snapshot of 2 matching tracks and 3
            // extractor tracks give [firstAudioTrackIndex].
            List<Integer> result = new ArrayList<>();
            int extractorTrackCount = extractor.getTrackCount();
            Log.i("<FCH dump: real extractor trackCount=" + extractorTrackCount);
            if (extractorTrackCount < realTrackCount) {
                Log.i("<FCHANGE-SELF-CHECK> found: track decreased! " +
                        realTrackCount + " -> " + extractorTrackCount +
                        " so insert FC into track=" + firstAudioTrackIndex);
                if (firstAudioTrackIndex == -1) {
                    Log.w("FCHANGE-SELF-CHECK> audio track is not found! " +
                            "so self check: nothing.");
                    result = null;
                } else {
                    result.add(firstAudioTrackIndex);
                }
                return result;
            }

            for (int i = 0; i < realTrackCount; i++) {
                android.media.MediaFormat initialFormat = trackFormats[i];
                android.media.MediaFormat extractorFormat = getExtractorTrackFormat(i);
                Log.i("<FCHANGE-SELF-CHECK> initial   format[" + i + "]=" + initialFormat);
                Log.i("<FCHANGE-SELF-CHECK>" + " extractor format[" + i + "]=" + extractorFormat);
                // A track the extractor no longer reports ends the comparison at that index.
                if (extractorFormat == null) {
                    Log.w("<FCH dump> extractor track count changed! " +
                            "from " + extractorTrackCount + " to " + i + ")!");
                    break;
                }

                if (initialFormat == null) {
                    result.add(i);
                } else {
                    if (!extractorFormat.containsKey(android.media.MediaFormat.KEY_MIME)) {
                        // add to check later
                        Log.i("-- <FCHANGE-SELF-CHECK> mime type does not exist!");
                        result.add(i);
                    } else {
                        String oldMime = initialFormat.getString(android.media.MediaFormat.KEY_MIME);
                        String newMime = extractorFormat.getString(android.media.MediaFormat.KEY_MIME);
                        if (!oldMime.equals(newMime)) {
                            // add to insert FC later
                            Log.i("-- <FCHANGE-SELF-CHECK> mime type changed");
                            result.add(i);
                        } else if (compareIntegerItem(initialFormat, extractorFormat)) {
                            result.add(i);
                        }
                    }
                }
            }
            if (extractorTrackCount > realTrackCount &&
                    result.isEmpty() && firstAudioTrackIndex != -1) {
                Log.i("<FCHANGE-SELF-CHECK> found: track count increased! "
                        + realTrackCount + " -> " + extractorTrackCount);
                result.add(firstAudioTrackIndex);
            }

            return result.size() <= 0 ? null : result;
        }
        private void updateExtractorTrackFormats() {
            // Arrays grow when the extractor reports more tracks and are otherwise reused, leaving
            // stale entries past the new count unused; the first audio track is recomputed from
            // scratch.
            Log.i("<FCHANGE-SELF-CHECK> refresh trackFormats");
            int trackCount = extractor.getTrackCount();
            firstAudioTrackIndex = -1;
            if (trackCount > realTrackCount) {
                // reallocate buffer!
                trackFormats = new android.media.MediaFormat[trackCount];
                isAudioTrack = new boolean[trackCount];
            }
            realTrackCount = trackCount;
            for (int i = 0; i < realTrackCount; i++) {
                trackFormats[i] = getExtractorTrackFormat(i);
                android.media.MediaFormat format = trackFormats[i];
                if (format != null && format.containsKey(android.media.MediaFormat.KEY_MIME)) {
                    String mime = trackFormats[i].getString(android.media.MediaFormat.KEY_MIME);
                    isAudioTrack[i] = MimeTypes.isAudio(mime) || "audio/x-unknown".equals(mime);
                    if ((firstAudioTrackIndex == -1) && isAudioTrack[i]) {
                        firstAudioTrackIndex = i;
                    }
                }
                Log.i("<FCHANGE-SELF-CHECK> sought: format[" + i +
                        "] is audio=" + isAudioTrack[i] + " = " + trackFormats[i]);
            }
        }
        private android.media.MediaFormat getExtractorTrackFormat(final int track) {
            // Returns null instead of throwing for an index the extractor rejects.
            android.media.MediaFormat format = null;
            try {
                format = extractor.getTrackFormat(track);
            } catch (IllegalArgumentException e) {
                Log.w("<FCH dump> " + e + " in extractor.getTrackFormat(" + track + ")!");
            }
            return format;
        }

        /**
         * Audio keys compared as integers between the snapshot and the live format.
         */
        private static final String[] itemList = {
            "is-dual-mono",
            android.media.MediaFormat.KEY_CHANNEL_COUNT,
            android.media.MediaFormat.KEY_BIT_RATE,
            android.media.MediaFormat.KEY_SAMPLE_RATE,
            android.media.MediaFormat.KEY_PCM_ENCODING,
            android.media.MediaFormat.KEY_IS_ADTS,
            "aac-target-ref-level",
            "aac-encoded-target-level",
            "aac-drc-boost-level",
            "aac-drc-cut-level",
            "aac-drc-heavy-compression",
            "aac-max-output-channel_count",
            "channel-mask",
    };
        private boolean compareIntegerItem(final android.media.MediaFormat oldFormat,
                                           android.media.MediaFormat newFormat) {
            for (String item: itemList) {
                boolean oldIsExistent = oldFormat.containsKey(item);
                boolean newIsExistent = newFormat.containsKey(item);
                if (oldIsExistent != newIsExistent) {
                    Log.i("-- <FCHANGE-SELF-CHECK> containsKey(" + item + ") is different=" +
                            oldIsExistent + " -> " + newIsExistent);
                    return true;
                }
                if (oldIsExistent && (oldFormat.getInteger(item) != newFormat.getInteger(item))) {
                    Log.i("-- <FCHANGE-SELF-CHECK> " + item + " value is different=" +
                            oldFormat.getInteger(item) + " -> " + newFormat.getInteger(item));
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Queue type for every track; both metadata overloads also bump the outer
     * extractedSampleCount, which onLoadError reads to judge load progress.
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
        public void sampleMetadata(long timeUs, int flags, int size, int offset,
                                   CryptoInfo cryptoInfo, boolean isEncrypted) {
            super.sampleMetadata(timeUs, flags, size, offset, cryptoInfo, isEncrypted);
            extractedSampleCount++;
        }
    }

    public boolean isCryptoBufferFull() {
        // Reads the field once, so a loadable replaced meanwhile does not cause a null
        // dereference; false when no load was ever created.
        ExtractingLoadable currentLoadable = loadable;
        if (currentLoadable == null) {
            return false;
        }
        return currentLoadable.getCryptoBufferState();
    }
    /**
     * Only the first call is effective.
     */
    private void selectTrackInitially() {
        // Sets the outer flag so loadables created later start released from idle, and forwards
        // the release to the current loadable if one exists.
        if (!initialSelectTrack) {
            initialSelectTrack = true;
            ExtractingLoadable currentLoadable = loadable;
            if (currentLoadable != null) {
                currentLoadable.selectTrackInitially();
            }
        }
    }
    /**
     * Collects buffering metrics: a chain of two one-shot timers, 10 s and then 60 s, each
     * sampling the data source's cached size and the queues' cached size; the growth ratio is the
     * difference divided by 60. Per-track statistics count empty reads and miss hits, and a shared
     * counter records extractor seeks.
     */
    private class MetricsContainer {
        static final long START_MEASURE_SEC = 10L;
        static final long MEASURE_PERIOD_SEC = 60L;

        private static final int EXTRACTOR_SEEK_COUNTER = 2;

        private final int[] COUNTER_LIST =
                new int[]{EXTRACTOR_SEEK_COUNTER};

        private final Object mLock = new Object();
        private final BufferingStatistics mExtractorSeekCounter;
        private final List<Long> mDataSourceCachedSize;
        private final List<Long> mSampleSourceCachedSize;
        private class MeasureTask extends OneShotDelayedTask {
            private MeasureTask(final long delayInSec) {
                super(delayInSec);
            }
            @Override
            public Runnable buildTask() {
                return new Runnable() {
                    @Override
                    public void run() {
                        // A missing cachedSize key reads as 0 from the bundle.
                        long ci = dataSource.getMetrics().getLong("dataSource.cachedSize");
                        long cs = getSampleSourceCachedSize();
                        mDataSourceCachedSize.add(ci);
                        mSampleSourceCachedSize.add(cs);
                        // After the second sample the queue is dropped; from then on
                        // startMeasurement and restartMeasurement do nothing and the two samples
                        // stay as they are.
                        if (mDataSourceCachedSize.size() == 2) {
                            mTaskQueue = null;
                            mWorkingMeasureTask = null;
                        } else {
                            ConcurrentLinkedDeque<MeasureTask> taskQueue = mTaskQueue;
                            mWorkingMeasureTask = taskQueue != null ? taskQueue.poll() : null;
                            if (mWorkingMeasureTask != null) {
                                mWorkingMeasureTask.start();
                            }
                        }
                    }
                };
            }
        }
        /**
         * Volatile because the timer task nulls it while the playback thread polls it.
         */
        private volatile ConcurrentLinkedDeque<MeasureTask> mTaskQueue;
        private MeasureTask mWorkingMeasureTask;
        private SparseArray<TrackBufferingStatistics> mTrackStatistics;
        private int mActualTrackCount;
        private int mMaxTrackCount;

        /**
         * Queued so that prepare()'s startMeasurement runs the 10 s task first, which then starts
         * the 60 s one.
         */
        private MetricsContainer() {
            mTaskQueue = new ConcurrentLinkedDeque<>();
            mTaskQueue.add(new MeasureTask(START_MEASURE_SEC));
            mTaskQueue.add(new MeasureTask(MEASURE_PERIOD_SEC));
            mDataSourceCachedSize = new ArrayList<>();
            mSampleSourceCachedSize = new ArrayList<>();

            mExtractorSeekCounter = new BufferingStatistics();
            mExtractorSeekCounter.buildCounters(COUNTER_LIST, true);
        }
        /**
         * One statistics object per assigned slot, keyed 0 to count-1; aggregate counters only
         * loop over the first actualTrackCount of them.
         */
        private void createTrackStatistics(final int count, final int actualTrackCount) {
            mActualTrackCount = actualTrackCount;
            mMaxTrackCount = count;
            mTrackStatistics = new SparseArray<>(count);
            for (int i = 0; i < count; i++) {
                mTrackStatistics.append(i, new TrackBufferingStatistics(i));
            }
        }
        private void updateActualTrackCount(final int count) {
            // A count above the slot count is ignored with a warning, keeping the loops within the
            // created entries.
            synchronized (mLock) {
                if (mMaxTrackCount < count) {
                    Log.w("track count is too large! mMaxTrackCount=" +
                            mMaxTrackCount + " but actualTrackCount=" + count);
                } else {
                    Log.i("track count is updated. actualTrackCount=" + count);
                    mActualTrackCount = count;
                }
            }
        }
        /**
         * Runs on every extractor seek from the loader thread: each active track's position info
         * is reset and its miss-hit counter incremented, which getSampleSourceNpOutNum later
         * subtracts again.
         */
        private void resetPositionInfo(final long positionUs) {
            if (mTrackStatistics == null || mTrackStatistics.size() == 0) {
                Log.w("mTrackStatistics is not ready!" + mTrackStatistics );
                return;
            }
            synchronized (mLock) {
                for (int i = 0; i < mActualTrackCount; i++) {
                    TrackBufferingStatistics bufferingStatistics = mTrackStatistics.get(i);
                    bufferingStatistics.resetPositionInfo(positionUs);
                    bufferingStatistics.incMissHitCount();
                }
            }
        }
        private int getSsEmptyCounter() {
            int ret = 0;
            for (int i = 0; i < mActualTrackCount; i++) {
                ret = Math.max(ret, mTrackStatistics.get(i).getEmptyCounter());
            }
            return ret;
        }
        private int getSsMissHitCounter() {
            int ret = 0;
            for (int i = 0; i < mActualTrackCount; i++) {
                ret = Math.max(ret, mTrackStatistics.get(i).getMissHitCounter());
            }
            return ret;
        }
        private void release() {
            cancelMeasurement();
        }
        private void startMeasurement() {
            // Starts the next queued timer; does nothing once the queue has been dropped.
            ConcurrentLinkedDeque<MeasureTask> taskQueue = mTaskQueue;
            if (taskQueue != null) {
                mWorkingMeasureTask = taskQueue.poll();
                if (mWorkingMeasureTask != null) {
                    mWorkingMeasureTask.start();
                }
            }
        }
        /**
         * Cancels the running and all queued timers and clears the collected samples, but only
         * while the queue still exists.
         */
        private void cancelMeasurement() {
            if (mWorkingMeasureTask != null) {
                mWorkingMeasureTask.cancel();
            }
            ConcurrentLinkedDeque<MeasureTask> taskQueue = mTaskQueue;
            if (taskQueue != null) {
                MeasureTask task;
                while ((task = taskQueue.poll()) != null) {
                    task.cancel();
                }
                taskQueue.clear();
                mDataSourceCachedSize.clear();
                mSampleSourceCachedSize.clear();
            }
        }
        private void restartMeasurement() {
            ConcurrentLinkedDeque<MeasureTask> taskQueue = mTaskQueue;
            if (taskQueue != null) {
                taskQueue.add(new MeasureTask(START_MEASURE_SEC));
                taskQueue.add(new MeasureTask(MEASURE_PERIOD_SEC));
                startMeasurement();
            }
        }
        private long getNpBuffIncRatio(final List<Long> list) {
            // Fewer than two samples give 0. Otherwise the difference per 60 s is rounded away
            // from zero: samples 1000 and 1090 give 1.5, so 2; 1090 and 1000 give -1.5, so -2.
            if (list == null || list.size() < 2) {
                Log.w("Data are not ready!");
                return 0;
            } else {
                long diff = list.get(1) - list.get(0);
                double expected = (double) diff / MEASURE_PERIOD_SEC;
                return (long) ((diff < 0) ? Math.floor(expected) : Math.ceil(expected));
            }

        }
        private long getDataSourceNpBuffIncRatio() {
            return getNpBuffIncRatio(mDataSourceCachedSize);
        }
        private long getSampleSourceNpBuffIncRatio() {
            return getNpBuffIncRatio(mSampleSourceCachedSize);
        }
        private int getSampleSourceNpOutNum() {
            // Miss hits minus extractor seeks, floored at 0, so seek-induced counts drop out: a
            // track with 2 genuine miss hits and 3 seeks has 5, and 5 - 3 = 2.
            int extractorSeekCounter;
            int ssMissHitCounter;
            synchronized (mExtractorSeekCounter) {
                extractorSeekCounter = mExtractorSeekCounter.getCounter(EXTRACTOR_SEEK_COUNTER);
            }
            synchronized (this) {
                ssMissHitCounter = getSsMissHitCounter();
            }
            return Math.max(0, ssMissHitCounter - extractorSeekCounter);
        }

        /**
         * This method is thread safe.
         */
        private void incExtractorSeekCounter(final long positionUs) {
            resetPositionInfo(positionUs);
            synchronized (mExtractorSeekCounter) {
                mExtractorSeekCounter.incrementCounter(EXTRACTOR_SEEK_COUNTER);
            }
        }

    }
    private class TrackBufferingStatistics {
        // Whether a miss hit can be counted since the last position reset
        private boolean mDetectableMissHit;
        /**
         * -1 means unset; a reset stores the seek position and clears the two read positions.
         */
        private long mSeekPositionUs = -1L;
        private long mLastPositionUs = -1L;
        private long mLastSamplePositionUs = -1L;

        private final BufferingStatistics mBufferingStatistics;
        private ReadStatus mLastReadStatus;

        private TrackBufferingStatistics(final int trackIndex) {
            mBufferingStatistics = new BufferingStatistics();
            mBufferingStatistics.buildDefaultCounters(true);
            mLastReadStatus = ReadStatus.OTHER_RESULT;
            resetPositionInfo();
        }
        private void resetPositionInfo() {
            resetPositionInfo(-1);
        }
        private void resetPositionInfo(final long positionUs) {
            // Miss-hit detection is switched off until playback moves past the seek position
            // again.
            mDetectableMissHit = false;
            mSeekPositionUs = positionUs;
            mLastPositionUs = -1;
            mLastSamplePositionUs = -1;
        }
        private void updateLastReadStatus(final ReadStatus status) {
            mLastReadStatus = status;
        }
        private void updateLastPositionUs(final long readPositionUs, final long samplePositionUs) {
            mLastPositionUs = readPositionUs;
            mLastSamplePositionUs = samplePositionUs;
            // Detection is armed once both the read position and the sample time are past the seek
            // position and the sample lies ahead of playback: seek 10_000_000, read at 10_500_000
            // and sample 10_600_000 arm it.
            if (!mDetectableMissHit &&
                    readPositionUs > mSeekPositionUs &&
                    samplePositionUs > mSeekPositionUs &&
                    samplePositionUs > readPositionUs) {
                mDetectableMissHit = true;
            }
        }
        private void detectedEmpty() {
            synchronized (this) {
                // Counted once per run of consecutive empty reads; any other status in between
                // allows the next one to count.
                if (mLastReadStatus != ReadStatus.DETECTED_EMPTY) {
                    mLastReadStatus = ReadStatus.DETECTED_EMPTY;
                    mBufferingStatistics.incrementEmptyCounter();
                }
            }
        }
        private int incMissHitCount() {
            return mBufferingStatistics.incrementMissHitCounter();
        }
        private void detectedMissHit() {
            synchronized (this) {
                // Counted once per run, and only when detection is armed and the last read
                // position had passed the last sample time, meaning playback caught up with the
                // buffered data.
                if (mLastReadStatus != ReadStatus.DETECTED_MISS_HIT) {
                    mLastReadStatus = ReadStatus.DETECTED_MISS_HIT;
                    if (mDetectableMissHit && mLastPositionUs > mLastSamplePositionUs) {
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
     * Last read result per track, used to count empty reads and miss hits once per run rather than
     * on every poll.
     */
    private enum ReadStatus {
        DETECTED_EMPTY,
        DETECTED_MISS_HIT,
        OTHER_RESULT
    }
}
