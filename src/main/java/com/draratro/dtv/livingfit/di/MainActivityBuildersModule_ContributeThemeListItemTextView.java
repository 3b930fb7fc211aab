/*
 * Registers the subcomponent factory for ThemeListItemTextView in Dagger's class-keyed map of
 * AndroidInjector factories; the nested subcomponent does nothing beyond injecting members into
 * one such view.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemTextView;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.class
)
public abstract class MainActivityBuildersModule_ContributeThemeListItemTextView {
  /**
   * Private and never called: the module carries only abstract bindings, so Dagger needs no
   * instance of it.
   */
  private MainActivityBuildersModule_ContributeThemeListItemTextView() {}

  @Binds
  @IntoMap
  @ClassKey(ThemeListItemTextView.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemeListItemTextViewSubcomponent.Factory builder);

  @Subcomponent
  public interface ThemeListItemTextViewSubcomponent extends AndroidInjector<ThemeListItemTextView> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemeListItemTextView> {}
  }
}
