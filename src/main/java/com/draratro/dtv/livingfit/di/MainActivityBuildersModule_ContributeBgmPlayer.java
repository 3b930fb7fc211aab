/*
 * Makes BgmPlayer injectable through the dagger-android map by binding its subcomponent factory
 * under the BgmPlayer class key.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeBgmPlayer {
  private MainActivityBuildersModule_ContributeBgmPlayer() {}

  /**
   * Duplicate class keys across installed modules fail the graph build, so each target type can
   * appear in only one such module.
   */
  @Binds
  @IntoMap
  @ClassKey(BgmPlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BgmPlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface BgmPlayerSubcomponent extends AndroidInjector<BgmPlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BgmPlayer> {}
  }
}
