/*
 * Turns subtitle samples that a sample source pushes through a private PES callback into calls on
 * AribCue, and forwards cue lists to a TextRenderer. Samples do not arrive through ExoPlayer's
 * doSomeWork loop. The source calls onDataPrivatePes, and that call leads to the private
 * doSomeWork overload. Lifecycle hooks tell AribCue which language is selected (1, 2 or 0 for off)
 * and clear the display by sending an empty cue list. Cue lists go to the renderer by message on
 * the given looper's thread, or directly on the caller's thread when no looper is given.
 */
package com.google.android.exoplayer.text.arib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Util;

import java.util.Collections;

public final class AribSubtitleTrackRenderer extends SampleSourceTrackRenderer implements Handler.Callback, AribSubtitleSampleSource.PrivatePesDataListener {
    protected static final int MSG_INVOKE_RENDERER = 0;
    private static final String TAG = "AribSubtitleTrackRenderer";
    public static final String TRACK_ID_LANGUAGE_1 = "lang1";
    public static final String TRACK_ID_LANGUAGE_2 = "lang2";
    public static final int TRACK_NUM_LANGUAGE_1 = 1;
    public static final int TRACK_NUM_LANGUAGE_2 = 2;
    public static final int TRACK_NUM_LANGUAGE_OFF = 0;
    private boolean inputStreamEnded;
    private final TextRenderer textRenderer;
    private final Handler textRendererHandler;

    public AribSubtitleTrackRenderer(AribSubtitleSampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
        super(source);
        this.textRenderer = Assertions.checkNotNull(textRenderer);
        // With a null looper there is no handler, so invokeRenderer calls the text renderer
        // synchronously on whatever thread triggered it.
        this.textRendererHandler = textRendererLooper == null ? null : new Handler(textRendererLooper, this);
        AribCue.setTextRenderer(this.textRenderer);
        AribCue.setTextRendererHandler(this.textRendererHandler);
        // The listener is registered only after AribCue has received the renderer and handler, so
        // no callback can reach AribCue before then.
        source.setPrivatePesDataListener(this);
    }

    @Override
    protected boolean handlesTrack(MediaFormat mediaFormat) {
        // Only this exact MIME type is handled; the vendor string tested in
        // isVendorAribSubtitleTrack is a different value and does not match here.
        return "application/vnd.svp-arib-subtitle".equals(mediaFormat.mimeType);
    }

    @Override
    protected boolean isReady() {
        // Always ready, since rendering is driven by source callbacks rather than by buffered
        // samples.
        return true;
    }

    @Override
    protected boolean doPrepare(long positionUs) throws ExoPlaybackException {
        boolean sourcePrepared = super.doPrepare(positionUs);
        // AribCue setup and the initial clear happen only once the source is prepared and has at
        // least one track.
        if (sourcePrepared && getTrackCount() > 0) {
            AribCue.prepare();
            // A null cue becomes an empty list in invokeRendererInternal, which clears any text on
            // screen.
            invokeRenderer(null);
        }
        Log.i(TAG, "doPrepare(" + sourcePrepared + ")");
        return sourcePrepared;
    }

    @Override
    protected void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady) throws ExoPlaybackException {
    }

    @Override
    protected void onEnabled(int track, long positionUs, boolean joining) throws ExoPlaybackException {
        int trackId;
        super.onEnabled(track, positionUs, joining);
        MediaFormat format = getFormat(track);
        // The track id maps to the same numbers as TRACK_NUM_LANGUAGE_1 and TRACK_NUM_LANGUAGE_2;
        // any other id throws, so only lang1 and lang2 tracks can be enabled.
        if (format.trackId.equals(TRACK_ID_LANGUAGE_1)) {
            trackId = 1;
        } else if (format.trackId.equals(TRACK_ID_LANGUAGE_2)) {
            trackId = 2;
        } else {
            throw new ExoPlaybackException("AribSubtitleTrackRenderer:invalid selected track=" + track + ",trackID=" + format.trackId);
        }
        AribCue.selectTrack(trackId);
        Log.i(TAG, "onEnable(" + track + ") = " + format.mimeType + ", " + format.trackId);
    }

    @Override
    protected void onDisabled() throws ExoPlaybackException {
        super.onDisabled();
        // Zero equals TRACK_NUM_LANGUAGE_OFF; the empty cue list sent next removes what was shown.
        AribCue.selectTrack(0);
        invokeRenderer(null);
        Log.i(TAG, "onDisabled");
    }

    @Override
    protected void onDiscontinuity(long positionUs) {
        // After a seek the end flag is reset, so isEnded stays false until the source reports the
        // end again.
        this.inputStreamEnded = false;
        invokeRenderer(null);
    }

    @Override
    protected long getBufferedPositionUs() {
        return -3L;
    }

    @Override
    protected void onReleased() throws ExoPlaybackException {
        super.onReleased();
        if (this.textRendererHandler != null) {
            // Drops cue messages still queued, so none reach the text renderer after release.
            this.textRendererHandler.removeCallbacksAndMessages(null);
        }
        Log.i(TAG, "onReleased");
    }

    /**
     * Handles one read result. On -3 the sample's bytes are copied and passed to AribCue unless
     * they spell "null", and the holder is then cleared. On -1 the stream is marked ended. Every
     * result updates AribCue's position.
     */
    private void doSomeWork(long positionUs, SampleHolder sample, int result) throws ExoPlaybackException {
        if (result == -3) {
            // Absolute ByteBuffer.get(int) reads indices 0 to size-1 without moving the buffer's
            // position; for a size of 4 it copies indices 0, 1, 2 and 3.
            byte[] targetData = new byte[sample.size];
            for (int i = 0; i < sample.size; i++) {
                targetData[i] = sample.data.get(i);
            }
            // Samples whose payload is the ASCII text "null" carry no cue
            if (sample.size != 4 || targetData[0] != 110 || targetData[1] != 117 || targetData[2] != 108 || targetData[3] != 108) {
                Log.i(TAG, "setCue() [timeUs: " + sample.timeUs + "] [positionUs: " + positionUs + "] [size: " + sample.size + "]");
                AribCue.setCue(targetData, sample.timeUs, positionUs);
            }
            // Resets timeUs to -1 and empties the holder so the next read starts fresh.
            clearPendingSample(sample);
        } else if (result == -1) {
            this.inputStreamEnded = true;
        }
        // Runs for every result, including end of stream, so AribCue always sees the latest
        // playback position.
        AribCue.setPositionUs(positionUs);
    }

    /**
     * Each byte becomes two lowercase hex digits and a space; bytes 0x0A and 0xFF give "0a ff ".
     */
    private void dumpSampleData(long positionUs, long sampleUs, byte[] bytes) {
        String hex = "";
        for (byte b : bytes) {
            hex = hex + String.format("%02x ", Byte.valueOf(b));
        }
        int len = bytes.length;
        Log.i(TAG, "Sample:positionUs=" + Util.timeUsToString(positionUs) + " timeUs=" + Util.timeUsToString(sampleUs) + " len=" + len + " data=" + hex);
    }

    @Override
    protected boolean isEnded() {
        return this.inputStreamEnded;
    }

    private void invokeRenderer(CueEx cue) {
        if (this.textRendererHandler != null) {
            // The what value 0 must match the case in handleMessage, which runs
            // invokeRendererInternal on the looper's thread.
            this.textRendererHandler.obtainMessage(0, cue).sendToTarget();
        } else {
            invokeRendererInternal(cue);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Zero is both MSG_INVOKE_RENDERER and the what used by invokeRenderer.
            case 0:
                invokeRendererInternal((CueEx) msg.obj);
                return true;
            default:
                return false;
        }
    }

    private void invokeRendererInternal(CueEx cue) {
        if (cue != null) {
            this.textRenderer.onCuesEx(Collections.singletonList(cue));
        } else {
            // An empty list tells the renderer to show no cues.
            this.textRenderer.onCuesEx(Collections.emptyList());
        }
    }

    private void clearPendingSample(SampleHolder sample) {
        sample.timeUs = -1L;
        sample.clearData();
    }

    public static boolean isVendorAribSubtitleTrack(String trackId) {
        // True only for this exact string; a null argument gives false because equals is called on
        // the literal.
        return "text/vnd.mtk-caption-jp".equals(trackId);
    }

    /**
     * ExoPlaybackException is logged and swallowed here, so the calling source never sees the
     * failure.
     */
    public void onDataPrivatePes(long positionUs, SampleHolder sample, int result) {
        try {
            doSomeWork(positionUs, sample, result);
        } catch (ExoPlaybackException e) {
            Log.e(TAG, "CATCH EXCEPTION: ExoPlaybackException " + e);
        }
    }
}
