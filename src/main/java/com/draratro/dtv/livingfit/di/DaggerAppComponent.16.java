package com.draratro.dtv.livingfit.di;

import android.content.Context;
import com.draratro.dtv.livingfit.provider.ContentDataProvider;
import com.draratro.dtv.livingfit.provider.ContentDataProvider_MembersInjector;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer;
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository_MembersInjector;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache;
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds the member-injection subcomponents and the builder for the application graph. Each
 * injectable type gets an Impl, which fills an existing instance's fields, and a Factory, which
 * creates one Impl per instance.
 */
public final class DaggerAppComponent {

    /**
     * Injects an AlphaClockThemePlayer hosted under the dream service. Everything except the theme
     * option preference comes from MainDreamServiceSubcomponentImpl, so the player shares those
     * objects with the dream service, not with the activity.
     */
    private static final class MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent {
        private final MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl mABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        /**
         * The player passed here is not stored. Only the instance later given to inject() gets its
         * fields set.
         */
        private MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockThemePlayer alphaClockThemePlayerArg) {
            this.mABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemePlayer alphaClockThemePlayerArg) {
            injectAlphaClockThemePlayer(alphaClockThemePlayerArg);
        }

        /**
         * Fields are set one at a time in this order. If a provider's get() throws, the fields set
         * before it stay set and the rest stay unset. The return value is ignored by inject().
         */
        private AlphaClockThemePlayer injectAlphaClockThemePlayer(AlphaClockThemePlayer instance) {
            AlphaClockThemePlayer_MembersInjector.injectDisplayStateWatcher(instance, mainDreamServiceSubcomponentImpl.provideDisplayStateWatcherProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectVolumeFadeHelper(instance, mainDreamServiceSubcomponentImpl.provideVolumeFadeHelperProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
            // This is the only dependency taken from the application graph rather than the dream
            // service graph.
            AlphaClockThemePlayer_MembersInjector.injectThemeOptionPreference(instance, appComponentImpl.provideThemeOptionPreferenceProvider.get());
            AlphaClockThemePlayer_MembersInjector.injectAccessibilityUtil(instance, mainDreamServiceSubcomponentImpl.provideAccessibilityUtilProvider.get());
            return instance;
        }
    }

    /**
     * Binds one application graph and one dream service graph. Every subcomponent it creates
     * injects from that same pair.
     */
    private static final class MABM_CACTP2_AlphaClockThemePlayerSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTP2_AlphaClockThemePlayerSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemePlayer.AlphaClockThemePlayerSubcomponent create(AlphaClockThemePlayer alphaClockThemePlayerArg) {
            // A null player fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(alphaClockThemePlayerArg);
            return new MABM_CACTP2_AlphaClockThemePlayerSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockThemePlayerArg);
        }
    }

    /**
     * Injects an AlphaClockThemeCache that lives under MainActivity. MABM_CACTC2 below injects the
     * same type under the dream service. The two differ only in which parent supplies
     * ErrorStateUtil. To change how the cache is wired, update both classes.
     */
    private static final class MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent {
        private final MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl mABM_CACTC_AlphaClockThemeCacheSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AlphaClockThemeCache alphaClockThemeCacheArg) {
            this.mABM_CACTC_AlphaClockThemeCacheSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemeCache alphaClockThemeCacheArg) {
            injectAlphaClockThemeCache(alphaClockThemeCacheArg);
        }

        /**
         * The heritage preference comes from the application graph, so both hosts receive it from
         * the same provider. The error state util comes from the activity graph.
         */
        private AlphaClockThemeCache injectAlphaClockThemeCache(AlphaClockThemeCache instance) {
            AlphaClockThemeCache_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockThemeCache_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
            return instance;
        }
    }

    private static final class MABM_CACTC_AlphaClockThemeCacheSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACTC_AlphaClockThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent create(AlphaClockThemeCache alphaClockThemeCacheArg) {
            Preconditions.checkNotNull(alphaClockThemeCacheArg);
            return new MABM_CACTC_AlphaClockThemeCacheSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, alphaClockThemeCacheArg);
        }
    }

    /**
     * Injects AlphaClockThemeCache under the dream service instead of MainActivity. The error
     * state util therefore comes from the dream service graph, while the heritage preference still
     * comes from the application graph.
     */
    private static final class MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent {
        private final MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl mABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockThemeCache alphaClockThemeCacheArg) {
            this.mABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockThemeCache alphaClockThemeCacheArg) {
            injectAlphaClockThemeCache(alphaClockThemeCacheArg);
        }

        private AlphaClockThemeCache injectAlphaClockThemeCache(AlphaClockThemeCache instance) {
            AlphaClockThemeCache_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            // This is the only line that differs from the activity variant: ErrorStateUtil comes
            // from the dream service graph.
            AlphaClockThemeCache_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            return instance;
        }
    }

    private static final class MABM_CACTC2_AlphaClockThemeCacheSubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACTC2_AlphaClockThemeCacheSubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockThemeCache.AlphaClockThemeCacheSubcomponent create(AlphaClockThemeCache alphaClockThemeCacheArg) {
            Preconditions.checkNotNull(alphaClockThemeCacheArg);
            return new MABM_CACTC2_AlphaClockThemeCacheSubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockThemeCacheArg);
        }
    }

    /**
     * Injects AlphaClockHeritageRepository under MainActivity. ErrorStateUtil and
     * NetworkStateObserver come from the activity graph, and the preference comes from the
     * application graph. MABM_CACHR2 mirrors this class for the dream service.
     */
    private static final class MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent {
        private final MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl mABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            this.mABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            injectAlphaClockHeritageRepository(alphaClockHeritageRepositoryArg);
        }

        /**
         * The order matches the MABM_CACHR2 variant, so a repository built under either host gets
         * its fields assigned in the same sequence.
         */
        private AlphaClockHeritageRepository injectAlphaClockHeritageRepository(AlphaClockHeritageRepository instance) {
            AlphaClockHeritageRepository_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectErrorStateUtil(instance, mainActivitySubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectNetworkStateObserver(instance, mainActivitySubcomponentImpl.provideNetworkStateObserverProvider.get());
            return instance;
        }
    }

    private static final class MABM_CACHR_AlphaClockHeritageRepositorySubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MABM_CACHR_AlphaClockHeritageRepositorySubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent create(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            Preconditions.checkNotNull(alphaClockHeritageRepositoryArg);
            return new MABM_CACHR_AlphaClockHeritageRepositorySubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, alphaClockHeritageRepositoryArg);
        }
    }

    /**
     * Dream service counterpart of MABM_CACHR. Both activity-scoped dependencies are swapped for
     * the dream service's providers. Keep the two field lists in step when adding a dependency.
     */
    private static final class MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent {
        private final MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl mABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl;
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl, AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            this.mABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public void inject(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            injectAlphaClockHeritageRepository(alphaClockHeritageRepositoryArg);
        }

        private AlphaClockHeritageRepository injectAlphaClockHeritageRepository(AlphaClockHeritageRepository instance) {
            AlphaClockHeritageRepository_MembersInjector.injectAlphaClockHeritagePreference(instance, appComponentImpl.provideAlphaClockHeritagePreferenceProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectErrorStateUtil(instance, mainDreamServiceSubcomponentImpl.provideErrorStateUtilProvider.get());
            AlphaClockHeritageRepository_MembersInjector.injectNetworkStateObserver(instance, mainDreamServiceSubcomponentImpl.provideNetworkStateObserverProvider.get());
            return instance;
        }
    }

    private static final class MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentFactory
            implements MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl;

        private MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentFactory(AppComponentImpl appComponentImpl, MainDreamServiceSubcomponentImpl mainDreamServiceSubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainDreamServiceSubcomponentImpl = mainDreamServiceSubcomponentImpl;
        }

        @Override
        public MainActivityBuildersModule_ContributeAlphaClockHeritageRepository.AlphaClockHeritageRepositorySubcomponent create(AlphaClockHeritageRepository alphaClockHeritageRepositoryArg) {
            // Rejects a null repository with a NullPointerException before the subcomponent
            // exists.
            Preconditions.checkNotNull(alphaClockHeritageRepositoryArg);
            return new MABM_CACHR2_AlphaClockHeritageRepositorySubcomponentImpl(appComponentImpl, mainDreamServiceSubcomponentImpl, alphaClockHeritageRepositoryArg);
        }
    }

    /**
     * Injects a DebugConfigProvider. It has no activity or dream service parent, so every
     * dependency comes from the application graph.
     */
    private static final class DebugConfigProviderSubcomponentImpl
            implements BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent {
        private final DebugConfigProviderSubcomponentImpl debugConfigProviderSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;

        private DebugConfigProviderSubcomponentImpl(AppComponentImpl appComponentImpl, DebugConfigProvider debugConfigProviderArg) {
            this.debugConfigProviderSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(DebugConfigProvider debugConfigProviderArg) {
            injectDebugConfigProvider(debugConfigProviderArg);
        }

        /**
         * Five application-level objects are set in this order. A failure in a later provider
         * leaves the earlier fields assigned.
         */
        private DebugConfigProvider injectDebugConfigProvider(DebugConfigProvider instance) {
            DebugConfigProvider_MembersInjector.injectFeatureIntroPreference(instance, appComponentImpl.provideFeatureIntroPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectDebugConfigPreference(instance, appComponentImpl.provideDebugConfigPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectLivingDecorPreference(instance, appComponentImpl.provideLivingDecorPreferenceProvider.get());
            DebugConfigProvider_MembersInjector.injectWhatsNewRepository(instance, appComponentImpl.provideWhatsNewRepositoryProvider.get());
            DebugConfigProvider_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Needs only the application graph, because provider injection does not depend on any activity
     * or service.
     */
    private static final class DebugConfigProviderSubcomponentFactory
            implements BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private DebugConfigProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BuildersModule_ContributeDebugConfigProvider.DebugConfigProviderSubcomponent create(DebugConfigProvider debugConfigProviderArg) {
            Preconditions.checkNotNull(debugConfigProviderArg);
            return new DebugConfigProviderSubcomponentImpl(appComponentImpl, debugConfigProviderArg);
        }
    }

    /**
     * Injects a ContentDataProvider from the application graph only. The theme repository is its
     * sole injected field.
     */
    private static final class ContentDataProviderSubcomponentImpl
            implements BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent {
        private final ContentDataProviderSubcomponentImpl contentDataProviderSubcomponentImpl;
        private final AppComponentImpl appComponentImpl;

        private ContentDataProviderSubcomponentImpl(AppComponentImpl appComponentImpl, ContentDataProvider contentDataProviderArg) {
            this.contentDataProviderSubcomponentImpl = this;
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public void inject(ContentDataProvider contentDataProviderArg) {
            injectContentDataProvider(contentDataProviderArg);
        }

        /**
         * This reads the same theme repository provider that DebugConfigProvider reads, so both
         * receive what that single provider hands out.
         */
        private ContentDataProvider injectContentDataProvider(ContentDataProvider instance) {
            ContentDataProvider_MembersInjector.injectThemeRepository(instance, appComponentImpl.provideThemeRepositoryProvider.get());
            return instance;
        }
    }

    private static final class ContentDataProviderSubcomponentFactory
            implements BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private ContentDataProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public BuildersModule_ContributeContentDataProvider.ContentDataProviderSubcomponent create(ContentDataProvider contentDataProviderArg) {
            Preconditions.checkNotNull(contentDataProviderArg);
            return new ContentDataProviderSubcomponentImpl(appComponentImpl, contentDataProviderArg);
        }
    }

    /**
     * Collects the one required input, the Android Context, before the application graph can be
     * built.
     */
    private static final class Builder implements AppComponent.Builder {
        private Context context;

        @Override
        public Builder context(Context contextArg) {
            // A null context is rejected right away with a NullPointerException, rather than being
            // accepted and failing later in build().
            this.context = Preconditions.checkNotNull(contextArg);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException if context() was never called. The message names
            // Context as the missing requirement.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            // Every call builds a fresh module and a new AppComponentImpl. Calling build() twice
            // gives two separate graphs that share only the context.
            return new AppComponentImpl(new LivingDecorApplicationModule(), this.context);
        }
    }
}
