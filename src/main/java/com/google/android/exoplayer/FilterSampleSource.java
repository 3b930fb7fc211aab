/*
 * Wraps an underlying sample source and gives renderers a virtual track list instead of the real
 * one. Each dual-mono audio track appears as three virtual tracks (main, sub, main+sub), and
 * vendor ARIB subtitle tracks are left out. Calls must run register, then prepare, then the track
 * calls: prepare builds the VirtualTrack table under mLock, and each per-track call maps the
 * virtual index to the real one before passing it to the registered reader. Read results also feed
 * the closed-caption and ARIB subtitle side sources, and a format-change or track-removal result
 * rebuilds the table.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Pair;

import com.google.android.exoplayer.text.arib.AribSubtitleSampleSource;
import com.google.android.exoplayer.text.arib.AribSubtitleTrackRenderer;
import com.google.android.exoplayer.text.cc.ClosedCaptionSampleSource;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.ExternalDevicesInfo;
import com.google.android.exoplayer.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class helps to filter specific tracks.
 */

public final class FilterSampleSource extends RenderersHolder implements SampleSource, SampleSource.SampleSourceReader {

    /**
     * Key read from the framework MediaFormat of each real track; a present, nonzero integer marks
     * the track as dual mono in createTrack.
     */
    static final String KEY_IS_DUAL_MONO = "is-dual-mono";
    /**
     * True when the external-devices bundle reports SPDIF or HDMI as connected. It is read once in
     * the constructor, so later connection changes are not seen; createTrack combines it with the
     * PCM passthrough setting.
     */
    private final boolean spdifHdmiConnected;

    // virtual track instance
    private VirtualTrack mVirtualTrack;

    /**
     * Guards every read and rebuild of mVirtualTrack. createVirtualTrack fills the new table while
     * holding it, so callers that also lock see either the old table or a complete new one.
     */
    private final Object mLock = new Object();

    private final ClosedCaptionSampleSource closedCaptionSampleSource;
    private final AribSubtitleSampleSource aribSubtitleSampleSource;
    private final SampleSource localDlnaSampleSource;
    /**
     * Reader returned by localDlnaSampleSource.register(); it is null until register is called,
     * and nearly every forwarding method dereferences it.
     */
    private SampleSourceReader source;
    /**
     * Set on the first successful prepare and never cleared afterward, so the virtual table is
     * built only there or on explicit rebuilds.
     */
    private boolean prepared;
    /**
     * Set by the first readData call; from then on, enable always passes the caller's position
     * through.
     */
    private boolean startedDoSomeWork = false;
    /**
     * True only until the first enable that reaches the underlying source. Example: enabling track
     * 0 before any read passes positionUs and clears this flag; enabling track 1 next, still
     * before any read, passes NOT_SEEK_PARAM.
     */
    private boolean oneTimeSetSeek = true;
    /**
     * Last position at which caption and private PES output were cleared; it starts at 0, so a
     * first seek to 0 clears nothing.
     */
    private long pendingSeekPositionUs;
    /**
     * Passed to the underlying enable in place of a position when neither the first-enable flag
     * nor the read-started flag is set.
     */
    private static final int NOT_SEEK_PARAM = -1;

    /**
     * Both argument checks throw on a null source or a non-positive buffer size. Missing bundle
     * keys count as not connected, and both side sources wrap the same underlying source with the
     * same buffer size.
     */
    public FilterSampleSource(SampleSource localDlnaSampleSource, int bufferSize, Context context) {
        Assertions.checkArgument(localDlnaSampleSource != null);
        Assertions.checkArgument(bufferSize > 0);
        this.localDlnaSampleSource = localDlnaSampleSource;
        boolean isSpdifConnectedTmp = false;
        boolean isHdmiConnectedTmp = false;
        PersistableBundle info = ExternalDevicesInfo.getExternalDevicesInfo(context);
        Log.i("ExternalDevicesInfo: " + info);
        if (info.containsKey("external.devices.info.spdif")) {
            isSpdifConnectedTmp = info.getBoolean("external.devices.info.spdif");
        }
        if (info.containsKey("external.devices.info.hdmi")) {
            isHdmiConnectedTmp = info.getBoolean("external.devices.info.hdmi");
        }
        // Example: spdif=false and hdmi=true gives true; a bundle with neither key gives false.
        spdifHdmiConnected = isSpdifConnectedTmp || isHdmiConnectedTmp;
        aribSubtitleSampleSource = new AribSubtitleSampleSource(localDlnaSampleSource, bufferSize, context);
        closedCaptionSampleSource = new ClosedCaptionSampleSource(localDlnaSampleSource, bufferSize, context);
    }

    /**
     * The configuration goes to the superclass first. Only if that succeeds and the wrapped source
     * is a CommonSampleSource is the instance held for this holder forwarded, and the wrapped
     * source's result is returned; otherwise the warning is logged and the superclass result
     * returned.
     */
    @Override
    public boolean setRendererConfiguration(RendererConfiguration rendererConfig) {
        boolean ret = super.setRendererConfiguration(rendererConfig);
        if (ret && this.localDlnaSampleSource instanceof CommonSampleSource) {
            return ((CommonSampleSource) this.localDlnaSampleSource).setRendererConfiguration(RendererConfiguration.getInstance(this));
        }
        Log.w("setRendererConfiguration to localDlnaSampleSource is " + ret);
        return ret;
    }

    /**
     * Keeps the real reader in source but returns this, so callers read through the virtual track
     * mapping.
     */
    @Override
    public SampleSourceReader register() {
        source = localDlnaSampleSource.register();
        return this;
    }

    /**
     * Every call is forwarded, but the table is built only on the first success. Because prepared
     * is returned, a later call reports true even if the underlying prepare returns false.
     */
    @Override
    public boolean prepare(long positionUs) {
        Log.i("prepare(" + positionUs + ") calls source.prepare -->");
        boolean ret = source.prepare(positionUs);
        Log.i("prepare(" + positionUs + ") end source.prepare <--");
        if (ret && !prepared) {
            prepared = true;
            createVirtualTrack();
        }
        return prepared;
    }

    /**
     * Replaces the table with a new instance. If the underlying count is zero or negative the new
     * table stays empty with count 0, so every index check rejects all indices. The passthrough
     * flag is read again on each rebuild.
     */
    private void createVirtualTrack() {
        Log.i("<FCHANGE> createVirtualTrack() -->");
        synchronized (mLock) {
            mVirtualTrack = null;
            mVirtualTrack = new VirtualTrack();
            int trackCount = source.getTrackCount();
            if (trackCount <= 0) {
                Log.w("Bad trackCount: " + trackCount);
            } else {
                mVirtualTrack.createTrack(
                        trackCount,
                        spdifHdmiConnected,
                        RendererConfiguration.getInstance(this).isPcmPassthroughEnabled());
            }
        }
        Log.i("<FCHANGE> createVirtualTrack() <--");
    }

    /**
     * Logging only; it changes no state.
     */
    void showVirtualTracks() {
        if (mVirtualTrack == null) {
            return;
        }
        synchronized (mLock) {
            mVirtualTrack.dumpAll();
        }
    }

    /**
     * Returns the virtual count, which adds two per expanded dual-mono track and drops skipped
     * ARIB tracks; for example, real tracks video, dual-mono audio and ARIB subtitle give 4.
     */
    @Override
    public int getTrackCount() {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null) {
                Log.e("getTrackCount(): mVirtualTrack is not ready! returns 0!");
                return 0;
            }
            Log.i("getTrackCount() returns " + mVirtualTrack.getTrackCount());
            return mVirtualTrack.getTrackCount();
        }
    }

    /**
     * -100 makes the underlying source update its count, rebuilds the table and returns the new
     * virtual count. -200 and -300 return the underlying (real) count unchanged. Any other code
     * returns the virtual count without calling the source.
     */
    @Override
    public int getTrackCount(int requestType) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null) {
                Log.e("getTrackCount(" + requestType + "): mVirtualTrack is not ready! returns 0!");
                return 0;
            }
            switch (requestType) {
                case -100: { // update track count
                    Log.d("getTrackCount: UPDATE_TRACK_COUNT");
                    this.source.getTrackCount(requestType);
                    createVirtualTrack();
                    return mVirtualTrack.getTrackCount();
                }
                case -200: { // get extractor track count
                    int trackCount2 = this.source.getTrackCount(requestType);
                    Log.d("getTrackCount: GET_EXTRACTOR_TRACK_COUNT = " + trackCount2);
                    return trackCount2;
                }
                case -300: { // check extractor track count
                    int trackCount3 = this.source.getTrackCount(requestType);
                    Log.d("getTrackCount: CHECK_EXTRACTOR_TRACK_COUNT = " + trackCount3);
                    return trackCount3;
                }
            }
            return mVirtualTrack.getTrackCount();
        }
    }

    /**
     * Returns null for an index outside 0 to mTrackCount-1. Otherwise the dual-mono type string
     * for this virtual entry is written before the shared format is returned.
     */
    @Override
    public MediaFormat getFormat(int index) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                Log.e("getFormat(" + index + "): mVirtualTrack is not ready! returns null!");
                return null;
            }
            return mVirtualTrack.getFormat(index);
        }
    }

    /**
     * Example: with real tracks video and dual-mono audio, virtual 0 maps to real 0 and virtuals
     * 1, 2 and 3 all map to real 1, so enabling virtual 2 enables real track 1. The ARIB source is
     * then told the track's mime type.
     */
    @Override
    public void enable(int index, long positionUs) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                Log.e("enable(" + index + "): mVirtualTrack is not ready!");
                return;
            }
            // The bitwise OR of two booleans equals the logical OR here, so the real position goes
            // through once reading has started or on the very first enable.
            source.enable(mVirtualTrack.getRealTrackIndex(index), startedDoSomeWork | oneTimeSetSeek ? positionUs : NOT_SEEK_PARAM);
            oneTimeSetSeek = false;
            aribSubtitleSampleSource.enablePrivatePesTrack(mVirtualTrack.getFormat(index).mimeType, positionUs);
        }
    }

    /**
     * When withInDualMono is true the underlying enable is skipped and oneTimeSetSeek is left
     * unchanged. The ARIB source is notified in both branches.
     */
    @Override
    public void enable(int index, long positionUs, boolean withInDualMono) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                Log.e("enable(" + index + "): mVirtualTrack is not ready!");
                return;
            }
            if (withInDualMono) {
                Log.i("<DUAL_MONO> is NOT withInDualMono, so skip to call source.enable()");
            } else {
                Log.i("<DUAL_MONO> is withInDualMono, so DO to call source.enable()");
                source.enable(mVirtualTrack.getRealTrackIndex(index), startedDoSomeWork | oneTimeSetSeek ? positionUs : NOT_SEEK_PARAM);
                oneTimeSetSeek = false;
            }
            aribSubtitleSampleSource.enablePrivatePesTrack(mVirtualTrack.getFormat(index).mimeType, positionUs);
        }
    }

    /**
     * No prepared check here; an invalid index or a missing table simply reports false.
     */
    @Override
    public boolean continueBuffering(int index, long positionUs) {
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                return false;
            }
            return source.continueBuffering(mVirtualTrack.getRealTrackIndex(index), positionUs);
        }
    }

    /**
     * Long.MIN_VALUE is returned for an invalid index. The ARIB source sees the discontinuity
     * check only after the real track has been queried.
     */
    @Override
    public long readDiscontinuity(int index) {
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                return Long.MIN_VALUE;
            }
            long ret = source.readDiscontinuity(mVirtualTrack.getRealTrackIndex(index));
            aribSubtitleSampleSource.readDiscontinuityPrivatePesTrack(mVirtualTrack.getFormat(index).mimeType);
            return ret;
        }
    }

    /**
     * startedDoSomeWork is set before the index check, so even a rejected read turns on position
     * pass-through for later enables. An invalid index returns -2.
     */
    @Override
    public int readData(int index, long positionUs, MediaFormatHolder formatHolder,
                        SampleHolder sampleHolder) {
        Assertions.checkState(prepared);
        startedDoSomeWork = true;
        int ret;
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                return -2;
            }
            ret = readDataFromSampleSource(index, positionUs, formatHolder, sampleHolder);
        }
        // -5: format changed, -6: track removed, -3: sample read
        if (ret == -5
                || ret == -6) {
            String RetMessage = (ret == -5) ? "format change" : "track remove";
            Log.i("<FCHANGE> Detected " + RetMessage + ": track = " + index);
            // The underlying count is updated before the rebuild so the new table sees added or
            // removed tracks. Virtual indices held by callers may point at different tracks
            // afterward. This runs outside mLock; createVirtualTrack takes the lock itself.
            source.getTrackCount(-100);
            createVirtualTrack();
        } else if (ret == -3 && aribSubtitleSampleSource.isAddPrivatePesTrack()) {
            Log.i("<FCHANGE> Detected Add Private Pes Track");
            source.getTrackCount(-100);
            aribSubtitleSampleSource.findPrivatePesTrack();
        }
        return ret;
    }

    /**
     * Called with mLock held. The ARIB position is updated after every read. The closed-caption
     * source gets the result only when a mime type is known, and the caption block reader and
     * private PES read run only when a sample (-3) was read into a non-null holder.
     */
    private int readDataFromSampleSource(int index, long positionUs, MediaFormatHolder formatHolder,
                                         SampleHolder sampleHolder) {
        int ret = source.readData(mVirtualTrack.getRealTrackIndex(index), positionUs, formatHolder, sampleHolder);
        aribSubtitleSampleSource.setPrivatePesPositionUs(positionUs);
        if (formatHolder == null || formatHolder.format == null || formatHolder.format.mimeType == null) {
            return ret;
        }
        closedCaptionSampleSource.setReadDataResult(formatHolder.format.mimeType, ret);
        if (sampleHolder == null || ret != -3) {
            return ret;
        }
        closedCaptionSampleSource.setClosedCaptionBlockReader(sampleHolder, formatHolder, formatHolder.format.mimeType);
        aribSubtitleSampleSource.readDataPrivatePes(formatHolder.format.mimeType, positionUs);
        return ret;
    }

    /**
     * Invalid indices are logged and ignored. Disabling any virtual entry of a dual-mono track
     * disables the shared real track.
     */
    @Override
    public void disable(int index) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                Log.e("disable(" + index + "): mVirtualTrack is not ready!");
                return;
            }
            source.disable(mVirtualTrack.getRealTrackIndex(index));
        }
    }

    /**
     * When withInDualMono is true the real track is left enabled, so the other virtual entries of
     * the same dual-mono track keep their data.
     */
    @Override
    public void disable(int index, boolean withInDualMono) {
        Assertions.checkState(prepared);
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null || index < 0 || mVirtualTrack.mTrackCount <= index) {
                Log.e("disable(" + index + "): mVirtualTrack is not ready!");
                return;
            }
            if (withInDualMono) {
                Log.i("<DUAL_MONO> withInDualMono, so skip source.disable()");
            } else {
                Log.i("<DUAL_MONO> NOT withInDualMono, so DO source.disable()");
                source.disable(mVirtualTrack.getRealTrackIndex(index));
            }
        }
    }

    /**
     * Errors come only from the registered reader; the side sources are not checked here.
     */
    @Override
    public void maybeThrowError() throws IOException {
        source.maybeThrowError();
    }

    /**
     * The underlying seek and the caption seek run on every call. Caption output and private PES
     * are cleared only when the position differs from the last cleared one. Example: two seeks to
     * 5000000 clear only once.
     */
    @Override
    public void seekToUs(long positionUs) {
        Assertions.checkState(prepared);
        Log.i("seekToUs(" + positionUs + ")");
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null) {
                Log.e("seekToUs(" + positionUs + "): mVirtualTrack is not ready!");
                return;
            }
            source.seekToUs(positionUs);
            closedCaptionSampleSource.seek();
            if (pendingSeekPositionUs != positionUs) {
                closedCaptionSampleSource.clearTrackOutput();
                aribSubtitleSampleSource.clearPrivatePes();
                pendingSeekPositionUs = positionUs;
            }
        }
    }

    /**
     * Follows the same clearing rule as seekToUs, but asks the underlying source for a forced
     * reload and passes it the dual-mono availability flag.
     */
    @Override
    public void reloadForced(long positionUs, boolean dualMonoAvailable) {
        Assertions.checkState(prepared);
        Log.i("reloadForced(" + positionUs + ")");
        synchronized (mLock) {
            if (mVirtualTrack == null || mVirtualTrack.mTrackInfo == null) {
                Log.e("reloadForced(" + positionUs + "): mVirtualTrack is not ready!");
                return;
            }
            source.reloadForced(positionUs, dualMonoAvailable);
            closedCaptionSampleSource.seek();
            if (pendingSeekPositionUs != positionUs) {
                closedCaptionSampleSource.clearTrackOutput();
                aribSubtitleSampleSource.clearPrivatePes();
                pendingSeekPositionUs = positionUs;
            }
        }
    }

    @Override
    public long getBufferedPositionUs() {
        // Internally, the DualMono handled as another is, so just returns the value.
        return source.getBufferedPositionUs();
    }

    /**
     * Releases only the registered reader; the caption and ARIB side sources are not released
     * here.
     */
    @Override
    public void release() {
        source.release();
    }

    /**
     * Queries the wrapped source, not the registered reader, and only when it is a
     * LocalDlnaSampleSource; any other type gives Long.MIN_VALUE.
     */
    public long getBufferedPositionUs(int trackType) {
        if (this.localDlnaSampleSource instanceof LocalDlnaSampleSource) {
            return ((LocalDlnaSampleSource) this.localDlnaSampleSource).getBufferedPositionUs(trackType);
        }
        return Long.MIN_VALUE;
    }

    /**
     * False unless the wrapped source is a DtcpIpSampleSource.
     */
    public boolean isCryptoBufferFull() {
        if (this.localDlnaSampleSource instanceof DtcpIpSampleSource) {
            return ((DtcpIpSampleSource) this.localDlnaSampleSource).isCryptoBufferFull();
        }
        return false;
    }

    /**
     * Any other source type reports not finished.
     */
    public boolean isLoaderFinished() {
        if (this.localDlnaSampleSource instanceof LocalDlnaSampleSource) {
            return ((LocalDlnaSampleSource) this.localDlnaSampleSource).isFinished();
        }
        return false;
    }

    /**
     * Returns 0 for any source that is not a LocalDlnaSampleSource.
     */
    public long getTotalLoadDataSize(int type) {
        if (this.localDlnaSampleSource instanceof LocalDlnaSampleSource) {
            return ((LocalDlnaSampleSource) this.localDlnaSampleSource).getTotalLoadDataSize(type);
        }
        return 0;
    }

    /**
     * Returns false for any source that is not a LocalDlnaSampleSource.
     */
    public boolean isTotalBytesAllocatedExceeds() {
        if (this.localDlnaSampleSource instanceof LocalDlnaSampleSource) {
            return ((LocalDlnaSampleSource) this.localDlnaSampleSource).isTotalBytesAllocatedExceeds();
        }
        return false;
    }

    /**
     * Metrics come from the registered reader with the flags unchanged.
     */
    @Override
    public PersistableBundle getMetrics(int flags) {
        return source.getMetrics(flags);
    }

    @Override
    public void forceDisconnect() {
        source.forceDisconnect();
    }

    /**
     * The count is silently ignored unless the wrapped source is a DtcpIpSampleSource.
     */
    @Override
    public void setBufferSampleCount(int bufferSampleCount) {
        if (this.localDlnaSampleSource instanceof DtcpIpSampleSource) {
            ((DtcpIpSampleSource) this.localDlnaSampleSource).setBufferSampleCount(bufferSampleCount);
        }
    }

    /**
     * Describes how a virtual entry views its real track: an ordinary track, or one of the three
     * views created for each dual-mono track.
     */
    enum DualMonoType {
        IS_NOT_DUAL_MONO_TRACK,
        IS_MAIN_DUAL_MONO_TRACK,
        IS_SUB_DUAL_MONO_TRACK,
        IS_MAIN_SUB_DUAL_MONO_TRACK;
    }

    /**
     * Key written into the framework format; its value is one of the three strings below, matching
     * the virtual entry being described.
     */
    public static final String EXO_KEY_DUAL_MONO_TYPE = "dual-mono-type";
    public static final String EXO_DUAL_MONO_TYPE_MAIN_SUB = "Main+Sub";
    public static final String EXO_DUAL_MONO_TYPE_MAIN = "Main";
    public static final String EXO_DUAL_MONO_TYPE_SUB = "Sub";

    /**
     * Virtual track table: the list position is the virtual index, and each entry keeps the real
     * index and the dual-mono view.
     */
    private class VirtualTrack {

        /**
         * Pairs a dual-mono view with the real track index it maps to.
         */
        private class Index {
            private final Pair<DualMonoType, Integer> mPair;

            private Index(DualMonoType dualMono, int realTrack) {
                mPair = new Pair<>(dualMono, realTrack);
            }

            private DualMonoType getDualMono() {
                return mPair.first;
            }

            private boolean isDualMono() {
                return (mPair.first != DualMonoType.IS_NOT_DUAL_MONO_TRACK);
            }

            private int getRealTrack() {
                return mPair.second;
            }
        }

        /**
         * Holds the real track's format together with its mapping. Entries for the same dual-mono
         * track share one format object.
         */
        private class TrackInfo {

            private final MediaFormat format;
            private final Index index;

            private TrackInfo(MediaFormat format, int realTrackIndex) {
                this.format = format;
                index = new Index(DualMonoType.IS_NOT_DUAL_MONO_TRACK, realTrackIndex);
            }

            private TrackInfo(MediaFormat format, int realTrackIndex, DualMonoType dualMono) {
                this.format = format;
                index = new Index(dualMono, realTrackIndex);
            }

        }

        /**
         * Cached list size after createTrack; it stays 0 until then.
         */
        private int mTrackCount;

        /**
         * Filled only by createTrack. Each rebuild makes a new VirtualTrack, so entries are never
         * appended to an old list.
         */
        private final List<TrackInfo> mTrackInfo = new ArrayList<>();

        /**
         * Example: real tracks video, dual-mono audio and ARIB subtitle with expansion allowed
         * give entries video→0, main→1, sub→1, main+sub→1, so mTrackCount is 4.
         */
        private void createTrack(int trackCount, boolean connectedSpdifHdmi,
                                 boolean pcmPassthroughEnabled) {
            Log.i("<FCH trackCount=" + trackCount +
                    " connectedSpdifHdmi=" + connectedSpdifHdmi +
                    " pcmPassthroughEnabled=" + pcmPassthroughEnabled);
            // Expansion is turned off only when SPDIF or HDMI is connected and PCM passthrough is
            // off; with passthrough on, dual-mono tracks are still split.
            final boolean ignoreDualMono = connectedSpdifHdmi && (!pcmPassthroughEnabled);

            String vendorAribSubTitle;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = FilterSampleSource.this.source.getFormat(i);
                vendorAribSubTitle = format.mimeType;
                // Skipped tracks leave no entry, but the real index i still counts them, so the
                // later real indices stay correct.
                if (AribSubtitleTrackRenderer.isVendorAribSubtitleTrack(vendorAribSubTitle)) {
                    Log.i("createTrack(): skip " + vendorAribSubTitle);
                } else {
                    android.media.MediaFormat frameworkMediaFormat = format.getFrameworkMediaFormatV16();
                    if (!ignoreDualMono
                            && frameworkMediaFormat.containsKey(KEY_IS_DUAL_MONO)
                            && frameworkMediaFormat.getInteger(KEY_IS_DUAL_MONO) != 0) {
                        Log.i("createTrack(): found dualMono");
                        // Marks the shared format as Main+Sub at build time; getFormat later
                        // overwrites this string per virtual entry.
                        frameworkMediaFormat.setString(EXO_KEY_DUAL_MONO_TYPE, EXO_DUAL_MONO_TYPE_MAIN_SUB);
                        mTrackInfo.add(new TrackInfo(format, i, DualMonoType.IS_MAIN_DUAL_MONO_TRACK));
                        mTrackInfo.add(new TrackInfo(format, i, DualMonoType.IS_SUB_DUAL_MONO_TRACK));
                        mTrackInfo.add(new TrackInfo(format, i, DualMonoType.IS_MAIN_SUB_DUAL_MONO_TRACK));
                    } else {
                        mTrackInfo.add(new TrackInfo(format, i));
                    }
                }
            }
            mTrackCount = mTrackInfo.size();
            dumpAll();
            // Runs after every build so the ARIB source can search for private PES tracks in the
            // current track set.
            FilterSampleSource.this.aribSubtitleSampleSource.findPrivatePesTrack();
        }

        private void dumpAll() {
            Log.i("mTrackCount = " + mTrackCount);
            int i = 0;
            for (TrackInfo info : mTrackInfo) {
                Log.i("track[" + i + "] format: " + info.format);
                Log.i("  isDualMode: " + info.index.isDualMono() + " realTrack: " + info.index.getRealTrack());
                Log.i("  dualMonoType: " + info.format.getFrameworkMediaFormatV16().getString(EXO_KEY_DUAL_MONO_TYPE));
                i++;
            }
        }

        private int getTrackCount() {
            return mTrackCount;
        }

        private TrackInfo getTrackInfo(int index) {
            return mTrackInfo.get(index);
        }

        /**
         * Has no bounds check of its own; the outer methods check the index first. Ordinary tracks
         * are returned without touching the type string.
         */
        private MediaFormat getFormat(int index) {
            TrackInfo track = getTrackInfo(index);
            MediaFormat format = track.format;
            android.media.MediaFormat frameworkMediaFormat = format.getFrameworkMediaFormatV16();
            switch(track.index.getDualMono()) {
                case IS_MAIN_DUAL_MONO_TRACK:
                    frameworkMediaFormat.setString(EXO_KEY_DUAL_MONO_TYPE, EXO_DUAL_MONO_TYPE_MAIN);
                    break;
                case IS_SUB_DUAL_MONO_TRACK:
                    frameworkMediaFormat.setString(EXO_KEY_DUAL_MONO_TYPE, EXO_DUAL_MONO_TYPE_SUB);
                    break;
                case IS_MAIN_SUB_DUAL_MONO_TRACK:
                    frameworkMediaFormat.setString(EXO_KEY_DUAL_MONO_TYPE, EXO_DUAL_MONO_TYPE_MAIN_SUB);
                    break;
                default:
                    break;
            }
            return format;
        }

        private int getRealTrackIndex(int index) {
            return getTrackInfo(index).index.getRealTrack();
        }

        private boolean isDualMonoTrack(int index) {
            return getTrackInfo(index).index.isDualMono();
        }

        /**
         * cue head of dual-mono type track by real track index
         * @param realTrack real track index
         * @return index of track
         */
        private int cueHeadOfDualMonoTrack(int realTrack) {
            // Returns the first virtual index mapped to realTrack. For a dual-mono track this is
            // the main entry, because it is added first. If no entry matches, it returns
            // mTrackCount: for example, 4 for a table of size 4.
            int index = 0;
            for (; index < mTrackCount; index++) {
                if (getRealTrackIndex(index) == realTrack) {
                    break;
                }
            }
            return index;
        }
    }

    /**
     * Gives other code access to the ARIB subtitle source that this filter feeds during reads and
     * seeks.
     */
    public AribSubtitleSampleSource getAribSubtitleSampleSource(){
        return aribSubtitleSampleSource;
    }

    /**
     * Gives other code access to the closed-caption source that readData fills with caption
     * blocks.
     */
    public ClosedCaptionSampleSource getClosedCaptionSampleSource(){
        return closedCaptionSampleSource;
    }
}
