/*
 * Lets PrivacyPolicyFragment have its @Inject members filled from the parent component. The
 * factory bound into the map under the fragment's class is chosen on each injection request and
 * creates a subcomponent holding that fragment instance.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers PrivacyPolicyFragment for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributePrivacyPolicyFragment {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributePrivacyPolicyFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PrivacyPolicyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PrivacyPolicyFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PrivacyPolicyFragmentSubcomponent extends AndroidInjector<PrivacyPolicyFragment> {
    /**
     * create takes the fragment being injected and binds it inside the new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PrivacyPolicyFragment> {}
  }
}
