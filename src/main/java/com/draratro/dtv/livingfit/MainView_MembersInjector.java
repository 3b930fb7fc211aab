/*
 * Injects fifteen dependencies into an existing MainView. Its fields cover display state, volume
 * fading, Google Photos preferences, log upload, error state, themes, content play preferences,
 * network and timer observers, the what's-new repository, accessibility, image rendering, extra
 * info visibility and setting items. Unlike the activity and service injectors, this one sets no
 * Android injector. injectMembers reads each provider once, in declaration order, and passes the
 * value to a static setter that writes the view's field directly. Each call writes all fifteen
 * fields again, so repeated injection replaces every dependency.
 */
package com.draratro.dtv.livingfit;

import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.model.TimersObserver;
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainView_MembersInjector implements MembersInjector<MainView> {
  /**
   * Provider fields are final and kept for the injector's lifetime, so one injector can fill any
   * number of MainView instances.
   */
  private final Provider<DisplayStateWatcher> displayStateWatcherProvider;

  private final Provider<VolumeFadeHelper> volumeFadeHelperProvider;

  private final Provider<GooglePhotosPreference> googlePhotosPreferenceProvider;

  private final Provider<LogUploadUtil> logUploadUtilProvider;

  private final Provider<ErrorStateUtil> errorStateUtilProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<ContentPlayPreference> contentPlayPreferenceProvider;

  private final Provider<NetworkStateObserver> networkStateObserverProvider;

  private final Provider<ThemeOptionPreference> themeOptionPreferenceProvider;

  private final Provider<TimersObserver> timersObserverProvider;

  private final Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private final Provider<AccessibilityUtil> accessibilityUtilProvider;

  private final Provider<ImageRendererFactory> imageRendererFactoryProvider;

  private final Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider;

  /**
   * This field is named like the type it yields, but it holds the Provider wrapper. injectMembers
   * unwraps it with get() before passing a SettingItemProvider to its setter.
   */
  private final Provider<SettingItemProvider> settingItemProvider;

  /**
   * Stores all fifteen providers without null checks, so a null one fails only when injectMembers
   * calls get() on it.
   */
  public MainView_MembersInjector(
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<VolumeFadeHelper> volumeFadeHelperProvider,
      Provider<GooglePhotosPreference> googlePhotosPreferenceProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ErrorStateUtil> errorStateUtilProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<NetworkStateObserver> networkStateObserverProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<TimersObserver> timersObserverProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider,
      Provider<AccessibilityUtil> accessibilityUtilProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider,
      Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider,
      Provider<SettingItemProvider> settingItemProvider) {
    // Plain assignments in parameter order; none of the providers is touched until injectMembers
    // runs.
    this.displayStateWatcherProvider = displayStateWatcherProvider;
    this.volumeFadeHelperProvider = volumeFadeHelperProvider;
    this.googlePhotosPreferenceProvider = googlePhotosPreferenceProvider;
    this.logUploadUtilProvider = logUploadUtilProvider;
    this.errorStateUtilProvider = errorStateUtilProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.contentPlayPreferenceProvider = contentPlayPreferenceProvider;
    this.networkStateObserverProvider = networkStateObserverProvider;
    this.themeOptionPreferenceProvider = themeOptionPreferenceProvider;
    this.timersObserverProvider = timersObserverProvider;
    this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
    this.accessibilityUtilProvider = accessibilityUtilProvider;
    this.imageRendererFactoryProvider = imageRendererFactoryProvider;
    this.infoVisibilityModelProvider = infoVisibilityModelProvider;
    this.settingItemProvider = settingItemProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the MembersInjector
   * interface. Some parameters have similar names, such as whatsNewRepositoryProvider and
   * themeRepositoryProvider, but their generic types keep a swap from compiling.
   */
  public static MembersInjector<MainView> create(
      Provider<DisplayStateWatcher> displayStateWatcherProvider,
      Provider<VolumeFadeHelper> volumeFadeHelperProvider,
      Provider<GooglePhotosPreference> googlePhotosPreferenceProvider,
      Provider<LogUploadUtil> logUploadUtilProvider,
      Provider<ErrorStateUtil> errorStateUtilProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<ContentPlayPreference> contentPlayPreferenceProvider,
      Provider<NetworkStateObserver> networkStateObserverProvider,
      Provider<ThemeOptionPreference> themeOptionPreferenceProvider,
      Provider<TimersObserver> timersObserverProvider,
      Provider<WhatsNewRepository> whatsNewRepositoryProvider,
      Provider<AccessibilityUtil> accessibilityUtilProvider,
      Provider<ImageRendererFactory> imageRendererFactoryProvider,
      Provider<AdditionalInfoVisibilityModel> infoVisibilityModelProvider,
      Provider<SettingItemProvider> settingItemProvider) {
    return new MainView_MembersInjector(
        displayStateWatcherProvider,
        volumeFadeHelperProvider,
        googlePhotosPreferenceProvider,
        logUploadUtilProvider,
        errorStateUtilProvider,
        themeRepositoryProvider,
        contentPlayPreferenceProvider,
        networkStateObserverProvider,
        themeOptionPreferenceProvider,
        timersObserverProvider,
        whatsNewRepositoryProvider,
        accessibilityUtilProvider,
        imageRendererFactoryProvider,
        infoVisibilityModelProvider,
        settingItemProvider);
  }

  @Override
  public void injectMembers(MainView instance) {
    // Providers are queried one at a time in this order. If any get() throws, the fields set
    // before it remain and those after it keep their earlier values, so a partial injection is
    // possible.
    injectDisplayStateWatcher(instance, displayStateWatcherProvider.get());
    injectVolumeFadeHelper(instance, volumeFadeHelperProvider.get());
    injectGooglePhotosPreference(instance, googlePhotosPreferenceProvider.get());
    injectLogUploadUtil(instance, logUploadUtilProvider.get());
    injectErrorStateUtil(instance, errorStateUtilProvider.get());
    // ThemeRepository is also injected into MainActivity and LivingDecorApplication. Whether they
    // share one instance depends on how the provider is bound, not on this class.
    injectThemeRepository(instance, themeRepositoryProvider.get());
    injectContentPlayPreference(instance, contentPlayPreferenceProvider.get());
    injectNetworkStateObserver(instance, networkStateObserverProvider.get());
    injectThemeOptionPreference(instance, themeOptionPreferenceProvider.get());
    injectTimersObserver(instance, timersObserverProvider.get());
    injectWhatsNewRepository(instance, whatsNewRepositoryProvider.get());
    injectAccessibilityUtil(instance, accessibilityUtilProvider.get());
    injectImageRendererFactory(instance, imageRendererFactoryProvider.get());
    injectInfoVisibilityModel(instance, infoVisibilityModelProvider.get());
    // This is the last step. Once it returns, all fifteen fields have been written with a value
    // from their providers, which is null wherever a provider returned null.
    injectSettingItemProvider(instance, settingItemProvider.get());
  }

  /**
   * Each static setter assigns one field of the view with no checks and no return value. Each can
   * be used on its own to set a single dependency without a provider.
   */
  public static void injectDisplayStateWatcher(
      MainView instance, DisplayStateWatcher displayStateWatcher) {
    instance.displayStateWatcher = displayStateWatcher;
  }

  /**
   * Writes volumeFadeHelper directly, so MainView must keep this field non-private and of type
   * VolumeFadeHelper for this line to compile.
   */
  public static void injectVolumeFadeHelper(MainView instance, VolumeFadeHelper volumeFadeHelper) {
    instance.volumeFadeHelper = volumeFadeHelper;
  }

  public static void injectGooglePhotosPreference(
      MainView instance, GooglePhotosPreference googlePhotosPreference) {
    instance.googlePhotosPreference = googlePhotosPreference;
  }

  public static void injectLogUploadUtil(MainView instance, LogUploadUtil logUploadUtil) {
    instance.logUploadUtil = logUploadUtil;
  }

  public static void injectErrorStateUtil(MainView instance, ErrorStateUtil errorStateUtil) {
    instance.errorStateUtil = errorStateUtil;
  }

  public static void injectThemeRepository(MainView instance, ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }

  public static void injectContentPlayPreference(
      MainView instance, ContentPlayPreference contentPlayPreference) {
    instance.contentPlayPreference = contentPlayPreference;
  }

  public static void injectNetworkStateObserver(
      MainView instance, NetworkStateObserver networkStateObserver) {
    // Stores the observer reference only; this setter does not register or start it.
    instance.networkStateObserver = networkStateObserver;
  }

  public static void injectThemeOptionPreference(
      MainView instance, ThemeOptionPreference themeOptionPreference) {
    instance.themeOptionPreference = themeOptionPreference;
  }

  public static void injectTimersObserver(MainView instance, TimersObserver timersObserver) {
    // As with the network observer, only the reference is assigned and no call is made on the
    // timers observer here.
    instance.timersObserver = timersObserver;
  }

  public static void injectWhatsNewRepository(
      MainView instance, WhatsNewRepository whatsNewRepository) {
    instance.whatsNewRepository = whatsNewRepository;
  }

  public static void injectAccessibilityUtil(MainView instance, AccessibilityUtil accessibilityUtil) {
    instance.accessibilityUtil = accessibilityUtil;
  }

  public static void injectImageRendererFactory(
      MainView instance, ImageRendererFactory imageRendererFactory) {
    instance.imageRendererFactory = imageRendererFactory;
  }

  public static void injectInfoVisibilityModel(
      MainView instance, AdditionalInfoVisibilityModel infoVisibilityModel) {
    // The view field is named infoVisibilityModel rather than after its type, so renaming that
    // field must be mirrored here and in injectMembers.
    instance.infoVisibilityModel = infoVisibilityModel;
  }

  public static void injectSettingItemProvider(
      MainView instance, SettingItemProvider settingItemProvider) {
    // Assigns the unwrapped SettingItemProvider, not a Provider, to the view field of the same
    // name.
    instance.settingItemProvider = settingItemProvider;
  }
}
