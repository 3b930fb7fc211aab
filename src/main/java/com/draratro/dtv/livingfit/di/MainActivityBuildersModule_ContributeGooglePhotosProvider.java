/*
 * Gives GooglePhotosProvider its dependencies by member injection. Dagger keeps the subcomponent
 * factory in a map keyed by class. An injection request for a GooglePhotosProvider picks that
 * factory, builds a one-off subcomponent and sets the instance's fields from bindings of the
 * parent graph.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers GooglePhotosProvider for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeGooglePhotosProvider {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeGooglePhotosProvider() {}

  @Binds
  @IntoMap
  @ClassKey(GooglePhotosProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GooglePhotosProviderSubcomponent.Factory builder);

  @Subcomponent
  public interface GooglePhotosProviderSubcomponent extends AndroidInjector<GooglePhotosProvider> {
    /**
     * Its create takes the instance itself, which also becomes a binding inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GooglePhotosProvider> {}
  }
}
