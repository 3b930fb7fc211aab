/*
 * Turns MainActivityModule.provideVolumeFadeHelper into a provider of VolumeFadeHelper. get
 * resolves the ThemeOptionPreference provider and hands that value, with the module, to the static
 * method. That method calls the module and throws if the result is null.
 */
package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The preference is held as a provider and read on each get().
 */
public final class MainActivityModule_ProvideVolumeFadeHelperFactory implements Factory<VolumeFadeHelper> {
  private final MainActivityModule module;

  /**
   * Resolved inside get rather than at construction, so the preference need not be built when the
   * factory is created.
   */
  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  public MainActivityModule_ProvideVolumeFadeHelperFactory(MainActivityModule module, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    this.module = module;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
  }

  @Override
  public VolumeFadeHelper get() {
    return provideVolumeFadeHelper(module, themeOptionPreferenceProvider.get());
  }

  public static MainActivityModule_ProvideVolumeFadeHelperFactory create(MainActivityModule module, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    return new MainActivityModule_ProvideVolumeFadeHelperFactory(module, themeOptionPreferenceProvider);
  }

  public static VolumeFadeHelper provideVolumeFadeHelper(MainActivityModule instance, ThemeOptionPreference themeOptionPreference) {
    // A null from the module method raises NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideVolumeFadeHelper(themeOptionPreference));
  }
}
