package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Wires MainActivity and the views, fragments, players and caches contributed for it. Each
 * contributed type gets its own subcomponent factory, reached through a provider field.
 */
public final class DaggerAppComponent {

  /**
   * Holds the bindings for one MainActivity. Bindings cached here last as long as this object,
   * while bindings taken from appComponentImpl are shared with any other subcomponent built from
   * the same parent.
   */
  private static final class MainActivitySubcomponentImpl implements BuildersModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Each factory provider field is set only in initialize. Adding a field here without assigning
     * it there leaves it null for any child that asks for that factory.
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

    /**
     * This is typed as AccessibilityUtil, and initialize wraps it in DoubleCheck. One
     * AccessibilityUtil is therefore shared by everything injected from this subcomponent.
     */
    private Provider<AccessibilityUtil> provideAccessibilityUtilProvider;

    /**
     * This runs once, and it fills every provider field of this subcomponent. A field read before
     * this method completes is still null. Every module factory receives the same
     * mainActivityModuleParam, so all module methods run against that one module instance.
     */
    private void initialize(final MainActivityModule mainActivityModuleParam, final MainActivity mainActivityParam) {
      // The anonymous providers read appComponentImpl and mainActivitySubcomponentImpl only when
      // get() runs, not when they are assigned. This is why their order in this method does not
      // matter, unlike the DoubleCheck lines below. Each get() returns a new factory instance and
      // nothing is cached.
      this.mainViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory get() {
          // Each child factory receives both the parent and this subcomponent. Children can then
          // reach bindings cached here and in appComponentImpl instead of creating their own
          // copies.
          return new MABM_CMV_MainViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.errorScreenViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory get() {
          return new MABM_CESV_ErrorScreenViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // The module type is ContributeErrorPreparationView, while the field and the subcomponent
      // are named PreparationView. Both names refer to this one binding.
      this.preparationViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory get() {
          return new MABM_CEPV_PreparationViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.alphaClockThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory get() {
          return new MABM_CACTP_AlphaClockThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.whatsNewFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory get() {
          return new MABM_CWNF_WhatsNewFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.featureIntroFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory get() {
          return new MABM_CFIF_FeatureIntroFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.alphaClockThemeCacheSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory get() {
          return new MABM_CACTC_AlphaClockThemeCacheSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.alphaClockHeritageRepositorySubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory get() {
          return new MABM_CACHR_AlphaClockHeritageRepositorySubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.commonThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory get() {
          return new MABM_CCTP_CommonThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // The module type is ContributeArchivedUnityWebGLThemePlayer, but the field and the
      // subcomponent are named UnityThemePlayer. Search by the module name when looking for this
      // binding.
      this.unityThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory get() {
          return new MABM_CAUWGLTP_UnityThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.wavesForSleepPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory get() {
          return new MABM_CWFSP_WavesForSleepPlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.unityWebGLProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory get() {
          return new MABM_CUWGLP_UnityWebGLProviderSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.bgmPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory get() {
          return new MABM_CBP_BgmPlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.contentPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory get() {
          return new MABM_CCP_ContentPlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.webViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory get() {
          return new MABM_CWVTP_WebViewThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.archivedWebViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory get() {
          // MABM_CAWVTP_ prefixes both the archived and the assets web view theme player
          // factories. The suffix is the only difference.
          return new MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.assetsWebViewThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory get() {
          return new MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.assetLoadClientSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory get() {
          return new MABM_CALC_AssetLoadClientSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.genartMusicSyncThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory get() {
          return new MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.googlePhotosThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory get() {
          return new MABM_CGPTP_GooglePhotosThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.googlePhotosProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory get() {
          // MABM_CGPP_ prefixes both this factory and the GooglePhotosPlayer factory further down.
          // Take care not to swap the two when changing either binding.
          return new MABM_CGPP_GooglePhotosProviderSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.albumSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory get() {
          return new MABM_CASF_AlbumSelectionFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.preferenceFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory get() {
          return new MABM_CPF_PreferenceFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.recentThemesSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory get() {
          return new MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.allThemesSelectionFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory get() {
          return new MABM_CATSF_AllThemesSelectionFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.commonThemeCacheSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory get() {
          return new MABM_CCTC_CommonThemeCacheSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.photoRenderer4kSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory get() {
          return new MABM_CPR4_PhotoRenderer4kSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.googlePhotosPlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory get() {
          return new MABM_CGPP_GooglePhotosPlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.guideMessageViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory get() {
          return new MABM_CGMV_GuideMessageViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.listImageProviderSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory get() {
          return new MABM_CLIP_ListImageProviderSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.rainForestClockThemePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory get() {
          return new MABM_CRFCTP_RainForestClockThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themePlayerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory get() {
          return new MABM_CTP_ThemePlayerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.clockViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory get() {
          return new MABM_CCV_ClockViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.okCancelDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory get() {
          return new MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.privacyPolicyFragmentSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory get() {
          return new MABM_CPPF_PrivacyPolicyFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeOptionSettingOrphanListViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory get() {
          return new MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeOptionSettingOrphanSliderViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory get() {
          return new MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeOptionSettingViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory get() {
          return new MABM_CTOSV_ThemeOptionSettingViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.featureIntroItemViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory get() {
          return new MABM_CFIIV_FeatureIntroItemViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeListItemTextViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory get() {
          // MABM_CTLITV_ prefixes both this factory and the ThemeListItemThumbnailView factory
          // below. Only the full class name tells them apart, so check it when editing either
          // binding.
          return new MABM_CTLITV_ThemeListItemTextViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeListItemThumbnailViewSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory get() {
          return new MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.themeGuideControllerSubcomponentFactoryProvider = new Provider<MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory>() {
        @Override
        public MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory get() {
          return new MABM_CTGC_ThemeGuideControllerSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // From here on each binding is wrapped in DoubleCheck.provider. The first get() builds the
      // object and later calls return that same object. For example, two get() calls on
      // provideLogUploadUtilProvider give one instance, while two get() calls on
      // mainViewSubcomponentFactoryProvider give two separate factories. The cache lives in this
      // subcomponent instance, so a second MainActivitySubcomponentImpl gets its own watcher, util
      // and observers. The error state util line below assigns provideNetworkStateObserverProvider
      // inside its own argument. That way the field and the error util share one cached observer,
      // and the field is set before anything after it reads it.
      this.provideDisplayStateWatcherProvider = DoubleCheck.provider(MainActivityModule_ProvideDisplayStateWatcherFactory.create(mainActivityModuleParam, appComponentImpl.provideFeatureIntroPreferenceProvider, appComponentImpl.provideWhatsNewRepositoryProvider));
      // The log upload util is cached here, and provideSettingItemProvider depends on this same
      // cached provider. Both therefore see one shared instance within this subcomponent.
      this.provideLogUploadUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideLogUploadUtilFactory.create(mainActivityModuleParam, appComponentImpl.contextProvider, appComponentImpl.provideContentPlayPreferenceProvider, appComponentImpl.provideThemeOptionPreferenceProvider, appComponentImpl.provideDeviceUtilProvider));
      // The network state observer is created first and handed to the error state util
      this.provideErrorStateUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideErrorStateUtilFactory.create(mainActivityModuleParam, this.provideNetworkStateObserverProvider = DoubleCheck.provider(MainActivityModule_ProvideNetworkStateObserverFactory.create(mainActivityModuleParam))));
      // Only mainActivityModuleParam is passed to this factory. The module method is called at
      // most once per subcomponent, on the first get().
      this.provideAccessibilityUtilProvider = DoubleCheck.provider(MainActivityModule_ProvideAccessibilityUtilFactory.create(mainActivityModuleParam));
      // The volume fade helper takes the theme option preference provider from appComponentImpl
      // rather than building its own. Every subcomponent therefore reads preferences through the
      // same provider.
      this.provideVolumeFadeHelperProvider = DoubleCheck.provider(MainActivityModule_ProvideVolumeFadeHelperFactory.create(mainActivityModuleParam, appComponentImpl.provideThemeOptionPreferenceProvider));
      this.provideTimersObserverProvider = DoubleCheck.provider(MainActivityModule_ProvideTimersObserverFactory.create(mainActivityModuleParam));
      // The visibility model is cached per subcomponent. Every child injected from here that asks
      // for it receives the same object and so sees the same state.
      this.provideAdditionalInfoVisibilityModelProvider = DoubleCheck.provider(MainActivityModule_ProvideAdditionalInfoVisibilityModelFactory.create(mainActivityModuleParam));
      // This must stay after the assignment of provideLogUploadUtilProvider, because it reads that
      // field at this moment rather than when get() is called. If this line moved above that
      // assignment, the factory would capture null and fail on first use. The same applies to any
      // new DoubleCheck line that takes a this.* provider as an argument.
      this.provideSettingItemProvider = DoubleCheck.provider(MainActivityModule_ProvideSettingItemProviderFactory.create(mainActivityModuleParam, appComponentImpl.contextProvider, appComponentImpl.provideThemeRepositoryProvider, appComponentImpl.provideThemeOptionPreferenceProvider, this.provideLogUploadUtilProvider, appComponentImpl.provideMusicMetadataChangerProvider, appComponentImpl.provideDeviceUtilProvider, appComponentImpl.provideGooglePhotosClientProvider, appComponentImpl.provideGooglePhotosPreferenceProvider));
      // The music changed listener is created on the first get() and reused afterwards. Children
      // that register with it and children that notify through it therefore share one instance.
      this.provideMusicChangedListenerProvider = DoubleCheck.provider(MainActivityModule_ProvideMusicChangedListenerFactory.create(mainActivityModuleParam));
    }
  }
}
