package com.draratro.dtv.livingfit.di;

import com.google.common.collect.ImmutableMap;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.MainDreamService_MembersInjector;
import com.draratro.dtv.livingfit.MainView;
import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.model.TimersObserver;
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver;
import com.draratro.dtv.livingfit.provider.ContentDataProvider;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider;
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache;
import com.draratro.dtv.livingfit.theme.archivedweb.ArchivedWebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer;
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache;
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer;
import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer;
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider;
import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k;
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer;
import com.draratro.dtv.livingfit.theme.common.view.PreparationView;
import com.draratro.dtv.livingfit.theme.common.view.ThemeGuideController;
import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient;
import com.draratro.dtv.livingfit.theme.genart.AssetsWebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer;
import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener;
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;
import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider;
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;
import com.draratro.dtv.livingfit.view.ClockView;
import com.draratro.dtv.livingfit.view.ErrorScreenView;
import com.draratro.dtv.livingfit.view.GuideMessageView;
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView;
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment;
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanListView;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingView;
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider;
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemTextView;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemThumbnailView;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * The raw Provider casts in the injector map need these suppressions, because each specific
 * subcomponent factory type is widened to AndroidInjector.Factory<?>.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast"})
public final class DaggerAppComponent {
  // Object graph for one MainActivity. It holds one factory provider per class that can be
  // member-injected while that activity exists, plus activity-level providers for shared helpers.
  private static final class MainActivitySubcomponentImpl
      implements BuildersModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Each SubcomponentFactoryProvider field below backs exactly one key in the injector map. A
     * field added here without a matching put is never reachable through the dispatching injector.
     */
    private Provider<MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory> albumSelectionFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory> allThemesSelectionFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory> alphaClockHeritageRepositorySubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory> alphaClockThemeCacheSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory> alphaClockThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory> archivedWebViewThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory> assetLoadClientSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory> assetsWebViewThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory> bgmPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory> clockViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory> commonThemeCacheSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory> commonThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory> contentPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory> errorScreenViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory> featureIntroFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory> featureIntroItemViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory> genartMusicSyncThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory> googlePhotosPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory> googlePhotosProviderSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory> googlePhotosThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory> guideMessageViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory> listImageProviderSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory> mainViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory> okCancelDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory> photoRenderer4kSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory> preferenceFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory> preparationViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory> privacyPolicyFragmentSubcomponentFactoryProvider;

    /**
     * Activity-level helpers handed out by this subcomponent rather than by the app component.
     */
    private Provider<AccessibilityUtil> provideAccessibilityUtilProvider;

    private Provider<AdditionalInfoVisibilityModel> provideAdditionalInfoVisibilityModelProvider;

    private Provider<DisplayStateWatcher> provideDisplayStateWatcherProvider;

    private Provider<ErrorStateUtil> provideErrorStateUtilProvider;

    private Provider<LogUploadUtil> provideLogUploadUtilProvider;

    private Provider<MusicChangedListener> provideMusicChangedListenerProvider;

    private Provider<NetworkStateObserver> provideNetworkStateObserverProvider;

    private Provider<SettingItemProvider> provideSettingItemProvider;

    private Provider<TimersObserver> provideTimersObserverProvider;

    private Provider<VolumeFadeHelper> provideVolumeFadeHelperProvider;

    private Provider<MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory> rainForestClockThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory> recentThemesSelectionFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory> themeGuideControllerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory> themeListItemTextViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory> themeListItemThumbnailViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory> themeOptionSettingOrphanListViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory> themeOptionSettingOrphanSliderViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory> themeOptionSettingViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory> themePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory> unityThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory> unityWebGLProviderSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory> wavesForSleepPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory> webViewThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory> whatsNewFragmentSubcomponentFactoryProvider;

    /**
     * Parent graph. App-wide factory providers and shared bindings are read through it.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Self reference, so nested subcomponents of this activity can reach their parent through a
     * field of a known type.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    /**
     * The arg0Param activity must be non-null. The subcomponent factory checks that before
     * construction.
     */
    private MainActivitySubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivityModule mainActivityModuleParam,
        MainActivity arg0Param) {
      // The parent is assigned before initialize runs, so initialize already sees it.
      this.appComponentImpl = appComponentImpl;

      initialize(mainActivityModuleParam, arg0Param);

    }

    /**
     * Builds the class-to-factory table that the dispatching injector searches. Keys are exact
     * classes: a subclass of a listed type has no entry of its own. The first six entries are
     * copied from the app component, so the activity-scoped injector also covers app-level types
     * such as MainActivity and MainDreamService. The remaining 42 entries are activity-scoped.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The expected size of 48 equals the number of put calls. If it drifts, the builder only
      // resizes, with no error. A duplicate key makes build() throw IllegalArgumentException, so
      // every class may appear once.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(48)
          .put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider)
          .put(MainDreamService.class, (Provider) appComponentImpl.mainDreamServiceSubcomponentFactoryProvider)
          .put(DebugConfigProvider.class, (Provider) appComponentImpl.debugConfigProviderSubcomponentFactoryProvider)
          .put(ContentDataProvider.class, (Provider) appComponentImpl.contentDataProviderSubcomponentFactoryProvider)
          .put(MediaSelectorTraitService.class, (Provider) appComponentImpl.mediaSelectorTraitServiceSubcomponentFactoryProvider)
          .put(TipsNotificationReceiver.class, (Provider) appComponentImpl.tipsNotificationReceiverSubcomponentFactoryProvider)
          .put(MainView.class, (Provider) mainViewSubcomponentFactoryProvider)
          .put(ErrorScreenView.class, (Provider) errorScreenViewSubcomponentFactoryProvider)
          .put(PreparationView.class, (Provider) preparationViewSubcomponentFactoryProvider)
          .put(AlphaClockThemePlayer.class, (Provider) alphaClockThemePlayerSubcomponentFactoryProvider)
          .put(WhatsNewFragment.class, (Provider) whatsNewFragmentSubcomponentFactoryProvider)
          .put(FeatureIntroFragment.class, (Provider) featureIntroFragmentSubcomponentFactoryProvider)
          .put(AlphaClockThemeCache.class, (Provider) alphaClockThemeCacheSubcomponentFactoryProvider)
          .put(AlphaClockHeritageRepository.class, (Provider) alphaClockHeritageRepositorySubcomponentFactoryProvider)
          .put(CommonThemePlayer.class, (Provider) commonThemePlayerSubcomponentFactoryProvider)
          .put(UnityThemePlayer.class, (Provider) unityThemePlayerSubcomponentFactoryProvider)
          .put(WavesForSleepPlayer.class, (Provider) wavesForSleepPlayerSubcomponentFactoryProvider)
          .put(UnityWebGLProvider.class, (Provider) unityWebGLProviderSubcomponentFactoryProvider)
          .put(BgmPlayer.class, (Provider) bgmPlayerSubcomponentFactoryProvider)
          .put(ContentPlayer.class, (Provider) contentPlayerSubcomponentFactoryProvider)
          .put(WebViewThemePlayer.class, (Provider) webViewThemePlayerSubcomponentFactoryProvider)
          .put(ArchivedWebViewThemePlayer.class, (Provider) archivedWebViewThemePlayerSubcomponentFactoryProvider)
          .put(AssetsWebViewThemePlayer.class, (Provider) assetsWebViewThemePlayerSubcomponentFactoryProvider)
          .put(AssetLoadClient.class, (Provider) assetLoadClientSubcomponentFactoryProvider)
          .put(GenartMusicSyncThemePlayer.class, (Provider) genartMusicSyncThemePlayerSubcomponentFactoryProvider)
          .put(GooglePhotosThemePlayer.class, (Provider) googlePhotosThemePlayerSubcomponentFactoryProvider)
          .put(GooglePhotosProvider.class, (Provider) googlePhotosProviderSubcomponentFactoryProvider)
          .put(AlbumSelectionFragment.class, (Provider) albumSelectionFragmentSubcomponentFactoryProvider)
          .put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider)
          .put(RecentThemesSelectionFragment.class, (Provider) recentThemesSelectionFragmentSubcomponentFactoryProvider)
          .put(AllThemesSelectionFragment.class, (Provider) allThemesSelectionFragmentSubcomponentFactoryProvider)
          .put(CommonThemeCache.class, (Provider) commonThemeCacheSubcomponentFactoryProvider)
          .put(PhotoRenderer4k.class, (Provider) photoRenderer4kSubcomponentFactoryProvider)
          .put(GooglePhotosPlayer.class, (Provider) googlePhotosPlayerSubcomponentFactoryProvider)
          .put(GuideMessageView.class, (Provider) guideMessageViewSubcomponentFactoryProvider)
          .put(ListImageProvider.class, (Provider) listImageProviderSubcomponentFactoryProvider)
          .put(RainForestClockThemePlayer.class, (Provider) rainForestClockThemePlayerSubcomponentFactoryProvider)
          .put(ThemePlayer.class, (Provider) themePlayerSubcomponentFactoryProvider)
          .put(ClockView.class, (Provider) clockViewSubcomponentFactoryProvider)
          .put(OkCancelDialogFragment.class, (Provider) okCancelDialogFragmentSubcomponentFactoryProvider)
          .put(PrivacyPolicyFragment.class, (Provider) privacyPolicyFragmentSubcomponentFactoryProvider)
          .put(ThemeOptionSettingOrphanListView.class, (Provider) themeOptionSettingOrphanListViewSubcomponentFactoryProvider)
          .put(ThemeOptionSettingOrphanSliderView.class, (Provider) themeOptionSettingOrphanSliderViewSubcomponentFactoryProvider)
          .put(ThemeOptionSettingView.class, (Provider) themeOptionSettingViewSubcomponentFactoryProvider)
          .put(FeatureIntroItemView.class, (Provider) featureIntroItemViewSubcomponentFactoryProvider)
          .put(ThemeListItemTextView.class, (Provider) themeListItemTextViewSubcomponentFactoryProvider)
          .put(ThemeListItemThumbnailView.class, (Provider) themeListItemThumbnailViewSubcomponentFactoryProvider)
          .put(ThemeGuideController.class, (Provider) themeGuideControllerSubcomponentFactoryProvider)
          .build();
    }

    /**
     * A new map and a new DispatchingAndroidInjector are built on every call, with no caching. The
     * second argument is the string-keyed map, always empty here, so lookups rely only on the
     * class-keyed table. Injecting an object whose class has no entry makes
     * DispatchingAndroidInjector throw IllegalArgumentException.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

  }

  // Creates the subcomponent for one MainDreamService. It holds only the parent graph, so each
  // call to create yields an independent subcomponent.
  private static final class MainDreamServiceSubcomponentFactory
      implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainDreamServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent create(
        MainDreamService arg0) {
      // A null service fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      // A fresh MainActivityModule is created for every dream service subcomponent. No module
      // instance is shared with any activity graph.
      return new MainDreamServiceSubcomponentImpl(appComponentImpl, new MainActivityModule(), arg0);
    }
  }

  // Object graph for one MainDreamService. It exposes only member injection of that service.
  private static final class MainDreamServiceSubcomponentImpl
      implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent {
    private Provider<DisplayStateWatcher> provideDisplayStateWatcherProvider;

    private Provider<LogUploadUtil> provideLogUploadUtilProvider;

    private final AppComponentImpl appComponentImpl;

    /**
     * The module and service arguments are accepted but not stored. Only the parent graph is kept.
     */
    private MainDreamServiceSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivityModule mainActivityModuleParam,
        MainDreamService arg0Param) {
      this.appComponentImpl = appComponentImpl;

    }

    /**
     * Entry point used by the dispatching injector once the factory for MainDreamService has been
     * chosen.
     */
    @Override
    public void inject(MainDreamService arg0) {
      injectMainDreamService(arg0);
    }

    /**
     * Fields are set in a fixed order, with the Android injector first. If a later provider
     * throws, earlier fields are already assigned, so the service can be left partly injected.
     * Every call to get() asks the provider again, so repeated injection may hand the service
     * different instances unless a binding is scoped. The same instance that came in is returned.
     */
    private MainDreamService injectMainDreamService(MainDreamService instance) {
      // Gives the service a dispatching injector, so it can member-inject the objects it creates
      // through the shared class-to-factory table.
      MainDreamService_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainDreamService_MembersInjector.injectDisplayStateWatcher(instance, provideDisplayStateWatcherProvider.get());
      MainDreamService_MembersInjector.injectLogUploadUtil(instance, provideLogUploadUtilProvider.get());
      // The image renderer factory comes from the app component rather than this subcomponent. Its
      // lifetime is decided by the app-wide binding, not by the service.
      MainDreamService_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }

  }
}
