// Stand-in for the ExoPlayer 1.x core class util.MimeTypes (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.util;

public final class MimeTypes {
  public static final String BASE_TYPE_VIDEO = "video";
  public static final String BASE_TYPE_AUDIO = "audio";
  public static final String BASE_TYPE_TEXT = "text";
  public static final String VIDEO_MP4 = BASE_TYPE_VIDEO + "/mp4";

  private MimeTypes() {}

  public static boolean isAudio(String mimeType) {
    return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType));
  }

  public static boolean isVideo(String mimeType) {
    return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType));
  }

  public static boolean isText(String mimeType) {
    return BASE_TYPE_TEXT.equals(getTopLevelType(mimeType));
  }

  private static String getTopLevelType(String mimeType) {
    if (mimeType == null) {
      return null;
    }
    int slash = mimeType.indexOf('/');
    if (slash == -1) {
      throw new IllegalArgumentException("Invalid mime type: " + mimeType);
    }
    return mimeType.substring(0, slash);
  }
}
