/*
 * Combines several subtitle renderers behind one TrackRenderer. The constructor registers an ARIB
 * renderer and an EIA caption renderer when the source is a FilterSampleSource, then an internal
 * text renderer, then a text renderer fed by subtitle files detected from the URI. doPrepare
 * prepares every registered renderer and, once all are prepared, flattens their tracks (each
 * capped by a per-renderer maximum) into one list of groups. A group index maps through that list
 * to a renderer and a track number local to it. onEnabled makes that renderer the enabled one, and
 * later playback calls are forwarded only to it, so they need an enable first.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.ExternalSubtitleParser;
import com.google.android.exoplayer.text.ExternalSubtitleParser.DetectResult;
import com.google.android.exoplayer.text.SubtitleParser;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.text.arib.AribSubtitleSampleSource;
import com.google.android.exoplayer.text.arib.AribSubtitleTrackRenderer;
import com.google.android.exoplayer.text.cc.ClosedCaptionSampleSource;
import com.google.android.exoplayer.text.cc.EiaTrackRenderer;
import com.google.android.exoplayer.text.subrip.ExternalSubripParser;
import com.google.android.exoplayer.text.subrip.InternalSubripParser;
import com.google.android.exoplayer.text.substationalpha.InternalSubstationAlphaParser;
import com.google.android.exoplayer.text.substationalpha.SubstationAlphaParser;
import com.google.android.exoplayer.util.Assertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A {@link TrackRenderer} for subtitles.
 */
public class SubtitleTrackRenderer extends TrackRenderer {

  private static final String TAG = "SubtitleTrackRenderer";
  /**
   * Passed as the sample limit to every SubtitleSampleSource built for a detected external
   * subtitle track.
   */
  private static final int maxSampleNum = 0x2A30;

  /**
   * Keys read from the constructor's maxTrackCounts map to cap each renderer's track count; a
   * missing key means no cap.
   */
  public static final String InternalTextTrackRendererMaxCountKey = "InternalTextTrackRenderer";
  public static final String ExternalTextTrackRendererMaxCountKey = "ExternalTextTrackRenderer";
  public static final String EiaTrackRendererMaxCountKey = "EiaTrackRendererMaxCountKey";
  public static final String AribSubtitleTrackRendererMaxCountKey = "AribSubtitleTrackRendererMaxCountKey";

  /**
   * Lookup table for handlesMimeType; a type matches only by exact string equality.
   */
  private static final HashSet<String> HANDLES_MIME_TYPE_TABLE = new HashSet<String>() {
    {
      add("application/vnd.svp-arib-subtitle");
      add("application/vnd.svp-cea-708");
      add("application/vnd.svp-eia-608");
      add("application/x-ass");
      add("application/x-sami");
      add("application/x-subrip");
      add("application/x-ssa");
      add("application/x-subviewer");
      add("application/x-microdvd");
      add("application/x-dvdsubsys");
      add("text/ass");
      add("text/srt");
      add("text/ssa");
    }
  };

  /**
   * One exposed group: rendererIndex selects an entry of registerTrackRendererList and trackID is
   * the track number inside that renderer.
   */
  private class IndexTrackRendererInfo {

    public int rendererIndex;
    public int trackID;

    public IndexTrackRendererInfo(int rendererIndex, int trackID) {
      super();
      this.rendererIndex = rendererIndex;
      this.trackID = trackID;
    }
  }

  private final Context context;

  private final FilterSampleSource filterSampleSource;

  /**
   * Parallel to maxTrackCountTrackRendererList: the cap at index i belongs to the renderer at
   * index i, so the constructor adds to both lists together.
   */
  private ArrayList<TrackRenderer> registerTrackRendererList;
  /**
   * Filled by doPrepare; its position is the group index used by getFormat, onEnabled and
   * getTrackCount.
   */
  private ArrayList<IndexTrackRendererInfo> indexTrackRendererList;
  private ArrayList<Integer> maxTrackCountTrackRendererList;

  /**
   * Null until onEnabled and again after onDisabled; the forwarding methods other than
   * getDurationUs dereference it without a check.
   */
  private TrackRenderer enabledTrackRenderer;

  public SubtitleTrackRenderer(Context context, Uri uri, SampleSource sampleSource,
      TextRenderer textRenderer, Looper textRendererLooper,
      HashMap<String, Integer> maxTrackCounts) {
    Assertions.checkNotNull(context);
    Assertions.checkNotNull(uri);
    Assertions.checkNotNull(sampleSource);
    Assertions.checkNotNull(textRenderer);

    this.context = context;

    // Only a FilterSampleSource supplies the ARIB and closed caption sources, so for any other
    // source those two renderers are skipped and the list starts with the internal text renderer.
    if (sampleSource instanceof FilterSampleSource) {
      filterSampleSource = (FilterSampleSource) sampleSource;
    } else {
      filterSampleSource = null;
    }
    registerTrackRendererList = new ArrayList<TrackRenderer>();
    indexTrackRendererList = new ArrayList<IndexTrackRendererInfo>();
    maxTrackCountTrackRendererList = new ArrayList<Integer>();

    if (filterSampleSource != null) {
      AribSubtitleSampleSource aribSubtitleSampleSource = filterSampleSource
          .getAribSubtitleSampleSource();
      registerTrackRendererList
          .add(new AribSubtitleTrackRenderer(aribSubtitleSampleSource, textRenderer, textRendererLooper));
      maxTrackCountTrackRendererList
          .add(getMaxTrackCountTrackRenderer(maxTrackCounts, AribSubtitleTrackRendererMaxCountKey));
      ClosedCaptionSampleSource closedCaptionSampleSource = filterSampleSource
          .getClosedCaptionSampleSource();
      registerTrackRendererList
          .add(new EiaTrackRenderer(closedCaptionSampleSource, textRenderer, textRendererLooper));
      maxTrackCountTrackRendererList
          .add(getMaxTrackCountTrackRenderer(maxTrackCounts, EiaTrackRendererMaxCountKey));
    }
    registerTrackRendererList
        .add(new TextTrackRenderer(sampleSource, textRenderer, textRendererLooper, new InternalSubripParser(),
            new InternalSubstationAlphaParser()));
    maxTrackCountTrackRendererList
        .add(getMaxTrackCountTrackRenderer(maxTrackCounts, InternalTextTrackRendererMaxCountKey));
    // The same cap is given to the external parsers and stored as this renderer's track cap.
    Integer maxTrackCount = getMaxTrackCountTrackRenderer(maxTrackCounts,
        ExternalTextTrackRendererMaxCountKey);
    registerTrackRendererList
        .add(createTextTrackRenderer(uri, sampleSource, textRenderer, textRendererLooper, maxTrackCount));
    maxTrackCountTrackRendererList
        .add(maxTrackCount);
  }

  /**
   * The main sample source goes first, followed by one SubtitleSampleSource per detected external
   * track, and all of them share the same two external parsers.
   */
  private TrackRenderer createTextTrackRenderer(Uri uri, SampleSource sampleSource,
      TextRenderer textRenderer, Looper textRendererLooper, int trackMaxCount) {
    SubtitleParser[] parserArray = createSubtitleParserArray(
        trackMaxCount);

    ArrayList<SampleSource> subtitleSourceList = new ArrayList<SampleSource>();
    subtitleSourceList.add(sampleSource);
    subtitleSourceList.addAll(createSampleSourceArrayList(uri, parserArray));

    SampleSource[] sampleSourceArray = subtitleSourceList
        .toArray(new SampleSource[subtitleSourceList.size()]);

    return new TextTrackRenderer(sampleSourceArray, textRenderer,
        textRendererLooper, parserArray);
  }

  private SubtitleParser[] createSubtitleParserArray(int trackMaxCount) {
    ArrayList<SubtitleParser> parserList = new ArrayList<SubtitleParser>();
    parserList.add(new ExternalSubripParser(trackMaxCount));
    parserList.add(new SubstationAlphaParser(trackMaxCount));
    return parserList.toArray(new SubtitleParser[parserList.size()]);
  }

  /**
   * Detection results are sorted by URI, so the external sources are added in URI order, and
   * duplicates are pruned before the sources are built.
   */
  private ArrayList<SampleSource> createSampleSourceArrayList(Uri uri,
      SubtitleParser[] parserArray) {
    ArrayList<DetectResult> list = detectFromUriAll(uri, parserArray);
    sortDetectResultArrayList(list);
    removeDuplicateUriRecord(list);
    return createSampleSourceArrayListInternal(list);
  }

  private ArrayList<DetectResult> detectFromUriAll(Uri uri, SubtitleParser[] parserArray) {
    ArrayList<DetectResult> detectResultList = new ArrayList<DetectResult>();
    for (int i = 0; i < parserArray.length; i++) {
      // Only parsers that implement ExternalSubtitleParser can detect files from a URI; the others
      // add nothing.
      if ((parserArray[i] instanceof ExternalSubtitleParser) == false) {
        continue;
      }
      ExternalSubtitleParser parser = (ExternalSubtitleParser) parserArray[i];
      ArrayList<DetectResult> tmpList = parser.detectFromUri(uri);
      if (tmpList.size() > 0) {
        detectResultList.addAll(tmpList);
      }
    }
    return detectResultList;
  }

  private void sortDetectResultArrayList(ArrayList<DetectResult> detectList) {
    Collections.sort(detectList, new Comparator<DetectResult>() {

      @Override
      public int compare(DetectResult lhs, DetectResult rhs) {
        // Uri.compareTo orders by the URI's string form.
        return lhs.uri.compareTo(rhs.uri);
      }
    });
  }

  /**
   * For each pair with equal uri, trackId and language, the later entry is always dropped. If the
   * two MIME types also differ, the earlier entry is dropped as well. Example: (a.srt, track 1,
   * en, srt) twice leaves one entry; the same key once as srt and once as ass leaves neither.
   * trackId and language are dereferenced, so they must be non-null.
   */
  private void removeDuplicateUriRecord(ArrayList<DetectResult> detectList) {
    HashSet<DetectResult> removeDetectList = new HashSet<DetectResult>();

    int detectListLength = detectList.size();
    // The outer loop stops one short of the end because each entry is compared only with later
    // entries.
    for (int index = 0; index < detectListLength - 1; index++) {
      Uri detectUri = detectList.get(index).uri;
      String detectTrackId = detectList.get(index).trackId;
      String detectLang = detectList.get(index).language;

      for (int checkIndex = index + 1; checkIndex < detectListLength; checkIndex++) {
        Uri checkDetectUri = detectList.get(checkIndex).uri;
        String checkDetectTrackId = detectList.get(checkIndex).trackId;
        String checkDetectLang = detectList.get(checkIndex).language;

        if (detectUri.equals(checkDetectUri)
            && detectTrackId.equals(checkDetectTrackId)
            && detectLang.equals(checkDetectLang)) {
          removeDetectList.add(detectList.get(checkIndex));
          if (false == detectList.get(index).mimeType.equals(detectList.get(checkIndex).mimeType)) {
            removeDetectList.add(detectList.get(index));
          }
        }
      }
    }

    // Removal waits until the scan ends, so the indexes used by the nested loops stay stable.
    for (DetectResult item : removeDetectList) {
      detectList.remove(item);
    }
  }

  private ArrayList<SampleSource> createSampleSourceArrayListInternal(
      ArrayList<DetectResult> detectList) {
    ArrayList<SampleSource> sampleSourceList = new ArrayList<SampleSource>();
    for (int i = 0; i < detectList.size(); i++) {
      Uri uri = detectList.get(i).uri;
      String mimeType = detectList.get(i).mimeType;
      ExternalSubtitleParser parser = detectList.get(i).parser;
      String defaultCharset = detectList.get(i).charset;

      // Each source's format carries the detected track id, MIME type, language and frame rate.
      MediaFormat format = MediaFormat
          .createTextFormat(detectList.get(i).trackId, mimeType,
              -1, -2L,
              detectList.get(i).language, 0, detectList.get(i).framerate);
      sampleSourceList
          .add(new SubtitleSampleSource(context, uri, format, parser, defaultCharset, maxSampleNum));
    }
    return sampleSourceList;
  }

  @Override
  protected void doSomeWork(long timeUs, long timeElapsedUs) throws ExoPlaybackException {
    enabledTrackRenderer.doSomeWork(timeUs, timeElapsedUs);
  }

  @Override
  protected long getDurationUs() {
    // Returns -1 while no renderer is enabled.
    return (enabledTrackRenderer != null) ? enabledTrackRenderer.getDurationUs() : -1;
  }

  @Override
  protected MediaFormat getFormat(int group) {
    // group is the flattened index; it is turned into the renderer-local track number before the
    // lookup.
    int track = getTrackID(group);
    MediaFormat format = getTrackRenderer(group).getFormat(track);
    Log.i(TAG, "Format[" + group + "]:" + format.mimeType);

    return format;
  }

  @Override
  protected long getBufferedPositionUs() {
    return enabledTrackRenderer.getBufferedPositionUs();
  }

  @Override
  protected int getTrackCount() {
    // Zero until doPrepare has succeeded, because the group list is filled there.
    return indexTrackRendererList.size();
  }

  /**
   * Counts groups per MIME type by calling getFormat on each one. For example, groups of srt, srt
   * and ass give srt=2 and ass=1. It then reports the format and language of currentTrackIndex, or
   * "na" when that index is out of range, and the typeface name from the caption style settings.
   */
  @Override
  public PersistableBundle getMetrics(final int currentTrackIndex) {
    PersistableBundle metrics = new PersistableBundle();

    /* sony.exoplayer.subtitleTrackNumber */
    PersistableBundle SubtitleTrackNumberBundle = new PersistableBundle();
    final int trackCount = getTrackCount();

    HashMap<String, Integer> subtitleTrackNumber = new HashMap<>();
    for (int i = 0; i < trackCount; i++) {
      String mimeType = getFormat(i).mimeType;
      if (subtitleTrackNumber.containsKey(mimeType)) {

        subtitleTrackNumber.put(mimeType, subtitleTrackNumber.get(mimeType) + 1);
      } else {

        subtitleTrackNumber.put(mimeType, 1);
      }
    }
    for (HashMap.Entry<String, Integer> entrySet : subtitleTrackNumber.entrySet()) {
      SubtitleTrackNumberBundle.putInt(entrySet.getKey(), entrySet.getValue());
    }
    metrics.putPersistableBundle("sony.exoplayer.subtitleTrackNumber",
        SubtitleTrackNumberBundle);

    /* sony.exoplayer.subtitleFormatType/sony.exoplayer.subtitleLanguage */
    String mimeType;
    String language;
    if (currentTrackIndex >= 0 && currentTrackIndex < trackCount) {
      final MediaFormat format = getFormat(currentTrackIndex);
      mimeType = format.mimeType;
      language = format.language;
    } else {
      mimeType = "na";
      language = "na";
    }
    metrics.putString("sony.exoplayer.subtitleFormatType"
        , mimeType);
    metrics.putString("sony.exoplayer.subtitleLanguage"
        , language);

    /* sony.exoplayer.subtitleFontStyle */
    CaptionStyleCompat.CaptionStyleManager captionStyleManager =
        new CaptionStyleCompat.CaptionStyleManager(context);
    metrics
        .putString("sony.exoplayer.subtitleFontStyle", captionStyleManager.getTypefaceName());
    return metrics;
  }

  @Override
  protected boolean isReady() {
    return enabledTrackRenderer.isReady();
  }

  @Override
  protected boolean isEnded() {
    // Always reported as ended.
    return true;
  }

  /**
   * Every registered renderer is checked, not only the enabled one, so an error from any of them
   * is raised here.
   */
  @Override
  protected void maybeThrowError() throws ExoPlaybackException {
    final int rendererSize = registerTrackRendererList.size();
    for (int i = 0; i < rendererSize; i++) {
      registerTrackRendererList.get(i).maybeThrowError();
    }
  }

  /**
   * Returns false while any renderer is still unprepared, and the caller retries. On each call
   * only the renderers still unprepared get prepare. Once all are prepared, groups are appended
   * renderer by renderer. Example: renderer 0 reports 3 tracks with a cap of 2 and renderer 1
   * reports 1 track, which gives groups (0,0), (0,1) and (1,0).
   */
  @Override
  protected boolean doPrepare(long positionUs) throws ExoPlaybackException {
    final int rendererSize = registerTrackRendererList.size();
    for (int i = 0; i < rendererSize; i++) {
      TrackRenderer trackRenderer = registerTrackRendererList.get(i);
      if (trackRenderer.getState() == TrackRenderer.STATE_UNPREPARED) {
        trackRenderer.prepare(positionUs);
      }
    }
    for (int i = 0; i < rendererSize; i++) {
      if (registerTrackRendererList.get(i).getState() != TrackRenderer.STATE_PREPARED) {
        return false;
      }
    }
    for (int i = 0; i < rendererSize; i++) {
      TrackRenderer trackRenderer = registerTrackRendererList.get(i);
      int maxTracks = maxTrackCountTrackRendererList.get(i);
      // With the default cap of Integer.MAX_VALUE the renderer's own count is used unchanged.
      final int trackCount = Math.min(trackRenderer.getTrackCount(), maxTracks);
      if (trackCount > 0) {
        for (int j = 0; j < trackCount; j++) {
          indexTrackRendererList.add(new IndexTrackRendererInfo(i, j));
        }
      }
    }
    Log.i(TAG, "SubtitleTrack:" + indexTrackRendererList.size());

    return true;
  }

  /**
   * Releases each registered renderer, then drops the group and renderer lists.
   */
  @Override
  protected void onReleased() throws ExoPlaybackException {
    Log.d(TAG, "call onReleased().");
    final int rendererSize = registerTrackRendererList.size();
    for (int i = 0; i < rendererSize; i++) {
      registerTrackRendererList.get(i).release();
    }
    indexTrackRendererList = null;
    registerTrackRendererList = null;
  }

  /**
   * Enables only the renderer that owns the group, with its local track number, and remembers it
   * so that work, start, stop, seek and buffering queries reach it.
   */
  @Override
  protected void onEnabled(int group, long positionUs, boolean joining)
      throws ExoPlaybackException {
    Log.d(TAG, "call onEnabled(" + group + ", " + positionUs + ").");
    int track = getTrackID(group);
    TrackRenderer trackRenderer = getTrackRenderer(group);
    trackRenderer.enable(track, positionUs, joining);
    enabledTrackRenderer = trackRenderer;
  }

  /**
   * The dual-mono flag has no effect on subtitles; this delegates to the three-argument form, as
   * the other withInDualMono overloads do.
   */
  @Override
  protected void onEnabled(int group, long positionUs, boolean joining,
      final boolean withInDualMono) throws ExoPlaybackException {
    onEnabled(group, positionUs, joining);
  }

  @Override
  protected void onDisabled() throws ExoPlaybackException {
    Log.d(TAG, "call onDisabled().");
    enabledTrackRenderer.disable();
    enabledTrackRenderer = null;
  }

  @Override
  protected void onDisabled(final boolean withInDualMono) throws ExoPlaybackException {
    onDisabled();
  }

  @Override
  protected void onStarted() throws ExoPlaybackException {
    enabledTrackRenderer.start();
  }

  @Override
  protected void onStopped() throws ExoPlaybackException {
    enabledTrackRenderer.stop();
  }

  @Override
  protected void onStopped(final boolean withInDualMono) throws ExoPlaybackException {
    onStopped();
  }

  @Override
  protected void seekTo(long timeUs) throws ExoPlaybackException {
    enabledTrackRenderer.seekTo(timeUs);
  }

  /**
   * The argument check rejects a group outside 0 to getTrackCount() - 1 before the list is
   * indexed.
   */
  private TrackRenderer getTrackRenderer(int group) {
    checkTrackID(group);
    int rendererIndex = indexTrackRendererList.get(group).rendererIndex;
    return registerTrackRendererList.get(rendererIndex);
  }

  private int getTrackID(int index) {
    checkTrackID(index);
    return indexTrackRendererList.get(index).trackID;
  }

  private void checkTrackID(int index) {
    final int trackCount = getTrackCount();
    Assertions.checkArgument(index >= 0 && index < trackCount);
  }

  /**
   * Returns the configured cap, or Integer.MAX_VALUE when the map is null or lacks the key.
   */
  private Integer getMaxTrackCountTrackRenderer(HashMap<String, Integer> maxTrackCounts,
      String rendererKey) {
    if (maxTrackCounts != null && maxTrackCounts.containsKey(rendererKey)) {
      return maxTrackCounts.get(rendererKey);
    }
    return new Integer(Integer.MAX_VALUE);
  }

  /** @return Boolean containing the resulting check if the mime type is valid or not. */
  public static boolean handlesMimeType(String mimeType) {
    // A null type fails the argument check rather than returning false.
    Assertions.checkArgument (mimeType != null);
    if (HANDLES_MIME_TYPE_TABLE.contains (mimeType) == true) {
      return true;
    }
    return false;
  }
}
