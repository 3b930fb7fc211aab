/*
 * Dagger module that builds the objects held for one activity. Each provider is marked
 * @ActivityScope, so within one activity component every requester of a type gets the same
 * instance. Providers here feed each other: ErrorStateUtil gets the NetworkStateObserver made
 * below, and SettingItemProvider gets the LogUploadUtil made below. Context, the preference
 * classes, the repositories, DeviceUtil, MusicMetadataChanger and GooglePhotosClient are not
 * provided here, so the component that installs this module must be able to supply them.
 */
package com.draratro.dtv.livingfit.di

import android.content.Context

import com.draratro.dtv.livingfit.DisplayStateWatcher
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.model.TimersObserver
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.genart.MusicChangedListener
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.DeviceUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import com.draratro.dtv.livingfit.view.setting.item.SettingItemProvider

import dagger.Module
import dagger.Provides

@Module
class MainActivityModule {

    @ActivityScope
    @Provides
    fun provideDisplayStateWatcher(
        featureIntroPreference: FeatureIntroPreference,
        whatsNewRepository: WhatsNewRepository
    ): DisplayStateWatcher {
        return DisplayStateWatcher(featureIntroPreference, whatsNewRepository)
    }

    @ActivityScope
    @Provides
    fun provideVolumeFadeHelper(
        themeOptionPreference: ThemeOptionPreference
    ): VolumeFadeHelper {
        return VolumeFadeHelper(themeOptionPreference)
    }

    @ActivityScope
    @Provides
    fun provideLogUploadUtil(
        context: Context,
        contentPlayPreference: ContentPlayPreference,
        themeOptionPreference: ThemeOptionPreference,
        deviceUtil: DeviceUtil
    ): LogUploadUtil {
        // SettingItemProvider, provided below, receives this same scoped instance instead of
        // building its own.
        return LogUploadUtil(context, contentPlayPreference, themeOptionPreference, deviceUtil)
    }

    @ActivityScope
    @Provides
    fun provideErrorStateUtil(
        networkStateObserver: NetworkStateObserver
    ): ErrorStateUtil {
        // Dagger passes in the scoped observer from provideNetworkStateObserver, so error state
        // and other consumers in the activity share one callback registration.
        return ErrorStateUtil(networkStateObserver)
    }

    @ActivityScope
    @Provides
    fun provideNetworkStateObserver(): NetworkStateObserver {
        // Returned without initialize(context) being called; until some holder calls it,
        // isConnected() returns false and no listener is ever notified.
        return NetworkStateObserver()
    }

    @ActivityScope
    @Provides
    fun provideMusicChangedListener(): MusicChangedListener {
        return MusicChangedListener()
    }

    @ActivityScope
    @Provides
    fun provideAccessibilityUtil(): AccessibilityUtil {
        return AccessibilityUtil()
    }

    @ActivityScope
    @Provides
    fun provideTimersObserver(): TimersObserver {
        return TimersObserver()
    }

    @ActivityScope
    @Provides
    fun provideAdditionalInfoVisibilityModel(): AdditionalInfoVisibilityModel {
        return AdditionalInfoVisibilityModel()
    }

    @ActivityScope
    @Provides
    fun provideSettingItemProvider(
        context: Context,
        themeRepository: ThemeRepository,
        themeOptionPreference: ThemeOptionPreference,
        logUploadUtil: LogUploadUtil,
        musicMetadataChanger: MusicMetadataChanger,
        deviceUtil: DeviceUtil,
        googlePhotosClient: GooglePhotosClient,
        googlePhotosPreference: GooglePhotosPreference
    ): SettingItemProvider {
        // Arguments are passed by position, so their order has to match the SettingItemProvider
        // constructor.
        return SettingItemProvider(
            context,
            themeRepository,
            themeOptionPreference,
            logUploadUtil,
            musicMetadataChanger,
            deviceUtil,
            googlePhotosClient,
            googlePhotosPreference
        )
    }
}
