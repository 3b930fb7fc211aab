/*
 * Maps ThemeOptionSettingView.class to the Factory of a member-injection subcomponent, so a
 * dispatching AndroidInjector can inject that view given only the instance.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeOptionSettingView {
  private MainActivityBuildersModule_ContributeThemeOptionSettingView() {}

  /**
   * Because the value type is wildcarded, one map holds factories for many classes at once; the
   * class key is what keeps each entry matched to its own subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(ThemeOptionSettingView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeOptionSettingViewSubcomponent.Factory builder);

  @Subcomponent
  public interface ThemeOptionSettingViewSubcomponent extends AndroidInjector<ThemeOptionSettingView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeOptionSettingView> {}
  }
}
