/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a CommonThemeCache;
 * any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers CommonThemeCache for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeCommonThemeCache {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeCommonThemeCache() {}

  /**
   * Adds the factory to the class-keyed map under CommonThemeCache.class; a second entry for that
   * key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(CommonThemeCache.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonThemeCacheSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(CommonThemeCache).
   */
  @Subcomponent
  public interface CommonThemeCacheSubcomponent extends AndroidInjector<CommonThemeCache> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CommonThemeCache> {}
  }
}
