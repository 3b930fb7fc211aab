/*
 * Lets ArchivedWebViewThemePlayer be member-injected through dagger-android. Its subcomponent
 * factory goes into the class-keyed injector map, and the module lists that subcomponent so the
 * parent component can generate it.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.archivedweb.ArchivedWebViewThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer {
  private MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer() {}

  /**
   * Because the value type is AndroidInjector.Factory<?>, the map holds factories for differing
   * target types side by side.
   */
  @Binds
  @IntoMap
  @ClassKey(ArchivedWebViewThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ArchivedWebViewThemePlayerSubcomponent.Factory builder);

  @Subcomponent
  public interface ArchivedWebViewThemePlayerSubcomponent extends AndroidInjector<ArchivedWebViewThemePlayer> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ArchivedWebViewThemePlayer> {}
  }
}
