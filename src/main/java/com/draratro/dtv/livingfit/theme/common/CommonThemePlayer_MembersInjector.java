/*
 * Fills the six dependency fields of a CommonThemePlayer through Dagger's MembersInjector
 * contract. The constructor stores one Provider per field; injectMembers asks each for a value in
 * a fixed order and passes it to a static inject method that writes the field directly. These
 * static methods can set one field on their own, without any Provider. Nothing is cached, so every
 * injection call fetches all six values again.
 */
package com.draratro.dtv.livingfit.theme.common;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.util.DeviceUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonThemePlayer_MembersInjector implements MembersInjector<CommonThemePlayer> {
  /**
   * One Provider per field, kept in the same order as the constructor parameters and the calls in
   * injectMembers.
   */
  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<VolumeFadeHelper> volumeFadeHelperProvider;

  private final Provider<ContentPlayPreference> contentPlayPreferenceProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  /**
   * Providers are stored without null checks; a null one only fails when injectMembers calls get
   * on it.
   */
  public CommonThemePlayer_MembersInjector(Provider<DeviceUtil> deviceUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider, Provider<ContentPlayPreference> contentPlayPreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<NetworkStateObserver> networkStateObserverProvider) {
    this.deviceUtilProvider = deviceUtilProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.volumeFadeHelperProvider = volumeFadeHelperProvider;
    this.contentPlayPreferenceProvider = contentPlayPreferenceProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.networkStateObserverProvider = networkStateObserverProvider;
  }

  /**
   * Only forwards to the constructor.
   */
  public static MembersInjector<CommonThemePlayer> create(Provider<DeviceUtil> deviceUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider, Provider<ContentPlayPreference> contentPlayPreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<NetworkStateObserver> networkStateObserverProvider) {
    return new CommonThemePlayer_MembersInjector(deviceUtilProvider, themeOptionPreferenceProvider, volumeFadeHelperProvider, contentPlayPreferenceProvider, errorStateUtilProvider, networkStateObserverProvider);
  }

  /**
   * Order of assignment: device, theme option, volume fade, content play preference, error state,
   * network. A get that throws leaves the fields after it unset and those before it already
   * written.
   */
  @Override
  public void injectMembers(CommonThemePlayer instance) {
    injectDeviceUtil(instance, deviceUtilProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectVolumeFadeHelper(instance, volumeFadeHelperProvider.get());
    injectContentPlayPreference(instance, contentPlayPreferenceProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
  }

  /**
   * Writes the field directly, so it must not be private in CommonThemePlayer; null is stored
   * without a check. The other five setters work the same way.
   */
  public static void injectDeviceUtil(CommonThemePlayer instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }

  public static void injectThemeOptionPreference(CommonThemePlayer instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectVolumeFadeHelper(CommonThemePlayer instance, VolumeFadeHelper volumeFadeHelper) {
    instance.volumeFadeHelper = volumeFadeHelper;
  }

  public static void injectContentPlayPreference(CommonThemePlayer instance, ContentPlayPreference contentPlayPreference) {
    instance.contentPlayPreference = contentPlayPreference;
  }

  public static void injectErrorStateUtil(CommonThemePlayer instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectNetworkStateObserver(CommonThemePlayer instance, NetworkStateObserver networkStateObserver) {
    instance.networkStateObserver = networkStateObserver;
  }
}
