/*
 * Wraps MainActivityModule.provideTimersObserver as a provider. get delegates to the static
 * method, which calls the module and rejects a null result.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.TimersObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies besides the module, so get() never touches other providers.
 */
public final class MainActivityModule_ProvideTimersObserverFactory implements Factory<TimersObserver> {
  /**
   * Sole state; each get asks this module again, so whether the observer is shared depends on the
   * module method or on component scoping.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideTimersObserverFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public TimersObserver get() {
    return provideTimersObserver(module);
  }

  public static MainActivityModule_ProvideTimersObserverFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideTimersObserverFactory(module);
  }

  public static TimersObserver provideTimersObserver(MainActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimersObserver());
  }
}
