/*
 * Sets the injected fields of a GooglePhotosThemePlayer. The constructor or create stores one
 * javax.inject Provider per field. injectMembers then asks each provider for a value and passes it
 * to a static setter, which assigns the field directly. Nothing is resolved until injectMembers
 * runs.
 */
package com.draratro.dtv.livingfit.theme.googlephotos;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.DeviceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GooglePhotosThemePlayer_MembersInjector implements MembersInjector<GooglePhotosThemePlayer> {
  /**
   * Nothing is fetched at construction. Whether get() returns a shared or a new object depends on
   * how the binding is scoped.
   */
  private final Provider<GooglePhotosClient> googlePhotosClientProvider;

  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  public GooglePhotosThemePlayer_MembersInjector(Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<DeviceUtil> deviceUtilProvider) {
    this.googlePhotosClientProvider = googlePhotosClientProvider;
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
    this.deviceUtilProvider = deviceUtilProvider;
  }

  /**
   * Works like the constructor. The Provider type arguments all differ, so passing arguments in
   * the wrong order fails to compile.
   */
  public static MembersInjector<GooglePhotosThemePlayer> create(Provider<GooglePhotosClient> googlePhotosClientProvider, Provider<GooglePhotosPreference> googlePhotosPreferenceProvider, Provider<ThemeOptionPreference> themeOptionPreferenceProvider, Provider<ImageRendererFactory> imageRendererFactoryProvider, Provider<DeviceUtil> deviceUtilProvider) {
    return new GooglePhotosThemePlayer_MembersInjector(googlePhotosClientProvider, googlePhotosPreferenceProvider, themeOptionPreferenceProvider, imageRendererFactoryProvider, deviceUtilProvider);
  }

  /**
   * Each call runs get() once per provider. With unscoped bindings, a second call can therefore
   * store new objects. A null instance throws NullPointerException at the first field write, after
   * the client provider has already been asked.
   */
  @Override
  public void injectMembers(GooglePhotosThemePlayer instance) {
    // Fields are written in this order. If a get() throws, the fields written before it keep their
    // new values and the later ones keep their old values.
    injectGooglePhotosClient(instance, googlePhotosClientProvider.get());
    injectGooglePhotosPreference(instance, googlePhotosPreferenceProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
    injectDeviceUtil(instance, deviceUtilProvider.get());
  }

  /**
   * Assigns the field without an accessor, so the field must be visible from this package. These
   * setters also let one field be set without using any provider.
   */
  public static void injectGooglePhotosClient(GooglePhotosThemePlayer instance, GooglePhotosClient googlePhotosClient) {
    instance.googlePhotosClient = googlePhotosClient;
  }

  public static void injectGooglePhotosPreference(GooglePhotosThemePlayer instance, GooglePhotosPreference googlePhotosPreference) {
    instance.googlePhotosPreference = googlePhotosPreference;
  }

  public static void injectThemeOptionPreference(GooglePhotosThemePlayer instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectImageRendererFactory(GooglePhotosThemePlayer instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }

  public static void injectDeviceUtil(GooglePhotosThemePlayer instance, DeviceUtil deviceUtil) {
    // Same direct write as the other setters.
    instance.deviceUtil = deviceUtil;
  }
}
