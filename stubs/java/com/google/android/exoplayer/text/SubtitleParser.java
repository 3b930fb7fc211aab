// Stand-in for the ExoPlayer 1.x core interface text.SubtitleParser (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.text;

import com.google.android.exoplayer.ParserException;

public interface SubtitleParser {
  boolean canParse(String mimeType);

  Subtitle parse(byte[] bytes, int offset, int length) throws ParserException;
}
