/*
 * Binds ThemeOptionSettingOrphanListView.class to this subcomponent's Factory in the multibound
 * map, letting a dispatching AndroidInjector pick the right injector from an instance's class and
 * inject its members.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanListView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView {
  private MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView() {}

  @Binds
  @IntoMap
  @ClassKey(ThemeOptionSettingOrphanListView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeOptionSettingOrphanListViewSubcomponent.Factory builder);

  @Subcomponent
  public interface ThemeOptionSettingOrphanListViewSubcomponent extends AndroidInjector<ThemeOptionSettingOrphanListView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeOptionSettingOrphanListView> {}
  }
}
