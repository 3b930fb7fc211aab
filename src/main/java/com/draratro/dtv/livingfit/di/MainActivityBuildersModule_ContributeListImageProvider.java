/*
 * Supplies ListImageProvider instances with their @Inject members. The class-keyed map entry
 * points to this subcomponent's factory. Each request to inject a ListImageProvider creates one
 * subcomponent bound to that instance and resolves each field from the parent graph.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ListImageProvider for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeListImageProvider {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeListImageProvider() {}

  /**
   * The lookup matches the runtime class exactly, so subclasses are not covered by this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ListImageProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListImageProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface ListImageProviderSubcomponent extends AndroidInjector<ListImageProvider> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ListImageProvider> {}
  }
}
