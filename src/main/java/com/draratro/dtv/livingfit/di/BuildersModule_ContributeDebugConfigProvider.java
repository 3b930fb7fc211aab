/*
 * Adds DebugConfigProvider to Dagger's class-keyed map of Android injector factories, so a
 * dispatching injector can create a subcomponent for a given provider and inject its fields. The
 * subcomponent adds no modules and relies on its parent's bindings.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.provider.DebugConfigProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.class
)
public abstract class BuildersModule_ContributeDebugConfigProvider {
  private BuildersModule_ContributeDebugConfigProvider() {}

  /**
   * Lookup in the map uses the instance's exact class, so this key matches DebugConfigProvider
   * itself and not a subclass.
   */
  @Binds
  @IntoMap
  @ClassKey(DebugConfigProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DebugConfigProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface DebugConfigProviderSubcomponent extends AndroidInjector<DebugConfigProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugConfigProvider> {}
  }
}
