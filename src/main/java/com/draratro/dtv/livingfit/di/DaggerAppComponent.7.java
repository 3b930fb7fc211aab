package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer;
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingView;
import dagger.internal.Preconditions;

/**
 * Every binding here comes as a pair. One child hangs off MainActivitySubcomponentImpl and a
 * second, with the suffix 2, hangs off MainDreamServiceSubcomponentImpl. A change to one side
 * usually needs the same change on the other.
 */
public final class DaggerAppComponent {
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
}
