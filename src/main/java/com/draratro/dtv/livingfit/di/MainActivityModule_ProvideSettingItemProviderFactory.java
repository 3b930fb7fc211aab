/*
 * Adapts MainActivityModule.provideSettingItemProvider to a provider, so a SettingItemProvider can
 * be obtained on demand. The constructor, or create, stores the module instance and one provider
 * per argument. get resolves all eight providers and passes the values to the static
 * provideSettingItemProvider, which calls the module method and rejects a null result. Whether
 * each call gives a new SettingItemProvider depends on the module method and on any scoping
 * wrapped around this factory.
 */
package com.draratro.dtv.livingfit.di;

import android.content.Context;
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.DeviceUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each dependency is held as a provider and resolved on every get().
 */
public final class MainActivityModule_ProvideSettingItemProviderFactory implements Factory<SettingItemProvider> {
  /**
   * The module whose provideSettingItemProvider builds the result; any state it holds is shared by
   * every get call.
   */
  private final MainActivityModule module;

  /**
   * Each provider below is asked again on every get, so an unscoped dependency yields a fresh
   * object for each SettingItemProvider built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<MusicMetadataChanger> musicMetadataChangerProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<GooglePhotosClient> googlePhotosClientProvider;

  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  public MainActivityModule_ProvideSettingItemProviderFactory(MainActivityModule module, Provider<Context> contextProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider, Provider<DeviceUtil> deviceUtilProvider, Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.musicMetadataChangerProvider = musicMetadataChangerProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.googlePhotosClientProvider = googlePhotosClientProvider;
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
  }

  @Override
  public SettingItemProvider get() {
    // Java evaluates the arguments left to right, so contextProvider is resolved first and
    // googlePhotosPreferenceProvider last; a provider that throws stops the ones after it.
    return provideSettingItemProvider(module, contextProvider.get(), themeRepositoryProvider.get(), themeOptionPreferenceProvider.get(), logUploadUtilProvider.get(), musicMetadataChangerProvider.get(), deviceUtilProvider.get(), googlePhotosClientProvider.get(), googlePhotosPreferenceProvider.get());
  }

  /**
   * Same as the constructor; it does not check the providers, so a null one only fails when get
   * dereferences it.
   */
  public static MainActivityModule_ProvideSettingItemProviderFactory create(MainActivityModule module, Provider<Context> contextProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<LogUploadUtil> logUploadUtilProvider, Provider<MusicMetadataChanger> musicMetadataChangerProvider, Provider<DeviceUtil> deviceUtilProvider, Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider) {
    return new MainActivityModule_ProvideSettingItemProviderFactory(module, contextProvider, themeRepositoryProvider, themeOptionPreferenceProvider, logUploadUtilProvider, musicMetadataChangerProvider, deviceUtilProvider, googlePhotosClientProvider, googlePhotosPreferenceProvider);
  }

  /**
   * The single path into the module method, shared by get and by any caller that already holds the
   * argument values.
   */
  public static SettingItemProvider provideSettingItemProvider(MainActivityModule instance, Context context, ThemeRepository themeRepository, ThemeOptionPreference themeOptionPreference, LogUploadUtil logUploadUtil, MusicMetadataChanger musicMetadataChanger, DeviceUtil deviceUtil, GooglePhotosClient googlePhotosClient, GooglePhotosPreference googlePhotosPreference) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // since the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingItemProvider(context, themeRepository, themeOptionPreference, logUploadUtil, musicMetadataChanger, deviceUtil, googlePhotosClient, googlePhotosPreference));
  }
}
