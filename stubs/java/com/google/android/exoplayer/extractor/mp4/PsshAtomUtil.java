// Stand-in for the ExoPlayer 1.x core class extractor.mp4.PsshAtomUtil (no registry serves 1.x),
// written from the callers.
package com.google.android.exoplayer.extractor.mp4;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class PsshAtomUtil {
  private PsshAtomUtil() {}

  /** A version 0 'pssh' box: size, type, version and flags, system id, data size, data. */
  public static byte[] buildPsshAtom(UUID systemId, byte[] data) {
    int dataLength = data == null ? 0 : data.length;
    int size = 4 + 4 + 4 + 16 + 4 + dataLength;
    ByteBuffer atom = ByteBuffer.allocate(size);
    atom.putInt(size);
    atom.putInt(0x70737368); // "pssh"
    atom.putInt(0);
    atom.putLong(systemId.getMostSignificantBits());
    atom.putLong(systemId.getLeastSignificantBits());
    atom.putInt(dataLength);
    if (dataLength > 0) {
      atom.put(data);
    }
    return atom.array();
  }
}
