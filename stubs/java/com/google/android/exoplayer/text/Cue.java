// Stand-in for the ExoPlayer 1.x core class text.Cue (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.text;

import android.text.Layout.Alignment;

/** One piece of text to show, with optional placement. */
public class Cue {
  public static final float DIMEN_UNSET = Float.MIN_VALUE;
  public static final int TYPE_UNSET = Integer.MIN_VALUE;

  public final CharSequence text;
  public final Alignment textAlignment;
  public final float line;
  public final int lineType;
  public final int lineAnchor;
  public final float position;
  public final int positionAnchor;
  public final float size;

  public Cue() {
    this(null);
  }

  public Cue(CharSequence text) {
    this(text, null, DIMEN_UNSET, TYPE_UNSET, TYPE_UNSET, DIMEN_UNSET, TYPE_UNSET, DIMEN_UNSET);
  }

  public Cue(CharSequence text, Alignment textAlignment, float line, int lineType, int lineAnchor,
      float position, int positionAnchor, float size) {
    this.text = text;
    this.textAlignment = textAlignment;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
  }
}
