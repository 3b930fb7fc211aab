// Stand-in for the ExoPlayer 1.x core interface drm.DrmInitData (no registry serves 1.x).
package com.google.android.exoplayer.drm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The DRM initialisation data of a stream, per scheme. */
public interface DrmInitData {
  SchemeInitData get(UUID schemeUuid);

  final class Mapped implements DrmInitData {
    private final Map<UUID, SchemeInitData> schemeData = new HashMap<>();

    @Override
    public SchemeInitData get(UUID schemeUuid) {
      return schemeData.get(schemeUuid);
    }

    public void put(UUID schemeUuid, SchemeInitData data) {
      schemeData.put(schemeUuid, data);
    }
  }

  final class SchemeInitData {
    public final String mimeType;
    public final byte[] data;

    public SchemeInitData(String mimeType, byte[] data) {
      this.mimeType = mimeType;
      this.data = data;
    }
  }
}
