/*
 * Gives a ThemePlayer its image renderer factory and theme option preference. injectMembers asks
 * both Providers in that order and passes each value to a static setter that writes the field
 * directly; the Providers are only stored at construction.
 */
package com.draratro.dtv.livingfit.theme.common.player;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemePlayer_MembersInjector implements MembersInjector<ThemePlayer> {
  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  public ThemePlayer_MembersInjector(Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
  }

  public static MembersInjector<ThemePlayer> create(Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    return new ThemePlayer_MembersInjector(imageRendererFactoryProvider, themeOptionPreferenceProvider);
  }

  /**
   * If the first get throws, themeOptionPreference keeps its earlier value. Calling this again
   * overwrites both fields with fresh values.
   */
  @Override
  public void injectMembers(ThemePlayer instance) {
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
  }

  public static void injectImageRendererFactory(ThemePlayer instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }

  public static void injectThemeOptionPreference(ThemePlayer instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }
}
