package com.draratro.dtv.livingfit.theme.unitywebgl;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnityWebGLProvider_MembersInjector implements MembersInjector<UnityWebGLProvider> {
  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  public UnityWebGLProvider_MembersInjector(Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
  }

  public static MembersInjector<UnityWebGLProvider> create(Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    return new UnityWebGLProvider_MembersInjector(themeOptionPreferenceProvider);
  }

  @Override
  public void injectMembers(UnityWebGLProvider instance) {
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
  }

  public static void injectThemeOptionPreference(UnityWebGLProvider instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }
}
