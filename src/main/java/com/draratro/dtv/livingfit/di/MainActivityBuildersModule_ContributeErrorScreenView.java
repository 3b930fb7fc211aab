/*
 * Dagger compiles this into a subcomponent that fills the @Inject members of an ErrorScreenView;
 * any component including this module becomes that subcomponent's parent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.ErrorScreenView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ErrorScreenView for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeErrorScreenView {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeErrorScreenView() {}

  /**
   * Adds the factory to the class-keyed map under ErrorScreenView.class; a second entry for that
   * key fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(ErrorScreenView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ErrorScreenViewSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives it inject(ErrorScreenView).
   */
  @Subcomponent
  public interface ErrorScreenViewSubcomponent extends AndroidInjector<ErrorScreenView> {
    /**
     * Dagger generates this factory; create(instance) builds one subcomponent per injected object.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorScreenView> {}
  }
}
