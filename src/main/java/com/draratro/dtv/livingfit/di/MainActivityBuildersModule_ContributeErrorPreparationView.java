/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of a PreparationView;
 * any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.view.PreparationView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers PreparationView for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeErrorPreparationView {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeErrorPreparationView() {}

  /**
   * Adds the factory to the class-keyed map under PreparationView.class; a second entry for that
   * key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(PreparationView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreparationViewSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(PreparationView).
   */
  @Subcomponent
  public interface PreparationViewSubcomponent extends AndroidInjector<PreparationView> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreparationView> {}
  }
}
