// Stand-in for the vendor key-download library com.draratro.dtv.keydl.KeyDLWrapper (not in this tree
// and served by no registry), written from its one caller (DtcpIpDrmSessionManager provisioning).
// There is no key-download service on this machine, so a request fails as it does on a device
// that has no key for the kind asked for; the caller reports provisioning as failed.
package com.draratro.dtv.keydl;

import android.content.Context;

public final class KeyDLWrapper {
  private static final KeyDLWrapper INSTANCE = new KeyDLWrapper();

  /** A downloaded key. */
  public static final class KeyData {
    public final byte[] mKey;

    public KeyData(byte[] key) {
      mKey = key;
    }
  }

  private KeyDLWrapper() {}

  public static KeyDLWrapper getInstance() {
    return INSTANCE;
  }

  /** The key of the given kind; throws when the key-download service has none. */
  public KeyData requestKey(Context context, String keyType, Object option) throws Exception {
    throw new Exception("Key download service not available: " + keyType);
  }
}
