/*
 * Supplies the application-wide objects to AppComponent, each marked Singleton so the component
 * builds it once and hands the same instance to every consumer. Most are built from the Context
 * bound in AppComponent's builder; the rest are assembled from other providers here in a chain:
 * DebugConfigPreference feeds DeviceUtil, ThemeDataCollector and ImageRendererFactory; DeviceUtil
 * feeds ThemeDataCollector, which with ContentPlayPreference and FeatureIntroPreference feeds
 * ThemeRepository; ThemeRepository feeds WhatsNewRepository. Dagger orders construction from these
 * parameters, so the order of methods in the file does not matter.
 */
package com.draratro.dtv.livingfit.di

import android.content.Context

import com.draratro.dtv.livingfit.model.DebugConfigPreference
import com.draratro.dtv.livingfit.model.LivingDecorPreference
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.notification.TipsNotificationRepository
import com.draratro.dtv.livingfit.theme.ThemeDataCollector
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritagePreference
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosRequestSender
import com.draratro.dtv.livingfit.util.DeviceUtil

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LivingDecorApplicationModule {

    @Singleton
    @Provides
    fun provideMusicMetadataChanger(): MusicMetadataChanger {
        return MusicMetadataChanger()
    }

    /**
     * FeatureIntroPreference is requested by both WhatsNewRepository and ThemeRepository, and the
     * Singleton scope makes them share one instance.
     */
    @Singleton
    @Provides
    fun provideFeatureIntroPreference(context: Context): FeatureIntroPreference = FeatureIntroPreference(context)

    /**
     * Requesting WhatsNewRepository also builds ThemeRepository and its whole chain of
     * dependencies if they do not exist yet.
     */
    @Singleton
    @Provides
    fun provideWhatsNewRepository(context: Context, featureIntroPreference: FeatureIntroPreference, themeRepository: ThemeRepository)
            : WhatsNewRepository = WhatsNewRepository(context, featureIntroPreference, themeRepository)

    @Singleton
    @Provides
    fun provideAlphaClockHeritagePreference(context: Context): AlphaClockHeritagePreference = AlphaClockHeritagePreference(context)

    @Singleton
    @Provides
    fun provideGooglePhotosPreference(context: Context): GooglePhotosPreference = GooglePhotosPreference(context)

    @Singleton
    @Provides
    fun provideGooglePhotosRequestSender(): GooglePhotosRequestSender = GooglePhotosRequestSender()

    @Singleton
    @Provides
    fun provideGooglePhotosClient(context: Context): GooglePhotosClient = GooglePhotosClient(context)

    /**
     * All four parameters are resolved before this body runs, so ThemeDataCollector, DeviceUtil
     * and DebugConfigPreference are constructed before ThemeRepository itself.
     */
    @Singleton
    @Provides
    fun provideThemeRepository(context: Context,
                               contentPlayPreference: ContentPlayPreference,
                               featureIntroPreference: FeatureIntroPreference,
                               collector: ThemeDataCollector): ThemeRepository = ThemeRepository(context,
                                                                                                  contentPlayPreference,
                                                                                                  featureIntroPreference,
                                                                                                  collector)

    @Singleton
    @Provides
    fun provideContentPlayPreference(context: Context): ContentPlayPreference = ContentPlayPreference(context)

    /**
     * DebugConfigPreference reaches ThemeDataCollector directly and again through DeviceUtil; both
     * paths deliver the same singleton.
     */
    @Singleton
    @Provides
    fun provideThemeDataCollector(context: Context,
                                  deviceUtil: DeviceUtil,
                                  debugConfigPreference: DebugConfigPreference): ThemeDataCollector = ThemeDataCollector(context,
                                                                                                                        deviceUtil,
                                                                                                                        debugConfigPreference)

    @Singleton
    @Provides
    fun provideThemeOptionPreference(context: Context): ThemeOptionPreference = ThemeOptionPreference(context)

    /**
     * Changing this constructor affects creation of DeviceUtil, ThemeDataCollector and
     * ImageRendererFactory, since all three take its result.
     */
    @Singleton
    @Provides
    fun provideDebugConfigPreference(context: Context): DebugConfigPreference = DebugConfigPreference(context)

    @Singleton
    @Provides
    fun provideLivingDecorPreference(context: Context): LivingDecorPreference = LivingDecorPreference(context)

    @Singleton
    @Provides
    fun provideDeviceUtil(context: Context, debugConfigPreference: DebugConfigPreference): DeviceUtil = DeviceUtil(context, debugConfigPreference)

    @Singleton
    @Provides
    fun provideImageRendererFactory(debugConfigPreference: DebugConfigPreference): ImageRendererFactory = ImageRendererFactory(debugConfigPreference)

    @Singleton
    @Provides
    fun provideTipsNotificationRepository(livingDecorPreference: LivingDecorPreference): TipsNotificationRepository =
        TipsNotificationRepository(
            livingDecorPreference)
}
