/*
 * Registers AlphaClockThemeCache with the dagger-android injector map by binding its subcomponent
 * factory under the cache's class key. Creating that subcomponent through the factory yields an
 * injector that fills the cache's injectable members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAlphaClockThemeCache {
  private MainActivityBuildersModule_ContributeAlphaClockThemeCache() {}

  @Binds
  @IntoMap
  @ClassKey(AlphaClockThemeCache.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlphaClockThemeCacheSubcomponent.Factory builder);

  /**
   * A new subcomponent is created for each injection request, with the parent's bindings in scope.
   */
  @Subcomponent
  public interface AlphaClockThemeCacheSubcomponent extends AndroidInjector<AlphaClockThemeCache> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlphaClockThemeCache> {}
  }
}
