package com.draratro.dtv.livingfit.di;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.draratro.dtv.livingfit.LivingDecorApplication;
import com.draratro.dtv.livingfit.LivingDecorApplication_MembersInjector;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.MainDreamService;
import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.model.LivingDecorPreference;
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository;
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference;
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver;
import com.draratro.dtv.livingfit.notification.TipsNotificationRepository;
import com.draratro.dtv.livingfit.provider.ContentDataProvider;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider;
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService;
import com.draratro.dtv.livingfit.theme.ThemeDataCollector;
import com.draratro.dtv.livingfit.theme.ThemeRepository;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosRequestSender;
import com.draratro.dtv.livingfit.util.DeviceUtil;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds the application-wide object graph and one injector factory per supported Android component
 * type. Only the inner AppComponentImpl implements AppComponent.
 */
public final class DaggerAppComponent {
  /**
   * Creates a per-receiver subcomponent that shares this component's memoized objects.
   */
  private static final class TipsNotificationReceiverSubcomponentFactory implements BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TipsNotificationReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeTipsNotificationReceiver.TipsNotificationReceiverSubcomponent create(TipsNotificationReceiver arg0) {
      // A null receiver fails here with NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new TipsNotificationReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class MediaSelectorTraitServiceSubcomponentFactory implements BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MediaSelectorTraitServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMediaSelectorTraitService.MediaSelectorTraitServiceSubcomponent create(MediaSelectorTraitService arg0) {
      Preconditions.checkNotNull(arg0);
      return new MediaSelectorTraitServiceSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class MainDreamServiceSubcomponentFactory implements BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainDreamServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMainDreamService.MainDreamServiceSubcomponent create(MainDreamService arg0) {
      Preconditions.checkNotNull(arg0);
      // A fresh MainActivityModule is created for every service instance, so no module state is
      // shared between subcomponents.
      return new MainDreamServiceSubcomponentImpl(appComponentImpl, new MainActivityModule(), arg0);
    }
  }

  private static final class MainActivitySubcomponentFactory implements BuildersModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // Same module type as the dream service uses, but again a new instance for each activity.
      return new MainActivitySubcomponentImpl(appComponentImpl, new MainActivityModule(), arg0);
    }
  }

  private static final class DebugConfigProviderSubcomponentFactory implements BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DebugConfigProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent create(DebugConfigProvider arg0) {
      Preconditions.checkNotNull(arg0);
      return new DebugConfigProviderSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class ContentDataProviderSubcomponentFactory implements BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ContentDataProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent create(ContentDataProvider arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContentDataProviderSubcomponentImpl(appComponentImpl, arg0);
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
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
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
