/*
 * Feeds ARIB subtitle cues to a native caption library through AribSubtitleCaptionCompWrapper and
 * redraws the AribSubtitleWidget when the library reports a change. Loading is lazy: a cue with
 * command 0 requests it, later cues wait until the wrapper instance exists, and then the widget is
 * prepared with it. After that, commands 1 to 4 set the playback position, store PES data, select
 * a caption track, or clear the display. onCue and release are synchronized on the track.
 */
package com.google.android.exoplayer.text.arib;

import android.util.Log;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.text.cc.SubtitleTrack;

/**
 * A subtitle track for ARIB content.
 */
class AribSubtitleTrack extends SubtitleTrack {
    private static final String TAG = "AribSubtitleTrack";

    private final AribSubtitleWidget renderingWidget;
    /**
     * libraryLoadRequested and libraryLoaded record the two steps of lazy loading; jniWrapper is
     * null until the second completes.
     */
    private AribSubtitleCaptionCompWrapper jniWrapper;
    private boolean libraryLoadRequested;
    private boolean libraryLoaded;

    AribSubtitleTrack(AribSubtitleWidget renderingWidget, MediaFormat format) {
        super(format);
        this.renderingWidget = renderingWidget;
        this.jniWrapper = null;
        this.libraryLoadRequested = false;
        this.libraryLoaded = false;
    }

    @Override
    public void onData(byte[] data, boolean eos, long runId) {
        // nop
    }

    /**
     * Any exception while handling a cue, such as a failed cast to AribCue, is logged and
     * swallowed.
     */
    @Override
    public synchronized void onCue(CueEx cueEx) {
        if (cueEx == null) {
            cueEx = new AribCue(4);
        }

        // ARIB の Cue (type 3) のみ処理する
        if (cueEx.type != 3) {
            Log.w(TAG, "Invalid type: " + cueEx.type);
            return;
        }

        try {
            AribCue aribCue = (AribCue) cueEx;
            int command = aribCue.command;
            byte[] pesData = (byte[]) cueEx.objData;
            long sampleTimeUs = aribCue.sampleTimeUs;
            long positionUs = aribCue.positionUs;
            int trackNo = aribCue.track;

            // Until command 0 arrives every cue is dropped; command 1 is dropped without a
            // warning.
            if (!libraryLoadRequested) {
                // command 0: COMMAND_PREPARE
                if (command == 0) {
                    AribSubtitleCaptionCompLoader.load();
                    libraryLoadRequested = true;
                } else if (command != 1) {
                    Log.w(TAG, "drop cue={" + command + "," + sampleTimeUs + ","
                        + positionUs + "," + trackNo + "} : not request COMMAND_PREPARE");
                }
                return;
            }

            // The cue that first finds the wrapper is processed normally after the widget is
            // prepared; cues before it are dropped.
            if (!libraryLoaded) {
                jniWrapper = AribSubtitleCaptionCompWrapper.getInstance();
                if (jniWrapper == null) {
                    if (command != 1) {
                        Log.w(TAG, "drop cue={" + command + "," + sampleTimeUs + ","
                            + positionUs + "," + trackNo + "} : library is NOT loaded.");
                    }
                    return;
                }

                renderingWidget.prepare(jniWrapper);
                libraryLoaded = true;
            }

            switch (command) {
            case 1 : // 再生位置の設定
                // Redraws only when the library returns true for the shared bitmap; command 2
                // follows the same rule and also ignores null data.
                if (jniWrapper.setPositionUs(positionUs, renderingWidget.mBitmap) == true) {
                    renderingWidget.onDisplayChanged();
                }
                break;
            case 2 : // PESデータの格納
                if (pesData != null) {
                    if (jniWrapper.storePes(pesData, sampleTimeUs, renderingWidget.mBitmap) == true) {
                        renderingWidget.onDisplayChanged();
                    }
                }
                break;
            case 3 : // COMMAND_SET_SELECT_TRACK
                {
                    boolean visibility;

                    jniWrapper.selectTrack(trackNo, renderingWidget.mBitmap);
                    renderingWidget.onDisplayChanged();

                    // Track 0 hides the widget; any other track number shows it.
                    if (trackNo == 0) {
                        visibility = false;
                    } else {
                        visibility = true;
                    }
                    Log.i(TAG, "COMMAND_SET_SELECT_TRACK: Display " + (visibility ? "VISIBLE" : "INVISIBLE"));
                    renderingWidget.setVisible(visibility);
                }
                break;
            case 4 : // COMMAND_SET_CLEAR
                Log.i(TAG, "COMMAND_SET_CLEAR: Display Clear");
                jniWrapper.clear(renderingWidget.mBitmap);
                renderingWidget.onDisplayChanged();
                break;
            default :
                Log.w(TAG, "INVALID Command=" + command);
                break;
            }
        } catch (Exception e) {
            Log.w(TAG, "CATCH Exception: onCue(): " + e);
        }
    }

    @Override
    public RenderingWidget getRenderingWidget() {
        return renderingWidget;
    }

    @Override
    public synchronized void release() {
        super.release();
        Log.i(TAG, "release");
        if (libraryLoaded) {
            // Track 0 is selected again, as in command 3, before the widget is hidden; this is
            // skipped when the library never loaded, since jniWrapper may be null.
            jniWrapper.selectTrack(0, renderingWidget.mBitmap);
            renderingWidget.onDisplayChanged();
        }
        renderingWidget.setVisible(false);
    }
}
