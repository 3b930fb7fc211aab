package com.draratro.dtv.livingfit.di;

import android.content.Context;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.model.NetworkStateObserver;
import com.draratro.dtv.livingfit.model.TimersObserver;
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel;
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver;
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver_MembersInjector;
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService;
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService_MembersInjector;
import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.util.VolumeFadeHelper;
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.common.collect.ImmutableMap;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.MainView;
import com.draratro.dtv.livingfit.provider.ContentDataProvider;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider;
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
import dagger.internal.DoubleCheck;
import com.draratro.dtv.livingfit.MainDreamService_MembersInjector;
import com.draratro.dtv.livingfit.MainActivity_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanListView_MembersInjector;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemTextView_MembersInjector;
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemThumbnailView_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.view.ThemeGuideController_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment_MembersInjector;
import com.draratro.dtv.livingfit.MainView_MembersInjector;
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.view.GuideMessageView_MembersInjector;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.view.PreparationView_MembersInjector;
import com.draratro.dtv.livingfit.view.ClockView_MembersInjector;
import com.draratro.dtv.livingfit.view.ErrorScreenView_MembersInjector;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment_MembersInjector;
import com.draratro.dtv.livingfit.provider.ContentDataProvider_MembersInjector;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache_MembersInjector;
import com.draratro.dtv.livingfit.LivingDecorApplication;
import com.draratro.dtv.livingfit.LivingDecorApplication_MembersInjector;
import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.model.LivingDecorPreference;
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.notification.TipsNotificationRepository;
import com.draratro.dtv.livingfit.theme.ThemeDataCollector;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosRequestSender;
import com.draratro.dtv.livingfit.util.DeviceUtil;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.InstanceFactory;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast"})
public final class DaggerAppComponent {
  // Not instantiable; a component graph is only obtained through builder().
  private DaggerAppComponent() {}

  // Each call returns a fresh Builder, so separate callers never share the context set on another
  // builder.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Holds the one required input, the Context. The setter may be called more than once; the last
  // value wins.
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // Rejects null right away, so the failure shows at the caller that passed it rather than
      // later inside the graph.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if context(...) was never called, so a component is never
      // built without a Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Every build() makes a new AppComponentImpl with its own module instance. Two builds give
      // two independent graphs, and anything scoped to the component is not shared between them.
      return new AppComponentImpl(new LivingDecorApplicationModule(), context);
    }
  }

  // Short-lived subcomponent for one TipsNotificationReceiver. It owns no bindings of its own and
  // reads everything from the parent component.
  private static final class TipsNotificationReceiverSubcomponentImpl implements BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent {
    private final TipsNotificationReceiverSubcomponentImpl tipsNotificationReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The receiver passed here is not kept. The instance to fill is the one handed to inject(...).
     */
    private TipsNotificationReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        TipsNotificationReceiver tipsNotificationReceiver) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(TipsNotificationReceiver receiver) {
      // The returned instance is dropped; injection works by setting members on the receiver in
      // place.
      injectTipsNotificationReceiver(receiver);
    }

    private TipsNotificationReceiver injectTipsNotificationReceiver(TipsNotificationReceiver instance) {
      // The repository is fetched from the parent's provider on each injection. Whether repeated
      // injections get the same object depends on how that binding is scoped in the parent.
      TipsNotificationReceiver_MembersInjector.injectTipsNotificationRepository(instance, appComponentImpl.provideTipsNotificationRepositoryProvider.get());
      return instance;
    }
  }

  // Holds only the parent. Each create(...) call builds a new subcomponent, one per receiver
  // instance.
  private static final class TipsNotificationReceiverSubcomponentFactory implements BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TipsNotificationReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent create(TipsNotificationReceiver tipsNotificationReceiver) {
      // A null receiver is rejected here, before any subcomponent exists.
      Preconditions.checkNotNull(tipsNotificationReceiver);
      return new TipsNotificationReceiverSubcomponentImpl(appComponentImpl, tipsNotificationReceiver);
    }
  }

  // Short-lived subcomponent for one MediaSelectorTraitService. Like the receiver subcomponent, it
  // takes its only binding from the parent.
  private static final class MediaSelectorTraitServiceSubcomponentImpl implements BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent {
    private final MediaSelectorTraitServiceSubcomponentImpl mediaSelectorTraitServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MediaSelectorTraitServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        MediaSelectorTraitService mediaSelectorTraitService) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(MediaSelectorTraitService service) {
      injectMediaSelectorTraitService(service);
    }

    private MediaSelectorTraitService injectMediaSelectorTraitService(MediaSelectorTraitService instance) {
      // The theme data collector comes from the parent's provider, so the service sees whatever
      // instance the parent's scoping yields.
      MediaSelectorTraitService_MembersInjector.injectCollector(instance, appComponentImpl.provideThemeDataCollectorProvider.get());
      return instance;
    }
  }

  private static final class MediaSelectorTraitServiceSubcomponentFactory implements BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MediaSelectorTraitServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent create(MediaSelectorTraitService mediaSelectorTraitService) {
      // A null service is rejected before a subcomponent is built.
      Preconditions.checkNotNull(mediaSelectorTraitService);
      return new MediaSelectorTraitServiceSubcomponentImpl(appComponentImpl, mediaSelectorTraitService);
    }
  }

  // Subcomponent for one MainDreamService. Unlike the others, it keeps its own providers, for
  // per-service objects and for the factories of the view, fragment, player and provider
  // subcomponents beneath it.
  private static final class MainDreamServiceSubcomponentImpl implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent {
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * None of these provider fields is set where it is declared. All of them are null until
     * initialize(...) has run in the constructor.
     */
    private Provider<AdditionalInfoVisibilityModel> provideAdditionalInfoVisibilityModelProvider;

    /**
     * Each provider below supplies a factory that makes a further child subcomponent for one
     * object, so those objects can take bindings from this service's scope.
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

    private Provider<AccessibilityUtil> provideAccessibilityUtilProvider;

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

    private MainDreamServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivityModule mainActivityModuleParam, MainDreamService mainDreamServiceParam) {
      // The parent reference is set before initialize(...), so any provider built from the parent
      // during initialization sees a non-null appComponentImpl. Swapping these two lines would
      // expose a null parent.
      this.appComponentImpl = appComponentImpl;

      // After this returns, every provider field is populated. Code must not use them from another
      // constructor path that skips this call.
      initialize(mainActivityModuleParam, mainDreamServiceParam);
    }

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
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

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
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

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

    /**
     * Delegates to the private injector; the returned instance is the same object and is dropped.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Each provider is asked for a value at injection time. Whether the activity and its children
     * end up with the same object is decided by each provider's binding, not by this method.
     * Members read from appComponentImpl use providers that the dream service side reads as well.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The android injector is set first. It is the route by which this activity's fragments and
      // players reach their factories, and the activity-bound factories read their per-parent
      // helpers from this subcomponent's providers.
      MainActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectDisplayStateWatcher(instance, provideDisplayStateWatcherProvider.get());
      MainActivity_MembersInjector.injectLogUploadUtil(instance, provideLogUploadUtilProvider.get());
      MainActivity_MembersInjector.injectErrorStateUtil(instance, provideErrorStateUtilProvider.get());
      MainActivity_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      MainActivity_MembersInjector.injectAccessibilityUtil(instance, provideAccessibilityUtilProvider.get());
      MainActivity_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      MainActivity_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      MainActivity_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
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

  /**
   * Builds a MainActivitySubcomponentImpl for one activity. Every subcomponent it creates shares
   * the same app component.
   */
  private static final class MainActivitySubcomponentFactory implements BuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity activity) {
      // Throws NullPointerException on a null activity, so the failure surfaces at creation
      // instead of later during injection.
      Preconditions.checkNotNull(activity);
      // Each call builds a new MainActivityModule and a new subcomponent. The provider fields
      // therefore belong to one subcomponent instance, not to the app.
      return new MainActivitySubcomponentImpl(appComponentImpl, new MainActivityModule(), activity);
    }
  }

  /**
   * Injects a WebViewThemePlayer started under the activity. Volume fade, error state and network
   * state come from the activity subcomponent, and the remaining members come from the app
   * component.
   */
  private static final class MABM_CWVTP_WebViewThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent {
    private final MABM_CWVTP_WebViewThemePlayerSubcomponentImpl mABM_CWVTP_WebViewThemePlayerSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWVTP_WebViewThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WebViewThemePlayer player) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(WebViewThemePlayer player) {
      injectWebViewThemePlayer(player);
    }

    /**
     * Sets only CommonThemePlayer members. A WebViewThemePlayer gets no member beyond these six
     * from this subcomponent.
     */
    private WebViewThemePlayer injectWebViewThemePlayer(WebViewThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Holds both parents so that each player subcomponent it creates reads the activity's helpers
   * and the app-wide ones.
   */
  private static final class MABM_CWVTP_WebViewThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWVTP_WebViewThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent create(
        WebViewThemePlayer player) {
      // A null player fails here with NullPointerException.
      Preconditions.checkNotNull(player);
      return new MABM_CWVTP_WebViewThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, player);
    }
  }

  /**
   * Same member list as the activity-bound WebViewThemePlayer subcomponent, but volume fade, error
   * state and network state come from the dream service subcomponent. When CommonThemePlayer gains
   * a member, both lists must be updated, or players started under one parent are left with an
   * unset field.
   */
  private static final class MABM_CWVTP2_WebViewThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent {
    private final MABM_CWVTP2_WebViewThemePlayerSubcomponentImpl mABM_CWVTP2_WebViewThemePlayerSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWVTP2_WebViewThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, WebViewThemePlayer player) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(WebViewThemePlayer player) {
      injectWebViewThemePlayer(player);
    }

    private WebViewThemePlayer injectWebViewThemePlayer(WebViewThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Dream-service variant of the WebViewThemePlayer factory. It must be given the dream service
   * subcomponent, not the activity one.
   */
  private static final class MABM_CWVTP2_WebViewThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWVTP2_WebViewThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWebViewThemePlayer.WebViewThemePlayerSubcomponent create(
        WebViewThemePlayer player) {
      Preconditions.checkNotNull(player);
      return new MABM_CWVTP2_WebViewThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, player);
    }
  }

  /**
   * Injects a WhatsNewFragment shown by the activity. The repository is app-wide, and the log
   * upload and accessibility utils are the activity subcomponent's.
   */
  private static final class MABM_CWNF_WhatsNewFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent {
    private final MABM_CWNF_WhatsNewFragmentSubcomponentImpl mABM_CWNF_WhatsNewFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWNF_WhatsNewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WhatsNewFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(WhatsNewFragment fragment) {
      injectWhatsNewFragment(fragment);
    }

    private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
      WhatsNewFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      WhatsNewFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      WhatsNewFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CWNF_WhatsNewFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWNF_WhatsNewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent create(
        WhatsNewFragment fragment) {
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(fragment);
      return new MABM_CWNF_WhatsNewFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Dream-service counterpart of the activity-bound WhatsNewFragment subcomponent. The log upload
   * and accessibility utils come from the dream service subcomponent, while the repository is the
   * app-wide provider.
   */
  private static final class MABM_CWNF2_WhatsNewFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent {
    private final MABM_CWNF2_WhatsNewFragmentSubcomponentImpl mABM_CWNF2_WhatsNewFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWNF2_WhatsNewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, WhatsNewFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(WhatsNewFragment fragment) {
      injectWhatsNewFragment(fragment);
    }

    private WhatsNewFragment injectWhatsNewFragment(WhatsNewFragment instance) {
      WhatsNewFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      WhatsNewFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      WhatsNewFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Dream-service variant of the WhatsNewFragment factory.
   */
  private static final class MABM_CWNF2_WhatsNewFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWNF2_WhatsNewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWhatsNewFragment.WhatsNewFragmentSubcomponent create(
        WhatsNewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MABM_CWNF2_WhatsNewFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, fragment);
    }
  }

  /**
   * Injects a WavesForSleepPlayer started under the activity, using the activity subcomponent for
   * volume fade, error state, network state and accessibility.
   */
  private static final class MABM_CWFSP_WavesForSleepPlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent {
    private final MABM_CWFSP_WavesForSleepPlayerSubcomponentImpl mABM_CWFSP_WavesForSleepPlayerSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWFSP_WavesForSleepPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WavesForSleepPlayer player) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(WavesForSleepPlayer player) {
      injectWavesForSleepPlayer(player);
    }

    /**
     * WavesForSleepPlayer is accepted by both the CommonThemePlayer and the UnityThemePlayer
     * injectors, so it receives every common player member plus the Unity accessibility util.
     * Dropping the last call leaves only that member unset.
     */
    private WavesForSleepPlayer injectWavesForSleepPlayer(WavesForSleepPlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      UnityThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Holds both parents for every activity-bound WavesForSleepPlayer subcomponent it creates.
   */
  private static final class MABM_CWFSP_WavesForSleepPlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CWFSP_WavesForSleepPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent create(
        WavesForSleepPlayer player) {
      // A null player fails here with NullPointerException.
      Preconditions.checkNotNull(player);
      return new MABM_CWFSP_WavesForSleepPlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, player);
    }
  }

  /**
   * Dream-service counterpart of the activity-bound WavesForSleepPlayer subcomponent. The
   * per-parent helpers, including the accessibility util, are read from
   * mainDreamServiceSubcomponentImpl. Keep its member list identical to the activity-bound one.
   */
  private static final class MABM_CWFSP2_WavesForSleepPlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent {
    private final MABM_CWFSP2_WavesForSleepPlayerSubcomponentImpl mABM_CWFSP2_WavesForSleepPlayerSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWFSP2_WavesForSleepPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, WavesForSleepPlayer player) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(WavesForSleepPlayer player) {
      injectWavesForSleepPlayer(player);
    }

    private WavesForSleepPlayer injectWavesForSleepPlayer(WavesForSleepPlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      UnityThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }
  private static final class MABM_CWFSP2_WavesForSleepPlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CWFSP2_WavesForSleepPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeWavesForSleepPlayer.WavesForSleepPlayerSubcomponent create(
        WavesForSleepPlayer arg0) {
      // A null player fails here with a NullPointerException when the subcomponent is created,
      // before any injection is attempted.
      Preconditions.checkNotNull(arg0);
      return new MABM_CWFSP2_WavesForSleepPlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CUWGLP_UnityWebGLProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CUWGLP_UnityWebGLProviderSubcomponentImpl mABM_CUWGLP_UnityWebGLProviderSubcomponentImpl = this;

    /**
     * The target passed to the factory is not stored. inject receives the instance again, so the
     * object that gets populated is the one passed to inject.
     */
    private MABM_CUWGLP_UnityWebGLProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, UnityWebGLProvider arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(UnityWebGLProvider arg0) {
      injectUnityWebGLProvider(arg0);
    }

    private UnityWebGLProvider injectUnityWebGLProvider(UnityWebGLProvider instance) {
      // Only the theme option preference is injected. It comes from the app component, so the
      // activity and dream service variants share its provider.
      UnityWebGLProvider_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Holds both parents, so every subcomponent it creates resolves app-level bindings through the
   * same AppComponentImpl.
   */
  private static final class MABM_CUWGLP_UnityWebGLProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CUWGLP_UnityWebGLProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent create(
        UnityWebGLProvider arg0) {
      // Rejects a null provider before building the subcomponent, so a missing target fails at
      // creation time.
      Preconditions.checkNotNull(arg0);
      return new MABM_CUWGLP_UnityWebGLProviderSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CUWGLP2_UnityWebGLProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CUWGLP2_UnityWebGLProviderSubcomponentImpl mABM_CUWGLP2_UnityWebGLProviderSubcomponentImpl = this;

    private MABM_CUWGLP2_UnityWebGLProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, UnityWebGLProvider arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(UnityWebGLProvider arg0) {
      injectUnityWebGLProvider(arg0);
    }

    /**
     * Identical to the activity-side provider injection. The preference comes from the app
     * component, and the dream service parent is not read.
     */
    private UnityWebGLProvider injectUnityWebGLProvider(UnityWebGLProvider instance) {
      UnityWebGLProvider_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Dream service counterpart of the provider factory. The subcomponents it creates carry the
   * dream service parent rather than the activity.
   */
  private static final class MABM_CUWGLP2_UnityWebGLProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CUWGLP2_UnityWebGLProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeUnityWebGLProvider.UnityWebGLProviderSubcomponent create(
        UnityWebGLProvider arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CUWGLP2_UnityWebGLProviderSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CTP_ThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTP_ThemePlayerSubcomponentImpl mABM_CTP_ThemePlayerSubcomponentImpl = this;

    private MABM_CTP_ThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemePlayer arg0) {
      injectThemePlayer(arg0);
    }

    /**
     * Both dependencies come from the app component. A ThemePlayer therefore receives them from
     * the same providers whether it runs under the activity or the dream service.
     */
    private ThemePlayer injectThemePlayer(ThemePlayer instance) {
      // Each get() runs when inject runs, so the instance receives whatever the providers return
      // at that moment, not when the subcomponent was created.
      ThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ThemePlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates player subcomponents tied to the main activity parent.
   */
  private static final class MABM_CTP_ThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTP_ThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent create(
        ThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      // A new subcomponent is built on every create call; nothing is cached between players.
      return new MABM_CTP_ThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CTP2_ThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTP2_ThemePlayerSubcomponentImpl mABM_CTP2_ThemePlayerSubcomponentImpl = this;

    private MABM_CTP2_ThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, ThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemePlayer arg0) {
      injectThemePlayer(arg0);
    }

    /**
     * Same two injections as the activity-side player, drawn from the same app-level providers.
     * The dream service parent is held but not consulted here.
     */
    private ThemePlayer injectThemePlayer(ThemePlayer instance) {
      ThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ThemePlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Dream service counterpart of the player factory.
   */
  private static final class MABM_CTP2_ThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTP2_ThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemePlayer.ThemePlayerSubcomponent create(
        ThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTP2_ThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CTOSV_ThemeOptionSettingViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTOSV_ThemeOptionSettingViewSubcomponentImpl mABM_CTOSV_ThemeOptionSettingViewSubcomponentImpl = this;

    private MABM_CTOSV_ThemeOptionSettingViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ThemeOptionSettingView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * This subcomponent injects no members into ThemeOptionSettingView. Calling inject leaves the
     * view unchanged.
     */
    @Override
    public void inject(ThemeOptionSettingView arg0) {

    }
  }

  /**
   * Creates setting view subcomponents under the main activity parent.
   */
  private static final class MABM_CTOSV_ThemeOptionSettingViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTOSV_ThemeOptionSettingViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent create(
        ThemeOptionSettingView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSV_ThemeOptionSettingViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CTOSV2_ThemeOptionSettingViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTOSV2_ThemeOptionSettingViewSubcomponentImpl mABM_CTOSV2_ThemeOptionSettingViewSubcomponentImpl = this;

    private MABM_CTOSV2_ThemeOptionSettingViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, ThemeOptionSettingView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    /**
     * As with the activity side, inject makes no change to the view.
     */
    @Override
    public void inject(ThemeOptionSettingView arg0) {

    }
  }

  /**
   * Dream service counterpart of the setting view factory.
   */
  private static final class MABM_CTOSV2_ThemeOptionSettingViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTOSV2_ThemeOptionSettingViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingView.ThemeOptionSettingViewSubcomponent create(
        ThemeOptionSettingView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSV2_ThemeOptionSettingViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * The activity-side slider subcomponent. Unlike the other bindings here, its dependency comes
   * from the host subcomponent rather than the app component.
   */
  private static final class MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentImpl mABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentImpl = this;

    private MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentImpl(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ThemeOptionSettingOrphanSliderView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemeOptionSettingOrphanSliderView arg0) {
      injectThemeOptionSettingOrphanSliderView(arg0);
    }

    private ThemeOptionSettingOrphanSliderView injectThemeOptionSettingOrphanSliderView(
        ThemeOptionSettingOrphanSliderView instance) {
      // The accessibility helper is taken from the main activity subcomponent. Switching this to
      // another parent's provider would hand the view an object owned by a different host.
      ThemeOptionSettingOrphanSliderView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Holds the activity subcomponent because the slider's injection reads a provider owned by that
   * parent, not by the app component.
   */
  private static final class MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent create(
        ThemeOptionSettingOrphanSliderView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSOSV_ThemeOptionSettingOrphanSliderViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service slider subcomponent. Its injection reads the dream service's own provider, so
   * this parent reference is required.
   */
  private static final class MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentImpl mABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentImpl = this;

    private MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ThemeOptionSettingOrphanSliderView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemeOptionSettingOrphanSliderView arg0) {
      injectThemeOptionSettingOrphanSliderView(arg0);
    }

    private ThemeOptionSettingOrphanSliderView injectThemeOptionSettingOrphanSliderView(
        ThemeOptionSettingOrphanSliderView instance) {
      // The accessibility helper comes from the dream service subcomponent's own provider, not
      // from the app component. A slider shown inside the dream therefore gets the instance bound
      // in the dream service scope, not the one held by the main activity.
      ThemeOptionSettingOrphanSliderView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Dream service counterpart of the slider factory. The parent it passes decides which
   * accessibility helper the slider receives.
   */
  private static final class MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanSliderView.ThemeOptionSettingOrphanSliderViewSubcomponent create(
        ThemeOptionSettingOrphanSliderView arg0) {
      // A null slider view is rejected here rather than failing later inside inject.
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSOSV2_ThemeOptionSettingOrphanSliderViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent under the main activity: the display state watcher comes from the activity subcomponent.
   */
  private static final class MABM_CTGC_ThemeGuideControllerSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTGC_ThemeGuideControllerSubcomponentImpl mABM_CTGC_ThemeGuideControllerSubcomponentImpl = this;

    private MABM_CTGC_ThemeGuideControllerSubcomponentImpl(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ThemeGuideController arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemeGuideController arg0) {
      injectThemeGuideController(arg0);
    }

    private ThemeGuideController injectThemeGuideController(
        ThemeGuideController instance) {
      ThemeGuideController_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeGuideController subcomponent under the main activity.
   */
  private static final class MABM_CTGC_ThemeGuideControllerSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTGC_ThemeGuideControllerSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent create(
        ThemeGuideController arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTGC_ThemeGuideControllerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent under the dream service: the display state watcher comes from the dream service subcomponent.
   */
  private static final class MABM_CTGC2_ThemeGuideControllerSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTGC2_ThemeGuideControllerSubcomponentImpl mABM_CTGC2_ThemeGuideControllerSubcomponentImpl = this;

    private MABM_CTGC2_ThemeGuideControllerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ThemeGuideController arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemeGuideController arg0) {
      injectThemeGuideController(arg0);
    }

    private ThemeGuideController injectThemeGuideController(
        ThemeGuideController instance) {
      ThemeGuideController_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeGuideController subcomponent under the dream service.
   */
  private static final class MABM_CTGC2_ThemeGuideControllerSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTGC2_ThemeGuideControllerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeGuideController.ThemeGuideControllerSubcomponent create(
        ThemeGuideController arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTGC2_ThemeGuideControllerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }
  /**
   * Subcomponent under the main activity: the accessibility helper comes from the activity subcomponent.
   */
  private static final class MABM_CTLITV_ThemeListItemTextViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTLITV_ThemeListItemTextViewSubcomponentImpl mABM_CTLITV_ThemeListItemTextViewSubcomponentImpl = this;

    private MABM_CTLITV_ThemeListItemTextViewSubcomponentImpl(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ThemeListItemTextView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemeListItemTextView arg0) {
      injectThemeListItemTextView(arg0);
    }

    private ThemeListItemTextView injectThemeListItemTextView(
        ThemeListItemTextView instance) {
      ThemeListItemTextView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeListItemTextView subcomponent under the main activity.
   */
  private static final class MABM_CTLITV_ThemeListItemTextViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTLITV_ThemeListItemTextViewSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent create(
        ThemeListItemTextView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTLITV_ThemeListItemTextViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent under the dream service: the accessibility helper comes from the dream service subcomponent.
   */
  private static final class MABM_CTLITV2_ThemeListItemTextViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTLITV2_ThemeListItemTextViewSubcomponentImpl mABM_CTLITV2_ThemeListItemTextViewSubcomponentImpl = this;

    private MABM_CTLITV2_ThemeListItemTextViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ThemeListItemTextView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemeListItemTextView arg0) {
      injectThemeListItemTextView(arg0);
    }

    private ThemeListItemTextView injectThemeListItemTextView(
        ThemeListItemTextView instance) {
      ThemeListItemTextView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeListItemTextView subcomponent under the dream service.
   */
  private static final class MABM_CTLITV2_ThemeListItemTextViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTLITV2_ThemeListItemTextViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeListItemTextView.ThemeListItemTextViewSubcomponent create(
        ThemeListItemTextView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTLITV2_ThemeListItemTextViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }
  /**
   * Subcomponent under the main activity: the accessibility helper comes from the activity subcomponent.
   */
  private static final class MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentImpl mABM_CTLITV_ThemeListItemThumbnailViewSubcomponentImpl = this;

    private MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentImpl(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ThemeListItemThumbnailView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemeListItemThumbnailView arg0) {
      injectThemeListItemThumbnailView(arg0);
    }

    private ThemeListItemThumbnailView injectThemeListItemThumbnailView(
        ThemeListItemThumbnailView instance) {
      ThemeListItemThumbnailView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeListItemThumbnailView subcomponent under the main activity.
   */
  private static final class MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent create(
        ThemeListItemThumbnailView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTLITV_ThemeListItemThumbnailViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent under the dream service: the accessibility helper comes from the dream service subcomponent.
   */
  private static final class MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentImpl mABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentImpl = this;

    private MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ThemeListItemThumbnailView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemeListItemThumbnailView arg0) {
      injectThemeListItemThumbnailView(arg0);
    }

    private ThemeListItemThumbnailView injectThemeListItemThumbnailView(
        ThemeListItemThumbnailView instance) {
      ThemeListItemThumbnailView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeListItemThumbnailView subcomponent under the dream service.
   */
  private static final class MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeListItemThumbnailView.ThemeListItemThumbnailViewSubcomponent create(
        ThemeListItemThumbnailView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTLITV2_ThemeListItemThumbnailViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }
  /**
   * Subcomponent under the main activity: the accessibility helper comes from the activity subcomponent.
   */
  private static final class MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentImpl mABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentImpl = this;

    private MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentImpl(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ThemeOptionSettingOrphanListView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ThemeOptionSettingOrphanListView arg0) {
      injectThemeOptionSettingOrphanListView(arg0);
    }

    private ThemeOptionSettingOrphanListView injectThemeOptionSettingOrphanListView(
        ThemeOptionSettingOrphanListView instance) {
      ThemeOptionSettingOrphanListView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeOptionSettingOrphanListView subcomponent under the main activity.
   */
  private static final class MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent create(
        ThemeOptionSettingOrphanListView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSOLV_ThemeOptionSettingOrphanListViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent under the dream service: the accessibility helper comes from the dream service subcomponent.
   */
  private static final class MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentImpl implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private final MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentImpl mABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentImpl = this;

    private MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ThemeOptionSettingOrphanListView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ThemeOptionSettingOrphanListView arg0) {
      injectThemeOptionSettingOrphanListView(arg0);
    }

    private ThemeOptionSettingOrphanListView injectThemeOptionSettingOrphanListView(
        ThemeOptionSettingOrphanListView instance) {
      ThemeOptionSettingOrphanListView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the ThemeOptionSettingOrphanListView subcomponent under the dream service.
   */
  private static final class MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentFactory implements MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeThemeOptionSettingOrphanListView.ThemeOptionSettingOrphanListViewSubcomponent create(
        ThemeOptionSettingOrphanListView arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CTOSOLV2_ThemeOptionSettingOrphanListViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }
  // Factory for the fragment's subcomponent under the main activity. The app component and the
  // activity subcomponent are captured once, and every subcomponent it creates shares those two
  // parents.
  private static final class MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentFactory
      implements MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent create(
        RecentThemesSelectionFragment arg0) {
      // A null fragment throws here, before any subcomponent object exists, so nothing is built
      // for a missing target.
      Preconditions.checkNotNull(arg0);
      return new MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Same contract as the activity-bound factory above, but tied to the main dream service
  // subcomponent. Fragments created under the dream service get its activity-level objects, while
  // app-wide objects still come from the shared app component.
  private static final class MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentFactory
      implements MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent create(
        RecentThemesSelectionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  // Injects a RecentThemesSelectionFragment from two levels. The log upload util and accessibility
  // util come from the main activity subcomponent, and the theme repository comes from the app
  // component.
  private static final class MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentImpl
      implements MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent {
    private final MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentImpl mABM_CRTSF_RecentThemesSelectionFragmentSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CRTSF_RecentThemesSelectionFragmentSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecentThemesSelectionFragment arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(RecentThemesSelectionFragment arg0) {
      // The injected instance returned by the helper is not used. Injection works on the caller's
      // object in place.
      injectRecentThemesSelectionFragment(arg0);
    }

    private RecentThemesSelectionFragment injectRecentThemesSelectionFragment(
        RecentThemesSelectionFragment instance) {
      // Each provider is asked for its value at injection time, in this order. If one get()
      // throws, the fields set before it stay set and the later ones are left unset.
      RecentThemesSelectionFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      RecentThemesSelectionFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      RecentThemesSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  // Dream service twin of the fragment subcomponent above. Keep the injected members and their
  // order in step with it, or a fragment would come out differently configured depending on which
  // host created it.
  private static final class MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentImpl
      implements MainActivityBuildersModule_ContributeRecentThemesSelectionFragment.RecentThemesSelectionFragmentSubcomponent {
    private final MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentImpl mABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CRTSF2_RecentThemesSelectionFragmentSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        RecentThemesSelectionFragment arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(RecentThemesSelectionFragment arg0) {
      injectRecentThemesSelectionFragment(arg0);
    }

    private RecentThemesSelectionFragment injectRecentThemesSelectionFragment(
        RecentThemesSelectionFragment instance) {
      // Log upload util and accessibility util come from the dream service subcomponent here, not
      // from the main activity.
      RecentThemesSelectionFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      RecentThemesSelectionFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      RecentThemesSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  // Factory for the clock theme player subcomponent under the main activity. The player passed to
  // create must not be null.
  private static final class MABM_CRFCTP_RainForestClockThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CRFCTP_RainForestClockThemePlayerSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent create(
        RainForestClockThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CRFCTP_RainForestClockThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Dream service counterpart of the clock theme player factory. It hands the dream service
  // subcomponent to each subcomponent it creates.
  private static final class MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent create(
        RainForestClockThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  // Injects the clock theme player under the main activity.
  private static final class MABM_CRFCTP_RainForestClockThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent {
    private final MABM_CRFCTP_RainForestClockThemePlayerSubcomponentImpl mABM_CRFCTP_RainForestClockThemePlayerSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CRFCTP_RainForestClockThemePlayerSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RainForestClockThemePlayer arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(RainForestClockThemePlayer arg0) {
      injectRainForestClockThemePlayer(arg0);
    }

    private RainForestClockThemePlayer injectRainForestClockThemePlayer(
        RainForestClockThemePlayer instance) {
      // Only the members set through CommonThemePlayer_MembersInjector are filled in here. The
      // volume fade helper, error state util and network state observer come from the activity
      // subcomponent. The content play preference, theme option preference and device util come
      // from the app component.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  // Injects the clock theme player under the dream service. The split between app-wide and
  // host-level providers matches the activity version, with the dream service standing in for the
  // activity.
  private static final class MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeRainForestClockThemePlayer.RainForestClockThemePlayerSubcomponent {
    private final MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentImpl mABM_CRFCTP2_RainForestClockThemePlayerSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CRFCTP2_RainForestClockThemePlayerSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        RainForestClockThemePlayer arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(RainForestClockThemePlayer arg0) {
      injectRainForestClockThemePlayer(arg0);
    }

    private RainForestClockThemePlayer injectRainForestClockThemePlayer(
        RainForestClockThemePlayer instance) {
      // These six calls must stay aligned with the main activity variant. A member added to one
      // list and not the other leaves that field unset only when the player runs under that host.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  // Factory for the 4K photo renderer subcomponent under the main activity.
  private static final class MABM_CPR4_PhotoRenderer4kSubcomponentFactory
      implements MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CPR4_PhotoRenderer4kSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent create(
        PhotoRenderer4k arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CPR4_PhotoRenderer4kSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Factory for the 4K photo renderer subcomponent under the dream service.
  private static final class MABM_CPR42_PhotoRenderer4kSubcomponentFactory
      implements MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CPR42_PhotoRenderer4kSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent create(
        PhotoRenderer4k arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CPR42_PhotoRenderer4kSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  // Injects the 4K photo renderer under the main activity.
  private static final class MABM_CPR4_PhotoRenderer4kSubcomponentImpl
      implements MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent {
    private final MABM_CPR4_PhotoRenderer4kSubcomponentImpl mABM_CPR4_PhotoRenderer4kSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CPR4_PhotoRenderer4kSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PhotoRenderer4k arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(PhotoRenderer4k arg0) {
      injectPhotoRenderer4k(arg0);
    }

    private PhotoRenderer4k injectPhotoRenderer4k(PhotoRenderer4k instance) {
      // The renderer receives only the error state util, and it comes from the host subcomponent
      // rather than the app component.
      PhotoRenderer4k_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  // Injects the 4K photo renderer under the dream service. The error state util is taken from the
  // dream service subcomponent.
  private static final class MABM_CPR42_PhotoRenderer4kSubcomponentImpl
      implements MainActivityBuildersModule_ContributePhotoRenderer4k.PhotoRenderer4kSubcomponent {
    private final MABM_CPR42_PhotoRenderer4kSubcomponentImpl mABM_CPR42_PhotoRenderer4kSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CPR42_PhotoRenderer4kSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        PhotoRenderer4k arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(PhotoRenderer4k arg0) {
      injectPhotoRenderer4k(arg0);
    }

    private PhotoRenderer4k injectPhotoRenderer4k(PhotoRenderer4k instance) {
      PhotoRenderer4k_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  // Factory for the privacy policy fragment subcomponent. It is bound to the main activity
  // subcomponent and rejects a null fragment.
  private static final class MABM_CPPF_PrivacyPolicyFragmentSubcomponentFactory
      implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CPPF_PrivacyPolicyFragmentSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent create(
        PrivacyPolicyFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CPPF_PrivacyPolicyFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Injects a PrivacyPolicyFragment.
  private static final class MABM_CPPF_PrivacyPolicyFragmentSubcomponentImpl
      implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent {
    private final MABM_CPPF_PrivacyPolicyFragmentSubcomponentImpl mABM_CPPF_PrivacyPolicyFragmentSubcomponentImpl = this;

    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CPPF_PrivacyPolicyFragmentSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        DaggerAppComponent.MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PrivacyPolicyFragment arg1) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(PrivacyPolicyFragment arg0) {
      injectPrivacyPolicyFragment(arg0);
    }

    /**
     * The accessibility util is the only member set on this fragment, and it is supplied by the
     * main activity subcomponent.
     */
    private PrivacyPolicyFragment injectPrivacyPolicyFragment(PrivacyPolicyFragment instance) {
      PrivacyPolicyFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }
    
    /**
     * The Class MABM_CPF_PreferenceFragmentSubcomponentImpl.
     */
    private static final class MABM_CPF_PreferenceFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent {

        /** The m abm cpf preference fragment subcomponent impl. */
        private final MABM_CPF_PreferenceFragmentSubcomponentImpl mABM_CPF_PreferenceFragmentSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf preference fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param preferenceFragment the preference fragment
         */
        private MABM_CPF_PreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PreferenceFragment preferenceFragment) {

            // The fragment given here is not kept. Only the two parents are stored, and the object
            // that actually receives values is the one later passed to inject. The null check on
            // it happens only in the factory.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public void inject(PreferenceFragment preferenceFragment) {
            // The instance returned by injectPreferenceFragment is dropped. Callers see the result
            // only through the fragment's own fields.
            injectPreferenceFragment(preferenceFragment);
        }

        /**
         * Inject preference fragment.
         *
         * @param instance the instance
         * @return the preference fragment
         */
        private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {

            // Three values are read from the activity subcomponent in this order. If a later get()
            // throws, the earlier fields stay set on the fragment.
            PreferenceFragment_MembersInjector.injectSettingItemProvider(instance, mainActivitySubcomponentImpl.provideSettingItemProvider.get());

            PreferenceFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());

            PreferenceFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            // The same object that came in is returned, already filled; no copy is made here.
            return instance;
        }
  }

    /**
     * The Class MABM_CPF_PreferenceFragmentSubcomponentFactory.
     */
    private static final class MABM_CPF_PreferenceFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf preference fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_CPF_PreferenceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent create(PreferenceFragment preferenceFragment) {

            // Preconditions.checkNotNull throws a NullPointerException on null, so a null fragment
            // fails here before any subcomponent is built.
            Preconditions.checkNotNull(preferenceFragment);

            // Every call builds a new subcomponent. The factory keeps only the parent references,
            // so one factory can serve any number of fragments.
            return new MABM_CPF_PreferenceFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, preferenceFragment);
        }
  }

    /**
     * The Class MABM_CPF2_PreferenceFragmentSubcomponentImpl.
     */
    private static final class MABM_CPF2_PreferenceFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent {

        /** The m abm cpf2 preference fragment subcomponent impl. */
        private final MABM_CPF2_PreferenceFragmentSubcomponentImpl mABM_CPF2_PreferenceFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf2 preference fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param preferenceFragment the preference fragment
         */
        private MABM_CPF2_PreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, PreferenceFragment preferenceFragment) {

            // As in the activity-bound variant, the fragment argument is not stored; only the
            // parent references are kept for use at inject time.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public void inject(PreferenceFragment preferenceFragment) {
            // The return value is discarded; injection works by side effect on the passed
            // fragment.
            injectPreferenceFragment(preferenceFragment);
        }

        /**
         * Inject preference fragment.
         *
         * @param instance the instance
         * @return the preference fragment
         */
        private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {

            // This sets the same three fields as the PreferenceFragment injection through the
            // activity subcomponent, read from the dream-service subcomponent instead. Keep the
            // two lists in step.
            PreferenceFragment_MembersInjector.injectSettingItemProvider(instance, mainDreamServiceSubcomponentImpl.provideSettingItemProvider.get());

            PreferenceFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());

            PreferenceFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_CPF2_PreferenceFragmentSubcomponentFactory.
     */
    private static final class MABM_CPF2_PreferenceFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf2 preference fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CPF2_PreferenceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent create(PreferenceFragment preferenceFragment) {

            // A null fragment throws a NullPointerException here, before a dream-service
            // subcomponent is created for it.
            Preconditions.checkNotNull(preferenceFragment);

            // This yields a fresh subcomponent per call, tied to the dream-service parent held by
            // this factory.
            return new MABM_CPF2_PreferenceFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, preferenceFragment);
        }
  }

    /**
     * The Class MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl.
     */
    private static final class MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent {

        /** The m abm cocdf ok cancel dialog fragment subcomponent impl. */
        private final MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl mABM_COCDF_OkCancelDialogFragmentSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf ok cancel dialog fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param okCancelDialogFragment the ok cancel dialog fragment
         */
        private MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, OkCancelDialogFragment okCancelDialogFragment) {

            // The dialog argument is not stored; only the two parents are kept.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public void inject(OkCancelDialogFragment okCancelDialogFragment) {
            // The filled dialog returned here is discarded; the caller's reference already points
            // to it.
            injectOkCancelDialogFragment(okCancelDialogFragment);
        }

        /**
         * Inject ok cancel dialog fragment.
         *
         * @param instance the instance
         * @return the ok cancel dialog fragment
         */
        private OkCancelDialogFragment injectOkCancelDialogFragment(OkCancelDialogFragment instance) {

            // The dialog receives only the accessibility value, taken from the activity
            // subcomponent when inject is called.
            OkCancelDialogFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory.
     */
    private static final class MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf ok cancel dialog fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent create(OkCancelDialogFragment okCancelDialogFragment) {

            // A null dialog throws a NullPointerException here, so no subcomponent exists for a
            // null argument.
            Preconditions.checkNotNull(okCancelDialogFragment);

            // Each call creates a separate subcomponent bound to the activity parent held by this
            // factory.
            return new MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, okCancelDialogFragment);
        }
  }

    /**
     * The Class MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl.
     */
    private static final class MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent {

        /** The m abm cocdf2 ok cancel dialog fragment subcomponent impl. */
        private final MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl mABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf2 ok cancel dialog fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param okCancelDialogFragment the ok cancel dialog fragment
         */
        private MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, OkCancelDialogFragment okCancelDialogFragment) {

            // The dialog argument is not stored; only the two parents are kept for the later
            // inject call.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public void inject(OkCancelDialogFragment okCancelDialogFragment) {
            injectOkCancelDialogFragment(okCancelDialogFragment);
        }

        /**
         * Inject ok cancel dialog fragment.
         *
         * @param instance the instance
         * @return the ok cancel dialog fragment
         */
        private OkCancelDialogFragment injectOkCancelDialogFragment(OkCancelDialogFragment instance) {

            // This mirrors the activity-bound dialog injection but reads the accessibility value
            // from mainDreamServiceSubcomponentImpl.
            OkCancelDialogFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory.
     */
    private static final class MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf2 ok cancel dialog fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent create(OkCancelDialogFragment okCancelDialogFragment) {

            // A null dialog throws a NullPointerException before any dream-service subcomponent is
            // built.
            Preconditions.checkNotNull(okCancelDialogFragment);

            // A new subcomponent is created on every call; nothing from earlier dialogs is carried
            // over.
            return new MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, okCancelDialogFragment);
        }
  }

    /**
     * The Class MABM_CMV_MainViewSubcomponentImpl.
     */
    private static final class MABM_CMV_MainViewSubcomponentImpl implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent {

        /** The m abm cmv main view subcomponent impl. */
        private final MABM_CMV_MainViewSubcomponentImpl mABM_CMV_MainViewSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv main view subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param mainView the main view
         */
        private MABM_CMV_MainViewSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MainView mainView) {

            // The view argument is not stored. Injection targets whatever MainView is later passed
            // to inject.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent#inject(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public void inject(MainView mainView) {
            // The filled view returned by injectMainView is discarded.
            injectMainView(mainView);
        }

        /**
         * Inject main view.
         *
         * @param instance the instance
         * @return the main view
         */
        private MainView injectMainView(MainView instance) {

            // Fields are filled one at a time in this fixed order, and each value is fetched from
            // its provider at the moment of injection, not when this subcomponent is created. If
            // any get() throws, the fields above are already set on the view and the ones below
            // stay unset. Values tied to the activity come from mainActivitySubcomponentImpl and
            // the rest from appComponentImpl, so both parents must be fully built before inject
            // runs.
            MainView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());

            MainView_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());

            MainView_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());

            MainView_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());

            MainView_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());

            MainView_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());

            MainView_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());

            MainView_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());

            MainView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());

            MainView_MembersInjector.injectTimersObserver(instance, mainActivitySubcomponentImpl.provideTimersObserverProvider.get());

            MainView_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());

            MainView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            MainView_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());

            MainView_MembersInjector.injectInfoVisibilityModel(instance, mainActivitySubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());

            MainView_MembersInjector.injectSettingItemProvider(instance, mainActivitySubcomponentImpl.provideSettingItemProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_CMV_MainViewSubcomponentFactory.
     */
    private static final class MABM_CMV_MainViewSubcomponentFactory implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv main view subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_CMV_MainViewSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory#create(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent create(MainView mainView) {

            // A null view throws a NullPointerException here, so the subcomponent is never built
            // for null.
            Preconditions.checkNotNull(mainView);

            // Each call makes a new subcomponent bound to the activity parent this factory holds.
            return new MABM_CMV_MainViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, mainView);
        }
  }

    /**
     * The Class MABM_CMV2_MainViewSubcomponentImpl.
     */
    private static final class MABM_CMV2_MainViewSubcomponentImpl implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent {

        /** The m abm cmv2 main view subcomponent impl. */
        private final MABM_CMV2_MainViewSubcomponentImpl mABM_CMV2_MainViewSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv2 main view subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param mainView the main view
         */
        private MABM_CMV2_MainViewSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, MainView mainView) {

            // The view argument is not stored; only the app and dream-service parents are kept.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent#inject(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public void inject(MainView mainView) {
            // The return value is dropped; the passed view is filled in place.
            injectMainView(mainView);
        }

        /**
         * Inject main view.
         *
         * @param instance the instance
         * @return the main view
         */
        private MainView injectMainView(MainView instance) {

            // These are the same fifteen fields, in the same order, as the MainView injection
            // through the activity subcomponent, but every non-app value is read from
            // mainDreamServiceSubcomponentImpl. A field added to MainView has to be added to both
            // lists, or the view reached through this path is left without it.
            MainView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());

            MainView_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());

            MainView_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());

            MainView_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());

            MainView_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());

            MainView_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());

            MainView_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());

            MainView_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());

            MainView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());

            MainView_MembersInjector.injectTimersObserver(instance, mainDreamServiceSubcomponentImpl.provideTimersObserverProvider.get());

            MainView_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());

            MainView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            MainView_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());

            MainView_MembersInjector.injectInfoVisibilityModel(instance, mainDreamServiceSubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());

            MainView_MembersInjector.injectSettingItemProvider(instance, mainDreamServiceSubcomponentImpl.provideSettingItemProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_CMV2_MainViewSubcomponentFactory.
     */
    private static final class MABM_CMV2_MainViewSubcomponentFactory implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv2 main view subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CMV2_MainViewSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory#create(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent create(MainView mainView) {

            // A null view throws a NullPointerException before a dream-service subcomponent is
            // built.
            Preconditions.checkNotNull(mainView);

            // Each call builds a new subcomponent tied to this factory's dream-service parent.
            return new MABM_CMV2_MainViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, mainView);
        }
  }

    /**
     * The Class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl.
     */
    private static final class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent {

        /** The m abm cppf2 privacy policy fragment subcomponent impl. */
        private final MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl mABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cppf2 privacy policy fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param privacyPolicyFragment the privacy policy fragment
         */
        private MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, PrivacyPolicyFragment privacyPolicyFragment) {

            // The fragment argument is not stored; injection acts on the instance later passed to
            // inject.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment)
         */
        @Override
        public void inject(PrivacyPolicyFragment privacyPolicyFragment) {
            // The filled fragment returned here is discarded.
            injectPrivacyPolicyFragment(privacyPolicyFragment);
        }

        /**
         * Inject privacy policy fragment.
         *
         * @param instance the instance
         * @return the privacy policy fragment
         */
        private PrivacyPolicyFragment injectPrivacyPolicyFragment(PrivacyPolicyFragment instance) {

            // This class holds only the dream-service variant for PrivacyPolicyFragment, so its
            // accessibility value always comes from mainDreamServiceSubcomponentImpl.
            PrivacyPolicyFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
  }

    /**
     * The Class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory.
     */
    private static final class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cppf2 privacy policy fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent create(PrivacyPolicyFragment privacyPolicyFragment) {

            // A null fragment throws a NullPointerException here, before any subcomponent is
            // created for it.
            Preconditions.checkNotNull(privacyPolicyFragment);

            // Every call yields a new subcomponent bound to the dream-service parent held by this
            // factory.
            return new MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, privacyPolicyFragment);
        }
  }
  /**
   * Builds list image provider subcomponents under the main activity subcomponent, so the error
   * state util they inject comes from that activity's bindings.
   */
  private static final class MABM_CLIP_ListImageProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CLIP_ListImageProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent create(ListImageProvider arg0) {
      // A null target fails here with a NullPointerException before any subcomponent exists, so
      // inject never sees a null from this factory.
      Preconditions.checkNotNull(arg0);
      return new MABM_CLIP_ListImageProviderSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Fills a ListImageProvider's fields from the main activity subcomponent. Each call to inject
   * sets the fields again, so injecting the same instance twice overwrites the earlier values.
   */
  private static final class MABM_CLIP_ListImageProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent {
    private final MABM_CLIP_ListImageProviderSubcomponentImpl mABM_CLIP_ListImageProviderSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CLIP_ListImageProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ListImageProvider arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ListImageProvider listImageProvider) {
      injectListImageProvider(listImageProvider);
    }

    /**
     * Only the error state util is set here. Any other field a ListImageProvider relies on has to
     * be set elsewhere, or it stays as it was before injection.
     */
    private ListImageProvider injectListImageProvider(ListImageProvider instance) {
      ListImageProvider_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the main activity factory, but parented by the main dream service
   * subcomponent, so a provider built in the dream service takes that service's error state util.
   */
  private static final class MABM_CLIP2_ListImageProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CLIP2_ListImageProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent create(ListImageProvider arg0) {
      // Rejects a null target with a NullPointerException, matching the main activity factory.
      Preconditions.checkNotNull(arg0);
      return new MABM_CLIP2_ListImageProviderSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service counterpart of the main activity list image provider subcomponent. Keep the two
   * injection bodies in step when a field is added to ListImageProvider.
   */
  private static final class MABM_CLIP2_ListImageProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeListImageProvider.ListImageProviderSubcomponent {
    private final MABM_CLIP2_ListImageProviderSubcomponentImpl mABM_CLIP2_ListImageProviderSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CLIP2_ListImageProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, ListImageProvider arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(ListImageProvider listImageProvider) {
      injectListImageProvider(listImageProvider);
    }

    private ListImageProvider injectListImageProvider(ListImageProvider instance) {
      // The error state util is read from the dream service subcomponent, not from the main
      // activity one. A provider injected here shares nothing held only by the activity
      // subcomponent.
      ListImageProvider_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds Google Photos theme player subcomponents under the main activity subcomponent.
   */
  private static final class MABM_CGPTP_GooglePhotosThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPTP_GooglePhotosThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent create(GooglePhotosThemePlayer arg0) {
      // A null player stops here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPTP_GooglePhotosThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects a GooglePhotosThemePlayer under the main activity subcomponent. Every dependency it
   * sets is read from the app component, so the activity parent adds no bindings of its own here.
   */
  private static final class MABM_CGPTP_GooglePhotosThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent {
    private final MABM_CGPTP_GooglePhotosThemePlayerSubcomponentImpl mABM_CGPTP_GooglePhotosThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPTP_GooglePhotosThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, GooglePhotosThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosThemePlayer googlePhotosThemePlayer) {
      injectGooglePhotosThemePlayer(googlePhotosThemePlayer);
    }

    /**
     * Five fields are set in this order, each from an app component provider. The result is the
     * same whichever parent hosts the player, and it must stay identical to the dream service
     * variant.
     */
    private GooglePhotosThemePlayer injectGooglePhotosThemePlayer(GooglePhotosThemePlayer instance) {
      GooglePhotosThemePlayer_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds Google Photos theme player subcomponents under the main dream service subcomponent.
   */
  private static final class MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent create(GooglePhotosThemePlayer arg0) {
      // A null player stops here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service counterpart of the theme player subcomponent. Its injection reads only app
   * component providers, exactly as the main activity variant does.
   */
  private static final class MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeGooglePhotosThemePlayer.GooglePhotosThemePlayerSubcomponent {
    private final MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentImpl mABM_CGPTP2_GooglePhotosThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPTP2_GooglePhotosThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        GooglePhotosThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosThemePlayer googlePhotosThemePlayer) {
      injectGooglePhotosThemePlayer(googlePhotosThemePlayer);
    }

    /**
     * Mirrors the main activity theme player injection line for line. Adding, removing or
     * reordering a field in one copy without the other makes players in the two hosts differ.
     */
    private GooglePhotosThemePlayer injectGooglePhotosThemePlayer(GooglePhotosThemePlayer instance) {
      GooglePhotosThemePlayer_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      GooglePhotosThemePlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds Google Photos provider subcomponents under the main activity subcomponent.
   */
  private static final class MABM_CGPP_GooglePhotosProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPP_GooglePhotosProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent create(GooglePhotosProvider arg0) {
      // A null provider stops here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPP_GooglePhotosProviderSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects a GooglePhotosProvider with a mix of app-wide and activity-level dependencies.
   */
  private static final class MABM_CGPP_GooglePhotosProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent {
    private final MABM_CGPP_GooglePhotosProviderSubcomponentImpl mABM_CGPP_GooglePhotosProviderSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPP_GooglePhotosProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, GooglePhotosProvider arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosProvider googlePhotosProvider) {
      injectGooglePhotosProvider(googlePhotosProvider);
    }

    /**
     * Preferences, the request sender, the client and the content play preference come from the
     * app component. The log upload util, error state util and network state observer come from
     * the main activity subcomponent.
     */
    private GooglePhotosProvider injectGooglePhotosProvider(GooglePhotosProvider instance) {
      GooglePhotosProvider_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosProvider_MembersInjector.injectGooglePhotosRequestSender(instance, appComponentImpl.provideGooglePhotosRequestSenderProvider.get());
      GooglePhotosProvider_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      // From here the parent subcomponent decides which log upload util the provider receives.
      // Moving this binding to the app component would change which instance activity and dream
      // service providers see.
      GooglePhotosProvider_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      GooglePhotosProvider_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      GooglePhotosProvider_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      GooglePhotosProvider_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      return instance;
    }
  }

  /**
   * Builds Google Photos player subcomponents under the main activity subcomponent.
   */
  private static final class MABM_CGPP_GooglePhotosPlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPP_GooglePhotosPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent create(GooglePhotosPlayer arg0) {
      // A null player stops here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPP_GooglePhotosPlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects a GooglePhotosPlayer. Its error state util and network state observer come from the
   * main activity subcomponent, and its preference and renderer factory come from the app
   * component.
   */
  private static final class MABM_CGPP_GooglePhotosPlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent {
    private final MABM_CGPP_GooglePhotosPlayerSubcomponentImpl mABM_CGPP_GooglePhotosPlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGPP_GooglePhotosPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, GooglePhotosPlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosPlayer googlePhotosPlayer) {
      injectGooglePhotosPlayer(googlePhotosPlayer);
    }

    private GooglePhotosPlayer injectGooglePhotosPlayer(GooglePhotosPlayer instance) {
      // Each provider's get() is called once per inject call. Whether two players share an
      // instance depends on how that provider is scoped, not on this method.
      GooglePhotosPlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      GooglePhotosPlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      GooglePhotosPlayer_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosPlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds Google Photos provider subcomponents under the main dream service subcomponent.
   */
  private static final class MABM_CGPP2_GooglePhotosProviderSubcomponentFactory implements MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPP2_GooglePhotosProviderSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent create(GooglePhotosProvider arg0) {
      // A null provider stops here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPP2_GooglePhotosProviderSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service counterpart of the Google Photos provider subcomponent. It takes the same seven
   * fields in the same order.
   */
  private static final class MABM_CGPP2_GooglePhotosProviderSubcomponentImpl implements MainActivityBuildersModule_ContributeGooglePhotosProvider.GooglePhotosProviderSubcomponent {
    private final MABM_CGPP2_GooglePhotosProviderSubcomponentImpl mABM_CGPP2_GooglePhotosProviderSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPP2_GooglePhotosProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        GooglePhotosProvider arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosProvider googlePhotosProvider) {
      injectGooglePhotosProvider(googlePhotosProvider);
    }

    /**
     * App-wide fields come from the app component, exactly as in the main activity variant.
     */
    private GooglePhotosProvider injectGooglePhotosProvider(GooglePhotosProvider instance) {
      GooglePhotosProvider_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosProvider_MembersInjector.injectGooglePhotosRequestSender(instance, appComponentImpl.provideGooglePhotosRequestSenderProvider.get());
      GooglePhotosProvider_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      // The log upload util, error state util and network state observer are taken from the dream
      // service subcomponent. These three bindings must exist on both parents for the two provider
      // variants to stay interchangeable.
      GooglePhotosProvider_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      GooglePhotosProvider_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      GooglePhotosProvider_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      GooglePhotosProvider_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      return instance;
    }
  }

  /**
   * Builds GuideMessageView injectors that draw on the MainActivity subcomponent. It only keeps
   * references to the two components; a new injector is built on every create call.
   */
  private static final class MABM_CGMV_GuideMessageViewSubcomponentFactory
      implements MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGMV_GuideMessageViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent create(
        GuideMessageView arg0) {
      // A null view fails here with a NullPointerException, before any injector is built.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGMV_GuideMessageViewSubcomponentImpl(
          appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Sets fields on a GuideMessageView that already exists. Because the view is constructed before
   * this runs, the injected field cannot be used from its constructor.
   */
  private static final class MABM_CGMV_GuideMessageViewSubcomponentImpl
      implements MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent {
    private final MABM_CGMV_GuideMessageViewSubcomponentImpl
        mABM_CGMV_GuideMessageViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGMV_GuideMessageViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        GuideMessageView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(GuideMessageView arg0) {
      injectGuideMessageView(arg0);
    }

    private GuideMessageView injectGuideMessageView(GuideMessageView instance) {
      // ErrorStateUtil comes from the MainActivity subcomponent, not the app component. Views
      // under the activity therefore share whatever that scope provides, separate from the dream
      // service's.
      GuideMessageView_MembersInjector.injectErrorStateUtil(
          instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      // Returning the same instance lets callers chain; inject ignores the result.
      return instance;
    }
  }

  /**
   * Same contract as the MainActivity factory, but the injector it builds pulls scoped objects
   * from MainDreamServiceSubcomponentImpl.
   */
  private static final class MABM_CGMV2_GuideMessageViewSubcomponentFactory
      implements MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGMV2_GuideMessageViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent create(
        GuideMessageView arg0) {
      // Rejects a null view with a NullPointerException before building the injector.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGMV2_GuideMessageViewSubcomponentImpl(
          appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CGMV2_GuideMessageViewSubcomponentImpl
      implements MainActivityBuildersModule_ContributeGuideMessageView.GuideMessageViewSubcomponent {
    private final MABM_CGMV2_GuideMessageViewSubcomponentImpl
        mABM_CGMV2_GuideMessageViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGMV2_GuideMessageViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        GuideMessageView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(GuideMessageView arg0) {
      injectGuideMessageView(arg0);
    }

    private GuideMessageView injectGuideMessageView(GuideMessageView instance) {
      // The dream service's ErrorStateUtil provider is used here, so a view shown by the dream
      // service is wired independently of one shown by the activity.
      GuideMessageView_MembersInjector.injectErrorStateUtil(
          instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds GenartMusicSyncThemePlayer injectors that mix MainActivity-scoped and app-wide
   * providers.
   */
  private static final class MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent
          .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent create(
        GenartMusicSyncThemePlayer arg0) {
      // A null player fails here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentImpl(
          appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Fills the inherited CommonThemePlayer fields and the player's own listener on an already
   * constructed player. None of them are set while its constructor runs.
   */
  private static final class MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent {
    private final MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentImpl
        mABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CGMSTP_GenartMusicSyncThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        GenartMusicSyncThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(GenartMusicSyncThemePlayer arg0) {
      injectGenartMusicSyncThemePlayer(arg0);
    }

    /**
     * Order matters: every CommonThemePlayer field is set before the subclass's music listener.
     * Code reacting to the listener can therefore rely on the inherited fields being present.
     */
    private GenartMusicSyncThemePlayer injectGenartMusicSyncThemePlayer(
        GenartMusicSyncThemePlayer instance) {
      // Volume fading, error state, network observing and music listening come from the activity
      // scope. Preferences and DeviceUtil come from the app-wide component, so they are the same
      // source whichever scope injects the player.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(
          instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(
          instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(
          instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(
          instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(
          instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(
          instance, appComponentImpl.provideDeviceUtilProvider.get());
      // The listener is set last, after all CommonThemePlayer members.
      GenartMusicSyncThemePlayer_MembersInjector.injectMusicChangedListener(
          instance, mainActivitySubcomponentImpl.provideMusicChangedListenerProvider.get());
      return instance;
    }
  }

  /**
   * Dream-service counterpart of the GenartMusicSyncThemePlayer factory.
   */
  private static final class MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent
          .Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent create(
        GenartMusicSyncThemePlayer arg0) {
      // Null players are rejected here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentImpl(
          appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Injects the same members in the same order as the activity variant. Only the scope-bound
   * providers differ.
   */
  private static final class MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeGenartMusicSyncThemePlayer.GenartMusicSyncThemePlayerSubcomponent {
    private final MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentImpl
        mABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGMSTP2_GenartMusicSyncThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        GenartMusicSyncThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(GenartMusicSyncThemePlayer arg0) {
      injectGenartMusicSyncThemePlayer(arg0);
    }

    private GenartMusicSyncThemePlayer injectGenartMusicSyncThemePlayer(
        GenartMusicSyncThemePlayer instance) {
      // The dream service subcomponent supplies volume fade, error state, network observer and
      // music listener here. The app component supplies the two preferences and DeviceUtil.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(
          instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(
          instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(
          instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(
          instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(
          instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(
          instance, appComponentImpl.provideDeviceUtilProvider.get());
      // The subclass listener again goes in after all inherited fields.
      GenartMusicSyncThemePlayer_MembersInjector.injectMusicChangedListener(
          instance, mainDreamServiceSubcomponentImpl.provideMusicChangedListenerProvider.get());
      return instance;
    }
  }

  /**
   * Builds FeatureIntroItemView injectors backed by the MainActivity subcomponent.
   */
  private static final class MABM_CFIIV_FeatureIntroItemViewSubcomponentFactory
      implements MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIIV_FeatureIntroItemViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent create(
        FeatureIntroItemView arg0) {
      // A null view fails here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CFIIV_FeatureIntroItemViewSubcomponentImpl(
          appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Sets the single AccessibilityUtil field on an existing FeatureIntroItemView.
   */
  private static final class MABM_CFIIV_FeatureIntroItemViewSubcomponentImpl
      implements MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent {
    private final MABM_CFIIV_FeatureIntroItemViewSubcomponentImpl
        mABM_CFIIV_FeatureIntroItemViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIIV_FeatureIntroItemViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FeatureIntroItemView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(FeatureIntroItemView arg0) {
      injectFeatureIntroItemView(arg0);
    }

    private FeatureIntroItemView injectFeatureIntroItemView(FeatureIntroItemView instance) {
      // AccessibilityUtil is taken from the activity scope, not the app component.
      FeatureIntroItemView_MembersInjector.injectAccessibilityUtil(
          instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Dream-service counterpart of the FeatureIntroItemView factory.
   */
  private static final class MABM_CFIIV2_FeatureIntroItemViewSubcomponentFactory
      implements MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIIV2_FeatureIntroItemViewSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent create(
        FeatureIntroItemView arg0) {
      // Rejects a null view with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CFIIV2_FeatureIntroItemViewSubcomponentImpl(
          appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CFIIV2_FeatureIntroItemViewSubcomponentImpl
      implements MainActivityBuildersModule_ContributeFeatureIntroItemView.FeatureIntroItemViewSubcomponent {
    private final MABM_CFIIV2_FeatureIntroItemViewSubcomponentImpl
        mABM_CFIIV2_FeatureIntroItemViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIIV2_FeatureIntroItemViewSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        FeatureIntroItemView arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(FeatureIntroItemView arg0) {
      injectFeatureIntroItemView(arg0);
    }

    private FeatureIntroItemView injectFeatureIntroItemView(FeatureIntroItemView instance) {
      // Here AccessibilityUtil comes from the dream service's own provider.
      FeatureIntroItemView_MembersInjector.injectAccessibilityUtil(
          instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds GooglePhotosPlayer injectors bound to MainDreamServiceSubcomponentImpl.
   */
  private static final class MABM_CGPP2_GooglePhotosPlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPP2_GooglePhotosPlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent create(
        GooglePhotosPlayer arg0) {
      // A null player fails here with a NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new MABM_CGPP2_GooglePhotosPlayerSubcomponentImpl(
          appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Sets four fields on an already constructed GooglePhotosPlayer; they are not available to its
   * constructor.
   */
  private static final class MABM_CGPP2_GooglePhotosPlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeGooglePhotosPlayer.GooglePhotosPlayerSubcomponent {
    private final MABM_CGPP2_GooglePhotosPlayerSubcomponentImpl
        mABM_CGPP2_GooglePhotosPlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CGPP2_GooglePhotosPlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        GooglePhotosPlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(GooglePhotosPlayer arg0) {
      injectGooglePhotosPlayer(arg0);
    }

    private GooglePhotosPlayer injectGooglePhotosPlayer(GooglePhotosPlayer instance) {
      // Error state and network observing are tied to the dream service scope. The Google Photos
      // preference and the image renderer factory come from the app-wide component.
      GooglePhotosPlayer_MembersInjector.injectErrorStateUtil(
          instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      GooglePhotosPlayer_MembersInjector.injectNetworkStateObserver(
          instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      GooglePhotosPlayer_MembersInjector.injectGooglePhotosPreference(
          instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      GooglePhotosPlayer_MembersInjector.injectImageRendererFactory(
          instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }
  /**
   * Injects a FeatureIntroFragment that is hosted by the main activity. One instance is built per
   * create() call, so it lives no longer than the object it was made for.
   */
  private static final class MABM_CFIF_FeatureIntroFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent {
    private final MABM_CFIF_FeatureIntroFragmentSubcomponentImpl mABM_CFIF_FeatureIntroFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIF_FeatureIntroFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FeatureIntroFragment featureIntroFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(FeatureIntroFragment featureIntroFragment) {
      injectFeatureIntroFragment(featureIntroFragment);
    }

    /**
     * Fields are set in this fixed order. If one provider throws, the fields before it stay set
     * and the rest stay unset, so the fragment is left half-injected.
     */
    private FeatureIntroFragment injectFeatureIntroFragment(FeatureIntroFragment instance) {
      // Each get() asks the provider again. Whether it hands back a shared or a fresh object
      // depends on the binding's scope, not on this call site.
      FeatureIntroFragment_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
      FeatureIntroFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      // AccessibilityUtil and LogUploadUtil come from the activity host, while the other four come
      // from the app-wide component. Moving one of them to the other source changes which instance
      // the fragment shares.
      FeatureIntroFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      FeatureIntroFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Holds both parent components so that each create() can build a child bound to this activity
   * host. It keeps no state of its own between calls.
   */
  private static final class MABM_CFIF_FeatureIntroFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIF_FeatureIntroFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent create(
        FeatureIntroFragment instance) {
      // A null fragment fails here with a NullPointerException, before any subcomponent exists,
      // rather than later inside inject.
      Preconditions.checkNotNull(instance);
      return new MABM_CFIF_FeatureIntroFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  /**
   * Same bindings as MABM_CFIF_FeatureIntroFragmentSubcomponentImpl, but the host-level objects
   * come from MainDreamServiceSubcomponentImpl. A FeatureIntroFragment shown by the dream service
   * therefore gets the service's AccessibilityUtil and LogUploadUtil, not the activity's. Keep the
   * two classes in step when a binding is added to one of them.
   */
  private static final class MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent {
    private final MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl mABM_CFIF2_FeatureIntroFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        FeatureIntroFragment featureIntroFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(FeatureIntroFragment featureIntroFragment) {
      injectFeatureIntroFragment(featureIntroFragment);
    }

    private FeatureIntroFragment injectFeatureIntroFragment(FeatureIntroFragment instance) {
      FeatureIntroFragment_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
      FeatureIntroFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      // This is the one difference from the activity variant: accessibility and log upload come
      // from the dream service host.
      FeatureIntroFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      FeatureIntroFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the dream-service variant. It keeps the service's subcomponent, so fragments made
   * through it never see activity-level objects.
   */
  private static final class MABM_CFIF2_FeatureIntroFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIF2_FeatureIntroFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent create(
        FeatureIntroFragment instance) {
      // Rejects null up front with a NullPointerException, the same way as the activity-hosted
      // factory.
      Preconditions.checkNotNull(instance);
      return new MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, instance);
    }
  }

  /**
   * ErrorScreenView needs only a DisplayStateWatcher, taken from the activity host.
   */
  private static final class MABM_CESV_ErrorScreenViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent {
    private final MABM_CESV_ErrorScreenViewSubcomponentImpl mABM_CESV_ErrorScreenViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CESV_ErrorScreenViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ErrorScreenView errorScreenViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(ErrorScreenView errorScreenView) {
      injectErrorScreenView(errorScreenView);
    }

    private ErrorScreenView injectErrorScreenView(ErrorScreenView instance) {
      // The watcher belongs to the activity host, so every ErrorScreenView under the same activity
      // subcomponent draws from the same provider.
      ErrorScreenView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  private static final class MABM_CESV_ErrorScreenViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CESV_ErrorScreenViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent create(
        ErrorScreenView errorScreenViewParam) {
      Preconditions.checkNotNull(errorScreenViewParam);
      return new MABM_CESV_ErrorScreenViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, errorScreenViewParam);
    }
  }

  /**
   * Dream-service counterpart of the error screen injector. Here the watcher comes from the
   * service host.
   */
  private static final class MABM_CESV2_ErrorScreenViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent {
    private final MABM_CESV2_ErrorScreenViewSubcomponentImpl mABM_CESV2_ErrorScreenViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CESV2_ErrorScreenViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ErrorScreenView errorScreenViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(ErrorScreenView errorScreenView) {
      injectErrorScreenView(errorScreenView);
    }

    private ErrorScreenView injectErrorScreenView(ErrorScreenView instance) {
      // Reads the dream service's watcher. The activity's watcher is never reachable from this
      // class.
      ErrorScreenView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  private static final class MABM_CESV2_ErrorScreenViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CESV2_ErrorScreenViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent create(
        ErrorScreenView errorScreenViewParam) {
      Preconditions.checkNotNull(errorScreenViewParam);
      return new MABM_CESV2_ErrorScreenViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, errorScreenViewParam);
    }
  }

  /**
   * PreparationView takes all three of its dependencies from the activity host and none from the
   * app component.
   */
  private static final class MABM_CEPV_PreparationViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent {
    private final MABM_CEPV_PreparationViewSubcomponentImpl mABM_CEPV_PreparationViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CEPV_PreparationViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PreparationView preparationViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(PreparationView preparationView) {
      injectPreparationView(preparationView);
    }

    /**
     * The display watcher is injected first, then the error state utility, then accessibility. A
     * failure in a later provider leaves the earlier fields set.
     */
    private PreparationView injectPreparationView(PreparationView instance) {
      PreparationView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      PreparationView_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      PreparationView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CEPV_PreparationViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CEPV_PreparationViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent create(
        PreparationView preparationViewParam) {
      Preconditions.checkNotNull(preparationViewParam);
      return new MABM_CEPV_PreparationViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, preparationViewParam);
    }
  }

  /**
   * Dream-service counterpart of the preparation view injector. All three dependencies come from
   * MainDreamServiceSubcomponentImpl.
   */
  private static final class MABM_CEPV2_PreparationViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent {
    private final MABM_CEPV2_PreparationViewSubcomponentImpl mABM_CEPV2_PreparationViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CEPV2_PreparationViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        PreparationView preparationViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(PreparationView preparationView) {
      injectPreparationView(preparationView);
    }

    private PreparationView injectPreparationView(PreparationView instance) {
      PreparationView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
      PreparationView_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      PreparationView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CEPV2_PreparationViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CEPV2_PreparationViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent create(
        PreparationView preparationViewParam) {
      Preconditions.checkNotNull(preparationViewParam);
      return new MABM_CEPV2_PreparationViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, preparationViewParam);
    }
  }

  /**
   * ClockView mixes sources: two app-wide objects and one host-level visibility model.
   */
  private static final class MABM_CCV_ClockViewSubcomponentImpl implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent {
    private final MABM_CCV_ClockViewSubcomponentImpl mABM_CCV_ClockViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CCV_ClockViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ClockView clockViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(ClockView clockView) {
      injectClockView(clockView);
    }

    private ClockView injectClockView(ClockView instance) {
      // The theme option preference and the music metadata changer come from the app component, so
      // both hosts reach the same providers for them.
      ClockView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ClockView_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      // The info visibility model is per host. A clock under the activity and one under the dream
      // service read different providers.
      ClockView_MembersInjector.injectInfoVisibilityModel(instance, mainActivitySubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCV_ClockViewSubcomponentFactory implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CCV_ClockViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent create(
        ClockView clockViewParam) {
      Preconditions.checkNotNull(clockViewParam);
      return new MABM_CCV_ClockViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, clockViewParam);
    }
  }

  /**
   * Dream-service counterpart of the clock injector. Only the visibility model's source differs
   * from MABM_CCV_ClockViewSubcomponentImpl.
   */
  private static final class MABM_CCV2_ClockViewSubcomponentImpl implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent {
    private final MABM_CCV2_ClockViewSubcomponentImpl mABM_CCV2_ClockViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CCV2_ClockViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ClockView clockViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(ClockView clockView) {
      injectClockView(clockView);
    }

    private ClockView injectClockView(ClockView instance) {
      ClockView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ClockView_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      // The visibility model is taken from the dream service host, not the activity.
      ClockView_MembersInjector.injectInfoVisibilityModel(instance, mainDreamServiceSubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCV2_ClockViewSubcomponentFactory implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CCV2_ClockViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent create(
        ClockView clockViewParam) {
      // A null view throws a NullPointerException here, the same as every other create() in this
      // file.
      Preconditions.checkNotNull(clockViewParam);
      return new MABM_CCV2_ClockViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, clockViewParam);
    }
  }

  /**
   * Injects a CommonThemePlayer inside the activity graph. The volume fade helper, error-state
   * utility and network observer come from mainActivitySubcomponentImpl. The two preferences and
   * the device utility come from appComponentImpl. So activity and dream players read app-level
   * bindings from one place but host-level bindings from their own graph.
   */
  private static final class MABM_CCTP_CommonThemePlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MABM_CCTP_CommonThemePlayerSubcomponentImpl
        mABM_CCTP_CommonThemePlayerSubcomponentImpl = this;
    /**
     * The factory requires arg0 to be non-null, but it is not stored here. The object that gets
     * filled is the one later passed to inject.
     */
    private MABM_CCTP_CommonThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,CommonThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public void inject(CommonThemePlayer arg0) {
      injectCommonThemePlayer(arg0);
    }
    /**
     * Each provider is queried at injection time and in this order. If one get() throws, the
     * fields set before it stay set and the later ones stay unassigned. Reordering these calls
     * changes which fields a failed injection leaves filled. The same instance that was passed in
     * is returned.
     */
    private CommonThemePlayer injectCommonThemePlayer(CommonThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Bound to one MainActivitySubcomponentImpl for its whole life. Every subcomponent it creates
   * reads host bindings from that same activity graph.
   */
  private static final class MABM_CCTP_CommonThemePlayerSubcomponentFactory implements
      MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private MABM_CCTP_CommonThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent create(CommonThemePlayer arg0) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on a null player, so no
      // subcomponent is built for a missing instance.
      Preconditions.checkNotNull(arg0);
      return new MABM_CCTP_CommonThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service twin of the activity player subcomponent. Every host-level binding is read from
   * mainDreamServiceSubcomponentImpl instead. It still implements the activity builders module's
   * subcomponent interface, so both hosts hand out the same contract. When a field is added to
   * CommonThemePlayer, both member lists must change together.
   */
  private static final class MABM_CCTP2_CommonThemePlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private final MABM_CCTP2_CommonThemePlayerSubcomponentImpl
        mABM_CCTP2_CommonThemePlayerSubcomponentImpl = this;
    private MABM_CCTP2_CommonThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,CommonThemePlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public void inject(CommonThemePlayer arg0) {
      injectCommonThemePlayer(arg0);
    }
    private CommonThemePlayer injectCommonThemePlayer(CommonThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Like the activity factory, but each subcomponent it creates is tied to this one dream service
   * graph.
   */
  private static final class MABM_CCTP2_CommonThemePlayerSubcomponentFactory implements
      MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private MABM_CCTP2_CommonThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeCommonThemePlayer.CommonThemePlayerSubcomponent create(CommonThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CCTP2_CommonThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CCTC_CommonThemeCacheSubcomponentImpl implements
      MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MABM_CCTC_CommonThemeCacheSubcomponentImpl
        mABM_CCTC_CommonThemeCacheSubcomponentImpl = this;
    private MABM_CCTC_CommonThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,CommonThemeCache arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public void inject(CommonThemeCache arg0) {
      injectCommonThemeCache(arg0);
    }
    /**
     * CommonThemeCache receives only the error-state utility, and it comes from the activity
     * graph.
     */
    private CommonThemeCache injectCommonThemeCache(CommonThemeCache instance) {
      CommonThemeCache_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCTC_CommonThemeCacheSubcomponentFactory implements
      MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private MABM_CCTC_CommonThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent create(CommonThemeCache arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CCTC_CommonThemeCacheSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CCTC2_CommonThemeCacheSubcomponentImpl implements
      MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private final MABM_CCTC2_CommonThemeCacheSubcomponentImpl
        mABM_CCTC2_CommonThemeCacheSubcomponentImpl = this;
    private MABM_CCTC2_CommonThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,CommonThemeCache arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public void inject(CommonThemeCache arg0) {
      injectCommonThemeCache(arg0);
    }
    /**
     * Here the error-state utility comes from the dream graph rather than the activity graph. A
     * cache built by the dream service therefore gets that host's binding.
     */
    private CommonThemeCache injectCommonThemeCache(CommonThemeCache instance) {
      CommonThemeCache_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCTC2_CommonThemeCacheSubcomponentFactory implements
      MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private MABM_CCTC2_CommonThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeCommonThemeCache.CommonThemeCacheSubcomponent create(CommonThemeCache arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CCTC2_CommonThemeCacheSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CCP_ContentPlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MABM_CCP_ContentPlayerSubcomponentImpl
        mABM_CCP_ContentPlayerSubcomponentImpl = this;
    private MABM_CCP_ContentPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,ContentPlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public void inject(ContentPlayer arg0) {
      injectContentPlayer(arg0);
    }
    /**
     * The volume fade helper and error-state utility follow the host graph. The image renderer
     * factory always comes from appComponentImpl, so activity and dream content players use the
     * same binding for it.
     */
    private ContentPlayer injectContentPlayer(ContentPlayer instance) {
      ContentPlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      ContentPlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      ContentPlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCP_ContentPlayerSubcomponentFactory implements
      MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private MABM_CCP_ContentPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent create(ContentPlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CCP_ContentPlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CCP2_ContentPlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private final MABM_CCP2_ContentPlayerSubcomponentImpl
        mABM_CCP2_ContentPlayerSubcomponentImpl = this;
    private MABM_CCP2_ContentPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,ContentPlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public void inject(ContentPlayer arg0) {
      injectContentPlayer(arg0);
    }
    /**
     * Only the first two members differ from the activity variant; the image renderer factory is
     * read from the app graph in both.
     */
    private ContentPlayer injectContentPlayer(ContentPlayer instance) {
      ContentPlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      ContentPlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      ContentPlayer_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Like the activity content player factory, but bound to one dream service graph.
   */
  private static final class MABM_CCP2_ContentPlayerSubcomponentFactory implements
      MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private MABM_CCP2_ContentPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeContentPlayer.ContentPlayerSubcomponent create(ContentPlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CCP2_ContentPlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CBP_BgmPlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MABM_CBP_BgmPlayerSubcomponentImpl
        mABM_CBP_BgmPlayerSubcomponentImpl = this;
    private MABM_CBP_BgmPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,BgmPlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public void inject(BgmPlayer arg0) {
      injectBgmPlayer(arg0);
    }
    /**
     * The theme option preference and music metadata changer are app-wide bindings. The
     * music-changed listener is taken from the host graph, so a BGM player receives the listener
     * bound in whichever host built it.
     */
    private BgmPlayer injectBgmPlayer(BgmPlayer instance) {
      BgmPlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      BgmPlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      BgmPlayer_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      BgmPlayer_MembersInjector.injectMusicChangedListener(instance, mainActivitySubcomponentImpl.provideMusicChangedListenerProvider.get());
      BgmPlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  /**
   * Every BgmPlayer subcomponent it creates shares this factory's activity graph.
   */
  private static final class MABM_CBP_BgmPlayerSubcomponentFactory implements
      MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private MABM_CBP_BgmPlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }
    @Override
    public MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent create(BgmPlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CBP_BgmPlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  private static final class MABM_CBP2_BgmPlayerSubcomponentImpl implements
      MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;
    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;
    private final MABM_CBP2_BgmPlayerSubcomponentImpl
        mABM_CBP2_BgmPlayerSubcomponentImpl = this;
    private MABM_CBP2_BgmPlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,BgmPlayer arg0) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }
    @Override
    public void inject(BgmPlayer arg0) {
      injectBgmPlayer(arg0);
    }
    /**
     * In the dream counterpart, the listener, fade helper and error-state utility all come from
     * mainDreamServiceSubcomponentImpl. The theme options and metadata changer still come from
     * appComponentImpl.
     */
    private BgmPlayer injectBgmPlayer(BgmPlayer instance) {
      BgmPlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      BgmPlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      BgmPlayer_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      BgmPlayer_MembersInjector.injectMusicChangedListener(instance, mainDreamServiceSubcomponentImpl.provideMusicChangedListenerProvider.get());
      BgmPlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }
  /**
   * Factory for the BgmPlayer subcomponent hosted by the dream service. It captures the
   * application and dream service graphs, so every create call returns a new subcomponent tied to
   * those two.
   */
  private static final class MABM_CBP2_BgmPlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CBP2_BgmPlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeBgmPlayer.BgmPlayerSubcomponent create(
        BgmPlayer arg0) {
      // Throws NullPointerException before any subcomponent is built, so a null player never
      // reaches the subcomponent.
      Preconditions.checkNotNull(arg0);
      return new MABM_CBP2_BgmPlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Injects an AssetsWebViewThemePlayer hosted by the main activity. Host-level objects come from
   * the activity subcomponent and shared ones from the application graph.
   */
  private static final class MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent {
    private final MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentImpl assetsWebViewThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The player passed to create is accepted here but not stored. Only the two parent graphs are
     * kept, so this subcomponent can inject any AssetsWebViewThemePlayer handed to inject, not
     * just the one it was created for.
     */
    private MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetsWebViewThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(AssetsWebViewThemePlayer arg0) {
      // The returned instance is discarded. Injection works by setting fields on the player passed
      // in.
      injectAssetsWebViewThemePlayer(arg0);
    }

    /**
     * Sets the six common theme player fields in place and returns the same object. Each
     * provider's get() is called once per injection, at the moment inject runs.
     */
    private AssetsWebViewThemePlayer injectAssetsWebViewThemePlayer(AssetsWebViewThemePlayer instance) {
      // The volume fade helper, error state util and network state observer come from the activity
      // subcomponent. The two preferences and the device util come from the application graph.
      // Moving a binding between graphs changes which host's object the player receives.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the activity-hosted AssetsWebViewThemePlayer subcomponent. A null player is rejected
   * before construction.
   */
  private static final class MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent create(
        AssetsWebViewThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CAWVTP_AssetsWebViewThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Same bindings and sources as the activity-hosted AssetsWebViewThemePlayer injector, applied to
   * ArchivedWebViewThemePlayer.
   */
  private static final class MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent {
    private final MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentImpl archivedWebViewThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The player argument is not kept; only the parent graphs are stored.
     */
    private MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ArchivedWebViewThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(ArchivedWebViewThemePlayer arg0) {
      injectArchivedWebViewThemePlayer(arg0);
    }

    private ArchivedWebViewThemePlayer injectArchivedWebViewThemePlayer(ArchivedWebViewThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the activity-hosted ArchivedWebViewThemePlayer subcomponent. A null player is rejected
   * before construction.
   */
  private static final class MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent create(
        ArchivedWebViewThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CAWVTP_ArchivedWebViewThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service variant of the AssetsWebViewThemePlayer injector. It needs a dream service
   * subcomponent instead of an activity one.
   */
  private static final class MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent {
    private final MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentImpl assetsWebViewThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        AssetsWebViewThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(AssetsWebViewThemePlayer arg0) {
      injectAssetsWebViewThemePlayer(arg0);
    }

    private AssetsWebViewThemePlayer injectAssetsWebViewThemePlayer(AssetsWebViewThemePlayer instance) {
      // Same six fields as the activity variant, but the host-level helpers come from the dream
      // service subcomponent. A player built here therefore never receives the activity's helpers.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the dream-service-hosted AssetsWebViewThemePlayer subcomponent. A null player is
   * rejected before construction.
   */
  private static final class MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAssetsWebViewThemePlayer.AssetsWebViewThemePlayerSubcomponent create(
        AssetsWebViewThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CAWVTP2_AssetsWebViewThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service variant of the ArchivedWebViewThemePlayer injector. Host-level helpers come from
   * the dream service subcomponent.
   */
  private static final class MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent {
    private final MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentImpl archivedWebViewThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ArchivedWebViewThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(ArchivedWebViewThemePlayer arg0) {
      injectArchivedWebViewThemePlayer(arg0);
    }

    private ArchivedWebViewThemePlayer injectArchivedWebViewThemePlayer(ArchivedWebViewThemePlayer instance) {
      // Application-level bindings here are the same ones the activity variant uses. Only the
      // three host-level ones differ.
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the dream-service-hosted ArchivedWebViewThemePlayer subcomponent. A null player is
   * rejected before construction.
   */
  private static final class MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeArchivedWebViewThemePlayer.ArchivedWebViewThemePlayerSubcomponent create(
        ArchivedWebViewThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CAWVTP2_ArchivedWebViewThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, arg0);
    }
  }

  /**
   * Injects a UnityThemePlayer under the main activity. It sets the six common theme player fields
   * plus one Unity-specific field.
   */
  private static final class MABM_CAUWGLTP_UnityThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent {
    private final MABM_CAUWGLTP_UnityThemePlayerSubcomponentImpl unityThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CAUWGLTP_UnityThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        UnityThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(UnityThemePlayer arg0) {
      injectUnityThemePlayer(arg0);
    }

    private UnityThemePlayer injectUnityThemePlayer(UnityThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      // This is the one dependency beyond the common theme player set. It comes from the activity
      // subcomponent, so that subcomponent must expose an accessibility util provider for Unity
      // players to be injected.
      UnityThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the activity-hosted UnityThemePlayer subcomponent. A null player is rejected before
   * construction.
   */
  private static final class MABM_CAUWGLTP_UnityThemePlayerSubcomponentFactory
      implements MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CAUWGLTP_UnityThemePlayerSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent create(
        UnityThemePlayer arg0) {
      Preconditions.checkNotNull(arg0);
      return new MABM_CAUWGLTP_UnityThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Dream service variant of the UnityThemePlayer injector. All four host-level objects come from
   * the dream service subcomponent.
   */
  private static final class MABM_CAUWGLTP2_UnityThemePlayerSubcomponentImpl
      implements MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent {
    private final MABM_CAUWGLTP2_UnityThemePlayerSubcomponentImpl unityThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAUWGLTP2_UnityThemePlayerSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        UnityThemePlayer arg0Param) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(UnityThemePlayer arg0) {
      injectUnityThemePlayer(arg0);
    }

    private UnityThemePlayer injectUnityThemePlayer(UnityThemePlayer instance) {
      CommonThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
      CommonThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      CommonThemePlayer_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
      CommonThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      CommonThemePlayer_MembersInjector.injectDeviceUtil(instance, appComponentImpl.provideDeviceUtilProvider.get());
      // The accessibility util is taken from the dream service subcomponent. A Unity player under
      // the dream service therefore never shares the activity's instance.
      UnityThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  /**
   * Builds the UnityThemePlayer subcomponent under the dream-service parent. Only the parent
   * references are kept here, and the player is handed on at create time.
   */
  private static final class MABM_CAUWGLTP2_UnityThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CAUWGLTP2_UnityThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeArchivedUnityWebGLThemePlayer.UnityThemePlayerSubcomponent create(UnityThemePlayer player) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
      // player fails here and not later during injection.
      Preconditions.checkNotNull(player);
      return new MABM_CAUWGLTP2_UnityThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, player);
    }
  }

  /**
   * AllThemesSelectionFragment injector under the main-activity parent. Its mirror, MABM_CATSF2,
   * sets the same four members from the dream-service parent.
   */
  private static final class MABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent {
    private final MABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl mABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment argument is not stored. Members are set only on the object later passed to
     * inject, so that object is the one that receives them.
     */
    private MABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AllThemesSelectionFragment allThemesSelectionFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(AllThemesSelectionFragment fragment) {
      injectAllThemesSelectionFragment(fragment);
    }

    /**
     * Each provider's get() is called once per injection. Whether two fragments share a value
     * depends on how that provider is bound, not on this method. The theme repository comes from
     * the app component, so both hosts draw it from the same source. The other three values come
     * from the host's own subcomponent.
     */
    private AllThemesSelectionFragment injectAllThemesSelectionFragment(
        AllThemesSelectionFragment instance) {
      // Log upload, accessibility and info-visibility values must come from the activity
      // subcomponent here. Swapping in another parent's provider would tie the fragment to the
      // wrong host's objects.
      AllThemesSelectionFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectInfoVisibilityModel(instance, mainActivitySubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      // The instance is returned to allow chaining. inject ignores the return value, so the
      // fragment is changed in place.
      return instance;
    }
  }

  private static final class MABM_CATSF_AllThemesSelectionFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CATSF_AllThemesSelectionFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent create(AllThemesSelectionFragment fragment) {
      // A null fragment is rejected before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new MABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Dream-service mirror of MABM_CATSF_AllThemesSelectionFragmentSubcomponentImpl. It keeps the
   * same member list and order, but only the repository comes from the app component.
   */
  private static final class MABM_CATSF2_AllThemesSelectionFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent {
    private final MABM_CATSF2_AllThemesSelectionFragmentSubcomponentImpl mABM_CATSF2_AllThemesSelectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CATSF2_AllThemesSelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        AllThemesSelectionFragment allThemesSelectionFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(AllThemesSelectionFragment fragment) {
      injectAllThemesSelectionFragment(fragment);
    }

    /**
     * Must stay in step with the activity-side injector. A member added there but not here is left
     * unset when the fragment runs under the dream service.
     */
    private AllThemesSelectionFragment injectAllThemesSelectionFragment(
        AllThemesSelectionFragment instance) {
      AllThemesSelectionFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      AllThemesSelectionFragment_MembersInjector.injectInfoVisibilityModel(instance, mainDreamServiceSubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      return instance;
    }
  }

  private static final class MABM_CATSF2_AllThemesSelectionFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CATSF2_AllThemesSelectionFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAllThemesSelectionFragment.AllThemesSelectionFragmentSubcomponent create(AllThemesSelectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MABM_CATSF2_AllThemesSelectionFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, fragment);
    }
  }

  /**
   * AlbumSelectionFragment injector under the main-activity parent. The Google Photos preference
   * and client are app-wide, and only the accessibility utility is host-specific.
   */
  private static final class MABM_CASF_AlbumSelectionFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent {
    private final MABM_CASF_AlbumSelectionFragmentSubcomponentImpl mABM_CASF_AlbumSelectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CASF_AlbumSelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AlbumSelectionFragment albumSelectionFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(AlbumSelectionFragment fragment) {
      injectAlbumSelectionFragment(fragment);
    }

    /**
     * The Google Photos preference and client are taken from appComponentImpl in both variants.
     * Moving either to a host subcomponent would change what the activity and dream-service
     * screens share.
     */
    private AlbumSelectionFragment injectAlbumSelectionFragment(AlbumSelectionFragment instance) {
      AlbumSelectionFragment_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      AlbumSelectionFragment_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      AlbumSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CASF_AlbumSelectionFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CASF_AlbumSelectionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent create(AlbumSelectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MABM_CASF_AlbumSelectionFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Dream-service mirror of MABM_CASF_AlbumSelectionFragmentSubcomponentImpl. It differs only in
   * where the accessibility utility comes from.
   */
  private static final class MABM_CASF2_AlbumSelectionFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent {
    private final MABM_CASF2_AlbumSelectionFragmentSubcomponentImpl mABM_CASF2_AlbumSelectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CASF2_AlbumSelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        AlbumSelectionFragment albumSelectionFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(AlbumSelectionFragment fragment) {
      injectAlbumSelectionFragment(fragment);
    }

    private AlbumSelectionFragment injectAlbumSelectionFragment(AlbumSelectionFragment instance) {
      AlbumSelectionFragment_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());
      AlbumSelectionFragment_MembersInjector.injectGooglePhotosClient(instance, appComponentImpl.provideGooglePhotosClientProvider.get());
      AlbumSelectionFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CASF2_AlbumSelectionFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CASF2_AlbumSelectionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAlbumSelectionFragment.AlbumSelectionFragmentSubcomponent create(AlbumSelectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MABM_CASF2_AlbumSelectionFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, fragment);
    }
  }

  /**
   * AssetLoadClient injector under the main-activity parent. Its single member, the error-state
   * utility, is host-specific.
   */
  private static final class MABM_CALC_AssetLoadClientSubcomponentImpl implements MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent {
    private final MABM_CALC_AssetLoadClientSubcomponentImpl mABM_CALC_AssetLoadClientSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CALC_AssetLoadClientSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AssetLoadClient assetLoadClient) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(AssetLoadClient client) {
      injectAssetLoadClient(client);
    }

    private AssetLoadClient injectAssetLoadClient(AssetLoadClient instance) {
      // The error-state utility comes from the activity subcomponent. The dream-service variant
      // takes its own, so errors are reported through the host that created the client.
      AssetLoadClient_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CALC_AssetLoadClientSubcomponentFactory implements MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CALC_AssetLoadClientSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent create(AssetLoadClient client) {
      Preconditions.checkNotNull(client);
      return new MABM_CALC_AssetLoadClientSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, client);
    }
  }

  /**
   * Dream-service mirror of MABM_CALC_AssetLoadClientSubcomponentImpl.
   */
  private static final class MABM_CALC2_AssetLoadClientSubcomponentImpl implements MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent {
    private final MABM_CALC2_AssetLoadClientSubcomponentImpl mABM_CALC2_AssetLoadClientSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CALC2_AssetLoadClientSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        AssetLoadClient assetLoadClient) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public void inject(AssetLoadClient client) {
      injectAssetLoadClient(client);
    }

    private AssetLoadClient injectAssetLoadClient(AssetLoadClient instance) {
      AssetLoadClient_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CALC2_AssetLoadClientSubcomponentFactory implements MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CALC2_AssetLoadClientSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAssetLoadClient.AssetLoadClientSubcomponent create(AssetLoadClient client) {
      Preconditions.checkNotNull(client);
      return new MABM_CALC2_AssetLoadClientSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, client);
    }
  }

  /**
   * AlphaClockThemePlayer injector. Only the main-activity variant appears here.
   */
  private static final class MABM_CACTP_AlphaClockThemePlayerSubcomponentImpl implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent {
    private final MABM_CACTP_AlphaClockThemePlayerSubcomponentImpl mABM_CACTP_AlphaClockThemePlayerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CACTP_AlphaClockThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AlphaClockThemePlayer alphaClockThemePlayer) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(AlphaClockThemePlayer player) {
      injectAlphaClockThemePlayer(player);
    }

    /**
     * Five of the six members come from the activity subcomponent. The theme option preference is
     * the only app-wide one, so all hosts use the same source for it.
     */
    private AlphaClockThemePlayer injectAlphaClockThemePlayer(AlphaClockThemePlayer instance) {
      AlphaClockThemePlayer_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      AlphaClockThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());
      AlphaClockThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      AlphaClockThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
      AlphaClockThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      AlphaClockThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CACTP_AlphaClockThemePlayerSubcomponentFactory implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CACTP_AlphaClockThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent create(AlphaClockThemePlayer player) {
      // A null player is rejected here with NullPointerException, so no subcomponent is created
      // for it.
      Preconditions.checkNotNull(player);
      return new MABM_CACTP_AlphaClockThemePlayerSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, player);
    }
  }

    /**
     * Injects an AlphaClockThemePlayer hosted under the dream service. Everything except the theme
     * option preference comes from MainDreamServiceSubcomponentImpl, so the player shares those
     * objects with the dream service, not with the activity.
     */
    private static final class MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent {
        private final MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl mABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /**
         * The player passed here is not stored. Only the instance later given to inject() gets its
         * fields set.
         */
        private MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockThemePlayer alphaClockThemePlayerArg) {
            this.mABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemePlayer alphaClockThemePlayerArg) {
            injectAlphaClockThemePlayer(alphaClockThemePlayerArg);
        }

        /**
         * Fields are set one at a time in this order. If a provider's get() throws, the fields set
         * before it stay set and the rest stay unset. The return value is ignored by inject().
         */
        private AlphaClockThemePlayer injectAlphaClockThemePlayer(AlphaClockThemePlayer instance) {
            AlphaClockThemePlayer_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
            // This is the only dependency taken from the application graph rather than the dream
            // service graph.
            AlphaClockThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
            return instance;
        }
  }

    /**
     * Binds one application graph and one dream service graph. Every subcomponent it creates
     * injects from that same pair.
     */
    private static final class MABM_CACTP2_AlphaClockThemePlayerSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTP2_AlphaClockThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent create(AlphaClockThemePlayer alphaClockThemePlayerArg) {
            // A null player fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(alphaClockThemePlayerArg);
            return new MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockThemePlayerArg);
        }
  }

    /**
     * Injects an AlphaClockThemeCache that lives under MainActivity. MABM_CACTC2 below injects the
     * same type under the dream service. The two differ only in which parent supplies
     * ErrorStateUtil. To change how the cache is wired, update both classes.
     */
    private static final class MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent {
        private final MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl mABM_CACTC_AlphaClockThemeCacheSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AlphaClockThemeCache alphaClockThemeCacheArg) {
            this.mABM_CACTC_AlphaClockThemeCacheSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemeCache alphaClockThemeCacheArg) {
            injectAlphaClockThemeCache(alphaClockThemeCacheArg);
        }

        /**
         * The heritage preference comes from the application graph, so both hosts receive it from
         * the same provider. The error state util comes from the activity graph.
         */
        private AlphaClockThemeCache injectAlphaClockThemeCache(AlphaClockThemeCache instance) {
            AlphaClockThemeCache_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockThemeCache_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
            return instance;
        }
  }

    private static final class MABM_CACTC_AlphaClockThemeCacheSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACTC_AlphaClockThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent create(AlphaClockThemeCache alphaClockThemeCacheArg) {
            Preconditions.checkNotNull(alphaClockThemeCacheArg);
            return new MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, alphaClockThemeCacheArg);
        }
  }

    /**
     * Injects AlphaClockThemeCache under the dream service instead of MainActivity. The error
     * state util therefore comes from the dream service graph, while the heritage preference still
     * comes from the application graph.
     */
    private static final class MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent {
        private final MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl mABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockThemeCache alphaClockThemeCacheArg) {
            this.mABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemeCache alphaClockThemeCacheArg) {
            injectAlphaClockThemeCache(alphaClockThemeCacheArg);
        }

        private AlphaClockThemeCache injectAlphaClockThemeCache(AlphaClockThemeCache instance) {
            AlphaClockThemeCache_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            // This is the only line that differs from the activity variant: ErrorStateUtil comes
            // from the dream service graph.
            AlphaClockThemeCache_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            return instance;
        }
  }

    private static final class MABM_CACTC2_AlphaClockThemeCacheSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTC2_AlphaClockThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent create(AlphaClockThemeCache alphaClockThemeCacheArg) {
            Preconditions.checkNotNull(alphaClockThemeCacheArg);
            return new MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockThemeCacheArg);
        }
  }

    /**
     * Injects AlphaClockHeritageRepository under MainActivity. ErrorStateUtil and
     * NetworkStateObserver come from the activity graph, and the preference comes from the
     * application graph. MABM_CACHR2 mirrors this class for the dream service.
     */
    private static final class MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent {
        private final MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl mABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            this.mABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            injectAlphaClockHeritageRepository(alphaClockHeritageRepositoryArg);
        }

        /**
         * The order matches the MABM_CACHR2 variant, so a repository built under either host gets
         * its fields assigned in the same sequence.
         */
        private AlphaClockHeritageRepository injectAlphaClockHeritageRepository(AlphaClockHeritageRepository instance) {
            AlphaClockHeritageRepository_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
            return instance;
        }
  }

    private static final class MABM_CACHR_AlphaClockHeritageRepositorySubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACHR_AlphaClockHeritageRepositorySubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent create(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            Preconditions.checkNotNull(alphaClockHeritageRepositoryArg);
            return new MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, alphaClockHeritageRepositoryArg);
        }
  }

    /**
     * Dream service counterpart of MABM_CACHR. Both activity-scoped dependencies are swapped for
     * the dream service's providers. Keep the two field lists in step when adding a dependency.
     */
    private static final class MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent {
        private final MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl mABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            this.mABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            injectAlphaClockHeritageRepository(alphaClockHeritageRepositoryArg);
        }

        private AlphaClockHeritageRepository injectAlphaClockHeritageRepository(AlphaClockHeritageRepository instance) {
            AlphaClockHeritageRepository_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
            return instance;
        }
  }

    private static final class MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent create(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            // Rejects a null repository with a NullPointerException before the subcomponent
            // exists.
            Preconditions.checkNotNull(alphaClockHeritageRepositoryArg);
            return new MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockHeritageRepositoryArg);
        }
  }

    /**
     * Injects a DebugConfigProvider. It has no activity or dream service parent, so every
     * dependency comes from the application graph.
     */
    private static final class DebugConfigProviderSubcomponentImpl
            implements BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent {
        private final DebugConfigProviderSubcomponentImpl debugConfigProviderSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;

        private DebugConfigProviderSubcomponentImpl(AppComponentImpl appComponentImpl, DebugConfigProvider debugConfigProviderArg) {
            this.debugConfigProviderSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(DebugConfigProvider debugConfigProviderArg) {
            injectDebugConfigProvider(debugConfigProviderArg);
        }

        /**
         * Five application-level objects are set in this order. A failure in a later provider
         * leaves the earlier fields assigned.
         */
        private DebugConfigProvider injectDebugConfigProvider(DebugConfigProvider instance) {
            DebugConfigProvider_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectDebugConfigPreference(instance, appComponentImpl.provideDebugConfigPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectLivingDecorPreference(instance, appComponentImpl.provideLivingDecorPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
            DebugConfigProvider_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
            return instance;
        }
  }

    /**
     * Needs only the application graph, because provider injection does not depend on any activity
     * or service.
     */
    private static final class DebugConfigProviderSubcomponentFactory
            implements BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private DebugConfigProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent create(DebugConfigProvider debugConfigProviderArg) {
            Preconditions.checkNotNull(debugConfigProviderArg);
            return new DebugConfigProviderSubcomponentImpl(appComponentImpl, debugConfigProviderArg);
        }
  }

    /**
     * Injects a ContentDataProvider from the application graph only. The theme repository is its
     * sole injected field.
     */
    private static final class ContentDataProviderSubcomponentImpl
            implements BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent {
        private final ContentDataProviderSubcomponentImpl contentDataProviderSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;

        private ContentDataProviderSubcomponentImpl(AppComponentImpl appComponentImpl, ContentDataProvider contentDataProviderArg) {
            this.contentDataProviderSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(ContentDataProvider contentDataProviderArg) {
            injectContentDataProvider(contentDataProviderArg);
        }

        /**
         * This reads the same theme repository provider that DebugConfigProvider reads, so both
         * receive what that single provider hands out.
         */
        private ContentDataProvider injectContentDataProvider(ContentDataProvider instance) {
            ContentDataProvider_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
            return instance;
        }
  }

    private static final class ContentDataProviderSubcomponentFactory
            implements BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private ContentDataProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent create(ContentDataProvider contentDataProviderArg) {
            Preconditions.checkNotNull(contentDataProviderArg);
            return new ContentDataProviderSubcomponentImpl(appComponentImpl, contentDataProviderArg);
        }
  }

  /**
   * Root graph. Objects behind DoubleCheck providers are shared by the application and by every
   * subcomponent created from it.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference captured by the anonymous providers below, so every subcomponent factory they
     * create is tied to this component.
     */
    private final AppComponentImpl appComponentImpl = this;

    private Provider<BuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.Factory> mainDreamServiceSubcomponentFactoryProvider;

    private Provider<BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory> debugConfigProviderSubcomponentFactoryProvider;

    private Provider<BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory> contentDataProviderSubcomponentFactoryProvider;

    private Provider<BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.Factory> mediaSelectorTraitServiceSubcomponentFactoryProvider;

    private Provider<BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.Factory> tipsNotificationReceiverSubcomponentFactoryProvider;

    private Provider<Context> contextProvider;

    private Provider<ContentPlayPreference> provideContentPlayPreferenceProvider;

    private Provider<FeatureIntroPreference> provideFeatureIntroPreferenceProvider;

    private Provider<DebugConfigPreference> provideDebugConfigPreferenceProvider;

    private Provider<DeviceUtil> provideDeviceUtilProvider;

    private Provider<ThemeDataCollector> provideThemeDataCollectorProvider;

    private Provider<ThemeRepository> provideThemeRepositoryProvider;

    private Provider<WhatsNewRepository> provideWhatsNewRepositoryProvider;

    private Provider<ThemeOptionPreference> provideThemeOptionPreferenceProvider;

    private Provider<GooglePhotosClient> provideGooglePhotosClientProvider;

    private Provider<ImageRendererFactory> provideImageRendererFactoryProvider;

    private Provider<GooglePhotosPreference> provideGooglePhotosPreferenceProvider;

    private Provider<MusicMetadataChanger> provideMusicMetadataChangerProvider;

    private Provider<AlphaClockHeritagePreference> provideAlphaClockHeritagePreferenceProvider;

    private Provider<GooglePhotosRequestSender> provideGooglePhotosRequestSenderProvider;

    private Provider<LivingDecorPreference> provideLivingDecorPreferenceProvider;

    private Provider<TipsNotificationRepository> provideTipsNotificationRepositoryProvider;

    /**
     * All wiring happens here, but no preference or repository is created until something calls
     * get() on its provider.
     */
    private AppComponentImpl(LivingDecorApplicationModule livingDecorApplicationModuleParam, Context contextParam) {
      initialize(livingDecorApplicationModuleParam, contextParam);
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // A new dispatching injector and a new map are built on every call. The second argument is
      // an empty map, so only the class-keyed entries are available for dispatch.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Builds the lookup from component class to injector factory for six types: MainActivity,
      // MainDreamService, DebugConfigProvider, ContentDataProvider, MediaSelectorTraitService and
      // TipsNotificationReceiver. A type missing here cannot be injected through the dispatching
      // injector. The raw Provider casts are needed because each entry's provider has its own
      // factory type. ImmutableMap.build rejects duplicate keys, so each class may appear only
      // once. The expected size of 6 is only a sizing hint.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(MainDreamService.class, (Provider) mainDreamServiceSubcomponentFactoryProvider).put(DebugConfigProvider.class, (Provider) debugConfigProviderSubcomponentFactoryProvider).put(ContentDataProvider.class, (Provider) contentDataProviderSubcomponentFactoryProvider).put(MediaSelectorTraitService.class, (Provider) mediaSelectorTraitServiceSubcomponentFactoryProvider).put(TipsNotificationReceiver.class, (Provider) tipsNotificationReceiverSubcomponentFactoryProvider).build();
    }

    private void initialize(final LivingDecorApplicationModule livingDecorApplicationModuleParam,
        final Context contextParam) {
      // Each get() returns a new factory instead of a cached one. This stays cheap because a
      // factory holds only the component reference.
      this.mainActivitySubcomponentFactoryProvider = new Provider<BuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.mainDreamServiceSubcomponentFactoryProvider = new Provider<BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.Factory get() {
          return new MainDreamServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.debugConfigProviderSubcomponentFactoryProvider = new Provider<BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory get() {
          return new DebugConfigProviderSubcomponentFactory(appComponentImpl);
        }
      };
      this.contentDataProviderSubcomponentFactoryProvider = new Provider<BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory get() {
          return new ContentDataProviderSubcomponentFactory(appComponentImpl);
        }
      };
      this.mediaSelectorTraitServiceSubcomponentFactoryProvider = new Provider<BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.Factory get() {
          return new MediaSelectorTraitServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.tipsNotificationReceiverSubcomponentFactoryProvider = new Provider<BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.Factory>() {
        @Override
        public BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.Factory get() {
          return new TipsNotificationReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      // InstanceFactory rejects a null instance, so building the component without a Context fails
      // here.
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck memoizes the delegate, so each preference, repository and helper below is
      // created at most once per component, on the first get(). Assignment order matters. A
      // provider must be assigned before a later line passes it on, or the later factory receives
      // null. Examples: DebugConfigPreference comes before DeviceUtil and ImageRendererFactory,
      // and ThemeDataCollector comes before ThemeRepository.
      this.provideContentPlayPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideContentPlayPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideFeatureIntroPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideFeatureIntroPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideDebugConfigPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideDebugConfigPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideDeviceUtilProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideDeviceUtilFactory.create(livingDecorApplicationModuleParam, contextProvider, provideDebugConfigPreferenceProvider));
      this.provideThemeDataCollectorProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideThemeDataCollectorFactory.create(livingDecorApplicationModuleParam, contextProvider, provideDeviceUtilProvider, provideDebugConfigPreferenceProvider));
      // ThemeRepository needs the content play, feature intro and theme data collector providers,
      // so all three must already be set.
      this.provideThemeRepositoryProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideThemeRepositoryFactory.create(livingDecorApplicationModuleParam, contextProvider, provideContentPlayPreferenceProvider, provideFeatureIntroPreferenceProvider, provideThemeDataCollectorProvider));
      // Depends on ThemeRepository, so it must follow it. Both share the single memoized
      // FeatureIntroPreference.
      this.provideWhatsNewRepositoryProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideWhatsNewRepositoryFactory.create(livingDecorApplicationModuleParam, contextProvider, provideFeatureIntroPreferenceProvider, provideThemeRepositoryProvider));
      this.provideThemeOptionPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideThemeOptionPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideGooglePhotosClientProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideGooglePhotosClientFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideImageRendererFactoryProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideImageRendererFactoryFactory.create(livingDecorApplicationModuleParam, provideDebugConfigPreferenceProvider));
      this.provideGooglePhotosPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideGooglePhotosPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      // Built from the module alone; no Context or other dependency is passed.
      this.provideMusicMetadataChangerProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideMusicMetadataChangerFactory.create(livingDecorApplicationModuleParam));
      this.provideAlphaClockHeritagePreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideAlphaClockHeritagePreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      this.provideGooglePhotosRequestSenderProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideGooglePhotosRequestSenderFactory.create(livingDecorApplicationModuleParam));
      this.provideLivingDecorPreferenceProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideLivingDecorPreferenceFactory.create(livingDecorApplicationModuleParam, contextProvider));
      // Needs LivingDecorPreference, which is assigned just above. Swapping these two lines would
      // pass null.
      this.provideTipsNotificationRepositoryProvider = DoubleCheck.provider(LivingDecorApplicationModule_ProvideTipsNotificationRepositoryFactory.create(livingDecorApplicationModuleParam, provideLivingDecorPreferenceProvider));
    }

    @Override
    public void inject(LivingDecorApplication arg0) {
      // The instance returned by the helper is not used; injection works on the passed object in
      // place.
      injectLivingDecorApplication(arg0);
    }

    private LivingDecorApplication injectLivingDecorApplication(LivingDecorApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // The first get() here creates the ThemeRepository, and with it the theme data collector,
      // DeviceUtil and the preferences it depends on. Later calls return the same instance. The
      // Android injector is injected first, then the repository.
      LivingDecorApplication_MembersInjector.injectThemeRepository(instance, provideThemeRepositoryProvider.get());
      return instance;
    }
  }
}
