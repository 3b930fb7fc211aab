/*
 * Enables member injection of ThemePlayer by putting its subcomponent factory into the class-keyed
 * AndroidInjector factory map that Dagger assembles from the modules installed in the component.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemePlayer {
  private MainActivityBuildersModule_ContributeThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(ThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemePlayerSubcomponent.Factory builder);

  /**
   * The subcomponent has no modules of its own and adds nothing beyond inject on a ThemePlayer.
   */
  @Subcomponent
  public interface ThemePlayerSubcomponent extends AndroidInjector<ThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemePlayer> {}
  }
}
