package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache;
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer;
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer;
import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Each injectable type has two implementations here. The plain-named one takes host bindings from
 * the activity graph. The one with 2 in its name takes them from the dream service graph.
 */
public final class DaggerAppComponent {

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

}
