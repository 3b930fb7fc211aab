package com.draratro.dtv.livingfit.di;

import com.google.common.collect.ImmutableMap;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.MainView;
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
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;
import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider;
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer;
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
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemTextView;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemThumbnailView;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Outer holder for the component implementations. Only the dream service's subcomponent is defined
 * in this file.
 */
public final class DaggerAppComponent {
  /**
   * Keeps the factory providers for the dream service's subcomponents and builds
   * the class-to-injector map used for dispatching.
   */
  private static final class MainDreamServiceSubcomponentImpl
      implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent {
    /**
     * This is the parent component that owns the bindings shared across the app. The first six map
     * entries read their providers from it instead of from fields on this class.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Each field below returns the factory for one per-type subcomponent. The map pairs every
     * field with exactly one key class, so renaming a field or changing its type must be matched
     * in the corresponding put call.
     */
    private Provider<MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory>
        alphaClockThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory>
        alphaClockThemeCacheSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory>
        contentPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory>
        commonThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory>
        commonThemeCacheSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory>
        googlePhotosThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory>
        albumSelectionFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory>
        okCancelDialogFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory>
        clockViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory>
        featureIntroFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory>
        featureIntroItemViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory>
        errorScreenViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory>
        guideMessageViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory>
        mainViewSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory>
        bgmPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory>
        alphaClockHeritageRepositorySubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory>
        googlePhotosProviderSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory>
        archivedWebViewThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory>
        allThemesSelectionFragmentSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory>
        assetLoadClientSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory>
        assetsWebViewThemePlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory>
        photoRenderer4kSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory>
        listImageProviderSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory>
        googlePhotosPlayerSubcomponentFactoryProvider;

    private Provider<MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent.Factory>
        genartMusicSyncThemePlayerSubcomponentFactoryProvider;

    /**
     * Maps each injectable class to a provider of its injector factory. A new map is built on
     * every call. The providers themselves are not invoked here, so no subcomponent factory is
     * created until an instance of that class is actually injected.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Sized for the 48 entries below: the 6 bindings reached through the app component plus the
      // 42 held here. Adding or removing a put without changing this number only affects initial
      // capacity, not correctness. The builder rejects duplicate keys when build() runs, so each
      // class may appear only once. A null key or value makes put throw NullPointerException, so
      // every provider field used here must be assigned before this method is called.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(
              48)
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
     * Builds the injector that classes in this scope use to inject themselves. Lookup uses the
     * instance's runtime class as the key, so a subclass of a mapped type is not matched unless it
     * has its own entry. Injecting an unmapped class fails with an exception instead of being
     * skipped.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  }
}
