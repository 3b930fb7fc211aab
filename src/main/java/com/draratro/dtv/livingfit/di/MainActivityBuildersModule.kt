/*
 * Registers an injector subcomponent for each view, fragment, theme player and helper class
 * injected under MainActivity or MainDreamService. Because BuildersModule installs this module in
 * both of those subcomponents, each entry here becomes a child of whichever one is active, so its
 * members can receive that parent's bindings as well as the application singletons. dagger-android
 * collects the generated factories into a map keyed by class, and inject looks up the exact
 * runtime class of its argument, so a class missing from this list fails when injected rather than
 * when compiled.
 */
package com.draratro.dtv.livingfit.di

import com.draratro.dtv.livingfit.MainView
import com.draratro.dtv.livingfit.theme.alphaclock.AlphaClockThemePlayer
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache
import com.draratro.dtv.livingfit.theme.archivedweb.ArchivedWebViewThemePlayer
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer
import com.draratro.dtv.livingfit.theme.common.player.ContentPlayer
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider
import com.draratro.dtv.livingfit.theme.common.player.PhotoRenderer4k
import com.draratro.dtv.livingfit.theme.common.player.ThemePlayer
import com.draratro.dtv.livingfit.theme.common.view.PreparationView
import com.draratro.dtv.livingfit.theme.common.view.ThemeGuideController
import com.draratro.dtv.livingfit.theme.genart.AssetLoadClient
import com.draratro.dtv.livingfit.theme.genart.AssetsWebViewThemePlayer
import com.draratro.dtv.livingfit.theme.genart.GenartMusicSyncThemePlayer
import com.draratro.dtv.livingfit.theme.googlephotos.GooglePhotosThemePlayer
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosProvider
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment
import com.draratro.dtv.livingfit.theme.rainforest.RainForestClockThemePlayer
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityThemePlayer
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider
import com.draratro.dtv.livingfit.theme.unitywebgl.WavesForSleepPlayer
import com.draratro.dtv.livingfit.view.ClockView
import com.draratro.dtv.livingfit.view.ErrorScreenView
import com.draratro.dtv.livingfit.view.GuideMessageView
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroItemView
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanListView
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingOrphanSliderView
import com.draratro.dtv.livingfit.view.setting.ThemeOptionSettingView
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemTextView
import com.draratro.dtv.livingfit.view.themeselection.ThemeListItemThumbnailView

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainActivityBuildersModule {

    /**
     * Entries for views work only when inject is called on an injector whose map holds them;
     * InjectionUtil.androidInjector(view) returns the injector of the nearest fragment, activity
     * or context that implements HasAndroidInjector.
     */
    @ContributesAndroidInjector
    abstract fun contributeMainView(): MainView

    /**
     * No entry here lists modules or a scope, so each of these subcomponents adds no bindings of
     * its own and keeps nothing scoped; everything it injects comes from the parent graphs.
     */
    @ContributesAndroidInjector
    abstract fun contributeAlbumSelectionFragment(): AlbumSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeAllThemesSelectionFragment(): AllThemesSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeAlphaClockHeritageRepository(): AlphaClockHeritageRepository

    /**
     * Dispatch is by exact class, so this entry does not cover any subclass; each player class
     * below needs its own method even if it shares a parent with another.
     */
    @ContributesAndroidInjector
    abstract fun contributeAlphaClockThemePlayer(): AlphaClockThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeArchivedWebViewThemePlayer(): ArchivedWebViewThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeAssetLoadClient(): AssetLoadClient

    @ContributesAndroidInjector
    abstract fun contributeAssetsWebViewThemePlayer(): AssetsWebViewThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeBgmPlayer(): BgmPlayer

    @ContributesAndroidInjector
    abstract fun contributeClockView(): ClockView

    @ContributesAndroidInjector
    abstract fun contributeCommonThemePlayer(): CommonThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeContentPlayer(): ContentPlayer

    /**
     * Lookup uses the return type PreparationView as the key; the method name plays no part in
     * which class this binding serves.
     */
    @ContributesAndroidInjector
    abstract fun contributeErrorPreparationView(): PreparationView

    @ContributesAndroidInjector
    abstract fun contributeFeatureIntroFragment(): FeatureIntroFragment

    @ContributesAndroidInjector
    abstract fun contributeFeatureIntroItemView(): FeatureIntroItemView

    @ContributesAndroidInjector
    abstract fun contributeGenartMusicSyncThemePlayer(): GenartMusicSyncThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeGooglePhotosPlayer(): GooglePhotosPlayer

    @ContributesAndroidInjector
    abstract fun contributeGooglePhotosProvider(): GooglePhotosProvider

    @ContributesAndroidInjector
    abstract fun contributeGooglePhotosThemePlayer(): GooglePhotosThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeGuideMessageView(): GuideMessageView

    @ContributesAndroidInjector
    abstract fun contributeOkCancelDialogFragment(): OkCancelDialogFragment

    @ContributesAndroidInjector
    abstract fun contributePhotoRenderer4k(): PhotoRenderer4k

    @ContributesAndroidInjector
    abstract fun contributePreferenceFragment(): PreferenceFragment

    @ContributesAndroidInjector
    abstract fun contributePrivacyPolicyFragment(): PrivacyPolicyFragment

    @ContributesAndroidInjector
    abstract fun contributeRainForestClockThemePlayer(): RainForestClockThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeRecentThemesSelectionFragment(): RecentThemesSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeThemeGuideController(): ThemeGuideController

    @ContributesAndroidInjector
    abstract fun contributeThemeListItemTextView(): ThemeListItemTextView

    @ContributesAndroidInjector
    abstract fun contributeThemeListItemThumbnailView(): ThemeListItemThumbnailView

    @ContributesAndroidInjector
    abstract fun contributeThemeOptionSettingOrphanListView(): ThemeOptionSettingOrphanListView

    @ContributesAndroidInjector
    abstract fun contributeThemeOptionSettingOrphanSliderView(): ThemeOptionSettingOrphanSliderView

    /**
     * Only an object whose runtime class is exactly ThemePlayer is served by this entry, which is
     * why the specific players above are listed separately.
     */
    @ContributesAndroidInjector
    abstract fun contributeThemePlayer(): ThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeWhatsNewFragment(): WhatsNewFragment

    /**
     * As with every entry, the factory here only fills in members when inject is called on an
     * existing instance; it never creates the instance.
     */
    @ContributesAndroidInjector
    abstract fun contributeAlphaClockThemeCache(): AlphaClockThemeCache

    @ContributesAndroidInjector
    abstract fun contributeCommonThemeCache(): CommonThemeCache

    @ContributesAndroidInjector
    abstract fun contributeErrorScreenView(): ErrorScreenView

    /**
     * The binding is keyed by the return type UnityThemePlayer, not by the method name.
     */
    @ContributesAndroidInjector
    abstract fun contributeArchivedUnityWebGLThemePlayer(): UnityThemePlayer

    @ContributesAndroidInjector
    abstract fun contributeUnityWebGLProvider(): UnityWebGLProvider

    @ContributesAndroidInjector
    abstract fun contributeThemeOptionSettingView(): ThemeOptionSettingView

    @ContributesAndroidInjector
    abstract fun contributeWavesForSleepPlayer(): WavesForSleepPlayer

    @ContributesAndroidInjector
    internal abstract fun contributeListImageProvider(): ListImageProvider

    /**
     * A new class injected under the activity or dream service needs a method like this one;
     * leaving it out shows up only at runtime, when inject is called.
     */
    @ContributesAndroidInjector
    abstract fun contributeWebViewThemePlayer(): WebViewThemePlayer
}
