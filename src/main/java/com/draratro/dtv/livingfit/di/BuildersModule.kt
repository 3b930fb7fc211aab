/*
 * Registers dagger-android injector subcomponents for MainActivity, MainDreamService and four more
 * classes so that each can be injected through the application's injector. The first two are
 * ActivityScope subcomponents that also install MainActivityBuildersModule, making its injectors
 * available beneath them; the remaining four get unscoped subcomponents with no modules of their
 * own.
 */
package com.draratro.dtv.livingfit.di

import com.draratro.dtv.livingfit.MainActivity
import com.draratro.dtv.livingfit.MainDreamService
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver
import com.draratro.dtv.livingfit.provider.ContentDataProvider
import com.draratro.dtv.livingfit.provider.DebugConfigProvider
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BuildersModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [MainActivityModule::class, MainActivityBuildersModule::class])
    abstract fun contributeMainActivity(): MainActivity

    /**
     * Uses the same modules as MainActivity, so the dream service gets an identical set of child
     * injectors and its own scoped instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [MainActivityModule::class, MainActivityBuildersModule::class])
    abstract fun contributeMainDreamService(): MainDreamService

    @ContributesAndroidInjector
    abstract fun contributeMediaSelectorTraitService(): MediaSelectorTraitService

    @ContributesAndroidInjector
    abstract fun contributeTipsNotificationReceiver(): TipsNotificationReceiver

    @ContributesAndroidInjector
    abstract fun contributeContentDataProvider(): ContentDataProvider

    @ContributesAndroidInjector
    abstract fun contributeDebugConfigProvider(): DebugConfigProvider

}
