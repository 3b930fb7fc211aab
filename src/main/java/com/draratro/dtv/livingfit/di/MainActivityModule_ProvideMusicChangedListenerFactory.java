/*
 * Exposes MainActivityModule.provideMusicChangedListener() as a Dagger Factory with no
 * dependencies: get() calls the module method each time, and checkNotNullFromProvides throws
 * NullPointerException on a null listener.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideMusicChangedListenerFactory implements Factory<MusicChangedListener> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMusicChangedListenerFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again, so whether listeners are shared depends on what the
   * module method returns.
   */
  @Override
  public MusicChangedListener get() {
    return provideMusicChangedListener(module);
  }

  public static MainActivityModule_ProvideMusicChangedListenerFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideMusicChangedListenerFactory(module);
  }

  public static MusicChangedListener provideMusicChangedListener(MainActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMusicChangedListener());
  }
}
