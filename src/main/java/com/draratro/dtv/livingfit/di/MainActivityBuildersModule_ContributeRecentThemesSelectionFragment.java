/*
 * Makes RecentThemesSelectionFragment injectable by class. The fragment's class selects this
 * subcomponent factory from the parent's map; the factory builds one subcomponent per request,
 * bound to the fragment, and resolves its @Inject members from the parent graph.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers RecentThemesSelectionFragment for member injection, with the injector chosen by its runtime class.
 */
@Module(
  subcomponents = MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeRecentThemesSelectionFragment {
  /**
   * Declaration-only module that is never instantiated.
   */
  private MainActivityBuildersModule_ContributeRecentThemesSelectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RecentThemesSelectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentThemesSelectionFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so the only binding it adds is the fragment passed to create; every other
   * dependency must come from the parent.
   */
  @Subcomponent
  public interface RecentThemesSelectionFragmentSubcomponent extends AndroidInjector<RecentThemesSelectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentThemesSelectionFragment> {}
  }
}
