/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a
 * FeatureIntroFragment; any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers FeatureIntroFragment for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeFeatureIntroFragment {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeFeatureIntroFragment() {}

  /**
   * The key is the exact class, so a subclass of FeatureIntroFragment needs its own entry; a
   * duplicate key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(FeatureIntroFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeatureIntroFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(FeatureIntroFragment).
   */
  @Subcomponent
  public interface FeatureIntroFragmentSubcomponent extends AndroidInjector<FeatureIntroFragment> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeatureIntroFragment> {}
  }
}
