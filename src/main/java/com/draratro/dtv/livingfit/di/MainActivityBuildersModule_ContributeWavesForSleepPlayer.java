/*
 * Lets dagger.android inject WavesForSleepPlayer: the class is the map key and the nested
 * subcomponent's Factory is the value, so dispatching on the instance's class reaches an injector
 * for it.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeWavesForSleepPlayer {
  private MainActivityBuildersModule_ContributeWavesForSleepPlayer() {}

  @Binds
  @IntoMap
  @ClassKey(WavesForSleepPlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WavesForSleepPlayerSubcomponent.Factory builder);

  /**
   * As an AndroidInjector of WavesForSleepPlayer that declares nothing further, this
   * subcomponent's work is inject(instance), filling that player's injectable members.
   */
  @Subcomponent
  public interface WavesForSleepPlayerSubcomponent extends AndroidInjector<WavesForSleepPlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WavesForSleepPlayer> {}
  }
}
