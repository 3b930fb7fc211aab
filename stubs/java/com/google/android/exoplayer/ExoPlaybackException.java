// Stand-in for the ExoPlayer 1.x core class ExoPlaybackException as the vendor extended it (error codes
// `what`/`extra`), written from the callers in this tree (no registry serves 1.x).
package com.google.android.exoplayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExoPlaybackException extends Exception {
  /** MediaPlayer-style error code; 1 (unknown) when none was given. */
  public static final int WHAT_UNKNOWN = 1;

  private static final Pattern CODE = Pattern.compile("\\[error (-?\\d+)/(-?\\d+)\\]");

  public final int what;
  public final int extra;

  public ExoPlaybackException(String message) {
    this(message, WHAT_UNKNOWN, 0);
  }

  public ExoPlaybackException(String message, int what, int extra) {
    super(formatMessage(what, extra, message));
    this.what = what;
    this.extra = extra;
  }

  /** Wraps a failure; codes written into its message by {@link #createErrorMessage} are kept. */
  public ExoPlaybackException(Throwable cause) {
    super(cause.getMessage(), cause);
    int[] codes = parseCodes(cause.getMessage());
    this.what = codes[0];
    this.extra = codes[1];
  }

  /** An error text that carries {@code what}; read back when a failure is wrapped. */
  public static String createErrorMessage(int what, String message) {
    return formatMessage(what, 0, message);
  }

  private static String formatMessage(int what, int extra, String message) {
    if (message != null && CODE.matcher(message).find()) {
      return message;
    }
    return "[error " + what + "/" + extra + "] " + message;
  }

  private static int[] parseCodes(String message) {
    if (message != null) {
      Matcher m = CODE.matcher(message);
      if (m.find()) {
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
      }
    }
    return new int[] {WHAT_UNKNOWN, 0};
  }
}
