/*
 * Supplies the five dependency fields of a BgmPlayer through Dagger's MembersInjector contract.
 * The Providers are only stored at construction; injectMembers calls get on each in a fixed order
 * and passes the value to a static inject method that writes one field directly. The music
 * listener type comes from the genart package, while the metadata changer comes from the model
 * info package. Each injection call fetches every value again.
 */
package com.draratro.dtv.livingfit.theme.common.player;

import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BgmPlayer_MembersInjector implements MembersInjector<BgmPlayer> {
  /**
   * One Provider per field, in the same order as the constructor parameters.
   */
  private final Provider<VolumeFadeHelper> volumeFadeHelperProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<MusicChangedListener> musicChangedListenerProvider;

  private final Provider<MusicMetadataChanger> musicMetadataChangerProvider;

  public BgmPlayer_MembersInjector(Provider<VolumeFadeHelper> volumeFadeHelperProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<MusicChangedListener> musicChangedListenerProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider) {
    this.volumeFadeHelperProvider = volumeFadeHelperProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.musicChangedListenerProvider = musicChangedListenerProvider;
    this.musicMetadataChangerProvider = musicMetadataChangerProvider;
  }

  /**
   * Only forwards to the constructor with the arguments unchanged.
   */
  public static MembersInjector<BgmPlayer> create(Provider<VolumeFadeHelper> volumeFadeHelperProvider, Provider<ErrorStateUtil> errorStateUtilProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<MusicChangedListener> musicChangedListenerProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider) {
    return new BgmPlayer_MembersInjector(volumeFadeHelperProvider, errorStateUtilProvider, themeOptionPreferenceProvider, musicChangedListenerProvider, musicMetadataChangerProvider);
  }

  /**
   * Order of assignment: volume fade, error state, theme option, music listener, metadata changer.
   * If a get throws, the later fields keep their earlier values.
   */
  @Override
  public void injectMembers(BgmPlayer instance) {
    injectVolumeFadeHelper(instance, volumeFadeHelperProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectMusicChangedListener(instance, musicChangedListenerProvider.get());
    injectMusicMetadataChanger(instance, musicMetadataChangerProvider.get());
  }

  public static void injectVolumeFadeHelper(BgmPlayer instance, VolumeFadeHelper volumeFadeHelper) {
    instance.volumeFadeHelper = volumeFadeHelper;
  }

  public static void injectErrorStateUtil(BgmPlayer instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectThemeOptionPreference(BgmPlayer instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  /**
   * Direct assignment requires the field to be visible from this package; a null listener is
   * stored as is, like every other setter here.
   */
  public static void injectMusicChangedListener(BgmPlayer instance, MusicChangedListener musicChangedListener) {
    instance.musicChangedListener = musicChangedListener;
  }

  public static void injectMusicMetadataChanger(BgmPlayer instance, MusicMetadataChanger musicMetadataChanger) {
    instance.musicMetadataChanger = musicMetadataChanger;
  }
}
