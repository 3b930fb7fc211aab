// Stand-in for the ExoPlayer 1.x core interface drm.ExoMediaDrm with the vendor's key-status and
// expiration listeners (no registry serves 1.x), written from the callers.
package com.google.android.exoplayer.drm;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.os.Handler;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {
  interface OnEventListener {
    void onEvent(ExoMediaDrm md, byte[] sessionId, int event, int extra, byte[] data);
  }

  interface OnKeyStatusChangeListener {
    void onKeyStatusChange(ExoMediaDrm md, byte[] sessionId, List info, boolean hasNewUsableKey);
  }

  interface OnExpirationUpdateListener {
    void onExpirationUpdate(ExoMediaDrm md, byte[] sessionId, long expirationTime);
  }

  interface KeyRequest {
    byte[] getData();

    String getDefaultUrl();
  }

  void setOnEventListener(OnEventListener listener);

  void setOnKeyStatusChangeListener(OnKeyStatusChangeListener listener, Handler handler);

  void setOnExpirationUpdateListener(OnExpirationUpdateListener listener, Handler handler);

  byte[] openSession() throws NotProvisionedException, ResourceBusyException;

  void closeSession(byte[] sessionId);

  KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
      HashMap<String, String> optionalParameters) throws NotProvisionedException;

  byte[] provideKeyResponse(byte[] scope, byte[] response)
      throws NotProvisionedException, DeniedByServerException;

  void provideProvisionResponse(byte[] response) throws DeniedByServerException;

  void release();

  T createMediaCrypto(UUID uuid, byte[] sessionId) throws MediaCryptoException;

  String getPropertyString(String propertyName);

  byte[] getPropertyByteArray(String propertyName);

  void setPropertyString(String propertyName, String value);

  void setPropertyByteArray(String propertyName, byte[] value);
}
