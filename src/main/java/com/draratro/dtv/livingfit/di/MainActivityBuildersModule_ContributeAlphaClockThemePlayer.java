/*
 * Binds the factory of a subcomponent for AlphaClockThemePlayer into the class-keyed
 * AndroidInjector map. This makes the player injectable by class lookup once the parent component
 * includes this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAlphaClockThemePlayer {
  private MainActivityBuildersModule_ContributeAlphaClockThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(AlphaClockThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlphaClockThemePlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface AlphaClockThemePlayerSubcomponent extends AndroidInjector<AlphaClockThemePlayer> {
    /**
     * The factory receives the player instance itself, so it can inject that player's members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlphaClockThemePlayer> {}
  }
}
