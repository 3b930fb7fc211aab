/*
 * Wraps subtitle commands (prepare, seek position, track selection, clear and raw cue data) in
 * immutable cue objects and delivers each one to a text renderer held in static fields shared by
 * every caller. A registered Handler takes priority: the cue is posted as message 0 and handled on
 * that handler's thread. Otherwise, if only a renderer is registered, it is called synchronously
 * with a one-element list. With neither registered, commands are silently dropped, so
 * setTextRenderer or setTextRendererHandler must be called before the static command methods have
 * any effect.
 */
package com.google.android.exoplayer.text.arib;

import android.os.Handler;

import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.text.TextRenderer;

import java.util.Collections;

public final class AribCue extends CueEx {

    public static final int COMMAND_PREPARE = 0;
    public static final int COMMAND_SET_POSITION_US = 1;
    public static final int COMMAND_SET_CUE = 2;
    public static final int COMMAND_SET_SELECT_TRACK = 3;
    public static final int COMMAND_SET_CLEAR = 4;

    /**
     * Fields that a command does not use hold sentinels: -1 for track and sampleTimeUs, and
     * Long.MIN_VALUE for positionUs.
     */
    public final int command;
    public final int track;
    public final long sampleTimeUs;
    public final long positionUs;

    /**
     * This is the only constructor that carries data, and it always produces COMMAND_SET_CUE;
     * every other constructor passes null data.
     */
    private AribCue(byte[] data, long sampleTimeUs, long positionUs) {
        super(3, data);
        this.command = COMMAND_SET_CUE;
        this.sampleTimeUs = sampleTimeUs;
        this.positionUs = positionUs;
        this.track = -1;
    }

    protected AribCue(int command) {
        super(3, null);
        this.command = command;
        this.sampleTimeUs = -1;
        this.positionUs = Long.MIN_VALUE;
        this.track = -1;
    }

    private AribCue(int command, long positionUs) {
        super(3, null);
        this.command = command;
        this.sampleTimeUs = -1;
        this.positionUs = positionUs;
        this.track = -1;
    }

    private AribCue(int command, int track) {
        super(3, null);
        this.command = command;
        this.sampleTimeUs = -1;
        this.positionUs = Long.MIN_VALUE;
        this.track = track;
    }

    public static void prepare() {
        sendToTarget(new AribCue(COMMAND_PREPARE));
    }

    public static void setPositionUs(long positionUs) {
        sendToTarget(new AribCue(COMMAND_SET_POSITION_US, positionUs));
    }

    public static void selectTrack(int track) {
        sendToTarget(new AribCue(COMMAND_SET_SELECT_TRACK, track));
    }

    public static void clear() {
        sendToTarget(new AribCue(COMMAND_SET_CLEAR));
    }

    public static void setCue(byte[] data, long sampleTimeUs, long positionUs) {
        sendToTarget(new AribCue(data, sampleTimeUs, positionUs));
    }

    /**
     * When both targets are set, the handler wins. Handler delivery is asynchronous, so the caller
     * returns before the renderer sees the cue.
     */
    private static void sendToTarget(AribCue aribCue) {
        if (mTextRendererHandler != null) {
            mTextRendererHandler.obtainMessage(0, aribCue).sendToTarget();
        } else if (mTextRenderer != null) {
            if (aribCue != null) {
                mTextRenderer.onCuesEx(Collections.singletonList(aribCue));
            } else {
                mTextRenderer.onCuesEx(Collections.emptyList());
            }
        }
    }

    /**
     * Because these fields are static, one target is shared by all cues in the process, and each
     * setter call replaces the previous target.
     */
    private static TextRenderer mTextRenderer;
    private static Handler mTextRendererHandler;

    protected static void setTextRenderer(TextRenderer textRenderer) {
        mTextRenderer = textRenderer;
    }

    protected static void setTextRendererHandler(Handler textRendererHandler) {
        mTextRendererHandler = textRendererHandler;
    }
}
