/*
 * Lets Dagger's Android injection fill the fields of a ContentDataProvider. The binding below puts
 * the nested subcomponent's factory into the injector map keyed by class. The subcomponent
 * declares no modules, so it resolves those fields only from bindings of the component that
 * installs this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.provider.ContentDataProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.class
)
public abstract class BuildersModule_ContributeContentDataProvider {
  /**
   * Private because the module has only abstract bindings, and Dagger never needs an instance of
   * it.
   */
  private BuildersModule_ContributeContentDataProvider() {}

  @Binds
  @IntoMap
  @ClassKey(ContentDataProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContentDataProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface ContentDataProviderSubcomponent extends AndroidInjector<ContentDataProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContentDataProvider> {}
  }
}
