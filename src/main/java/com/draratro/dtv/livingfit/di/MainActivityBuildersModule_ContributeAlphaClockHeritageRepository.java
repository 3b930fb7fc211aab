/*
 * Lets an AlphaClockHeritageRepository receive member injection through the Android injector map.
 * Its subcomponent factory is bound into that map under the repository's class.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAlphaClockHeritageRepository {
  private MainActivityBuildersModule_ContributeAlphaClockHeritageRepository() {}

  /**
   * The key is the exact class, so an instance of a subclass would need its own entry to be found.
   */
  @Binds
  @IntoMap
  @ClassKey(AlphaClockHeritageRepository.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlphaClockHeritageRepositorySubcomponent.Factory builder);

  @Subcomponent
  public interface AlphaClockHeritageRepositorySubcomponent extends AndroidInjector<AlphaClockHeritageRepository> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlphaClockHeritageRepository> {}
  }
}
