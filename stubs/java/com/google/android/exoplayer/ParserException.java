// Stand-in for the ExoPlayer 1.x core class ParserException (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
  public ParserException() {}

  public ParserException(String message) {
    super(message);
  }

  public ParserException(Throwable cause) {
    super(cause);
  }
}
