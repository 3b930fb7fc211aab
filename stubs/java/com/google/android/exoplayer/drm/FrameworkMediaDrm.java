// Stand-in for the ExoPlayer 1.x core class drm.FrameworkMediaDrm (no registry serves 1.x): an
// ExoMediaDrm over the platform's android.media.MediaDrm.
package com.google.android.exoplayer.drm;

import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import java.util.HashMap;
import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {
  private final MediaDrm mediaDrm;

  public FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
    this.mediaDrm = new MediaDrm(uuid);
  }

  @Override
  public void setOnEventListener(final OnEventListener listener) {
    mediaDrm.setOnEventListener(listener == null ? null
        : (md, sessionId, event, extra, data) ->
            listener.onEvent(FrameworkMediaDrm.this, sessionId, event, extra, data));
  }

  @Override
  public void setOnKeyStatusChangeListener(final OnKeyStatusChangeListener listener,
      Handler handler) {
    mediaDrm.setOnKeyStatusChangeListener(listener == null ? null
        : (md, sessionId, keyInformation, hasNewUsableKey) -> listener.onKeyStatusChange(
            FrameworkMediaDrm.this, sessionId, keyInformation, hasNewUsableKey), handler);
  }

  @Override
  public void setOnExpirationUpdateListener(final OnExpirationUpdateListener listener,
      Handler handler) {
    mediaDrm.setOnExpirationUpdateListener(listener == null ? null
        : (md, sessionId, expirationTime) ->
            listener.onExpirationUpdate(FrameworkMediaDrm.this, sessionId, expirationTime),
        handler);
  }

  @Override
  public byte[] openSession() throws NotProvisionedException, ResourceBusyException {
    return mediaDrm.openSession();
  }

  @Override
  public void closeSession(byte[] sessionId) {
    mediaDrm.closeSession(sessionId);
  }

  @Override
  public KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
      HashMap<String, String> optionalParameters) throws NotProvisionedException {
    final MediaDrm.KeyRequest request =
        mediaDrm.getKeyRequest(scope, init, mimeType, keyType, optionalParameters);
    return new KeyRequest() {
      @Override
      public byte[] getData() {
        return request.getData();
      }

      @Override
      public String getDefaultUrl() {
        return request.getDefaultUrl();
      }
    };
  }

  @Override
  public byte[] provideKeyResponse(byte[] scope, byte[] response)
      throws NotProvisionedException, DeniedByServerException {
    return mediaDrm.provideKeyResponse(scope, response);
  }

  @Override
  public void provideProvisionResponse(byte[] response) throws DeniedByServerException {
    mediaDrm.provideProvisionResponse(response);
  }

  @Override
  public void release() {
    mediaDrm.release();
  }

  @Override
  public FrameworkMediaCrypto createMediaCrypto(UUID uuid, byte[] sessionId)
      throws MediaCryptoException {
    return new FrameworkMediaCrypto(new MediaCrypto(uuid, sessionId));
  }

  @Override
  public String getPropertyString(String propertyName) {
    return mediaDrm.getPropertyString(propertyName);
  }

  @Override
  public byte[] getPropertyByteArray(String propertyName) {
    return mediaDrm.getPropertyByteArray(propertyName);
  }

  @Override
  public void setPropertyString(String propertyName, String value) {
    mediaDrm.setPropertyString(propertyName, value);
  }

  @Override
  public void setPropertyByteArray(String propertyName, byte[] value) {
    mediaDrm.setPropertyByteArray(propertyName, value);
  }
}
