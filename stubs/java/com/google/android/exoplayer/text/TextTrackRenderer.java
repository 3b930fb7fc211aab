// Stand-in for the ExoPlayer 1.x core class text.TextTrackRenderer (no registry serves 1.x), written
// from the callers: reads text samples, parses them with the first parser that takes the track's
// MIME type and hands the cues of the current position to the TextRenderer on its looper.
package com.google.android.exoplayer.text;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import java.util.Collections;
import java.util.List;

public final class TextTrackRenderer extends SampleSourceTrackRenderer implements Handler.Callback {
  private static final int MSG_UPDATE_OUTPUT = 0;

  private final TextRenderer textRenderer;
  private final Handler textRendererHandler;
  private final SubtitleParser[] subtitleParsers;
  private final MediaFormatHolder formatHolder = new MediaFormatHolder();
  private final SampleHolder sampleHolder = new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);

  private SubtitleParser parser;
  private boolean sampleRelative;
  private boolean inputStreamEnded;
  private Subtitle subtitle;
  private long subtitleOffsetUs;
  private Subtitle nextSubtitle;
  private long nextSubtitleOffsetUs;
  private long nextSubtitleStartUs;
  private List<Cue> lastCues = Collections.emptyList();
  private long lastPositionUs;

  public TextTrackRenderer(SampleSource source, TextRenderer textRenderer,
      Looper textRendererLooper, SubtitleParser... subtitleParsers) {
    this(new SampleSource[] {source}, textRenderer, textRendererLooper, subtitleParsers);
  }

  public TextTrackRenderer(SampleSource[] sources, TextRenderer textRenderer,
      Looper textRendererLooper, SubtitleParser... subtitleParsers) {
    super(sources);
    this.textRenderer = textRenderer;
    this.textRendererHandler = textRendererLooper == null ? null
        : new Handler(textRendererLooper, this);
    this.subtitleParsers = subtitleParsers;
  }

  @Override
  protected boolean handlesTrack(MediaFormat mediaFormat) {
    return findParser(mediaFormat) != null;
  }

  private SubtitleParser findParser(MediaFormat format) {
    for (SubtitleParser p : subtitleParsers) {
      if (p.canParse(format.mimeType)) {
        return p;
      }
    }
    return null;
  }

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining) throws ExoPlaybackException {
    MediaFormat format = getFormat(track);
    parser = findParser(format);
    sampleRelative = format.subsampleOffsetUs == MediaFormat.OFFSET_SAMPLE_RELATIVE;
    super.onEnabled(track, positionUs, joining);
  }

  @Override
  protected void onDiscontinuity(long positionUs) {
    inputStreamEnded = false;
    subtitle = null;
    nextSubtitle = null;
    updateCues(Collections.<Cue>emptyList());
  }

  @Override
  protected void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady)
      throws ExoPlaybackException {
    lastPositionUs = positionUs;
    if (!inputStreamEnded && nextSubtitle == null) {
      sampleHolder.clearData();
      int result = readSource(positionUs, formatHolder, sampleHolder);
      if (result == SampleSource.SAMPLE_READ && sampleHolder.size > 0) {
        try {
          // This stub parses each sample at once on the playback thread inside doSomeWork, unlike
          // ExoPlayer 1.x, which hands samples to a parser helper running on its own background
          // thread and takes up the parsed subtitle on a later call.
          nextSubtitle = parser.parse(sampleHolder.data.array(), 0, sampleHolder.size);
        } catch (ParserException e) {
          throw new ExoPlaybackException(e);
        }
        nextSubtitleStartUs = sampleHolder.timeUs;
        nextSubtitleOffsetUs = sampleRelative ? sampleHolder.timeUs : 0;
      } else if (result == SampleSource.END_OF_STREAM) {
        inputStreamEnded = true;
      }
    }
    if (nextSubtitle != null && nextSubtitleStartUs <= positionUs) {
      subtitle = nextSubtitle;
      subtitleOffsetUs = nextSubtitleOffsetUs;
      nextSubtitle = null;
    }
    if (subtitle != null) {
      updateCues(subtitle.getCues(positionUs - subtitleOffsetUs));
    }
  }

  private void updateCues(List<Cue> cues) {
    if (cues.equals(lastCues)) {
      return;
    }
    lastCues = cues;
    if (textRendererHandler != null) {
      textRendererHandler.obtainMessage(MSG_UPDATE_OUTPUT, cues).sendToTarget();
    } else {
      textRenderer.onCues(cues);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == MSG_UPDATE_OUTPUT) {
      textRenderer.onCues((List<Cue>) msg.obj);
      return true;
    }
    return false;
  }

  @Override
  protected boolean isEnded() {
    return inputStreamEnded && nextSubtitle == null
        && (subtitle == null || subtitle.getNextEventTimeIndex(lastPositionUs - subtitleOffsetUs) == -1);
  }

  @Override
  protected boolean isReady() {
    return true;
  }

  @Override
  protected long getBufferedPositionUs() {
    return TrackRenderer.END_OF_TRACK_US;
  }

  @Override
  protected void onDisabled() throws ExoPlaybackException {
    subtitle = null;
    nextSubtitle = null;
    updateCues(Collections.<Cue>emptyList());
    super.onDisabled();
  }
}
