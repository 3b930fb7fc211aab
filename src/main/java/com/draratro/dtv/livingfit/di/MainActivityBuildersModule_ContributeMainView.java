/*
 * Adds the subcomponent factory for MainView to dagger.android's map of injector factories, keyed
 * by MainView.class, so a lookup with that class creates a MainViewSubcomponent that fills the
 * view's injected members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.MainView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers MainView for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeMainView {
  /**
   * The module is only read for its annotations, so it is never instantiated.
   */
  private MainActivityBuildersModule_ContributeMainView() {}

  @Binds
  @IntoMap
  @ClassKey(MainView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainViewSubcomponent.Factory builder);

  /**
   * Dagger supplies the factory declared inside it; its inject method takes a MainView.
   */
  @Subcomponent
  public interface MainViewSubcomponent extends AndroidInjector<MainView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainView> {}
  }
}
