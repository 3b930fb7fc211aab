/*
 * Sets up field injection for MainActivity through a scoped subcomponent that installs
 * MainActivityModule and MainActivityBuildersModule. The IntoMap binding exposes that
 * subcomponent's factory under MainActivity.class, so Android injection can find it when an
 * activity asks to be injected.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = BuildersModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class BuildersModule_ContributeMainActivity {
  private BuildersModule_ContributeMainActivity() {}

  /**
   * Bindings marked ActivityScope in the installed modules live as long as one subcomponent
   * instance, and dagger.android creates one per injected activity.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
        MainActivityModule.class,
        MainActivityBuildersModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);
}
