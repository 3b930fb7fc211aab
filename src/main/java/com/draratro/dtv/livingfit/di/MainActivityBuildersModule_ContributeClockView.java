/*
 * Registers ClockView in the class-keyed AndroidInjector map by binding its subcomponent factory
 * there. The parent component that installs this module generates the subcomponent.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.ClockView;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeClockView {
  private MainActivityBuildersModule_ContributeClockView() {}

  @Binds
  @IntoMap
  @ClassKey(ClockView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ClockViewSubcomponent.Factory builder);

  /**
   * Injection happens per ClockView instance passed to the factory.
   */
  @Subcomponent
  public interface ClockViewSubcomponent extends AndroidInjector<ClockView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClockView> {}
  }
}
