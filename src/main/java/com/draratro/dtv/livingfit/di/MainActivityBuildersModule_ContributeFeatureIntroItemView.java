/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a
 * FeatureIntroItemView; any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers FeatureIntroItemView for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeFeatureIntroItemView {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeFeatureIntroItemView() {}

  /**
   * The key is the exact class, so a subclass of FeatureIntroItemView needs its own entry; a
   * duplicate key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(FeatureIntroItemView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeatureIntroItemViewSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(FeatureIntroItemView).
   */
  @Subcomponent
  public interface FeatureIntroItemViewSubcomponent extends AndroidInjector<FeatureIntroItemView> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeatureIntroItemView> {}
  }
}
