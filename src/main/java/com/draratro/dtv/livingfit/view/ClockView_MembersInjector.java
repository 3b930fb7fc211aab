/*
 * Fills a ClockView's three dependency fields from providers held since construction or the static
 * create factory. Each injectMembers call asks each provider for one value and writes the fields
 * in a fixed order: visibility model, music metadata changer, theme option preference. The static
 * setters write one field directly with no provider, so the target fields must be reachable from
 * this package, and they can also be called alone to set a single field.
 */
package com.draratro.dtv.livingfit.view;

import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockView_MembersInjector implements MembersInjector<ClockView> {
  private final Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider;

  private final Provider<MusicMetadataChanger> musicMetadataChangerProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  public ClockView_MembersInjector(Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    this.infoVisibilityModelProvider = infoVisibilityModelProvider;
    this.musicMetadataChangerProvider = musicMetadataChangerProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
  }

  public static MembersInjector<ClockView> create(Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider) {
    return new ClockView_MembersInjector(infoVisibilityModelProvider, musicMetadataChangerProvider, themeOptionPreferenceProvider);
  }

  @Override
  public void injectMembers(ClockView instance) {
    // Every call fetches a value from each provider again; whether that is a new object or a
    // shared one depends on how the provider is bound, not on this class.
    injectInfoVisibilityModel(instance, infoVisibilityModelProvider.get());
    injectMusicMetadataChanger(instance, musicMetadataChangerProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
  }

  /**
   * Plain field assignment with no check; a null argument is stored as is.
   */
  public static void injectInfoVisibilityModel(ClockView instance, AdditionalInfoVisibilityModel infoVisibilityModel) {
    instance.infoVisibilityModel = infoVisibilityModel;
  }

  public static void injectMusicMetadataChanger(ClockView instance, MusicMetadataChanger musicMetadataChanger) {
    instance.musicMetadataChanger = musicMetadataChanger;
  }

  public static void injectThemeOptionPreference(ClockView instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }
}
