/*
 * Sets the heritage preference and error-state helper fields of an AlphaClockThemeCache.
 * injectMembers asks both Providers in that order and hands each value to a static setter that
 * assigns the field directly; the Providers are only stored, never called, at construction.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model;

import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlphaClockThemeCache_MembersInjector implements MembersInjector<AlphaClockThemeCache> {
  private final Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public AlphaClockThemeCache_MembersInjector(Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.alphaClockHeritagePreferenceProvider = alphaClockHeritagePreferenceProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<AlphaClockThemeCache> create(Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new AlphaClockThemeCache_MembersInjector(alphaClockHeritagePreferenceProvider, errorStateUtilProvider);
  }

  /**
   * If the first get throws, errorStateUtil is left at its earlier value.
   */
  @Override
  public void injectMembers(AlphaClockThemeCache instance) {
    injectAlphaClockHeritagePreference(instance, alphaClockHeritagePreferenceProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  /**
   * The field is written directly, so it must be reachable from this package; a null value is kept
   * as is.
   */
  public static void injectAlphaClockHeritagePreference(AlphaClockThemeCache instance, AlphaClockHeritagePreference alphaClockHeritagePreference) {
    instance.alphaClockHeritagePreference = alphaClockHeritagePreference;
  }

  public static void injectErrorStateUtil(AlphaClockThemeCache instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
