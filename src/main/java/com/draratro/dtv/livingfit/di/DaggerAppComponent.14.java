package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.archivedweb.ArchivedWebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer;
import com.draratro.dtv.livingfit.theme.genart.AssetsWebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer_MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerAppComponent {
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
}
