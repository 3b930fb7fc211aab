/*
 * Wraps MainActivityModule.provideNetworkStateObserver() in a Dagger Factory, yielding the same
 * observer type that the ErrorStateUtil factory takes as its dependency; each get() calls the
 * module and rejects null via checkNotNullFromProvides.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideNetworkStateObserverFactory implements Factory<NetworkStateObserver> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideNetworkStateObserverFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateObserver get() {
    return provideNetworkStateObserver(module);
  }

  public static MainActivityModule_ProvideNetworkStateObserverFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideNetworkStateObserverFactory(module);
  }

  /**
   * Static form for when the component calls the module directly rather than through a Factory
   * instance.
   */
  public static NetworkStateObserver provideNetworkStateObserver(MainActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStateObserver());
  }
}
