/*
 * Adds AllThemesSelectionFragment to the class-keyed map of AndroidInjector factories, so a
 * dispatching injector holding that map can find a subcomponent factory for the fragment's exact
 * class. The class is abstract with a private constructor because it only carries binding
 * declarations.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeAllThemesSelectionFragment {
  private MainActivityBuildersModule_ContributeAllThemesSelectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AllThemesSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AllThemesSelectionFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AllThemesSelectionFragmentSubcomponent extends AndroidInjector<AllThemesSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AllThemesSelectionFragment> {}
  }
}
