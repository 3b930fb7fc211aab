// Stand-in for the ExoPlayer 1.x core interface extractor.Extractor (no registry serves 1.x),
// written from the callers: only its read results are used.
package com.google.android.exoplayer.extractor;

public interface Extractor {
  int RESULT_CONTINUE = 0;
  int RESULT_SEEK = 1;
  int RESULT_END_OF_INPUT = -1;
}
