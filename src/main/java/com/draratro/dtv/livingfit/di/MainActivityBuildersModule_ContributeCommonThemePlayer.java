/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a CommonThemePlayer;
 * any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers CommonThemePlayer for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeCommonThemePlayer {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeCommonThemePlayer() {}

  /**
   * Adds the factory to the class-keyed map under CommonThemePlayer.class; a second entry for that
   * key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(CommonThemePlayer.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonThemePlayerSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(CommonThemePlayer).
   */
  @Subcomponent
  public interface CommonThemePlayerSubcomponent extends AndroidInjector<CommonThemePlayer> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CommonThemePlayer> {}
  }
}
