/*
 * Renders embedded closed captions by draining caption samples from a SampleSource and handing
 * their bytes to a ClosedCaptionParser, which returns decoded CEA-708 and EIA-608 data through the
 * CcEmitDataListener callbacks. Each callback wraps the bytes in a CueEx, type 1 for CEA-708 and 0
 * for EIA-608, and delivers it to the TextRenderer, posted through a Handler on the given looper
 * when one is supplied or called directly otherwise. Disabling and discontinuities clear the
 * parser and send an empty cue list so old captions are removed.
 */
package com.google.android.exoplayer.text.cc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.CueEx;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.util.Assertions;

import java.util.Collections;

public final class EiaTrackRenderer extends SampleSourceTrackRenderer implements Handler.Callback,
    ClosedCaptionParser.CcEmitDataListener {

  private static final String TAG = "EiaTrackRenderer";

  private static final int MSG_INVOKE_RENDERER = 0;

  private final ClosedCaptionParser captionParser;
  private final Handler textRendererHandler;
  private final TextRenderer textRenderer;

  private final MediaFormatHolder formatHolder;
  private final SampleHolder sampleHolder;

  private boolean inputStreamEnded;

  public EiaTrackRenderer(SampleSource source, TextRenderer textRenderer,
                          Looper textRendererLooper) {
    super(source);
    this.textRenderer = Assertions.checkNotNull(textRenderer);
    // A null looper makes invokeRenderer call the text renderer directly on the calling thread.
    textRendererHandler = textRendererLooper == null ? null : new Handler(textRendererLooper, this);
    captionParser = new ClosedCaptionParser(this);
    formatHolder = new MediaFormatHolder();
    sampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
  }

  @Override
  protected boolean handlesTrack(MediaFormat mediaFormat) {
    return captionParser.canParse(mediaFormat);
  }

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining)
      throws ExoPlaybackException {
    super.onEnabled(track, positionUs, joining);

    MediaFormat format = getFormat(track);
    captionParser.enable(format);

    Log.i(TAG, "onEnable(" + track + ") = " + format.mimeType);
  }

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining, final boolean withInDualMono)
      throws ExoPlaybackException {
    onEnabled(track, positionUs, joining);
    // pass-through
  }

  @Override
  protected void onDisabled() throws ExoPlaybackException {
    super.onDisabled();
    captionParser.disable();
    invokeRenderer(null);

    Log.i(TAG, "onDisabled");
  }

  @Override
  protected void onDisabled(final boolean withInDualMono) throws ExoPlaybackException {
    onDisabled();
    // pass-through
  }

  @Override
  protected void onDiscontinuity(long positionUs) {
    // Clearing the flag lets doSomeWork read again after a seek that follows end of stream.
    inputStreamEnded = false;
    captionParser.clear();
    clearPendingSample();
    invokeRenderer(null);
  }

  @Override
  protected void onReleased() throws ExoPlaybackException {
    super.onReleased();
    if (textRendererHandler != null) {
      // Drops queued cue messages so none reach the text renderer after release.
      textRendererHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady)
      throws ExoPlaybackException {
    // drain from sample queue
    int result = inputStreamEnded ? SampleSource.END_OF_STREAM : SampleSource.SAMPLE_READ;
    // Reads until the source returns anything but SAMPLE_READ; FORMAT_READ and NOTHING_READ also
    // end this pass, and the next call starts again.
    while (result == SampleSource.SAMPLE_READ && sourceIsReady) {
      result = readSource(positionUs, formatHolder, sampleHolder);
      if (result == SampleSource.SAMPLE_READ) {
        captionParser.supplyClosedCaptionData(
            sampleHolder.data, sampleHolder.timeUs);
        // Resets the holder so the next read starts from empty data.
        clearPendingSample();
      } else if (result == SampleSource.END_OF_STREAM) {
        inputStreamEnded = true;
      }
    }

    // Runs on every call, even after end of stream, so the parser can emit data against the
    // current position.
    captionParser.processParseClosedCaption(positionUs);
  }

  @Override
  protected boolean isEnded() {
    return inputStreamEnded;
  }

  @Override
  protected long getBufferedPositionUs() {
    // Captions are always reported as buffered to the end of the track.
    return TrackRenderer.END_OF_TRACK_US;
  }

  @Override
  protected boolean isReady() {
    return true;
  }

  private void invokeRenderer(CueEx currentCueEx) {
    if (textRendererHandler != null) {
      textRendererHandler.obtainMessage(MSG_INVOKE_RENDERER, currentCueEx).sendToTarget();
    } else {
      invokeRendererInternal(currentCueEx);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_INVOKE_RENDERER:
        invokeRendererInternal((CueEx) msg.obj);
        return true;
    }
    return false;
  }

  /**
   * A null cue clears the display by sending an empty list.
   */
  private void invokeRendererInternal(CueEx currentCueEx) {
    if (currentCueEx != null) {
      textRenderer.onCuesEx(Collections.singletonList(currentCueEx));
    } else {
      textRenderer.onCuesEx(Collections.<CueEx>emptyList());
    }
  }

  private void clearPendingSample() {
    sampleHolder.timeUs = -1;
    sampleHolder.clearData();
  }

  @Override
  public void onDataCea708(byte[] ccData) {
    // type 1: CEA-708 data
    invokeRenderer(new CueEx(1, ccData));
  }

  @Override
  public void onDataEia608(byte[] ccData) {
    // type 0: EIA-608 data
    invokeRenderer(new CueEx(0, ccData));
  }
}
