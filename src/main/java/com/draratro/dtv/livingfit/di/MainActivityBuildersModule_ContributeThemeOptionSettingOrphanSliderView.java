/*
 * Supplies the injector for ThemeOptionSettingOrphanSliderView through Dagger's class-keyed
 * factory map; the subcomponent declared at the bottom is reachable only through that map entry,
 * since the module exposes nothing else.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView {
  private MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView() {}

  @Binds
  @IntoMap
  @ClassKey(ThemeOptionSettingOrphanSliderView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeOptionSettingOrphanSliderViewSubcomponent.Factory builder);

  /**
   * The subcomponent inherits its parent's bindings, so whatever the slider view asks to have
   * injected must be bound there, because this subcomponent declares no modules of its own.
   */
  @Subcomponent
  public interface ThemeOptionSettingOrphanSliderViewSubcomponent extends AndroidInjector<ThemeOptionSettingOrphanSliderView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeOptionSettingOrphanSliderView> {}
  }
}
