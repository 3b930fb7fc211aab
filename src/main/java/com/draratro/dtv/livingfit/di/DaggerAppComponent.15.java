package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient;
import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment_MembersInjector;
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer;
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment;
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Each Factory/Impl pair binds one injected type to one parent scope. Classes with a 2 in their
 * name serve the same type under MainDreamServiceSubcomponentImpl, and the others serve it under
 * MainActivitySubcomponentImpl. A change to what one type receives must be made in both variants,
 * or the type will get different members depending on which host created it.
 */
public final class DaggerAppComponent {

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
}
