/*
 * Runs a photo slideshow theme. On attach it injects dependencies, inflates the layout, applies
 * the mat and info-visibility options, then builds a GooglePhotosPlayer over two image views and
 * starts it. Playback outcomes go out to every registered PlayerEventListener as ready, play,
 * previous/next selection, controlling-content changes and release. Option changes arrive through
 * themeOptionChangedListener, which is registered in onAttach and removed in onRelease. onAttach
 * must run before any other member, because the lateinit views and injected fields are only set
 * there.
 */
package com.draratro.dtv.livingfit.theme.googlephotos

import android.content.Context
import android.icu.text.DateFormat
import android.transition.Fade
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.api.client.util.DateTime
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.setting.MatColor
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerLifecycle
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.common.player.MatLayoutResolver
import com.draratro.dtv.livingfit.theme.common.view.ShadowedImageView
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosItem
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.theme.googlephotos.player.GooglePhotosPlayer
import com.draratro.dtv.livingfit.util.DeviceUtil
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@Suppress("TooManyFunctions")
class GooglePhotosThemePlayer(listener: PlayerEventListener) : PlayerLifecycle {

    @Inject
    lateinit var googlePhotosClient: GooglePhotosClient

    @Inject
    lateinit var googlePhotosPreference: GooglePhotosPreference

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    @Inject
    lateinit var imageRendererFactory: ImageRendererFactory

    @Inject
    lateinit var deviceUtil: DeviceUtil

    /**
     * The view and context fields below are assigned in onAttach; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var rootView: ViewGroup
    private lateinit var matView: ImageView
    private lateinit var imageView: ShadowedImageView
    private lateinit var imageViewSecondary: ShadowedImageView
    private lateinit var metadataWrapView: ViewGroup
    private lateinit var metadataTitleView: TextView
    private lateinit var metadataDateView: TextView
    private lateinit var metadataPointView: TextView
    private lateinit var contentColorFadeView: View
    private lateinit var playerColorFadeView: View
    private lateinit var fadeAnimator: FadeAnimator
    private lateinit var theme: Theme

    /**
     * This is null before start, after onRelease and briefly during a rebuild. Callers use ?. so
     * key presses in those windows are still consumed but do nothing.
     */
    private var googlePhotosPlayer: GooglePhotosPlayer? = null

    override val playerEventListeners = mutableListOf<PlayerEventListener>()

    internal lateinit var matLayoutResolver: MatLayoutResolver

    /**
     * Listeners are notified only on a real change, so assigning true twice in a row fires one
     * callback.
     */
    override var controllingContent = false
        set(value) {
            if (field == value) return
            field = value
            playerEventListeners.forEach { it.onChangeControllingContent(value) }
        }

    init {
        playerEventListeners.add(listener)
    }

    override fun onAttach(context: Context, parent: ConstraintLayout, theme: Theme, startFadeDuration: Long, situation: AttachedSituation) {
        // Injection has to come first because themeOptionPreference and deviceUtil are read a few
        // lines below.
        InjectionUtil.androidInjector(context).inject(this@GooglePhotosThemePlayer)
        this.context = context
        this.theme = theme

        // With attachToRoot true, inflate returns the parent itself, so the lookups search the
        // parent and rootView ends up as the parent.
        val view = LayoutInflater.from(context).inflate(R.layout.player_google_photos_theme, parent, true)
        matView = view.findViewById(R.id.mat_view)
        imageView = view.findViewById(R.id.image_view)
        imageViewSecondary = view.findViewById(R.id.image_view_secondary)
        metadataWrapView = view.findViewById(R.id.metadata_main_control_view)
        metadataTitleView = view.findViewById(R.id.metadata_title_view)
        metadataDateView = view.findViewById(R.id.metadata_date_view)
        metadataPointView = view.findViewById(R.id.metadata_middle_point_view)
        contentColorFadeView = view.findViewById(R.id.content_color_fade_view)
        playerColorFadeView = view.findViewById(R.id.player_color_fade_view)
        rootView = view as ViewGroup

        // Metadata text is still empty here, so this leaves the separator view GONE until the
        // first onMetadataChanged.
        updateInfoVisibility(themeOptionPreference.photosInfoShow, false)

        fadeAnimator = FadeAnimator(context, playerColorFadeView)

        matLayoutResolver = MatLayoutResolver(context, matView, imageView, imageViewSecondary)

        // The mat is applied only when enabled and the device is not an OLED model;
        // onMatColorChanged repeats this same check.
        if (themeOptionPreference.matShow && !deviceUtil.isOLEDModel())
            matLayoutResolver.activateMatLayout(themeOptionPreference.matColor)

        themeOptionPreference.addChangedListener(themeOptionChangedListener)

        // The player starts before onStartTheme is sent, but its ready and play callbacks may
        // arrive later and asynchronously.
        startGooglePhotosTheme()

        playerEventListeners.forEach { it.onStartTheme(theme) }
    }

    override fun onProvideInfoView(): ViewGroup? {
        return metadataWrapView
    }

    /**
     * The player is released before listeners get onReleased. Clearing the list afterwards stops
     * any late callback from reaching them.
     */
    override fun onRelease() {
        googlePhotosPlayer?.release()
        googlePhotosPlayer = null

        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
        playerEventListeners.forEach { it.onReleased() }
        playerEventListeners.clear()
    }

    /**
     * Left and right are consumed on both down and up so the host does not handle them, but only
     * ACTION_UP moves the slideshow, giving one step per press. Listeners hear about the move only
     * when the player reports success.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    googlePhotosPlayer?.previous { isSuccess ->
                        if (isSuccess) playerEventListeners.forEach { it.onSelectPreviousContent(theme) }
                    }
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    googlePhotosPlayer?.next { isSuccess ->
                        if (isSuccess) playerEventListeners.forEach { it.onSelectNextContent(theme) }
                    }
                }
                true
            }
            else -> {
                false
            }
        }
    }

    override val themeOptionChangedListener = object : ThemeOptionPreference.ThemeOptionChangedListener {
        override fun onSlideshowIntervalChanged(slideshowInterval: Long) {
            googlePhotosPlayer?.changeInterval(slideshowInterval)
        }

        override fun onMatShowChanged(matShow: Boolean) {
            // With no signed-in account there is no slideshow to rebuild, so mat toggles are
            // ignored.
            if (googlePhotosClient.account == null) return
            switchMatLayout(matShow)
        }

        override fun onMatColorChanged(matColor: MatColor) {
            if (themeOptionPreference.matShow && !deviceUtil.isOLEDModel())
                matLayoutResolver.activateMatLayout(matColor)
        }

        override fun onPhotosInfoShowChanged(photosInfoShow: Boolean) {
            updateInfoVisibility(photosInfoShow, true)
        }
    }

    private fun startGooglePhotosTheme() {
        // Any previous player is released first so two players never drive the same image views.
        googlePhotosPlayer?.release()
        googlePhotosPlayer = null

        googlePhotosPlayer = createPlayer()
        // A failed start still reports ready so the host can proceed, but no play event is sent.
        playGooglePhotos(
                onSucceeded = {
                    notifyReadyEvent()
                    notifyPlayEvent()
                },
                onFailed = {
                    notifyReadyEvent()
                })
    }

    private fun createPlayer(): GooglePhotosPlayer {
        return GooglePhotosPlayer(
                context = context,
                imageViews = imageView to imageViewSecondary,
                colorFadeView = contentColorFadeView,
                albumIds = googlePhotosPreference.selectedAlbumIds ?: listOf(),
                interval = themeOptionPreference.slideshowInterval,
                isCrossFadeContent = theme.functionCapabilities.contains(Capability.Function.CROSSFADECONTENTIMAGE) || matView.visibility == View.VISIBLE,
                onResume = this@GooglePhotosThemePlayer::notifyPlayEvent,
                onMetadataChanged = this@GooglePhotosThemePlayer::onMetadataChanged
        )
    }

    private fun playGooglePhotos(onSucceeded: () -> Unit, onFailed: () -> Unit) {
        // With no player, onFailed runs at once, so callers always get exactly one of the two
        // callbacks.
        googlePhotosPlayer?.let {
            it.start(onSucceeded, onFailed)
        } ?: onFailed()
    }

    internal fun notifyReadyEvent() {
        playerEventListeners.forEach { it.onReady() }
    }

    internal fun notifyPlayEvent() {
        playerEventListeners.forEach { it.onPlay() }
    }

    internal fun onMetadataChanged(metadata: GooglePhotosItem) {
        metadataTitleView.text = metadata.albumTitle
        metadataDateView.text = getDisplayDate(metadata.creationTime)
        // Visibility is reapplied because the separator depends on whether the new title and date
        // texts are empty.
        updateInfoVisibility(themeOptionPreference.photosInfoShow, false)
    }

    private fun switchMatLayout(matShow: Boolean) {
        // The mat change is wrapped in a lambda so it can run immediately or be deferred until
        // after a fade-out.
        val switch = {
            if (matShow) {
                matLayoutResolver.activateMatLayout(themeOptionPreference.matColor)
            } else {
                matLayoutResolver.deactivateMatLayout()
            }
        }
        // Without the crossfade capability, the player is rebuilt behind a full fade. createPlayer
        // then runs after the switch and reads the new mat visibility for isCrossFadeContent.
        if (!theme.functionCapabilities.contains(Capability.Function.CROSSFADECONTENTIMAGE)) {
            refreshGooglePhotosPlayer { switch() }
        } else {
            switch()
        }
    }

    private fun refreshGooglePhotosPlayer(onReleased: () -> Unit) {
        // The callback is set before fadeOut so it is in place when the fade ends. Its order is
        // release, finalize renderers, apply the mat change, build the new player, then fade back
        // in whether the start succeeds or fails.
        fadeAnimator.onFadeOutEnd = {
            googlePhotosPlayer?.release()
            googlePhotosPlayer = null
            imageRendererFactory.finalize()

            onReleased()

            googlePhotosPlayer = createPlayer()
            playGooglePhotos(
                onSucceeded = { fadeAnimator.fadeIn() },
                onFailed = { fadeAnimator.fadeIn() })
        }
        fadeAnimator.fadeOut()
    }

    /**
     * The separator shows only when both title and date are non-empty. For example, a title with
     * an empty date gives GONE rather than INVISIBLE, so it takes no space.
     */
    fun updateInfoVisibility(show: Boolean, animate: Boolean) {
        if (animate) {
            val transition = Fade()
            transition.duration = FADE_DURATION
            TransitionManager.beginDelayedTransition(metadataWrapView, transition)
        }
        // INVISIBLE rather than GONE keeps the info row's layout size stable when it is hidden.
        metadataDateView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        metadataTitleView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        metadataPointView.visibility = if (metadataTitleView.text.isNotEmpty() && metadataDateView.text.isNotEmpty())
            if (show) View.VISIBLE else View.INVISIBLE
        else
            View.GONE
    }

    /**
     * A null time gives an empty string, which also hides the separator. Otherwise the RFC 3339
     * text is parsed to epoch millis and formatted with the yMMMMd skeleton: year, full month name
     * and day, in an order that depends on the locale. When the default locale's country is Japan,
     * English is used instead.
     */
    private fun getDisplayDate(creationTime: String?): String {
        if (creationTime == null) return ""
        val time = DateTime.parseRfc3339(creationTime)
        return DateFormat.getInstanceForSkeleton(
            "yMMMMd",
            if (Locale.getDefault().country == Locale.JAPAN.country) Locale.ENGLISH else Locale.getDefault()
        )
            .format(Date(time.value))
    }

    /**
     * Volume fades are accepted but have no effect for this theme, as is volumeFadeIn below.
     */
    override fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        // no processing
    }

    override fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        // no processing
    }

    companion object {
        /**
         * This is the duration in milliseconds of the info-row fade when photosInfoShow changes.
         */
        private const val FADE_DURATION = 1000L
    }
}
