/*
 * Wraps a DTCP-IP or local DLNA SampleSource and advertises two Japanese ARIB subtitle text tracks
 * when the extractor reports a transport-stream or DTCP MIME type; the subtitle bytes themselves
 * come from the wrapped reader's vendor subtitle track, not from readData. A caller drives the
 * video side: enablePrivatePesTrack or findPrivatePesTrack selects and enables the wrapped track,
 * setPrivatePesPositionUs supplies the playback clock, and readDataPrivatePes copies each sample
 * into a DefaultTrackOutput queue. A data-loop thread drains that queue every 10 ms and hands each
 * sample whose timestamp is behind the clock to the PrivatePesDataListener. A second thread checks
 * once a second whether such a track has appeared. prepare schedules both loops, and they stop
 * once release sets the release flag.
 */
package com.google.android.exoplayer.text.arib;

import android.content.Context;
import android.media.MediaExtractor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PersistableBundle;

import com.google.android.exoplayer.DtcpIpSampleSource;
import com.google.android.exoplayer.LocalDlnaSampleSource;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.extractor.DefaultTrackOutput;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Log;
import com.google.android.exoplayer.util.ParsableByteArray;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ARIB字幕・文字スーパー機能を得るための SampleSource
 */
public final class AribSubtitleSampleSource implements SampleSource, SampleSource.SampleSourceReader,
        Handler.Callback {

    /**
     * Number of advertised ARIB text tracks; prepare fills formats for indices 0 and 1 only, so
     * every track argument must be below this.
     */
    private static final int ARIB_TRACK_NUM  = 2;

    /**
     * トラック状態：無効
     */
    private static final int TRACK_STATE_DISABLED = 0;
    /**
     * トラック状態：有効
     */
    private static final int TRACK_STATE_ENABLED = 1;

    /**
     * Marks privatePesTrackNo as not yet found; isEnabledPrivatePesTrack and the enable paths
     * refuse to act while it holds.
     */
    private static final int UNKNOWN_PRIVATE_PES_TRACK_NO = -1;

    private static final int MSG_CHECK_PRIVATE_PES_DATA   = 0;
    private static final int MSG_CHECK_PRIVATE_PES_TRACK  = 1;

    /**
     * Delays in milliseconds between runs of the data-drain loop and of the track-check loop; each
     * run reschedules itself with these until release.
     */
    private static final int PRIVATE_PES_DATA_LOOP_MS = 10;
    private static final int PRIVATE_PES_TRACK_LOOP_MS = 1000;

    /**
     * DTCP-IP or LocalDLNA コンテンツの SampleSource
     */
    private final SampleSource source;

    /**
     * DTCP-IP or LocalDLNA コンテンツの SampleSourceReader
     */
    private final SampleSource.SampleSourceReader sourceReader;

    /**
     * Track State<br>
     * <li>TRACK_STATE_DISABLED = 0
     * <li>TRACK_STATE_ENABLED = 1
     */
    private int[] trackStates;
    /**
     * One flag per advertised track, set by seekToUsInternal for enabled tracks and cleared by
     * readDiscontinuity or disable, so each seek reports at most one discontinuity per track.
     */
    private boolean[] pendingDiscontinuities;

    /**
     * SampleSource準備完了状態(prepare())
     */
    private boolean prepared;

    /**
     * lastSeekPositionUs is what readDiscontinuity reports. pendingSeekPositionUs suppresses
     * repeat seeks to the same position and is reset to -1 whenever readData hands out a sample,
     * so a later seek to that position is honoured again. Both are written under
     * SeekPositionUsLockObj.
     */
    private long lastSeekPositionUs = -1;
    private long pendingSeekPositionUs = -1;

    private MediaFormat[] trackFormats;

    /**
     * Index of the vendor subtitle track inside the wrapped reader, set by findPrivatePesTrack and
     * reset when the reader reports the track removed.
     */
    private int privatePesTrackNo = UNKNOWN_PRIVATE_PES_TRACK_NO;
    /**
     * Playback clock for subtitle delivery; -1 means unknown and blocks both reading from the
     * wrapped track and draining the queue.
     */
    private volatile long privatePesPositionUs = -1;
    /**
     * Queue between the caller thread, which appends in readDataPrivatePes, and the data-loop
     * thread, which takes samples in readData; both sides access it under privatePesLockObj.
     */
    private final DefaultTrackOutput privatePesTrackOutput;
    private final MediaFormatHolder privatePesFormatHolder;
    private final SampleHolder privatePesSampleHolder;
    /**
     * Holds one sample taken from the queue that is not yet due; alreadyReadPrivatePesRet is true
     * while it does, so the same sample is tested again on the next run instead of another one
     * being taken.
     */
    private final SampleHolder tmpPrivatePesSampleHolder;
    private boolean alreadyReadPrivatePesRet = false;
    /**
     * Last result stored by readDataPrivatePes; readData reports END_OF_STREAM only when this
     * equals END_OF_STREAM and no sample is held.
     */
    private int resultPrivatePes = SampleSource.NOTHING_READ;

    /**
     * Separate locks for queue state, seek positions and the release flag; the code here never
     * holds one while taking another.
     */
    private final Object privatePesLockObj = new Object();
    private final Object SeekPositionUsLockObj = new Object();
    private final Object releaseLockObj = new Object();

    /**
     * Both handlers use this object as callback, so handleMessage runs on two threads: data
     * messages on this one, track checks on the other.
     */
    private final Handler privatePesReaderHandler;

    private final Handler checkPrivatePesTrackHandler;

    private boolean isRelease = false;

    private boolean enabledPrivatePesTrack = false;

    /**
     * Set by the track-check thread when a vendor subtitle track exists but is not yet selected
     * while the wrapped source is loading; isAddPrivatePesTrack consumes it.
     */
    private boolean isAddPrivatePesTrack = false;
    private final Object mIsAddPrivatePesTrackLockObj = new Object();

    PrivatePesDataListener privatePesDataListener;

    /**
     * Receives each drained sample with the clock value at delivery, then once per loop run a null
     * holder with NOTHING_READ; calls arrive on the data-loop thread.
     */
    public interface PrivatePesDataListener {

        public void onDataPrivatePes(long targetPositionUs, SampleHolder holder, int result);
    }

    /**
     * DTCP-IP or LocalDLNAコンテンツのストリームからARIB字幕・文字スーパー機能を得るための SampleSource を構築します。
     *
     * @param source
     *            DTCP-IP or LocalDLNAコンテンツの Sample Source
     * @param fragmentSize
     * @param context
     */
    public AribSubtitleSampleSource(SampleSource source, int fragmentSize, Context context) {
        // fragmentSize becomes the allocator's individual allocation size for the queue's buffers.
        DefaultAllocator allocator = new DefaultAllocator(fragmentSize);
        privatePesTrackOutput = new DefaultTrackOutput(allocator);
        privatePesFormatHolder = new MediaFormatHolder();
        privatePesSampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
        tmpPrivatePesSampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);

        HandlerThread checkPrivatePesDataThread = new HandlerThread("Check Private Pes Data Thread");
        checkPrivatePesDataThread.start();
        // Each loop gets its own HandlerThread, so a slow track scan does not delay draining; both
        // threads run until release quits their loopers.
        privatePesReaderHandler = new Handler(checkPrivatePesDataThread.getLooper(), this);

        HandlerThread checkPrivatePesTrackThread = new HandlerThread("Check Private Pes Track Thread");
        checkPrivatePesTrackThread.start();
        checkPrivatePesTrackHandler = new Handler(checkPrivatePesTrackThread.getLooper(), this);

        this.source = source;
        // The source must also implement SampleSourceReader, otherwise this cast throws
        // ClassCastException.
        sourceReader = (SampleSource.SampleSourceReader) source;
    }

    /**
     * prepareが呼ばれると、ARIBコンテンツかどうかチェックして、ARIBコンテンツであれば字幕抽出用トラックを生成する<br>
     * {@inheritDoc}
     */
    @Override
    public boolean prepare(long positionUs) {
        // Only the first call does work; later calls return true without rechecking, and this
        // method never reports not-ready.
        if (!prepared) {
            boolean isAribContent = isAribContent();
            if (isAribContent) {
                // Both tracks start disabled; their formats share one MIME type and language and
                // differ only in id.
                trackStates = new int[ARIB_TRACK_NUM];
                for (int i = 0; i < trackStates.length; i++) {
                    trackStates[i] = TRACK_STATE_DISABLED;
                }
                pendingDiscontinuities = new boolean[trackStates.length];
                trackFormats = new MediaFormat[trackStates.length];
                trackFormats[0] = MediaFormat.createTextFormat(
                        "lang1", "application/vnd.svp-arib-subtitle", -1, -1, "jpn");
                trackFormats[1] = MediaFormat.createTextFormat(
                        "lang2", "application/vnd.svp-arib-subtitle", -1, -1, "jpn");

                // Private PESデータ取得ループスレッド開始
                privatePesReaderHandler.obtainMessage(MSG_CHECK_PRIVATE_PES_DATA).sendToTarget();

                // The first track check runs one second after prepare, while the data loop starts
                // at once.
                checkPrivatePesTrackHandler.sendEmptyMessageDelayed(MSG_CHECK_PRIVATE_PES_TRACK,
                        PRIVATE_PES_TRACK_LOOP_MS);
            } else {
                // Non-ARIB content exposes no tracks and starts neither loop.
                trackStates = new int[0];
            }
            prepared = true;
        }
        return true;
    }

    /**
     * 字幕抽出用トラックを生成した場合はトラック数(ARIB_TRACK_NUM)が返される<br>
     * {@inheritDoc}
     */
    @Override
    public int getTrackCount() {
        Assertions.checkState(prepared);
        return trackStates.length;
    }

    /**
     * ARIB字幕用の MediaFormatを返す
     * トラック数、トラックIDは0からの連番になる<br>
     * {@inheritDoc}
     */
    @Override
    public MediaFormat getFormat(int track) {
        Assertions.checkState(prepared);
        return trackFormats[track];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enable(int track, long positionUs) {
        Assertions.checkState(prepared);
        // Enabling an already enabled track fails this assertion; disable must come first.
        Assertions.checkState(trackStates[track] == TRACK_STATE_DISABLED);
        trackStates[track] = TRACK_STATE_ENABLED;
        // A non-zero start position forces discontinuities even when it matches the pending seek;
        // at 0 they are marked only if the position differs from the pending one.
        seekToUsInternal(positionUs, positionUs != 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enable(int track, long positionUs, boolean allowDualMono) {
        enable(track, positionUs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long readDiscontinuity(int track) {
        // Reports the last seek position once, then NO_DISCONTINUITY until the next seek marks
        // this track again.
        if (pendingDiscontinuities[track]) {
            pendingDiscontinuities[track] = false;
            return lastSeekPositionUs;
        }
        return NO_DISCONTINUITY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disable(int track) {
        Assertions.checkState(prepared);
        Assertions.checkState(trackStates[track] != TRACK_STATE_DISABLED);
        // Clearing the flag keeps a stale discontinuity from being reported if the track is later
        // re-enabled at a position that marks nothing.
        pendingDiscontinuities[track] = false;
        trackStates[track] = TRACK_STATE_DISABLED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disable(int track, boolean allowDualMono) {
        disable(track);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void seekToUs(long positionUs) {
        Assertions.checkState(prepared);
        // Unforced, so repeating the pending position marks nothing.
        seekToUsInternal(positionUs, false);
    }

    /**
     * SampleSourceによって割り当てられたリソースを開放します。一度載せるとSourceは無効になり、使えなくなります。
     * {@inheritDoc}
     */
    @Override
    public void release() {
        // The flag is set before messages are removed, so a loop run already in progress sees it
        // and does not post its next message after the queue is emptied.
        synchronized (releaseLockObj) {
            isRelease = true;
        }
        privatePesReaderHandler.removeCallbacksAndMessages(null);
        privatePesReaderHandler.getLooper().quit();
        checkPrivatePesTrackHandler.removeCallbacksAndMessages(null);
        checkPrivatePesTrackHandler.getLooper().quit();
    }

    /**
     * Example: with pending at 5,000,000, seekToUs(5,000,000) changes nothing; seekToUs(6,000,000)
     * stores 6,000,000 in both fields and marks every enabled track.
     */
    private void seekToUsInternal(long positionUs, boolean force) {
        synchronized (SeekPositionUsLockObj) {
            if (force || pendingSeekPositionUs != positionUs) {
                lastSeekPositionUs = positionUs;
                pendingSeekPositionUs = positionUs;
                for (int i = 0; i < trackStates.length; i++) {
                    if (trackStates[i] != TRACK_STATE_DISABLED) {
                        pendingDiscontinuities[i] = true;
                    }
                }
            }
        }
    }

    public void setPrivatePesDataListener(PrivatePesDataListener privatePesDataListener) {
        this.privatePesDataListener = privatePesDataListener;
    }

    /**
     * 字幕抽出用トラックから SampleHolder を取り出す<br>
     * 第1引数は表示先ウィンドウの属性を識別する mimeType を設定すること<br>
     * ここでは video のみ対応<br>
     * （例）video/ ××× ; level=×× ; parameters=vccId(65471):0, winYD(1920), winYL(1080)<br>
     * 第2引数は素材に埋め込まれた ARIB字幕・文字スーパートラックの再生位置を設定すること<br>
     *
     * @param mimeType 表示先ウィンドウの種類を表す文字列
     * @param positionUs ARIB字幕・文字スーパートラックの再生位置
     * @return SampleSource#NOTHING_READ
     *            , SampleSource#SAMPLE_READ
     *            , SampleSource#DISCONTINUITY_READ
     *            , SampleSource#FORMAT_READ
     */
    public int readDataPrivatePes(String mimeType, long positionUs) {

        // The track number is captured once, so the whole call uses the value seen at entry.
        int retPrivatePesTrackNo = privatePesTrackNo;
        int ret = SampleSource.NOTHING_READ;

        // privatePesTrack enabled？
        if (isVideoOfMimeType(mimeType) && isEnabledPrivatePesTrack()) {
            // Reading happens only for a video MIME type and an enabled track with a known clock;
            // other callers get NOTHING_READ.
            ret = sourceReader.readData(retPrivatePesTrackNo, positionUs, privatePesFormatHolder,
                    privatePesSampleHolder);
            if (ret == SampleSource.SAMPLE_READ) {
                boolean isNull = false;
                ByteBuffer b = privatePesSampleHolder.data;
                int size = privatePesSampleHolder.size;

                // Copies the sample by absolute index, leaving the buffer's position untouched, so
                // the bytes can be wrapped in a ParsableByteArray for the queue.
                byte[] bytesV = new byte[size];
                for (int i = 0; i < privatePesSampleHolder.size; ++i) {
                    byte c = b.get(i);
                    bytesV[i] = c;
                }
                // "null" の4バイトだけのデータは破棄する
                if (size == 4 && bytesV[0x00] == 0x6E && bytesV[0x01] == 0x75 && bytesV[0x02] == 0x6C && bytesV[0x03] == 0x6C) {
                    isNull = true;
                }
                if (!isNull) {
                    ParsableByteArray array = new ParsableByteArray(bytesV);
                    // Appending and recording the result share the lock with readData on the
                    // data-loop thread.
                    synchronized (privatePesLockObj) {
                        resultPrivatePes = ret;
                        privatePesTrackOutput.sampleData(array, privatePesSampleHolder.size);
                        // Stores the appended block as one sample at the source timestamp, flagged
                        // as sync, with no encryption key.
                        privatePesTrackOutput.sampleMetadata(
                                privatePesSampleHolder.timeUs,
                                MediaExtractor.SAMPLE_FLAG_SYNC,
                                privatePesSampleHolder.size,
                                0,
                                null);
                        Log.v("add PrivatePes data for TrackOutput : "
                                + "[timeUs: " + privatePesSampleHolder.timeUs + "] "
                                + "[positionUs: " + privatePesPositionUs + "] "
                                + "[size: " + privatePesSampleHolder.size + "]");
                    }
                } else {
                    // The discarded placeholder is reported to the caller as NOTHING_READ rather
                    // than SAMPLE_READ.
                    ret = SampleSource.NOTHING_READ;
                }
            } else if (ret == -6) {
                // The -6 result is handled as removal of the track: number, enable flag and clock
                // are reset, so reading stops until a track is found and enabled again.
                Log.i("PrivatePes Track Removed");
                privatePesTrackNo = UNKNOWN_PRIVATE_PES_TRACK_NO;
                enabledPrivatePesTrack = false;
                privatePesPositionUs = -1;
            }
            // The shared holder is emptied after every read, whatever the result, so the next call
            // starts with no stale bytes or timestamp.
            privatePesSampleHolder.timeUs = -1;
            privatePesSampleHolder.clearData();
        }
        return ret;
    }

    /**
     * PrivatePesをクリアする
     */
    public void clearPrivatePes() {
        // Empties the queue and drops any held sample; resetting the clock also pauses both the
        // drain loop and readDataPrivatePes until a new position is set.
        synchronized (privatePesLockObj) {
            privatePesTrackOutput.clear();
            privatePesPositionUs = -1;
            alreadyReadPrivatePesRet = false;
            tmpPrivatePesSampleHolder.clearData();
            tmpPrivatePesSampleHolder.timeUs = -1;
            resultPrivatePes = SampleSource.NOTHING_READ;
        }
    }

    /**
     * MediaCodecのpositionと同期するためPrivatePesのPositionを設定する
     *
     * @param positionUs
     */
    public void setPrivatePesPositionUs(long positionUs) {
        // This is written without a lock; the field is volatile, so the handler thread sees it.
        privatePesPositionUs = positionUs;
    }

    /*
     *  Privateトラックが有効かチェック
     */
    private boolean isEnabledPrivatePesTrack() {
        // True only when the wrapped track is enabled, its number is known and the clock is set.
        boolean ret = false ;
        ret = enabledPrivatePesTrack && privatePesTrackNo != UNKNOWN_PRIVATE_PES_TRACK_NO
                && privatePesPositionUs != -1 ;
        return ret ;
    }

    public void enablePrivatePesTrack(String mimeType, long positionUs) {
        // Enables the wrapped track once per selection: nothing happens when it is already
        // enabled, when no track was found, when positionUs is -1, or for a non-video MIME type.
        // On success the given position also becomes the clock.
        final  boolean isEnabled = enabledPrivatePesTrack ;
        final  boolean isValidPrivatePesTrackNo = privatePesTrackNo != UNKNOWN_PRIVATE_PES_TRACK_NO ;
        final  boolean isValidPositionUs = positionUs != -1 ;
        final  boolean isVideoTrack = isVideoOfMimeType(mimeType) ;

        // まだenableにしておらず 有効なpositionUsが通知されて来た時にenableしにいく
        if (!isEnabled && isValidPrivatePesTrackNo && isValidPositionUs && isVideoTrack) {
            Log.i("enable via VideoTrack privatePesTrack=" + privatePesTrackNo
                    + " positionUs=" + positionUs);
            sourceReader.enable(privatePesTrackNo,positionUs);
            enabledPrivatePesTrack = true;
            setPrivatePesPositionUs(positionUs);
        }
    }

    public void readDiscontinuityPrivatePesTrack(String mimeType)
    {
        // The wrapped reader's discontinuity is read only to consume it; the returned position is
        // ignored.
        boolean isEnabled = isEnabledPrivatePesTrack();
        boolean isVideoTrack = isVideoOfMimeType(mimeType);
        if (isEnabled && isVideoTrack) {
            sourceReader.readDiscontinuity(privatePesTrackNo);
        }
    }

    /**
     * Returns null when the reader is neither supported source type; callers skip such indices.
     */
    private MediaFormat getMediaFormat(int index) {
        MediaFormat mediaFormat = null ;
        if (sourceReader instanceof DtcpIpSampleSource) {
            mediaFormat = ((DtcpIpSampleSource)sourceReader).getMediaExtractorFormat(index);
        } else if (sourceReader instanceof LocalDlnaSampleSource) {
            mediaFormat = ((LocalDlnaSampleSource)sourceReader).getMediaExtractorFormat(index);
        }
        return  mediaFormat;
    }

    /**
     * Read-and-reset under the lock: a true value is reported to one call only, until a later
     * track check sets it again.
     */
    public boolean isAddPrivatePesTrack()
    {
        boolean ret = false ;

        synchronized (mIsAddPrivatePesTrackLockObj) {
            ret = isAddPrivatePesTrack;
            isAddPrivatePesTrack = false;
        }

        return ret ;
    }

    private boolean checkAddPrivatePesTrack() {
        boolean ret = false ;
        int findIndex = -1;
        boolean isAdd = false;

        int numTrack = sourceReader.getTrackCount(-200) ;
        // Once a track number is known this always returns false, so the flag only signals a track
        // not yet selected.
        if (privatePesTrackNo != UNKNOWN_PRIVATE_PES_TRACK_NO) {
           return ret ;
        }
        // Walks extractor formats by index and stops at the first vendor ARIB subtitle MIME type;
        // null formats are skipped.
        for (int i = 0 ; i < numTrack ; ++i)
        {
            MediaFormat aFormat = getMediaFormat(i);
            if (aFormat == null) continue;
            isAdd = AribSubtitleTrackRenderer.isVendorAribSubtitleTrack(aFormat.mimeType);
            if (isAdd) {
                findIndex = i ;
                break ;
            }
        }

        if (findIndex != -1) {
            ret = true ;
        } else {
            ret = false;
        }
        return  ret;
    }

    /**
     * Scans the reader's current tracks for the first vendor ARIB subtitle MIME type. No match
     * clears the selection, and the same track already enabled is left alone. A new or
     * not-yet-enabled track is enabled at the current clock, or kept disabled while the clock is
     * -1 so enablePrivatePesTrack can enable it later.
     */
    public void findPrivatePesTrack() {
        boolean isAdd = false;
        int findIndex ;
        int nextPrivatePesTrackNo ;

        int numTrack = sourceReader.getTrackCount() ;
        nextPrivatePesTrackNo = privatePesTrackNo;

        findIndex = -1;
        for (int i = 0 ; i < numTrack ; ++i)
        {
            String trackMimeType = sourceReader.getFormat(i).mimeType;
            isAdd = AribSubtitleTrackRenderer.isVendorAribSubtitleTrack(trackMimeType);
            if (isAdd) {
                Log.i("Found privatePesTrack=" + i);
                findIndex  = i;
                break;
            }
        }

        // 見つからなかったら無効化
        if (findIndex == -1)
        {
            privatePesTrackNo = UNKNOWN_PRIVATE_PES_TRACK_NO;
            enabledPrivatePesTrack = false;
            Log.i("Not found privatePesTrack");
            return ;
        }

        // Example: track 3 was enabled and the scan finds 3, so nothing changes; if it finds 5, or
        // 3 was never enabled, the code goes on to select it.
        final  boolean isPrivatePesTrackNoChanged = findIndex != nextPrivatePesTrackNo ;

        // まだ未選択 or Changedの場合だけ進む
        if (enabledPrivatePesTrack && !isPrivatePesTrackNoChanged) {
            Log.i("Not changed privatePesTrack=" + findIndex);
            return ;
        }

        // TrackNo更新
        privatePesTrackNo = findIndex;
        nextPrivatePesTrackNo = findIndex;

        // PositionUsが有効か
        if (privatePesPositionUs == -1) {
            // The selection is kept but stays disabled until a clock arrives.
            enabledPrivatePesTrack = false;
            Log.i("Unknown privatePesTrack positionUs");
            return;
        }

        Log.i("enable privatePesTrack=" + privatePesTrackNo
                + " positionUs=" + privatePesPositionUs);
        sourceReader.enable(nextPrivatePesTrackNo, privatePesPositionUs);
        enabledPrivatePesTrack = true;
    }

    /**
     * Metrics come from the wrapped source; any other source type yields null, which isAribContent
     * treats as non-ARIB.
     */
    private android.os.PersistableBundle getMetrics() {
        android.os.PersistableBundle ret = null ;
        if (source instanceof LocalDlnaSampleSource) {
            ret = ((LocalDlnaSampleSource) source).getMetricsV23() ;
        } else if (source instanceof DtcpIpSampleSource) {
            ret = ((DtcpIpSampleSource) source).getMetricsV23() ;
        }
        return  ret;
    }

    /*
     * 動作対象コンテンツチェック
     * <li>[return] true : ARIBコンテンツ
     * <li>[return] false : 非ARIBコンテンツ
     */
    private boolean isAribContent() {
        boolean ret = false;
        android.os.PersistableBundle metrics = getMetrics() ;
        String mime = null;

        if (metrics != null) {
            mime = metrics.getString("android.media.mediaextractor.mime");
        }
        // Only these two container MIME types count as ARIB content; a missing key or null metrics
        // gives false.
        if ("application/x-dtcp".equals(mime) || "video/mp2ts".equals(mime)) {
            ret = true ;
            Log.i("ARIB Content=" + mime);
        } else {
            ret = false ;
            Log.i("Not ARIB Content=" + mime);
        }

        return ret;
    }

    /*
     * mimeTypeがvideoかどうかチェック
     * <li>[return] true : videoトラック
     * <li>[return] false : videoトラック以外
     */
    private boolean isVideoOfMimeType(String mimeType) {
        boolean ret = false;
        try {
            String type = mimeType ;
            // Example: "video/avc" yields prefix "video" and true, "audio/mp4a-latm" yields false,
            // and "video" without a slash still yields true.
            String[] buff = type.split("/");
            String prefix = buff[0];
            if ("video".equals(prefix)) {
                ret = true ;
            }
        } catch (Exception e) {
            // A null mimeType throws NullPointerException from split, which lands here and gives
            // false.
            Log.w("CATCH Exception: mimeType is fail[" + mimeType + "]: " + e);
        }
        return ret;
    }

    /*
     * スレッドハンドルメソッド
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the two loop messages so the Handler treats them as handled; any other
        // code returns false.
        boolean ret = false;

        if (msg == null) {
            return ret ;
        }

        switch (msg.what) {
            case MSG_CHECK_PRIVATE_PES_DATA:
                // PrivatePesのPositionが未確定の場合は Data読み出しを行わない
                if (privatePesPositionUs != -1) {
                    int tmpRet;
                    // One holder is created per run and reused for every sample in that run.
                    SampleHolder sampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);

                    // Drains every due sample in one run; the loop stops at the first result other
                    // than SAMPLE_READ, which is also passed to the listener.
                    do {
                        // PES Dataを取得して、リスナーに渡す
                        tmpRet = readData(sampleHolder);
                        if (privatePesDataListener != null) {
                            privatePesDataListener.onDataPrivatePes(privatePesPositionUs,
                                    sampleHolder, tmpRet);
                        }
                    } while(tmpRet == SampleSource.SAMPLE_READ);
                }
                // After draining, or when the clock is unknown, the listener gets a null holder
                // with NOTHING_READ once per run, roughly every 10 ms.
                if (privatePesDataListener != null) {
                    privatePesDataListener.onDataPrivatePes(
                            privatePesPositionUs,
                            null,
                            SampleSource.NOTHING_READ);
                }

                // Rescheduling reads the release flag under its lock; after release no further run
                // is posted.
                boolean isRelease = false;
                synchronized (releaseLockObj) {
                    isRelease = this.isRelease;
                }
                if (!isRelease) {
                    privatePesReaderHandler.sendEmptyMessageDelayed(
                            MSG_CHECK_PRIVATE_PES_DATA, PRIVATE_PES_DATA_LOOP_MS);
                }
                ret = true;
                break;
            case MSG_CHECK_PRIVATE_PES_TRACK:
                Log.d("call MSG_CHECK_PRIVATE_PES_TRACK");

                checkPrivatePesTrackProc();

                isRelease = false;
                synchronized (releaseLockObj) {
                    isRelease = this.isRelease;
                }
                if (!isRelease) {
                    checkPrivatePesTrackHandler.sendEmptyMessageDelayed(
                            MSG_CHECK_PRIVATE_PES_TRACK, PRIVATE_PES_TRACK_LOOP_MS);
                }
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * Runs on the track-check thread and combines two tests: a vendor subtitle track exists among
     * extractor formats but is not yet selected, and the wrapped source reports loading. Any other
     * source type counts as not loading.
     */
    private void checkPrivatePesTrackProc() {

        boolean isAdd = checkAddPrivatePesTrack();
        boolean isLoading = false;
        if (sourceReader instanceof DtcpIpSampleSource) {
            isLoading = ((DtcpIpSampleSource) sourceReader).isLoading();
        }
        else if (sourceReader instanceof LocalDlnaSampleSource) {
            isLoading = ((LocalDlnaSampleSource) sourceReader).isLoading();
        }

        synchronized (mIsAddPrivatePesTrackLockObj) {
            // Overwritten on every check, so a true value not consumed by isAddPrivatePesTrack
            // within a second can be replaced by false.
            isAddPrivatePesTrack = isAdd & isLoading;
            Log.i("isAddPrivatePesTrack = " + isAddPrivatePesTrack);
        }
    }

    /**
     * Gives out at most one sample per call: a queued sample is delivered only when its timestamp
     * is below the clock, otherwise it stays held for the next call.
     */
    private int readData(SampleHolder sampleHolder) {
        int ret = SampleSource.NOTHING_READ;

        synchronized (privatePesLockObj) {
            if (privatePesPositionUs != -1) {
                if (!alreadyReadPrivatePesRet) {
                    alreadyReadPrivatePesRet = privatePesTrackOutput.getSample(tmpPrivatePesSampleHolder);
                }
                // Example: with clock 1,000,000 and a held sample at 1,200,000, the result is
                // NOTHING_READ and the sample stays held; once the clock reaches 1,300,000 it is
                // released with SAMPLE_READ.
                if (!alreadyReadPrivatePesRet
                        || tmpPrivatePesSampleHolder.timeUs >= privatePesPositionUs) {
                    // A held sample always gives NOTHING_READ here; END_OF_STREAM needs both an
                    // empty hold and a stored END_OF_STREAM result.
                    if (resultPrivatePes != SampleSource.END_OF_STREAM || alreadyReadPrivatePesRet) {
                        ret = SampleSource.NOTHING_READ;
                    } else {
                        ret = SampleSource.END_OF_STREAM;
                    }
                } else {
                    alreadyReadPrivatePesRet = false;
                    ret = SampleSource.SAMPLE_READ;
                }
            } else {
                ret = SampleSource.NOTHING_READ;
            }
        }
        if (ret != SampleSource.SAMPLE_READ) {
            return ret;
        }
        synchronized (SeekPositionUsLockObj) {
            pendingSeekPositionUs = -1;
        }
        // Bytes are copied by absolute index, then written after ensuring the target has room for
        // the whole sample.
        byte[] data = new byte[tmpPrivatePesSampleHolder.size];
        for (int i = 0; i < tmpPrivatePesSampleHolder.size; ++i) {
            byte c = tmpPrivatePesSampleHolder.data.get(i);
            data[i] = c;
        }
        sampleHolder.ensureSpaceForWrite(tmpPrivatePesSampleHolder.size);

        sampleHolder.data.put(data);
        sampleHolder.size = tmpPrivatePesSampleHolder.size;
        sampleHolder.timeUs = tmpPrivatePesSampleHolder.timeUs;

        // Clearing the held holder leaves it ready for the next getSample.
        tmpPrivatePesSampleHolder.clearData();
        tmpPrivatePesSampleHolder.timeUs = -1;

        Log.v("SAMPLE_READ"
                + "[timeUs: " + sampleHolder.timeUs + "] "
                + "[positionUs: " + privatePesPositionUs + "] "
                + "[size: " + sampleHolder.size + "]");
        return ret;
    }

    // Depend on SampleSource Reader I/F onwards

    /*
     * {@inheritDoc}
     */
    @Override
    public SampleSource.SampleSourceReader register() {
        // The source acts as its own reader.
        return this;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public void maybeThrowError() throws IOException {
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public int readData(int track, long positionUs, MediaFormatHolder formatHolder,
            SampleHolder sampleHolder) {
        // The advertised tracks never yield samples here; subtitle data reaches consumers only
        // through PrivatePesDataListener.
        return SampleSource.NOTHING_READ;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public boolean continueBuffering(int track, long positionUs) {
        // Always true, so these tracks are never reported as still buffering.
        return true;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    public long getBufferedPositionUs() {
        return -1;
    }
}
