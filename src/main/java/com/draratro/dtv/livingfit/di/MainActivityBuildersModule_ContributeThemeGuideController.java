/*
 * Publishes an injector factory for ThemeGuideController into a Dagger map keyed by class, so that
 * a class-dispatching AndroidInjector can build the nested subcomponent and inject that object's
 * members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.view.ThemeGuideController;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeGuideController {
  private MainActivityBuildersModule_ContributeThemeGuideController() {}

  /**
   * The key is ThemeGuideController.class, and a second binding with the same key in one component
   * would be rejected by Dagger as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(ThemeGuideController.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeGuideControllerSubcomponent.Factory builder);

  @Subcomponent
  public interface ThemeGuideControllerSubcomponent extends AndroidInjector<ThemeGuideController> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeGuideController> {}
  }
}
