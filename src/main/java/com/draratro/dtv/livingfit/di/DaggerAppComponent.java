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

/**
 * Dagger component for the app, with the builder and the subcomponent implementations
 * and factories for the receivers, services and the main dream service.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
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
  }
}
