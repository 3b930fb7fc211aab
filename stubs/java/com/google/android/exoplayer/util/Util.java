// Stand-in for the ExoPlayer 1.x core class util.Util with the vendor's timeUsToString (no registry serves
// 1.x), written from the callers.
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

public final class Util {
  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      // Ignored.
    }
  }

  /** "Name (version) ExoPlayerLib/1.x" for HTTP requests. */
  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
        + ") ExoPlayerLib/1.5";
  }

  public static String getCommaDelimitedSimpleClassNames(Object[] objects) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < objects.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(objects[i].getClass().getSimpleName());
    }
    return sb.toString();
  }

  /** MPEG-2 CRC-32 (polynomial 0x04C11DB7, no reflection) of data[start, end) from initialValue. */
  public static int crc(byte[] data, int start, int end, int initialValue) {
    int crc = initialValue;
    for (int i = start; i < end; i++) {
      crc ^= (data[i] & 0xFF) << 24;
      for (int bit = 0; bit < 8; bit++) {
        crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
      }
    }
    return crc;
  }

  /** "h:mm:ss.uuuuuu" for a time in microseconds. */
  public static String timeUsToString(long timeUs) {
    long us = Math.abs(timeUs);
    return String.format(Locale.US, "%s%d:%02d:%02d.%06d", timeUs < 0 ? "-" : "",
        us / 3600000000L, (us / 60000000L) % 60, (us / 1000000L) % 60, us % 1000000L);
  }
}
