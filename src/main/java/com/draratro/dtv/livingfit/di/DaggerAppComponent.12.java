package com.draratro.dtv.livingfit.di;
import com.draratro.dtv.livingfit.theme.common.view.PreparationView;
import com.draratro.dtv.livingfit.theme.common.view.PreparationView_MembersInjector;
import com.draratro.dtv.livingfit.view.ClockView;
import com.draratro.dtv.livingfit.view.ClockView_MembersInjector;
import com.draratro.dtv.livingfit.view.ErrorScreenView;
import com.draratro.dtv.livingfit.view.ErrorScreenView_MembersInjector;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment;
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Each view and fragment type below has two injector pairs, one under the main activity and one
 * under the main dream service. Both implement the same MainActivityBuildersModule subcomponent
 * interface and differ only in which host supplies the host-level bindings.
 */
public final class DaggerAppComponent {
  /**
   * Injects a FeatureIntroFragment that is hosted by the main activity. One instance is built per
   * create() call, so it lives no longer than the object it was made for.
   */
  private static final class MABM_CFIF_FeatureIntroFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent {
    private final MABM_CFIF_FeatureIntroFragmentSubcomponentImpl mABM_CFIF_FeatureIntroFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIF_FeatureIntroFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FeatureIntroFragment featureIntroFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(FeatureIntroFragment featureIntroFragment) {
      injectFeatureIntroFragment(featureIntroFragment);
    }

    /**
     * Fields are set in this fixed order. If one provider throws, the fields before it stay set
     * and the rest stay unset, so the fragment is left half-injected.
     */
    private FeatureIntroFragment injectFeatureIntroFragment(FeatureIntroFragment instance) {
      // Each get() asks the provider again. Whether it hands back a shared or a fresh object
      // depends on the binding's scope, not on this call site.
      FeatureIntroFragment_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
      FeatureIntroFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      // AccessibilityUtil and LogUploadUtil come from the activity host, while the other four come
      // from the app-wide component. Moving one of them to the other source changes which instance
      // the fragment shares.
      FeatureIntroFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      FeatureIntroFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Holds both parent components so that each create() can build a child bound to this activity
   * host. It keeps no state of its own between calls.
   */
  private static final class MABM_CFIF_FeatureIntroFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CFIF_FeatureIntroFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent create(
        FeatureIntroFragment instance) {
      // A null fragment fails here with a NullPointerException, before any subcomponent exists,
      // rather than later inside inject.
      Preconditions.checkNotNull(instance);
      return new MABM_CFIF_FeatureIntroFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  /**
   * Same bindings as MABM_CFIF_FeatureIntroFragmentSubcomponentImpl, but the host-level objects
   * come from MainDreamServiceSubcomponentImpl. A FeatureIntroFragment shown by the dream service
   * therefore gets the service's AccessibilityUtil and LogUploadUtil, not the activity's. Keep the
   * two classes in step when a binding is added to one of them.
   */
  private static final class MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent {
    private final MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl mABM_CFIF2_FeatureIntroFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        FeatureIntroFragment featureIntroFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(FeatureIntroFragment featureIntroFragment) {
      injectFeatureIntroFragment(featureIntroFragment);
    }

    private FeatureIntroFragment injectFeatureIntroFragment(FeatureIntroFragment instance) {
      FeatureIntroFragment_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
      FeatureIntroFragment_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
      // This is the one difference from the activity variant: accessibility and log upload come
      // from the dream service host.
      FeatureIntroFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
      FeatureIntroFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());
      FeatureIntroFragment_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the dream-service variant. It keeps the service's subcomponent, so fragments made
   * through it never see activity-level objects.
   */
  private static final class MABM_CFIF2_FeatureIntroFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CFIF2_FeatureIntroFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeFeatureIntroFragment.FeatureIntroFragmentSubcomponent create(
        FeatureIntroFragment instance) {
      // Rejects null up front with a NullPointerException, the same way as the activity-hosted
      // factory.
      Preconditions.checkNotNull(instance);
      return new MABM_CFIF2_FeatureIntroFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, instance);
    }
  }

  /**
   * ErrorScreenView needs only a DisplayStateWatcher, taken from the activity host.
   */
  private static final class MABM_CESV_ErrorScreenViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent {
    private final MABM_CESV_ErrorScreenViewSubcomponentImpl mABM_CESV_ErrorScreenViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CESV_ErrorScreenViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ErrorScreenView errorScreenViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(ErrorScreenView errorScreenView) {
      injectErrorScreenView(errorScreenView);
    }

    private ErrorScreenView injectErrorScreenView(ErrorScreenView instance) {
      // The watcher belongs to the activity host, so every ErrorScreenView under the same activity
      // subcomponent draws from the same provider.
      ErrorScreenView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  private static final class MABM_CESV_ErrorScreenViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CESV_ErrorScreenViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent create(
        ErrorScreenView errorScreenViewParam) {
      Preconditions.checkNotNull(errorScreenViewParam);
      return new MABM_CESV_ErrorScreenViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, errorScreenViewParam);
    }
  }

  /**
   * Dream-service counterpart of the error screen injector. Here the watcher comes from the
   * service host.
   */
  private static final class MABM_CESV2_ErrorScreenViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent {
    private final MABM_CESV2_ErrorScreenViewSubcomponentImpl mABM_CESV2_ErrorScreenViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CESV2_ErrorScreenViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ErrorScreenView errorScreenViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(ErrorScreenView errorScreenView) {
      injectErrorScreenView(errorScreenView);
    }

    private ErrorScreenView injectErrorScreenView(ErrorScreenView instance) {
      // Reads the dream service's watcher. The activity's watcher is never reachable from this
      // class.
      ErrorScreenView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
      return instance;
    }
  }

  private static final class MABM_CESV2_ErrorScreenViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CESV2_ErrorScreenViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorScreenView.ErrorScreenViewSubcomponent create(
        ErrorScreenView errorScreenViewParam) {
      Preconditions.checkNotNull(errorScreenViewParam);
      return new MABM_CESV2_ErrorScreenViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, errorScreenViewParam);
    }
  }

  /**
   * PreparationView takes all three of its dependencies from the activity host and none from the
   * app component.
   */
  private static final class MABM_CEPV_PreparationViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent {
    private final MABM_CEPV_PreparationViewSubcomponentImpl mABM_CEPV_PreparationViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CEPV_PreparationViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PreparationView preparationViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(PreparationView preparationView) {
      injectPreparationView(preparationView);
    }

    /**
     * The display watcher is injected first, then the error state utility, then accessibility. A
     * failure in a later provider leaves the earlier fields set.
     */
    private PreparationView injectPreparationView(PreparationView instance) {
      PreparationView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());
      PreparationView_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
      PreparationView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CEPV_PreparationViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CEPV_PreparationViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent create(
        PreparationView preparationViewParam) {
      Preconditions.checkNotNull(preparationViewParam);
      return new MABM_CEPV_PreparationViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, preparationViewParam);
    }
  }

  /**
   * Dream-service counterpart of the preparation view injector. All three dependencies come from
   * MainDreamServiceSubcomponentImpl.
   */
  private static final class MABM_CEPV2_PreparationViewSubcomponentImpl implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent {
    private final MABM_CEPV2_PreparationViewSubcomponentImpl mABM_CEPV2_PreparationViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CEPV2_PreparationViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        PreparationView preparationViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(PreparationView preparationView) {
      injectPreparationView(preparationView);
    }

    private PreparationView injectPreparationView(PreparationView instance) {
      PreparationView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
      PreparationView_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
      PreparationView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
      return instance;
    }
  }

  private static final class MABM_CEPV2_PreparationViewSubcomponentFactory implements MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CEPV2_PreparationViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeErrorPreparationView.PreparationViewSubcomponent create(
        PreparationView preparationViewParam) {
      Preconditions.checkNotNull(preparationViewParam);
      return new MABM_CEPV2_PreparationViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, preparationViewParam);
    }
  }

  /**
   * ClockView mixes sources: two app-wide objects and one host-level visibility model.
   */
  private static final class MABM_CCV_ClockViewSubcomponentImpl implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent {
    private final MABM_CCV_ClockViewSubcomponentImpl mABM_CCV_ClockViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CCV_ClockViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ClockView clockViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(ClockView clockView) {
      injectClockView(clockView);
    }

    private ClockView injectClockView(ClockView instance) {
      // The theme option preference and the music metadata changer come from the app component, so
      // both hosts reach the same providers for them.
      ClockView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ClockView_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      // The info visibility model is per host. A clock under the activity and one under the dream
      // service read different providers.
      ClockView_MembersInjector.injectInfoVisibilityModel(instance, mainActivitySubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCV_ClockViewSubcomponentFactory implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MABM_CCV_ClockViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent create(
        ClockView clockViewParam) {
      Preconditions.checkNotNull(clockViewParam);
      return new MABM_CCV_ClockViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, clockViewParam);
    }
  }

  /**
   * Dream-service counterpart of the clock injector. Only the visibility model's source differs
   * from MABM_CCV_ClockViewSubcomponentImpl.
   */
  private static final class MABM_CCV2_ClockViewSubcomponentImpl implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent {
    private final MABM_CCV2_ClockViewSubcomponentImpl mABM_CCV2_ClockViewSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CCV2_ClockViewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl,
        ClockView clockViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;


    }

    @Override
    public void inject(ClockView clockView) {
      injectClockView(clockView);
    }

    private ClockView injectClockView(ClockView instance) {
      ClockView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
      ClockView_MembersInjector.injectMusicMetadataChanger(instance, appComponentImpl.provideMusicMetadataChangerProvider.get());
      // The visibility model is taken from the dream service host, not the activity.
      ClockView_MembersInjector.injectInfoVisibilityModel(instance, mainDreamServiceSubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());
      return instance;
    }
  }

  private static final class MABM_CCV2_ClockViewSubcomponentFactory implements MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

    private MABM_CCV2_ClockViewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
    }

    @Override
    public MainActivityBuildersModule_ContributeClockView.ClockViewSubcomponent create(
        ClockView clockViewParam) {
      // A null view throws a NullPointerException here, the same as every other create() in this
      // file.
      Preconditions.checkNotNull(clockViewParam);
      return new MABM_CCV2_ClockViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, clockViewParam);
    }
  }

}
