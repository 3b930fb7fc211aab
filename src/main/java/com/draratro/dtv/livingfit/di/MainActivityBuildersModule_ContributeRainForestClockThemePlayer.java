/*
 * Enables member injection of RainForestClockThemePlayer. Its class keys this subcomponent factory
 * in the parent component's injector map, and each request creates a subcomponent around the
 * player instance that assigns its @Inject members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers RainForestClockThemePlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeRainForestClockThemePlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeRainForestClockThemePlayer() {}

  /**
   * Only the exact class matches, and a second binding of this key in the same component is a
   * build-time duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(RainForestClockThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RainForestClockThemePlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface RainForestClockThemePlayerSubcomponent extends AndroidInjector<RainForestClockThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RainForestClockThemePlayer> {}
  }
}
