/*
 * Registers MediaSelectorTraitService for Dagger Android injection. An unscoped subcomponent with
 * no modules is bound by class into the injector factory map, and the service's fields are then
 * filled from the parent component's bindings.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.service.MediaSelectorTraitService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.class
)
public abstract class BuildersModule_ContributeMediaSelectorTraitService {
  private BuildersModule_ContributeMediaSelectorTraitService() {}

  @Binds
  @IntoMap
  @ClassKey(MediaSelectorTraitService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MediaSelectorTraitServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface MediaSelectorTraitServiceSubcomponent extends AndroidInjector<MediaSelectorTraitService> {
    /**
     * The create method inherited from AndroidInjector.Factory takes the service instance and
     * returns the injector that fills its fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MediaSelectorTraitService> {}
  }
}
