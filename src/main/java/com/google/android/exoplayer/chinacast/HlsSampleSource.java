/*
 * Preparation runs as one background load: prepare starts it and keeps returning false until
 * onLoadCompleted sets prepared, and only then do the per-track arrays exist. After that,
 * continueBuffering starts a segment load whenever the loader is idle, unfinished and error-free;
 * that load fills the sample queues which readData drains. A seek clears the queues, flags a
 * discontinuity for each enabled track and either starts a load or cancels the running one, which
 * onLoadCanceled then restarts from the latest seek position. A load error is kept, stops further
 * loads and is rethrown by maybeThrowError; events are posted on eventHandler only when both
 * handler and listener are non-null.
 */
package com.google.android.exoplayer.chinacast;

import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer.CommonSampleSource;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.MediaFormatUtil;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.extractor.DefaultTrackOutput;
import com.google.android.exoplayer.upstream.Loader;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays the segments of an {@link HlsChunkSource}: a loader thread fetches them in order, the
 * platform MediaExtractor demuxes each one, and the samples of the enabled tracks are queued.
 * The tracks are those of the first segment.
 */
public class HlsSampleSource extends CommonSampleSource implements Loader.Callback {

    /**
     * Callbacks are posted through eventHandler with eventSourceId as the source id; times passed
     * to them are in milliseconds.
     */
    public interface EventListener {
        /**
         * This source passes -1 as length and as mediaEndTimeMs, and the segment's start time as
         * mediaStartTimeMs.
         */
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs);

        /**
         * bytesLoaded is the byte length of the segment, and loadDurationMs runs from before the
         * segment was fetched until its samples were queued, so it includes demuxing.
         */
        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                long loadDurationMs);

        void onLoadCanceled(int sourceId, long bytesLoaded);

        void onLoadError(int sourceId, IOException e);

        void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs);

        void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs);
    }

    private static final int TYPE_MEDIA = 1;
    private static final int TRIGGER_UNSPECIFIED = 0;
    /**
     * Size of the one buffer a segment load reuses for every sample, so each sample has to fit in
     * 2097152 bytes.
     */
    private static final int MAX_SAMPLE_SIZE = 2 * 1024 * 1024;

    private final HlsChunkSource chunkSource;
    private final LoadControl loadControl;
    private final int bufferSizeContribution;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int eventSourceId;

    private Loader loader;
    private volatile boolean prepared;
    /**
     * These arrays get one entry per track of the first segment and are set in
     * PrepareLoadable.load; they are null before that, so the track methods need prepare to have
     * returned true first.
     */
    private MediaFormat[] trackFormats;
    private DefaultTrackOutput[] sampleQueues;
    private volatile boolean[] trackEnabled;
    private boolean[] formatSent;
    private boolean[] pendingDiscontinuities;
    /**
     * Returned by readDiscontinuity, used as the buffered position while no enabled queue holds a
     * sample, and used by onLoadCanceled to choose where a restarted load begins.
     */
    private long lastSeekPositionUs;
    /**
     * Index of the segment the running or next load starts from; a load sets it one past each
     * segment it finishes, and seeks reset it.
     */
    private volatile int nextSegment;
    /**
     * Set only when a segment load completes past the last segment; from then readData turns an
     * empty queue into END_OF_STREAM and continueBuffering reports ready.
     */
    private volatile boolean loadingFinished;
    private IOException loadError;
    /**
     * Set when a seek had to cancel a running load; while it is set readData returns nothing, so
     * samples from the old position cannot be read before the restart.
     */
    private boolean restartAfterCancel;

    public HlsSampleSource(HlsChunkSource chunkSource, LoadControl loadControl,
            int bufferSizeContribution, Handler eventHandler, EventListener eventListener,
            int eventSourceId) {
        this.chunkSource = chunkSource;
        this.loadControl = loadControl;
        this.bufferSizeContribution = bufferSizeContribution;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }

    @Override
    public SampleSourceReader register() {
        return this;
    }

    @Override
    public boolean prepare(long positionUs) {
        // A non-null loader means the preparation load was already started, so later calls only
        // poll for its result.
        if (prepared) {
            return true;
        }
        if (loader == null) {
            loader = new Loader("Loader:HlsSampleSource");
            loader.startLoading(new PrepareLoadable(), this);
        }
        return false;
    }

    @Override
    public boolean isPausable() {
        // A live playlist is neither pausable nor seekable, and only a live one asks for a seek on
        // unpause.
        return !chunkSource.isLive();
    }

    @Override
    public boolean isSeekable() {
        return !chunkSource.isLive();
    }

    @Override
    public boolean needSeekWhenUnpause() {
        return chunkSource.isLive();
    }

    @Override
    public int getTrackCount() {
        return trackFormats.length;
    }

    @Override
    public MediaFormat getFormat(int track) {
        return trackFormats[track];
    }

    @Override
    public void enable(int track, long positionUs) {
        // firstEnabled stays true only if no track was enabled before this call; only then does
        // the seek start loading. A track enabled later joins the running load, which selects
        // tracks at the start of each segment, so its samples begin with the next segment.
        boolean firstEnabled = true;
        for (boolean enabled : trackEnabled) {
            firstEnabled &= !enabled;
        }
        trackEnabled[track] = true;
        // Resetting formatSent makes the first readData for this track return its format before
        // any sample.
        formatSent[track] = false;
        pendingDiscontinuities[track] = false;
        if (firstEnabled) {
            seekToUs(positionUs);
        }
    }

    @Override
    public void disable(int track) {
        trackEnabled[track] = false;
        sampleQueues[track].clear();
    }

    @Override
    public boolean continueBuffering(int track, long positionUs) {
        // loader must already exist here, so this needs a finished prepare.
        if (!loader.isLoading() && !loadingFinished && loadError == null) {
            startSegmentLoading();
        }
        // Ready when this track has a queued sample, or when nothing more will be loaded.
        return !sampleQueues[track].isEmpty() || loadingFinished;
    }

    @Override
    public long readDiscontinuity(int track) {
        // Set by seekToUs for each track enabled at the time and reported once, with the seek
        // position.
        if (pendingDiscontinuities[track]) {
            pendingDiscontinuities[track] = false;
            return lastSeekPositionUs;
        }
        return NO_DISCONTINUITY;
    }

    @Override
    public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
            SampleHolder sampleHolder) {
        // The renderer has to take the discontinuity through readDiscontinuity before reading
        // resumes.
        if (pendingDiscontinuities[track] || restartAfterCancel) {
            return NOTHING_READ;
        }
        // The format event carries the chunk source's selected Format, not the track's
        // MediaFormat, and the position converted to milliseconds.
        if (!formatSent[track]) {
            formatHolder.format = trackFormats[track];
            formatSent[track] = true;
            notifyDownstreamFormatChanged(positionUs);
            return FORMAT_READ;
        }
        if (sampleQueues[track].getSample(sampleHolder)) {
            return SAMPLE_READ;
        }
        // An empty queue before loadingFinished only means the caller should try again later.
        return loadingFinished ? END_OF_STREAM : NOTHING_READ;
    }

    @Override
    public void seekToUs(long positionUs) {
        lastSeekPositionUs = positionUs;
        for (int i = 0; i < sampleQueues.length; i++) {
            sampleQueues[i].clear();
            // Only tracks enabled at seek time get a discontinuity; a track enabled later starts
            // with its format anyway.
            pendingDiscontinuities[i] = trackEnabled[i];
        }
        nextSegment = chunkSource.getSegmentIndex(positionUs);
        loadingFinished = false;
        // A running load cannot change its segment, so it is canceled; it stops at its next check
        // of the canceled flag, and onLoadCanceled restarts it from lastSeekPositionUs, so of
        // several seeks during one cancel the last wins.
        if (loader.isLoading()) {
            restartAfterCancel = true;
            loader.cancelLoading();
        } else {
            startSegmentLoading();
        }
    }

    @Override
    public long getBufferedPositionUs() {
        if (loadingFinished) {
            return TrackRenderer.END_OF_TRACK_US;
        }
        // Largest parsed timestamp among enabled queues; for example queues at 4000000 and 5200000
        // give 5200000. Long.MIN_VALUE left over means no enabled queue has a sample, and the seek
        // position is returned instead.
        long buffered = Long.MIN_VALUE;
        for (int i = 0; i < sampleQueues.length; i++) {
            if (trackEnabled[i]) {
                buffered = Math.max(buffered, sampleQueues[i].getLargestParsedTimestampUs());
            }
        }
        return buffered == Long.MIN_VALUE ? lastSeekPositionUs : buffered;
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (loadError != null) {
            throw loadError;
        }
    }

    @Override
    public void release() {
        // Clearing loader also keeps onLoadCanceled from starting another load after release.
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    private void startSegmentLoading() {
        // Each load gets a new loadable because the canceled flag belongs to the loadable and
        // never resets.
        loader.startLoading(new SegmentLoadable(), this);
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        if (loadable instanceof PrepareLoadable) {
            prepared = true;
        } else {
            // Comparing with the segment count, rather than setting true, leaves loadingFinished
            // false if the load stopped before the last segment.
            loadingFinished = nextSegment >= chunkSource.getSegmentCount();
        }
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadable) {
        // The queues are cleared again because the canceled load can still queue samples of the
        // old position between seekToUs and its next canceled check.
        if (restartAfterCancel && loader != null) {
            restartAfterCancel = false;
            for (int i = 0; i < sampleQueues.length; i++) {
                sampleQueues[i].clear();
            }
            nextSegment = chunkSource.getSegmentIndex(lastSeekPositionUs);
            startSegmentLoading();
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException e) {
        // Once set, continueBuffering starts no more loads and maybeThrowError throws this on
        // every call.
        loadError = e;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(eventSourceId, e));
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, OutOfMemoryError e) {
        // Wrapping the OutOfMemoryError sends it down the same path as an I/O failure.
        onLoadError(loadable, new IOException(e));
    }

    private void notifyDownstreamFormatChanged(final long positionUs) {
        if (eventHandler != null && eventListener != null) {
            // The format is read now, before posting, so the listener gets the one selected at
            // this read.
            final Format format = chunkSource.getSelectedFormat();
            eventHandler.post(() -> eventListener.onDownstreamFormatChanged(eventSourceId, format,
                    TRIGGER_UNSPECIFIED, positionUs / 1000));
        }
    }

    /**
     * The extractor reads the segment from memory; the caller has to release it.
     */
    private static MediaExtractor openExtractor(byte[] segment) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(new ByteArrayDataSource(segment));
        return extractor;
    }

    /** A load that stops at the next step once it is canceled. */
    private abstract static class CancelableLoadable implements Loader.Loadable {
        /**
         * Volatile because cancelLoad sets it while load is running and polling it.
         */
        protected volatile boolean canceled;

        @Override
        public void cancelLoad() {
            canceled = true;
        }

        @Override
        public boolean isLoadCanceled() {
            return canceled;
        }
    }

    /** Loads the media playlist and reads the tracks of the first segment. */
    private final class PrepareLoadable extends CancelableLoadable {

        @Override
        public void load() throws IOException {
            // Segment 0 is fetched and demuxed here only for its track formats; none of its
            // samples are queued, so the segment loads fetch it again.
            chunkSource.prepare();
            // An empty playlist fails the load, so prepared never becomes true and maybeThrowError
            // throws this exception.
            if (chunkSource.getSegmentCount() == 0) {
                throw new IOException("The playlist holds no segment.");
            }
            MediaExtractor extractor = openExtractor(chunkSource.loadSegment(0));
            try {
                int count = extractor.getTrackCount();
                MediaFormat[] formats = new MediaFormat[count];
                long durationMs = chunkSource.getDurationUs() / 1000;
                for (int i = 0; i < count; i++) {
                    formats[i] = MediaFormatUtil.createMediaFormat(extractor.getTrackFormat(i),
                            durationMs, 0);
                }
                sampleQueues = new DefaultTrackOutput[count];
                for (int i = 0; i < count; i++) {
                    sampleQueues[i] = new DefaultTrackOutput(loadControl.getAllocator());
                    sampleQueues[i].format(formats[i]);
                }
                trackEnabled = new boolean[count];
                formatSent = new boolean[count];
                pendingDiscontinuities = new boolean[count];
                // trackFormats is assigned last, after the other arrays it is read with.
                trackFormats = formats;
            } finally {
                // Released in finally so the extractor is freed even when reading a format throws.
                extractor.release();
            }
        }
    }

    /** Loads segments from nextSegment on and queues the samples of the enabled tracks. */
    private final class SegmentLoadable extends CancelableLoadable {

        @Override
        public void load() throws IOException, InterruptedException {
            // Cleared and refilled for each sample, one buffer for the whole load.
            ByteBuffer buffer = ByteBuffer.allocate(MAX_SAMPLE_SIZE);
            // canceled is checked before each segment, and the segment count is read again on each
            // pass.
            while (!canceled && nextSegment < chunkSource.getSegmentCount()) {
                // Blocks while the allocator holds more than bufferSizeContribution bytes, so
                // loading waits until readers drain the queues.
                loadControl.getAllocator().blockWhileTotalBytesAllocatedExceeds(bufferSizeContribution);
                // index is copied so the events and the nextSegment update refer to the segment
                // this pass loaded, even if a seek changes nextSegment meanwhile.
                final int index = nextSegment;
                final long startMs = chunkSource.getSegmentStartUs(index) / 1000;
                final long loadStartMs = SystemClock.elapsedRealtime();
                if (eventHandler != null && eventListener != null) {
                    final Format format = chunkSource.getSelectedFormat();
                    eventHandler.post(() -> eventListener.onLoadStarted(eventSourceId, -1,
                            TYPE_MEDIA, TRIGGER_UNSPECIFIED, format, startMs, -1));
                }
                final byte[] segment = chunkSource.loadSegment(index);
                MediaExtractor extractor = openExtractor(segment);
                try {
                    // Extractor track i is fed into sampleQueues[i], the index order of the first
                    // segment; unselected tracks are skipped by the extractor.
                    for (int i = 0; i < sampleQueues.length; i++) {
                        if (trackEnabled[i]) {
                            extractor.selectTrack(i);
                        }
                    }
                    while (!canceled) {
                        int track = extractor.getSampleTrackIndex();
                        // A negative track index means the segment has no more samples.
                        if (track < 0) {
                            break;
                        }
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        // trackEnabled is checked again per sample so a track disabled mid-segment
                        // gets no more samples; empty samples are dropped.
                        if (size > 0 && trackEnabled[track]) {
                            DefaultTrackOutput queue = sampleQueues[track];
                            queue.sampleData(new ParsableByteArray(buffer.array(), size), size);
                            // Offset 0 places the sample's end at the end of the data just
                            // written.
                            queue.sampleMetadata(extractor.getSampleTime(),
                                    extractor.getSampleFlags(), size, 0, null);
                        }
                        // The extractor advances after every sample, queued or dropped.
                        extractor.advance();
                    }
                } finally {
                    extractor.release();
                }
                // A canceled segment does not count as done, so nextSegment still points at it.
                if (!canceled) {
                    nextSegment = index + 1;
                    if (eventHandler != null && eventListener != null) {
                        final Format format = chunkSource.getSelectedFormat();
                        final long nowMs = SystemClock.elapsedRealtime();
                        eventHandler.post(() -> eventListener.onLoadCompleted(eventSourceId,
                                segment.length, TYPE_MEDIA, TRIGGER_UNSPECIFIED, format, startMs,
                                -1, nowMs, nowMs - loadStartMs));
                    }
                }
            }
        }
    }

    /** A segment in memory as the extractor's data source. */
    private static final class ByteArrayDataSource extends MediaDataSource {
        private final byte[] data;

        ByteArrayDataSource(byte[] data) {
            this.data = data;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) {
            // Past the end readAt returns -1; otherwise the copy is capped at what remains, so
            // 1000 bytes read at position 900 with size 4096 yield 100 bytes.
            if (position >= data.length) {
                return -1;
            }
            int length = (int) Math.min(size, data.length - position);
            System.arraycopy(data, (int) position, buffer, offset, length);
            return length;
        }

        @Override
        public long getSize() {
            return data.length;
        }

        /**
         * Nothing to close: the data stays in memory.
         */
        @Override
        public void close() {
        }
    }
}
