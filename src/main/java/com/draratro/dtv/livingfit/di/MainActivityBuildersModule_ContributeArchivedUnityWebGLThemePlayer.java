/*
 * Registers the subcomponent factory for UnityThemePlayer in the AndroidInjector map under that
 * class key. The module's own name is not what the map uses, so lookups go by UnityThemePlayer's
 * class.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer {
  private MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(UnityThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnityThemePlayerSubcomponent.Factory builder);

  /**
   * Only the inherited parent bindings are available to it.
   */
  @Subcomponent
  public interface UnityThemePlayerSubcomponent extends AndroidInjector<UnityThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnityThemePlayer> {}
  }
}
