/*
 * Sets up field injection for MainDreamService through its own scoped subcomponent, registered in
 * Dagger's class-keyed injector map under MainDreamService.class.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.MainDreamService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.class
)
public abstract class BuildersModule_ContributeMainDreamService {
  private BuildersModule_ContributeMainDreamService() {}

  /**
   * Installs the same two modules and the same scope as the MainActivity subcomponent, so a change
   * to either module also reaches this service's graph. The two graphs are separate, so scoped
   * objects are not shared between them.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
        MainActivityModule.class,
        MainActivityBuildersModule.class
      }
  )
  public interface MainDreamServiceSubcomponent extends AndroidInjector<MainDreamService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainDreamService> {}
  }

  @Binds
  @IntoMap
  @ClassKey(MainDreamService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainDreamServiceSubcomponent.Factory builder);
}
