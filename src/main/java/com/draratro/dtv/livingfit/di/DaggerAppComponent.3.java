package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent {

  /**
   * Dependency holder for one MainDreamService. Each instance keeps its own providers, so objects
   * cached by DoubleCheck below are shared only within this instance. A second dream service
   * instance gets its own watcher, observers and helpers rather than reusing the first one's.
   */
  private static final class MainDreamServiceSubcomponentImpl implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent {
      /**
       * Every provider field stays null until initialize() runs. Reading any of them earlier fails
       * with a NullPointerException rather than falling back to a default.
       */
      private Provider<MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory> mainViewSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory> errorScreenViewSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory> alphaClockThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory> featureIntroFragmentSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory> alphaClockThemeCacheSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory> alphaClockHeritageRepositorySubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory> commonThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory> bgmPlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory> contentPlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory> archivedWebViewThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory> assetsWebViewThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory> assetLoadClientSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory> genartMusicSyncThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory> googlePhotosThemePlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory> googlePhotosProviderSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory> albumSelectionFragmentSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory> allThemesSelectionFragmentSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory> commonThemeCacheSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory> photoRenderer4kSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory> googlePhotosPlayerSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory> guideMessageViewSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory> listImageProviderSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory> clockViewSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory> okCancelDialogFragmentSubcomponentFactoryProvider;

      private Provider<MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory> featureIntroItemViewSubcomponentFactoryProvider;

      /**
       * Wrapped in DoubleCheck by initialize(), so every consumer in this subcomponent receives
       * the same AccessibilityUtil instance.
       */
      private Provider<AccessibilityUtil> provideAccessibilityUtilProvider;

      /**
       * Must run exactly once, before anything asks this subcomponent for a dependency. The
       * appComponentImpl provider fields read below are passed by value into create(), so the
       * parent must have assigned them already; a null captured here stays null. Running it a
       * second time would replace every DoubleCheck provider and drop the instances they had
       * cached.
       */
      private void initialize(final MainActivityModule mainActivityModuleParam,
        final MainDreamService mainDreamServiceParam) {
        // The subcomponent factory providers from here through themeGuideController do no work
        // during initialize(). Each get() builds a brand-new factory object and caches nothing,
        // unlike the DoubleCheck providers further down. Because these are anonymous inner
        // classes, they read appComponentImpl and mainDreamServiceSubcomponentImpl when get() is
        // called, not when the provider is assigned. Those two fields only need to be set by the
        // first get(). Their assignment order among themselves does not matter, since none of them
        // reads another.
        this.mainViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory get() {
            // Every factory in this list takes the same two arguments, the parent component and
            // this subcomponent, in that order.
            return new MABM_CMV2_MainViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.errorScreenViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory get() {
            return new MABM_CESV2_ErrorScreenViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.preparationViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory get() {
            return new MABM_CEPV2_PreparationViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.alphaClockThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory get() {
            return new MABM_CACTP2_AlphaClockThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.whatsNewFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory get() {
            return new MABM_CWNF2_WhatsNewFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.featureIntroFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory get() {
            return new MABM_CFIF2_FeatureIntroFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.alphaClockThemeCacheSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory get() {
            return new MABM_CACTC2_AlphaClockThemeCacheSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.alphaClockHeritageRepositorySubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory get() {
            return new MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.commonThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory get() {
            return new MABM_CCTP2_CommonThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.unityThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory get() {
            return new MABM_CAUWGLTP2_UnityThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.wavesForSleepPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory get() {
            return new MABM_CWFSP2_WavesForSleepPlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.unityWebGLProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory get() {
            return new MABM_CUWGLP2_UnityWebGLProviderSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.bgmPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory get() {
            return new MABM_CBP2_BgmPlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.contentPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory get() {
            return new MABM_CCP2_ContentPlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.webViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory get() {
            return new MABM_CWVTP2_WebViewThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.archivedWebViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory get() {
            return new MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.assetsWebViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory get() {
            return new MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.assetLoadClientSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory get() {
            return new MABM_CALC2_AssetLoadClientSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.genartMusicSyncThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory get() {
            return new MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.googlePhotosThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory get() {
            return new MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.googlePhotosProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory get() {
            return new MABM_CGPP2_GooglePhotosProviderSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.albumSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory get() {
            return new MABM_CASF2_AlbumSelectionFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.preferenceFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory get() {
            return new MABM_CPF2_PreferenceFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.recentThemesSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory get() {
            return new MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.allThemesSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory get() {
            return new MABM_CATSF2_AllThemesSelectionFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.commonThemeCacheSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory get() {
            return new MABM_CCTC2_CommonThemeCacheSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.photoRenderer4kSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory get() {
            return new MABM_CPR42_PhotoRenderer4kSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.googlePhotosPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory get() {
            return new MABM_CGPP2_GooglePhotosPlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.guideMessageViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory get() {
            return new MABM_CGMV2_GuideMessageViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.listImageProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory get() {
            return new MABM_CLIP2_ListImageProviderSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.rainForestClockThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory get() {
            return new MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory get() {
            return new MABM_CTP2_ThemePlayerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.clockViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory get() {
            return new MABM_CCV2_ClockViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.okCancelDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory get() {
            return new MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.privacyPolicyFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory get() {
            return new MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeOptionSettingOrphanListViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory get() {
            return new MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeOptionSettingOrphanSliderViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory get() {
            return new MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeOptionSettingViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory get() {
            return new MABM_CTOSV2_ThemeOptionSettingViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.featureIntroItemViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory get() {
            return new MABM_CFIIV2_FeatureIntroItemViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeListItemTextViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory get() {
            return new MABM_CTLITV2_ThemeListItemTextViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeListItemThumbnailViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory get() {
            return new MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        this.themeGuideControllerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory>() {
          @Override
          public MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory get() {
            return new MABM_CTGC2_ThemeGuideControllerSubcomponentFactory(appComponentImpl, mainDreamServiceSubcomponentImpl);
          }
        };
        // From here on, providers are wrapped in DoubleCheck. The first get() runs the module
        // factory and keeps the result, and every later get() returns that same object. If three
        // consumers ask for the display state watcher, the module method runs once and all three
        // share one instance. This one depends on two parent providers, so the parent must have
        // assigned both before this line runs.
        this.provideDisplayStateWatcherProvider = DoubleCheck.provider(MainActivityModule_ProvideDisplayStateWatcherFactory.create(mainActivityModuleParam, appComponentImpl.provideFeatureIntroPreferenceProvider, appComponentImpl.provideWhatsNewRepositoryProvider));
        // Must stay above the setting item provider, which receives this field as an argument.
        // Moving it below would hand that factory a null provider. Because the wrapper caches, the
        // setting item provider and any other consumer share one LogUploadUtil.
        this.provideLogUploadUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideLogUploadUtilFactory.create(mainActivityModuleParam, appComponentImpl.contextProvider, appComponentImpl.provideContentPlayPreferenceProvider, appComponentImpl.provideThemeOptionPreferenceProvider, appComponentImpl.provideDeviceUtilProvider));
        // Takes the same parent theme option preference provider as the log upload and setting
        // item providers. All three therefore draw on whatever that provider returns; this line
        // does not make a separate copy.
        this.provideVolumeFadeHelperProvider = DoubleCheck.provider(MainActivityModule_ProvideVolumeFadeHelperFactory.create(mainActivityModuleParam, appComponentImpl.provideThemeOptionPreferenceProvider));
        // The network state observer is created first and passed straight into the error state util
        this.provideErrorStateUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideErrorStateUtilFactory.create(mainActivityModuleParam, this.provideNetworkStateObserverProvider = DoubleCheck.provider(MainActivityModule_ProvideNetworkStateObserverFactory.create(mainActivityModuleParam))));
        // This provider and the next two take only the module, so they can be reordered freely
        // among the module-only bindings. None of them reads a field assigned earlier in this
        // method.
        this.provideTimersObserverProvider = DoubleCheck.provider(MainActivityModule_ProvideTimersObserverFactory.create(mainActivityModuleParam));
        this.provideAccessibilityUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideAccessibilityUtilFactory.create(mainActivityModuleParam));
        this.provideAdditionalInfoVisibilityModelProvider = DoubleCheck.provider(MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory.create(mainActivityModuleParam));
        this.provideSettingItemProvider = DoubleCheck.provider(MainActivityModule_ProvideSettingItemProviderFactory.create(mainActivityModuleParam, appComponentImpl.contextProvider, appComponentImpl.provideThemeRepositoryProvider, appComponentImpl.provideThemeOptionPreferenceProvider, this.provideLogUploadUtilProvider, appComponentImpl.provideMusicMetadataChangerProvider, appComponentImpl.provideDeviceUtilProvider, appComponentImpl.provideGooglePhotosClientProvider, appComponentImpl.provideGooglePhotosPreferenceProvider));
        // Module-only binding with no ordering constraint against the lines above. Like the
        // others, it is built once on first get() and then shared for the life of this
        // subcomponent.
        this.provideMusicChangedListenerProvider = DoubleCheck.provider(MainActivityModule_ProvideMusicChangedListenerFactory.create(mainActivityModuleParam));
      }
  }
}
