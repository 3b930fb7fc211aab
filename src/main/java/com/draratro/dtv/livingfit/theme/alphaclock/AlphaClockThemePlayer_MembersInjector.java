/*
 * Supplies the six dependency fields of an AlphaClockThemePlayer through Dagger's MembersInjector
 * contract. The Providers given at construction are kept unchanged; injectMembers asks each one
 * for a value and passes it to a static inject method that writes one field of the player. The
 * static methods can also be called alone to set a single field without a Provider. No value is
 * kept here, so each injection call fetches all six again.
 */
package com.draratro.dtv.livingfit.theme.alphaclock;

import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlphaClockThemePlayer_MembersInjector implements MembersInjector<AlphaClockThemePlayer> {
  /**
   * One Provider per target field, in the same order as the constructor parameters and the calls
   * in injectMembers.
   */
  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<VolumeFadeHelper> volumeFadeHelperProvider;

  /**
   * Parameter order matters: the six Providers are all distinct types, so a swap fails to compile
   * rather than crossing fields.
   */
  public AlphaClockThemePlayer_MembersInjector(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<DisplayStateWatcher> displayStateWatcherProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider) {
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.displayStateWatcherProvider = displayStateWatcherProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.networkStateObserverProvider = networkStateObserverProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.volumeFadeHelperProvider = volumeFadeHelperProvider;
  }

  /**
   * Only forwards to the constructor with the arguments unchanged.
   */
  public static MembersInjector<AlphaClockThemePlayer> create(Provider<AccessibilityUtil> accessibilityUtilProvider, Provider<DisplayStateWatcher> displayStateWatcherProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<NetworkStateObserver> networkStateObserverProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<VolumeFadeHelper> volumeFadeHelperProvider) {
    return new AlphaClockThemePlayer_MembersInjector(accessibilityUtilProvider, displayStateWatcherProvider, errorStateUtilProvider, networkStateObserverProvider, themeOptionPreferenceProvider, volumeFadeHelperProvider);
  }

  /**
   * Fields are set in this order: accessibility, display state, error state, network, theme
   * option, volume fade. If a get throws, the earlier fields are already written and the later
   * ones are untouched.
   */
  @Override
  public void injectMembers(AlphaClockThemePlayer instance) {
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectVolumeFadeHelper(instance, volumeFadeHelperProvider.get());
  }

  /**
   * Writes the field directly, so it must not be private in AlphaClockThemePlayer; a null value is
   * stored without a check. The five setters below follow the same rule.
   */
  public static void injectAccessibilityUtil(AlphaClockThemePlayer instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectDisplayStateWatcher(AlphaClockThemePlayer instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }

  public static void injectErrorStateUtil(AlphaClockThemePlayer instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectNetworkStateObserver(AlphaClockThemePlayer instance, NetworkStateObserver networkStateObserver) {
    instance.networkStateObserver = networkStateObserver;
  }

  public static void injectThemeOptionPreference(AlphaClockThemePlayer instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectVolumeFadeHelper(AlphaClockThemePlayer instance, VolumeFadeHelper volumeFadeHelper) {
    instance.volumeFadeHelper = volumeFadeHelper;
  }
}
