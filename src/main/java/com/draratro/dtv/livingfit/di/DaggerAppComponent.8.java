package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k;
import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k_MembersInjector;
import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment_MembersInjector;
import dagger.internal.Preconditions;

// Subcomponent implementations and factories that inject fragments and players under the
// main activity and main dream service subcomponents.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {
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
}
