/*
 * Registers AssetLoadClient in the map of AndroidInjector factories, keyed by its class, so the
 * client's injectable members can be filled by a subcomponent created for each injection.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAssetLoadClient {
  /**
   * Never instantiated; Dagger reads only the abstract binding.
   */
  private MainActivityBuildersModule_ContributeAssetLoadClient() {}

  @Binds
  @IntoMap
  @ClassKey(AssetLoadClient.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AssetLoadClientSubcomponent.Factory builder);

  @Subcomponent
  public interface AssetLoadClientSubcomponent extends AndroidInjector<AssetLoadClient> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AssetLoadClient> {}
  }
}
