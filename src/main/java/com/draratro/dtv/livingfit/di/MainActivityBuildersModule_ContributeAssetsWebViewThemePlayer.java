/*
 * Adds an injector entry for AssetsWebViewThemePlayer. The nested subcomponent factory is bound
 * into the class-keyed AndroidInjector map, and the subcomponent is attached to any parent
 * component that installs this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.genart.AssetsWebViewThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer {
  private MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer() {}

  @Binds
  @IntoMap
  @ClassKey(AssetsWebViewThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AssetsWebViewThemePlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface AssetsWebViewThemePlayerSubcomponent extends AndroidInjector<AssetsWebViewThemePlayer> {
    /**
     * The factory's create call takes the player instance and returns the injector for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AssetsWebViewThemePlayer> {}
  }
}
