/*
 * Lets dagger.android inject a ThemeListItemThumbnailView: the binding below maps that class to
 * the Factory of a subcomponent declared here, and listing it in the module's subcomponents lets
 * Dagger attach it to the parent component that installs this module.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemThumbnailView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeListItemThumbnailView {
  private MainActivityBuildersModule_ContributeThemeListItemThumbnailView() {}

  @Binds
  @IntoMap
  @ClassKey(ThemeListItemThumbnailView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeListItemThumbnailViewSubcomponent.Factory builder);

  /**
   * Each call to the factory's create yields a fresh subcomponent, whose inject fills the members
   * of one view instance.
   */
  @Subcomponent
  public interface ThemeListItemThumbnailViewSubcomponent extends AndroidInjector<ThemeListItemThumbnailView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeListItemThumbnailView> {}
  }
}
