/*
 * Gives an AlphaClockHeritageRepository its network observer, heritage preference and error-state
 * helper. injectMembers calls get on the three Providers in that order and passes each value to a
 * static inject method that assigns one field directly. The Providers are only stored at
 * construction, so nothing is built until injection runs.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlphaClockHeritageRepository_MembersInjector implements MembersInjector<AlphaClockHeritageRepository> {
  /**
   * AlphaClockHeritagePreference comes from this same package, hence no import for it.
   */
  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  private final Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  public AlphaClockHeritageRepository_MembersInjector(Provider<NetworkStateObserver> networkStateObserverProvider, Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    this.networkStateObserverProvider = networkStateObserverProvider;
    this.alphaClockHeritagePreferenceProvider = alphaClockHeritagePreferenceProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
  }

  public static MembersInjector<AlphaClockHeritageRepository> create(Provider<NetworkStateObserver> networkStateObserverProvider, Provider<AlphaClockHeritagePreference> alphaClockHeritagePreferenceProvider, Provider<ErrorStateUtil> errorStateUtilProvider) {
    return new AlphaClockHeritageRepository_MembersInjector(networkStateObserverProvider, alphaClockHeritagePreferenceProvider, errorStateUtilProvider);
  }

  /**
   * Each call fetches fresh values from all three Providers; calling it twice on one repository
   * overwrites the fields with whatever the Providers return the second time.
   */
  @Override
  public void injectMembers(AlphaClockHeritageRepository instance) {
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
    injectAlphaClockHeritagePreference(instance, alphaClockHeritagePreferenceProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
  }

  /**
   * Direct assignment means the field must not be private; null is stored unchecked, as in the two
   * setters below.
   */
  public static void injectNetworkStateObserver(AlphaClockHeritageRepository instance, NetworkStateObserver networkStateObserver) {
    instance.networkStateObserver = networkStateObserver;
  }

  public static void injectAlphaClockHeritagePreference(AlphaClockHeritageRepository instance, AlphaClockHeritagePreference alphaClockHeritagePreference) {
    instance.alphaClockHeritagePreference = alphaClockHeritagePreference;
  }

  public static void injectErrorStateUtil(AlphaClockHeritageRepository instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }
}
