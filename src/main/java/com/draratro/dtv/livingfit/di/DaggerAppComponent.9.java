package com.draratro.dtv.livingfit.di;

import com.draratro.dtv.livingfit.MainView;
import com.draratro.dtv.livingfit.MainView_MembersInjector;
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment;
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment;
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment_MembersInjector;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment;
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * The Class DaggerAppComponent.
 */
public final class DaggerAppComponent {
    
    /**
     * The Class MABM_CPF_PreferenceFragmentSubcomponentImpl.
     */
    private static final class MABM_CPF_PreferenceFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent {

        /** The m abm cpf preference fragment subcomponent impl. */
        private final MABM_CPF_PreferenceFragmentSubcomponentImpl mABM_CPF_PreferenceFragmentSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf preference fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param preferenceFragment the preference fragment
         */
        private MABM_CPF_PreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PreferenceFragment preferenceFragment) {

            // The fragment given here is not kept. Only the two parents are stored, and the object
            // that actually receives values is the one later passed to inject. The null check on
            // it happens only in the factory.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public void inject(PreferenceFragment preferenceFragment) {
            // The instance returned by injectPreferenceFragment is dropped. Callers see the result
            // only through the fragment's own fields.
            injectPreferenceFragment(preferenceFragment);
        }

        /**
         * Inject preference fragment.
         *
         * @param instance the instance
         * @return the preference fragment
         */
        private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {

            // Three values are read from the activity subcomponent in this order. If a later get()
            // throws, the earlier fields stay set on the fragment.
            PreferenceFragment_MembersInjector.injectSettingItemProvider(instance, mainActivitySubcomponentImpl.provideSettingItemProvider.get());

            PreferenceFragment_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());

            PreferenceFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            // The same object that came in is returned, already filled; no copy is made here.
            return instance;
        }
    }

    /**
     * The Class MABM_CPF_PreferenceFragmentSubcomponentFactory.
     */
    private static final class MABM_CPF_PreferenceFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf preference fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_CPF_PreferenceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent create(PreferenceFragment preferenceFragment) {

            // Preconditions.checkNotNull throws a NullPointerException on null, so a null fragment
            // fails here before any subcomponent is built.
            Preconditions.checkNotNull(preferenceFragment);

            // Every call builds a new subcomponent. The factory keeps only the parent references,
            // so one factory can serve any number of fragments.
            return new MABM_CPF_PreferenceFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, preferenceFragment);
        }
    }

    /**
     * The Class MABM_CPF2_PreferenceFragmentSubcomponentImpl.
     */
    private static final class MABM_CPF2_PreferenceFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent {

        /** The m abm cpf2 preference fragment subcomponent impl. */
        private final MABM_CPF2_PreferenceFragmentSubcomponentImpl mABM_CPF2_PreferenceFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf2 preference fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param preferenceFragment the preference fragment
         */
        private MABM_CPF2_PreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, PreferenceFragment preferenceFragment) {

            // As in the activity-bound variant, the fragment argument is not stored; only the
            // parent references are kept for use at inject time.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public void inject(PreferenceFragment preferenceFragment) {
            // The return value is discarded; injection works by side effect on the passed
            // fragment.
            injectPreferenceFragment(preferenceFragment);
        }

        /**
         * Inject preference fragment.
         *
         * @param instance the instance
         * @return the preference fragment
         */
        private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {

            // This sets the same three fields as the PreferenceFragment injection through the
            // activity subcomponent, read from the dream-service subcomponent instead. Keep the
            // two lists in step.
            PreferenceFragment_MembersInjector.injectSettingItemProvider(instance, mainDreamServiceSubcomponentImpl.provideSettingItemProvider.get());

            PreferenceFragment_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());

            PreferenceFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_CPF2_PreferenceFragmentSubcomponentFactory.
     */
    private static final class MABM_CPF2_PreferenceFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cpf2 preference fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CPF2_PreferenceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PreferenceFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePreferenceFragment.PreferenceFragmentSubcomponent create(PreferenceFragment preferenceFragment) {

            // A null fragment throws a NullPointerException here, before a dream-service
            // subcomponent is created for it.
            Preconditions.checkNotNull(preferenceFragment);

            // This yields a fresh subcomponent per call, tied to the dream-service parent held by
            // this factory.
            return new MABM_CPF2_PreferenceFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, preferenceFragment);
        }
    }

    /**
     * The Class MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl.
     */
    private static final class MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent {

        /** The m abm cocdf ok cancel dialog fragment subcomponent impl. */
        private final MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl mABM_COCDF_OkCancelDialogFragmentSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf ok cancel dialog fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param okCancelDialogFragment the ok cancel dialog fragment
         */
        private MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, OkCancelDialogFragment okCancelDialogFragment) {

            // The dialog argument is not stored; only the two parents are kept.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public void inject(OkCancelDialogFragment okCancelDialogFragment) {
            // The filled dialog returned here is discarded; the caller's reference already points
            // to it.
            injectOkCancelDialogFragment(okCancelDialogFragment);
        }

        /**
         * Inject ok cancel dialog fragment.
         *
         * @param instance the instance
         * @return the ok cancel dialog fragment
         */
        private OkCancelDialogFragment injectOkCancelDialogFragment(OkCancelDialogFragment instance) {

            // The dialog receives only the accessibility value, taken from the activity
            // subcomponent when inject is called.
            OkCancelDialogFragment_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory.
     */
    private static final class MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf ok cancel dialog fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_COCDF_OkCancelDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent create(OkCancelDialogFragment okCancelDialogFragment) {

            // A null dialog throws a NullPointerException here, so no subcomponent exists for a
            // null argument.
            Preconditions.checkNotNull(okCancelDialogFragment);

            // Each call creates a separate subcomponent bound to the activity parent held by this
            // factory.
            return new MABM_COCDF_OkCancelDialogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, okCancelDialogFragment);
        }
    }

    /**
     * The Class MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl.
     */
    private static final class MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent {

        /** The m abm cocdf2 ok cancel dialog fragment subcomponent impl. */
        private final MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl mABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf2 ok cancel dialog fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param okCancelDialogFragment the ok cancel dialog fragment
         */
        private MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, OkCancelDialogFragment okCancelDialogFragment) {

            // The dialog argument is not stored; only the two parents are kept for the later
            // inject call.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public void inject(OkCancelDialogFragment okCancelDialogFragment) {
            injectOkCancelDialogFragment(okCancelDialogFragment);
        }

        /**
         * Inject ok cancel dialog fragment.
         *
         * @param instance the instance
         * @return the ok cancel dialog fragment
         */
        private OkCancelDialogFragment injectOkCancelDialogFragment(OkCancelDialogFragment instance) {

            // This mirrors the activity-bound dialog injection but reads the accessibility value
            // from mainDreamServiceSubcomponentImpl.
            OkCancelDialogFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory.
     */
    private static final class MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cocdf2 ok cancel dialog fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_COCDF2_OkCancelDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.OkCancelDialogFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributeOkCancelDialogFragment.OkCancelDialogFragmentSubcomponent create(OkCancelDialogFragment okCancelDialogFragment) {

            // A null dialog throws a NullPointerException before any dream-service subcomponent is
            // built.
            Preconditions.checkNotNull(okCancelDialogFragment);

            // A new subcomponent is created on every call; nothing from earlier dialogs is carried
            // over.
            return new MABM_COCDF2_OkCancelDialogFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, okCancelDialogFragment);
        }
    }

    /**
     * The Class MABM_CMV_MainViewSubcomponentImpl.
     */
    private static final class MABM_CMV_MainViewSubcomponentImpl implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent {

        /** The m abm cmv main view subcomponent impl. */
        private final MABM_CMV_MainViewSubcomponentImpl mABM_CMV_MainViewSubcomponentImpl = this;

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv main view subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         * @param mainView the main view
         */
        private MABM_CMV_MainViewSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MainView mainView) {

            // The view argument is not stored. Injection targets whatever MainView is later passed
            // to inject.
            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent#inject(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public void inject(MainView mainView) {
            // The filled view returned by injectMainView is discarded.
            injectMainView(mainView);
        }

        /**
         * Inject main view.
         *
         * @param instance the instance
         * @return the main view
         */
        private MainView injectMainView(MainView instance) {

            // Fields are filled one at a time in this fixed order, and each value is fetched from
            // its provider at the moment of injection, not when this subcomponent is created. If
            // any get() throws, the fields above are already set on the view and the ones below
            // stay unset. Values tied to the activity come from mainActivitySubcomponentImpl and
            // the rest from appComponentImpl, so both parents must be fully built before inject
            // runs.
            MainView_MembersInjector.injectDisplayStateWatcher(instance, mainActivitySubcomponentImpl.provideDisplayStateWatcherProvider.get());

            MainView_MembersInjector.injectVolumeFadeHelper(instance, mainActivitySubcomponentImpl.provideVolumeFadeHelperProvider.get());

            MainView_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());

            MainView_MembersInjector.injectLogUploadUtil(instance, mainActivitySubcomponentImpl.provideLogUploadUtilProvider.get());

            MainView_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());

            MainView_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());

            MainView_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());

            MainView_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());

            MainView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());

            MainView_MembersInjector.injectTimersObserver(instance, mainActivitySubcomponentImpl.provideTimersObserverProvider.get());

            MainView_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());

            MainView_MembersInjector.injectAccessibilityUtil(instance, mainActivitySubcomponentImpl.provideAccessibilityUtilProvider.get());

            MainView_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());

            MainView_MembersInjector.injectInfoVisibilityModel(instance, mainActivitySubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());

            MainView_MembersInjector.injectSettingItemProvider(instance, mainActivitySubcomponentImpl.provideSettingItemProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_CMV_MainViewSubcomponentFactory.
     */
    private static final class MABM_CMV_MainViewSubcomponentFactory implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory {

        /** The main activity subcomponent impl. */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv main view subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainActivitySubcomponentImpl            the main activity subcomponent impl
         */
        private MABM_CMV_MainViewSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory#create(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent create(MainView mainView) {

            // A null view throws a NullPointerException here, so the subcomponent is never built
            // for null.
            Preconditions.checkNotNull(mainView);

            // Each call makes a new subcomponent bound to the activity parent this factory holds.
            return new MABM_CMV_MainViewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, mainView);
        }
    }

    /**
     * The Class MABM_CMV2_MainViewSubcomponentImpl.
     */
    private static final class MABM_CMV2_MainViewSubcomponentImpl implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent {

        /** The m abm cmv2 main view subcomponent impl. */
        private final MABM_CMV2_MainViewSubcomponentImpl mABM_CMV2_MainViewSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv2 main view subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param mainView the main view
         */
        private MABM_CMV2_MainViewSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, MainView mainView) {

            // The view argument is not stored; only the app and dream-service parents are kept.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent#inject(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public void inject(MainView mainView) {
            // The return value is dropped; the passed view is filled in place.
            injectMainView(mainView);
        }

        /**
         * Inject main view.
         *
         * @param instance the instance
         * @return the main view
         */
        private MainView injectMainView(MainView instance) {

            // These are the same fifteen fields, in the same order, as the MainView injection
            // through the activity subcomponent, but every non-app value is read from
            // mainDreamServiceSubcomponentImpl. A field added to MainView has to be added to both
            // lists, or the view reached through this path is left without it.
            MainView_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());

            MainView_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());

            MainView_MembersInjector.injectGooglePhotosPreference(instance, appComponentImpl.provideGooglePhotosPreferenceProvider.get());

            MainView_MembersInjector.injectLogUploadUtil(instance, mainDreamServiceSubcomponentImpl.provideLogUploadUtilProvider.get());

            MainView_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());

            MainView_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());

            MainView_MembersInjector.injectContentPlayPreference(instance, appComponentImpl.provideContentPlayPreferenceProvider.get());

            MainView_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());

            MainView_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());

            MainView_MembersInjector.injectTimersObserver(instance, mainDreamServiceSubcomponentImpl.provideTimersObserverProvider.get());

            MainView_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());

            MainView_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            MainView_MembersInjector.injectImageRendererFactory(instance, appComponentImpl.provideImageRendererFactoryProvider.get());

            MainView_MembersInjector.injectInfoVisibilityModel(instance, mainDreamServiceSubcomponentImpl.provideAdditionalInfoVisibilityModelProvider.get());

            MainView_MembersInjector.injectSettingItemProvider(instance, mainDreamServiceSubcomponentImpl.provideSettingItemProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_CMV2_MainViewSubcomponentFactory.
     */
    private static final class MABM_CMV2_MainViewSubcomponentFactory implements MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cmv2 main view subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CMV2_MainViewSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent.Factory#create(com.draratro.dtv.livingfit.MainView)
         */
        @Override
        public MainActivityBuildersModule_ContributeMainView.MainViewSubcomponent create(MainView mainView) {

            // A null view throws a NullPointerException before a dream-service subcomponent is
            // built.
            Preconditions.checkNotNull(mainView);

            // Each call builds a new subcomponent tied to this factory's dream-service parent.
            return new MABM_CMV2_MainViewSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, mainView);
        }
    }

    /**
     * The Class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl.
     */
    private static final class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent {

        /** The m abm cppf2 privacy policy fragment subcomponent impl. */
        private final MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl mABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl = this;

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cppf2 privacy policy fragment subcomponent impl.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         * @param privacyPolicyFragment the privacy policy fragment
         */
        private MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, PrivacyPolicyFragment privacyPolicyFragment) {

            // The fragment argument is not stored; injection acts on the instance later passed to
            // inject.
            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent#inject(com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment)
         */
        @Override
        public void inject(PrivacyPolicyFragment privacyPolicyFragment) {
            // The filled fragment returned here is discarded.
            injectPrivacyPolicyFragment(privacyPolicyFragment);
        }

        /**
         * Inject privacy policy fragment.
         *
         * @param instance the instance
         * @return the privacy policy fragment
         */
        private PrivacyPolicyFragment injectPrivacyPolicyFragment(PrivacyPolicyFragment instance) {

            // This class holds only the dream-service variant for PrivacyPolicyFragment, so its
            // accessibility value always comes from mainDreamServiceSubcomponentImpl.
            PrivacyPolicyFragment_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());

            return instance;
        }
    }

    /**
     * The Class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory.
     */
    private static final class MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory implements MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory {

        /** The main dream service subcomponent impl. */
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /** The app component impl. */
        private final AppComponentImpl appComponentImpl;

        /**
         * Instantiates a new mABM cppf2 privacy policy fragment subcomponent factory.
         *
         * @param appComponentImpl            the app component impl
         * @param mainDreamServiceSubcomponentImpl            the main dream service subcomponent impl
         */
        private MABM_CPPF2_PrivacyPolicyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {

            this.appComponentImpl = appComponentImpl;

            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        /* (non-Javadoc)
         * @see com.draratro.dtv.livingfit.di.MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory#create(com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment)
         */
        @Override
        public MainActivityBuildersModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent create(PrivacyPolicyFragment privacyPolicyFragment) {

            // A null fragment throws a NullPointerException here, before any subcomponent is
            // created for it.
            Preconditions.checkNotNull(privacyPolicyFragment);

            // Every call yields a new subcomponent bound to the dream-service parent held by this
            // factory.
            return new MABM_CPPF2_PrivacyPolicyFragmentSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, privacyPolicyFragment);
        }
    }
}
