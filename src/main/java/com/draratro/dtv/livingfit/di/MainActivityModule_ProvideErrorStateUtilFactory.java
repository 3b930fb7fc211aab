/*
 * Turns MainActivityModule.provideErrorStateUtil(NetworkStateObserver) into a Dagger Factory:
 * get() fetches an observer from its provider and hands it to the module method, and the static
 * helper rejects a null result with a NullPointerException.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideErrorStateUtilFactory implements Factory<ErrorStateUtil> {
  private final MainActivityModule module;

  /**
   * Resolved lazily, once per get(); if this provider yields a new observer each time, every
   * ErrorStateUtil gets its own observer.
   */
  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  public MainActivityModule_ProvideErrorStateUtilFactory(MainActivityModule module,
      Provider<NetworkStateObserver> networkStateObserverProvider) {
    this.module = module;
    this.networkStateObserverProvider = networkStateObserverProvider;
  }

  @Override
  public ErrorStateUtil get() {
    return provideErrorStateUtil(module, networkStateObserverProvider.get());
  }

  public static MainActivityModule_ProvideErrorStateUtilFactory create(MainActivityModule module,
      Provider<NetworkStateObserver> networkStateObserverProvider) {
    return new MainActivityModule_ProvideErrorStateUtilFactory(module, networkStateObserverProvider);
  }

  /**
   * Static entry so a component can pass an observer it already holds without going through the
   * provider.
   */
  public static ErrorStateUtil provideErrorStateUtil(MainActivityModule instance,
      NetworkStateObserver networkStateObserver) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorStateUtil(networkStateObserver));
  }
}
