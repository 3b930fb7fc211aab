package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer;
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer_MembersInjector;
import com.draratro.dtv.livingfit.view.GuideMessageView;
import com.draratro.dtv.livingfit.view.GuideMessageView_MembersInjector;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds the per-target injector factories and injectors. Each target type has two variants: one
 * bound to MainActivitySubcomponentImpl and one, marked with a 2, bound to
 * MainDreamServiceSubcomponentImpl. The variant used decides which enclosing scope's objects the
 * target receives.
 */
public final class DaggerAppComponent {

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
}
