/*
 * Sets nine fields of a MainActivity, each from its own provider: the Android injector, display
 * state watching, log upload, error state, themes, accessibility, theme options, the Google Photos
 * client and image rendering. The constructor and create() only store the providers, and nothing
 * is fetched until injectMembers runs. injectMembers calls get() on each provider once and writes
 * the result through the matching static setter. The setters assign the activity's fields
 * directly, so those fields must stay visible from this package and keep these names and types.
 */
package com.draratro.dtv.livingfit;

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is final and read only inside injectMembers, so one injector can fill any
   * number of activity instances.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<GooglePhotosClient> googlePhotosClientProvider;

  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  /**
   * Parameters are stored as given with no null check, so a null provider only fails later, when
   * injectMembers calls get() on it.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ErrorStateUtil> errorStateUtilProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<AccessibilityUtil> accessibilityUtilProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<GooglePhotosClient> googlePhotosClientProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.displayStateWatcherProvider = displayStateWatcherProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.googlePhotosClientProvider = googlePhotosClientProvider;
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
  }

  /**
   * Adds nothing beyond calling the constructor with the same arguments in the same order,
   * returned through the MembersInjector interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ErrorStateUtil> errorStateUtilProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<AccessibilityUtil> accessibilityUtilProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<GooglePhotosClient> googlePhotosClientProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider) {
    return new MainActivity_MembersInjector(
        androidInjectorProvider,
        displayStateWatcherProvider,
        logUploadUtilProvider,
        errorStateUtilProvider,
        themeRepositoryProvider,
        accessibilityUtilProvider,
        themeOptionPreferenceProvider,
        googlePhotosClientProvider,
        imageRendererFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled top to bottom in this order, and each provider is asked once per call. If
    // one get() throws, the fields above it are already set and those below keep their previous
    // values.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    injectThemeRepository(instance, themeRepositoryProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectGooglePhotosClient(instance, googlePhotosClientProvider.get());
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
  }

  /**
   * Each static setter below writes a single field with no checks, so a null argument simply
   * stores null. They can also be called alone to set one dependency without a provider.
   */
  public static void injectAndroidInjector(
      MainActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    // Unlike the application injector, this assigns androidInjector straight onto MainActivity
    // rather than through a dagger.android helper.
    instance.androidInjector = androidInjector;
  }

  public static void injectDisplayStateWatcher(
      MainActivity instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }

  public static void injectLogUploadUtil(MainActivity instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectErrorStateUtil(MainActivity instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectThemeRepository(
      MainActivity instance, ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }

  public static void injectAccessibilityUtil(
      MainActivity instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectThemeOptionPreference(
      MainActivity instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectGooglePhotosClient(
      MainActivity instance, GooglePhotosClient googlePhotosClient) {
    // Overwrites any client the activity already holds, and calling injectMembers twice replaces
    // every field with fresh provider output.
    instance.googlePhotosClient = googlePhotosClient;
  }

  public static void injectImageRendererFactory(
      MainActivity instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }
}
