package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.DisplayStateWatcher;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.MainActivity_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer;
import com.draratro.dtv.livingfit.util.AccessibilityUtil;
import com.draratro.dtv.livingfit.util.ErrorStateUtil;
import com.draratro.dtv.livingfit.util.LogUploadUtil;
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment;
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the subcomponents that inject MainActivity and the fragments and theme players it hosts.
 * Each child type has two implementations. One is wired to MainActivitySubcomponentImpl and the
 * one whose name ends in 2 is wired to MainDreamServiceSubcomponentImpl. So the same class gets
 * its per-parent helpers from whichever parent built it, while shared objects come from the one
 * AppComponentImpl both parents hold.
 */
public final class DaggerAppComponent {

  /**
   * Injects MainActivity. Error state, log upload, accessibility and display state come from
   * providers owned by this subcomponent. Theme, preference, photos and renderer members come from
   * the app component.
   */
  private static final class MainActivitySubcomponentImpl implements BuildersModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<AccessibilityUtil> provideAccessibilityUtilProvider;
    private Provider<DisplayStateWatcher> provideDisplayStateWatcherProvider;
    private Provider<ErrorStateUtil> provideErrorStateUtilProvider;
    private Provider<LogUploadUtil> provideLogUploadUtilProvider;
    private final AppComponentImpl appComponentImpl;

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
}
