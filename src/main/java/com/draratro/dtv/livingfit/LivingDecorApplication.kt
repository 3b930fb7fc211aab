/*
 * Application whose Dagger component is built lazily and returned as the injector, so
 * DaggerApplication's startup injects themeRepository; every configuration change then resets that
 * repository.
 */
package com.draratro.dtv.livingfit

import android.content.res.Configuration
import com.draratro.dtv.livingfit.di.AppComponent
import com.draratro.dtv.livingfit.di.DaggerAppComponent
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.util.StrictModeHelper
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Inject

class LivingDecorApplication : DaggerApplication() {

    companion object {
        private const val DEBUG = false
    }

    /**
     * Built on first access, which applicationInjector triggers during startup.
     */
    val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
            .context(this)
            .build()
    }

    @Inject
    lateinit var themeRepository: ThemeRepository

    override fun onCreate() {
        // StrictMode starts before super.onCreate, so it also covers injection, but only when
        // DEBUG is true.
        if (DEBUG) StrictModeHelper.start()
        super.onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        themeRepository.reset()
    }

    override fun applicationInjector(): AndroidInjector<out LivingDecorApplication> {
        return appComponent
    }
}
