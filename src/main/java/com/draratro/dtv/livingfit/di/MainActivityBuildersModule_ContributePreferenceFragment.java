/*
 * Connects PreferenceFragment to the class-keyed injector map of the component that includes this
 * module. Each injection request builds a new subcomponent bound to the fragment and sets its
 * @Inject members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.setting.PreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers PreferenceFragment for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributePreferenceFragment {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributePreferenceFragment() {}

  /**
   * Keyed by the exact class, so any other fragment class, even a subclass, needs its own entry to
   * be injected.
   */
  @Binds
  @IntoMap
  @ClassKey(PreferenceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PreferenceFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PreferenceFragmentSubcomponent extends AndroidInjector<PreferenceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreferenceFragment> {}
  }
}
