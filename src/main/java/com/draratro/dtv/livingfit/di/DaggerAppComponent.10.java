package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider;
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider;
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Subcomponent implementations and factories that inject list image providers,
 * Google Photos theme players and Google Photos providers and players.
 */
public final class DaggerAppComponent {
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
}
