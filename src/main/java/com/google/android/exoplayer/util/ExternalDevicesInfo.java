/*
 * Builds a PersistableBundle of two booleans about external audio output, keyed by the two public
 * constants. The SPDIF value comes from a global system setting and the HDMI value from the
 * current list of output audio devices. Both values are read again on every call, so the bundle
 * reflects the state at that moment.
 */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.PersistableBundle;
import android.provider.Settings;

/**
 * A utility class to detect external devices status.
 */
public final class ExternalDevicesInfo {

  public static final String KEY_EXTERNAL_DEVICE_INFO_SPDIF = "external.devices.info.spdif";

  public static final String KEY_EXTERNAL_DEVICE_INFO_HDMI = "external.devices.info.hdmi";

  public static PersistableBundle getExternalDevicesInfo(Context context) {
    PersistableBundle info = new PersistableBundle();
    info.putBoolean(KEY_EXTERNAL_DEVICE_INFO_SPDIF, isSpdifEnabled(context));
    info.putBoolean(KEY_EXTERNAL_DEVICE_INFO_HDMI, isHdmiConnected(context));
    return info;
  }

  private static boolean isSpdifEnabled(Context context) {
    int spdifEnabled = 0;

    try {
      spdifEnabled = Settings.Global.getInt(context.getContentResolver(),
          "nrdp_external_surround_sound_enabled");
      Log.i("Getting SPDIF info has been completed: " + spdifEnabled);
    } catch (Settings.SettingNotFoundException e) {
      Log.i("Failed get SPDIF: " + e);
    }

    // The setting counts as enabled only when it equals 1; a missing setting leaves 0 and so reads
    // as false.
    return spdifEnabled == 1;
  }

  private static boolean isHdmiConnected(Context context) {
    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    if(audioManager == null) {
      Log.i("AudioManager is null!");
      return false;
    }

    AudioDeviceInfo[] audioDevice = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    int cnt = 0;
    // Only TYPE_HDMI_ARC counts as connected. The loop returns at the first match, and an empty
    // device list yields false, as a null AudioManager does.
    for (AudioDeviceInfo device : audioDevice) {
      int type = device.getType();
      Log.d("AudioDeviceInfo[" + cnt + "]: " + type);
      if (type == AudioDeviceInfo.TYPE_HDMI_ARC) {
        return true;
      }
      cnt++;
    }
    return false;
  }
}
