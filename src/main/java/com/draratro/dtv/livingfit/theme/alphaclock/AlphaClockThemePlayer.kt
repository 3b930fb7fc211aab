/*
 * Runs a theme that tours a playlist of heritage sites: each site gets an info card, then a
 * slideshow of photos taken at different times of day, its own background music, and a time-shift
 * UI for stepping through shooting times with the D-pad or the screen-reader helper views. An
 * AClockPlayerState state machine drives everything: getNextPlayerState picks the next state, the
 * playerState setter passes each real change to onPlayerStateChanged, and that calls the matching
 * onStateChangedTo handler. onAttach inflates and wires the views, then moves from UNKNOWN to
 * PREPARING, which builds the repository and either shows the preview or, when offline with a
 * cache, calls onTourReady. Timers, key events and focus changes call updatePlayerState later, and
 * assigning currentHeritage is what loads and starts a site. Each Job field cancels its previous
 * job when assigned, all coroutines run in mainScope, and onRelease cancels that scope.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.DisplayStateWatcher
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.PlayerLifecycle
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritage
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository
import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockThemeCache
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.CommonThemeCache
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer
import com.draratro.dtv.livingfit.theme.common.player.ImagePlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageProvider
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer
import com.draratro.dtv.livingfit.theme.common.player.ImageViewCrossFadeRenderer
import com.draratro.dtv.livingfit.theme.common.player.IndexDeterminer
import com.draratro.dtv.livingfit.theme.common.player.IndexDeterminerFactory
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider
import com.draratro.dtv.livingfit.theme.common.player.RandomIndexDeterminer
import com.draratro.dtv.livingfit.theme.common.player.SequentialIndexDeterminer
import com.draratro.dtv.livingfit.theme.common.view.PreparationView
import com.draratro.dtv.livingfit.theme.util.StorageManager
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.VolumeFadeHelper
import java.util.Calendar
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlphaClockThemePlayer(listener: PlayerEventListener) : PlayerLifecycle {

    companion object {
        /**
         * Upper bound for the preference volume; resolvePlayerVolume clamps to it before dividing
         * by 100, so 150 becomes 1.0f.
         */
        private const val MAX_PREF_VOLUME: Int = 100
        /**
         * Lower bound for the preference volume, so -5 becomes 0f.
         */
        private const val MIN_PREF_VOLUME: Int = 0
        /**
         * Fade-out time for the outgoing BGM in switchBgm; the release waits this long plus 100
         * ms.
         */
        private const val BGM_VOLUME_FADE_DURATION: Long = 1000L // Msec
        /**
         * Renderer cross-fade length applied when the slideshow state is entered.
         */
        private const val CROSS_FADE_DURATION_MILLIS: Long = 10000

        /**
         * Shorter cross-fade used while the time-shift UI is open; also how long isTimeShiftFading
         * stays true after each image step.
         */
        private const val CROSS_FADE_TIME_SHIFT_DURATION_MILLIS: Long = 1000
        /**
         * Time the info card stays fully visible after its fade-in, before it fades out and the
         * state moves on to SLIDESHOW.
         */
        private const val HERITAGE_INFO_BACKGROUND_FADE_DELAY_MILLIS: Long = 2500
        private const val HERITAGE_INFO_BACKGROUND_FADE_DURATION_MILLIS: Long = 2000
        private const val HERITAGE_INFO_FADE_DURATION_MILLIS: Long = 1000
        /**
         * Black overlay fade before a following heritage; showBlackScreen suspends for this long.
         */
        private const val SLIDESHOW_FADE_OUT_DURATION_MILLIS: Long = 1000
        /**
         * Period of the slideshow timer that steps changeImageForward; also passed to each new
         * ImagePlayer.
         */
        private const val SLIDESHOW_INTERVAL_MILLIS: Long = 3 * 1000L
        /**
         * The time-shift UI closes after this much idle time; every arrow step restarts the count.
         */
        private const val TIME_SHIFT_UI_EXIT_TIMER_MILLIS: Long = 3 * 1000L
        /**
         * Longer idle timeout used when TalkBack or a screen reader is enabled.
         */
        private const val TIME_SHIFT_UI_EXIT_TIMER_MILLIS_TALKBACK = 30 * 1000L
        private const val TIME_SHIFT_UI_FADE_DURATION_MILLIS: Long = 1000
        /**
         * Only key-ups with these codes are evaluated by onKeyEvent; every other key returns false
         * without touching the state.
         */
        private val consumedKeyCodes =
            listOf(
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_BUTTON_B,
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_BUTTON_SELECT,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER
            )
    }

    /**
     * Transitions come from getNextPlayerState: UNKNOWN to PREPARING to HERITAGE_INFO, then
     * HERITAGE_INFO and SLIDESHOW alternate on timer events. TIME_SHIFT_UI is entered only from
     * the focus listener and left for SLIDESHOW. RELEASED never changes.
     */
    enum class AClockPlayerState {
        UNKNOWN, // Initial state
        PREPARING,
        HERITAGE_INFO,
        SLIDESHOW,
        TIME_SHIFT_UI,
        RELEASED
    }

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    /**
     * Set in onAttach; switchBgm turns START_THEME into SWITCH_THEME after the first BGM, so only
     * that first track uses the caller's entry fade.
     */
    private lateinit var attachedSituation: AttachedSituation

    /**
     * Replaced for every heritage by switchBgm, which fades out, stops and releases the old player
     * first.
     */
    internal var bgmPlayer: BgmPlayer? = null

    // Black overlay faded in before switching to the next heritage.
    private lateinit var blackFadeView: View

    // Purpose: Show current time on slide show screen.
    private var clockJob: Job? = null
        set(value) {
            // Assigning any value, null included, cancels the job held so far, so "= null" is how
            // callers stop this job; the other Job fields work the same way.
            field?.cancel()
            field = value
        }

    internal lateinit var context: Context

    /**
     * True while the user drives the time-shift UI; set by the focus listener and cleared when
     * getNextPlayerState leaves TIME_SHIFT_UI or on release.
     */
    override var controllingContent: Boolean = false
        set(value) {
            // Repeated assignments of the same value return here, so listeners hear each change
            // only once.
            if (field == value) {
                return
            }

            field = value
            for (listener in playerEventListeners) {
                listener.onChangeControllingContent(value)
            }
        }

    /**
     * Builds the ImagePlayer for the heritage being shown; image steps and time-shift entry join
     * it first so they act on the new player, not the old one.
     */
    internal var createProviderJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Assigning a non-null heritage calls startNextHeritage before the field is stored; that
     * method only launches a coroutine, so the field is set by the time the coroutine runs. Null
     * is just stored.
     */
    private var currentHeritage: AlphaClockHeritage? = null
        set(value) {
            value?.let { startNextHeritage(it) }
            field = value
        }

    /**
     * The first heritage after attach skips the black fade-out in prepareNextHeritageTour.
     */
    private var isFirstHeritageOnTour: Boolean = true

    @Inject
    lateinit var displayStateWatcher: DisplayStateWatcher

    /**
     * Cancelled on release by assigning null.
     */
    internal var downloadJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    /**
     * Tour order, indexed by playingHeritageId; replaced in onTourReady and afterwards only
     * appended to by updateHeritagePlaylist, so existing indices stay valid.
     */
    private var heritagePlaylist: MutableList<AlphaClockHeritage> = mutableListOf()
    /**
     * The current heritage's "HHmm" times rotated so index 0 is the time closest to now; index i
     * matches the i-th image of the provider built with the same rotation.
     */
    private var shootingTimes: List<String> = listOf()

    /**
     * Index into shootingTimes; -1 until setUpHeritageInfo resets it to 0, and afterwards always
     * wrapped into range by setCurrentShootingTimeId.
     */
    private var currentShootingTimeId: Int = -1

    /**
     * Chooses the first, next and previous heritage indices over heritagePlaylist.size.
     */
    private var indexDeterminer = RandomIndexDeterminer(null)
    internal lateinit var heritageInfoView: View
    /**
     * Recreated per heritage in setUpHeritageInfo; it shows its first photo and is paused, so only
     * the explicit next/previous calls step it.
     */
    internal var imagePlayer: ImagePlayer? = null
    private lateinit var imageViewPrimary: ImageView
    private lateinit var imageViewSecondary: ImageView
    /**
     * True during an image step and for CROSS_FADE_TIME_SHIFT_DURATION_MILLIS after it; while
     * true, getNextPlayerState keeps TIME_SHIFT_UI, so neither keys nor the exit timer can close
     * the UI mid-fade.
     */
    private var isTimeShiftFading: Boolean = false
    /**
     * Auto-exit timer for the time-shift UI; restarting it by assignment cancels the earlier
     * countdown, so the idle time counts from the last step.
     */
    private var jobToExitTimeShiftUi: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    @Inject
    lateinit var networkStateObserver: NetworkStateObserver

    /**
     * Every coroutine of this player runs here; onRelease cancels it, after which launches on it
     * do not run.
     */
    internal val mainScope: CoroutineScope = MainScope()

    /**
     * The setter runs onPlayerStateChanged before storing the new value, so the synchronous part
     * of a handler still reads the old playerState. Checks in handlers that must see the new state
     * happen inside launched coroutines.
     */
    internal var playerState: AClockPlayerState =
        AClockPlayerState.UNKNOWN
        set(value) {
            // Assigning the current state again runs no handler; for example a key in PREPARING
            // keeps PREPARING without restarting preparation.
            if (field != value) {
                onPlayerStateChanged(value)
            }

            field = value
        }

    /**
     * Position in heritagePlaylist, not the heritage's own string id; -1 until onTourReady.
     */
    private var playingHeritageId = -1

    /**
     * Created with each image provider; its fadeDuration is switched between the slideshow and
     * time-shift values on state entry.
     */
    private var renderer: ImageRenderer? = null

    internal lateinit var repository: AlphaClockHeritageRepository

    internal lateinit var preparationView: PreparationView

    // Purpose: heritage update timing when slide show pauses during time shift UI operation.
    private var shootingTimeIdToMoveHeritage: Int = 0

    internal lateinit var theme: Theme
    /**
     * Repeating slideshow tick; assigning null stops the slideshow.
     */
    private var slideshowTimerJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    private lateinit var timeShiftUiCameraLens: TextView
    private lateinit var timeShiftUiHeritage: TextView
    private lateinit var timeShiftUiShootingTime: TextView
    private lateinit var timeShiftUiView: View
    private lateinit var timeShiftUiTopArrow: ImageView
    private lateinit var timeShiftUiBottomArrow: ImageView
    /**
     * Accessibility helper views: the centre view holds focus, moving focus to top or bottom opens
     * the time-shift UI, and start or end switches heritage, all through
     * arrowViewOnFocusChangeListener.
     */
    private lateinit var talkbackDummyView: View
    private lateinit var talkbackDummyCenterView: View
    private lateinit var talkbackDummyTopView: View
    private lateinit var talkbackDummyBottomView: View
    private lateinit var talkbackDummyStartView: View
    private lateinit var talkbackDummyEndView: View
    override val playerEventListeners: MutableList<PlayerEventListener> = mutableListOf()

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    /**
     * Delegates.notNull throws if this is read before onAttach stores it.
     */
    private var startFadeDuration: Long by Delegates.notNull()

    @Inject
    lateinit var volumeFadeHelper: VolumeFadeHelper

    /**
     * Registered in onAttach and removed in onRelease.
     */
    override val themeOptionChangedListener: ThemeOptionPreference.ThemeOptionChangedListener =
        object : ThemeOptionPreference.ThemeOptionChangedListener {
            /**
             * Cancels pending volume fades and applies the new BGM volume.
             */
            override fun onBgmVolumeChanged(bgmVolume: Int) {
                volumeFadeHelper.cancelAll()
                // For example a preference of 80 sets the BGM volume to 0.8f.
                setBgmVolume(bgmVolume.resolvePlayerVolume())
            }

            /**
             * Only cancels pending volume fades.
             */
            override fun onAmbientVolumeChanged(ambientVolume: Int) {
                volumeFadeHelper.cancelAll()
            }

            override fun onSlideshowIntervalChanged(slideshowInterval: Long) {
                // Not used by this theme
            }
        }

    /**
     * Focus moves stand in for key navigation for the screen reader: the helper views hand focus
     * back to the centre view so the next move triggers again. Losing focus (hasFocus false) is
     * ignored.
     */
    private val arrowViewOnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            // Top or bottom opens the time-shift UI, but only from the slideshow;
            // controllingContent is set first so listeners hear it before the state handler runs.
            if (view == talkbackDummyTopView || view == talkbackDummyBottomView) {
                talkbackDummyCenterView.requestFocus()
                if (playerState == AClockPlayerState.SLIDESHOW) {
                    controllingContent = true
                    playerState = AClockPlayerState.TIME_SHIFT_UI
                }
            } else if (view == talkbackDummyStartView || view == talkbackDummyEndView) {
                talkbackDummyCenterView.requestFocus()
                if (playerState == AClockPlayerState.SLIDESHOW) {
                    // Runs first so heritages added to the repository since the tour began are
                    // counted in the size passed to the index determiner.
                    updateHeritagePlaylist()
                    playingHeritageId = if (view == talkbackDummyStartView) {
                        indexDeterminer.getPreviousIndex(playingHeritageId, heritagePlaylist.size)
                    } else {
                        indexDeterminer.getNextIndex(playingHeritageId, heritagePlaylist.size)
                    }
                    // Switching to HERITAGE_INFO makes onStateChangedToHeritageInfo tour
                    // heritagePlaylist[playingHeritageId], the index just chosen.
                    playerState = AClockPlayerState.HERITAGE_INFO
                    val message = context.getString(R.string.slideshow_next)
                    accessibilityUtil.sendAccessibilityEvent(message)
                    if (view == talkbackDummyStartView) {
                        playerEventListeners.forEach { it.onSelectPreviousContent(theme) }
                    } else {
                        playerEventListeners.forEach { it.onSelectNextContent(theme) }
                    }
                }
            } else if (view == timeShiftUiTopArrow) {
                setFocusableTimeShiftArrow(false)
                startJobToExitTimeShiftUi()
                changeImageBackward()
                timeShiftUiShootingTime.requestFocus()
            } else if (view == timeShiftUiBottomArrow) {
                setFocusableTimeShiftArrow(false)
                startJobToExitTimeShiftUi()
                changeImageForward()
                timeShiftUiShootingTime.requestFocus()
            }
        }
    }

    private val ignoreAccessibilityFocusDelegate = object : View.AccessibilityDelegate() {
        // Keeps accessibility focus off the navigation helper views
        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            // Returning false reports that the accessibility-focus action was not performed; every
            // other action goes to the default handling.
            if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                return false
            }
            return super.performAccessibilityAction(host, action, args)
        }
    }

    /**
     * Re-enables the helper view once start-up completes, but only if the main screen is clear and
     * the slideshow is running.
     */
    private val startUpStateListener = object : DisplayStateWatcher.StartUpStateListener {
        override fun onNotifyDisplayState(
            lastState: DisplayStateWatcher.StartUpState,
            currentState: DisplayStateWatcher.StartUpState
        ) {
            if (currentState == DisplayStateWatcher.StartUpState.COMPLETE &&
                displayStateWatcher.isMainScreenClear() && playerState == AClockPlayerState.SLIDESHOW
            ) {
                talkbackDummyCenterView.requestFocus()
                setEnabledTalkBackDummyView(true)
            }
        }
    }
    /**
     * The helper view stays enabled only while the main screen is clear and the slideshow runs; a
     * fragment pushed on top disables it.
     */
    private val fragmentStackListener = object : DisplayStateWatcher.FragmentStackChangeListener {
        override fun onBackStackChanged() {
            setEnabledTalkBackDummyView(
                displayStateWatcher.isMainScreenClear() &&
                    playerState == AClockPlayerState.SLIDESHOW
            )
        }
    }

    /**
     * Clamps to 0..100 and scales to 0f..1f: 45 gives 0.45f, 150 gives 1.0f, -5 gives 0f.
     */
    private fun Int.resolvePlayerVolume(): Float {
        return this.coerceAtMost(MAX_PREF_VOLUME)
            .coerceAtLeast(MIN_PREF_VOLUME)
            .toFloat() / 100
    }

    private fun setBgmVolume(bgmVolume: Float) {
        bgmPlayer?.volume = bgmVolume
    }

    init {
        playerEventListeners.add(listener)
    }

    /**
     * When enabled, the centre view asks for focus and the view becomes visible and important for
     * accessibility; when disabled, it is GONE and its descendants are hidden from accessibility.
     */
    private fun setEnabledTalkBackDummyView(enabled: Boolean) {
        val focus = if (enabled) {
            talkbackDummyCenterView.requestFocus()
            View.VISIBLE
        } else {
            View.GONE
        }

        val importance = if (enabled) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }

        talkbackDummyView.visibility = focus
        talkbackDummyView.importantForAccessibility = importance
    }

    /**
     * Wraps by one step at either end of the current heritage's time list: with 5 times, 5 becomes
     * 0 and -1 becomes 4. playingHeritageId must already index heritagePlaylist.
     */
    private fun setShootingTimeIdToMoveHeritage(value: Int) {
        val listSize = heritagePlaylist[playingHeritageId].shootingTimeList.size
        var movableId = value

        if (movableId >= listSize) {
            movableId = 0
        } else if (movableId < 0) {
            movableId = listSize - 1
        }

        shootingTimeIdToMoveHeritage = movableId
    }

    /**
     * Wraps like setShootingTimeIdToMoveHeritage. In the slideshow, reaching
     * shootingTimeIdToMoveHeritage again means every time has been shown: with 4 times and target
     * 0, steps go 1, 2, 3, then 4 wraps to 0 and the next heritage starts. In the time-shift UI
     * the target follows the chosen time, so the slideshow then plays a full cycle from there.
     */
    private fun setCurrentShootingTimeId(value: Int) {
        val listSize = heritagePlaylist[playingHeritageId].shootingTimeList.size
        var movableId = value

        if (movableId >= listSize) {
            movableId = 0
        } else if (movableId < 0) {
            movableId = listSize - 1
        }

        currentShootingTimeId = movableId
        if (playerState == AClockPlayerState.SLIDESHOW &&
            currentShootingTimeId == shootingTimeIdToMoveHeritage
        ) {
            updateHeritagePlaylist()
            playingHeritageId = indexDeterminer.getNextIndex(playingHeritageId, heritagePlaylist.size)
            // From SLIDESHOW a null key yields HERITAGE_INFO, which starts the next heritage.
            updatePlayerState()
        } else if (playerState == AClockPlayerState.TIME_SHIFT_UI) {
            setShootingTimeIdToMoveHeritage(currentShootingTimeId)
        }

        // The text update is posted to the main thread because this method is also called from the
        // IO dispatcher in setUpHeritageInfo; it is only announced while the time-shift UI is
        // visible.
        mainScope.launch {
            val message = convertShootingTimeToUiText(shootingTimes[currentShootingTimeId])
            timeShiftUiShootingTime.text = message
            if (timeShiftUiView.visibility == View.VISIBLE) {
                accessibilityUtil.sendAccessibilityEvent(message)
            }
        }
    }

    /**
     * A null keyCode means a timer or internal event rather than a key press.
     */
    internal fun updatePlayerState(keyCode: Int? = null) {
        playerState = getNextPlayerState(playerState, keyCode)
    }

    /**
     * A camera or lens missing from the repository becomes an empty string, so the line still
     * shows the separating comma.
     */
    private fun drawTimeShiftUi(heritage: AlphaClockHeritage) {
        val camera = repository.selectCamera(heritage.camera)
        val cameraName = camera?.name ?: ""
        val lens = repository.selectLens(heritage.lens)
        val lensSpec = lens?.spec ?: ""
        val cameraAndLens = "$cameraName, $lensSpec"
        val nameAndCountry = "${heritage.name}, ${heritage.country}"
        timeShiftUiCameraLens.text = cameraAndLens
        timeShiftUiHeritage.text = nameAndCountry
    }

    /**
     * Starts the UI fully transparent, hides the helper view so focus can rest on the time text,
     * fades in and announces the title and description.
     */
    private fun showTimeShiftUi() {
        timeShiftUiView.alpha = 0f
        setEnabledTalkBackDummyView(false)
        timeShiftUiView.visibility = View.VISIBLE
        timeShiftUiShootingTime.requestFocus()
        timeShiftUiView.animate()
            .alpha(1f)
            .setDuration(TIME_SHIFT_UI_FADE_DURATION_MILLIS)
        val announce = arrayOf(
            context.getString(R.string.alpha_clock_time_shift_ui_title),
            context.getString(R.string.alpha_clock_time_shift_ui_description)
        )
        accessibilityUtil.sendAccessibilityEvent(
            accessibilityUtil.createSpeechText(announce)
        )
    }

    /**
     * After the fade-out the UI is GONE, and the helper view comes back only if the main screen is
     * clear.
     */
    private fun hideTimeShiftUi() {
        timeShiftUiView.animate()
            .alpha(0f)
            .setDuration(TIME_SHIFT_UI_FADE_DURATION_MILLIS)
            .withEndAction {
                timeShiftUiView.visibility = View.GONE
                setEnabledTalkBackDummyView(displayStateWatcher.isMainScreenClear())
            }
    }

    /**
     * A null bitmap or lens name leaves that view's previous content in place instead of clearing
     * it.
     */
    internal fun drawHeritageInfo(
        heritage: AlphaClockHeritage,
        cameraBitmap: Bitmap?,
        cameraLogoBitmap: Bitmap?,
        lensBitmap: Bitmap?,
        lensName: String?
    ) {
        heritageInfoView.findViewById<TextView>(R.id.alpha_clock_heritage_info_name).text =
            heritage.name
        heritageInfoView.findViewById<TextView>(R.id.alpha_clock_heritage_info_country).text =
            heritage.country
        heritageInfoView.findViewById<TextView>(R.id.alpha_clock_heritage_info_poem).text =
            heritage.poem

        cameraBitmap?.run {
            heritageInfoView.findViewById<ImageView>(R.id.alpha_clock_heritage_info_camera_image)
                .setImageBitmap(cameraBitmap)
        }
        cameraLogoBitmap?.run {
            heritageInfoView.findViewById<ImageView>(R.id.alpha_clock_heritage_info_camera_logo)
                .setImageBitmap(cameraLogoBitmap)
        }
        lensBitmap?.run {
            heritageInfoView.findViewById<ImageView>(R.id.alpha_clock_heritage_info_lens_image)
                .setImageBitmap(lensBitmap)
        }
        lensName?.run {
            heritageInfoView.findViewById<TextView>(R.id.alpha_clock_heritage_info_lens_name).text =
                lensName
        }
    }

    /**
     * Decodes the camera and lens images on the IO dispatcher, closing each stream through use,
     * and picks and rotates the shooting times. It then draws the card on the main thread, removes
     * the black overlay and builds the new ImagePlayer. The provider gets the same closest-time
     * index, so its images line up with shootingTimes.
     */
    private suspend fun setUpHeritageInfo(heritage: AlphaClockHeritage) {
        withContext(Dispatchers.IO) {
            val cameraBitmap = repository.loadCameraImage(heritage.camera)?.use {
                BitmapFactory.decodeStream(it)
            }

            val cameraLogoBitmap = repository.loadCameraLogo(heritage.camera)?.use {
                BitmapFactory.decodeStream(it)
            }

            val lensBitmap = repository.loadLensImage(heritage.lens)?.use {
                BitmapFactory.decodeStream(it)
            }

            val lensName = repository.loadLensName(heritage.lens)

            // Returns -1 for an empty list, which moveElementsBeforeIdToEnd rejects, so every
            // heritage needs at least one shooting time.
            val shootingTimeId =
                selectShootingTimeIdClosestTo(Calendar.getInstance(), heritage.shootingTimeList)

            shootingTimes = moveElementsBeforeIdToEnd(heritage.shootingTimeList, shootingTimeId)

            setCurrentShootingTimeId(0) // shootingTimes now starts with the closest shooting time

            withContext(Dispatchers.Main) {
                drawHeritageInfo(heritage, cameraBitmap, cameraLogoBitmap, lensBitmap, lensName)
                hideBlackScreen()
                // Assigning this cancels a provider still being built for the previous heritage.
                createProviderJob = mainScope.launch {
                    val provider = createImageProvider(heritage.id, shootingTimeId)
                    imagePlayer?.stop()
                    imagePlayer = ImagePlayer(provider, SLIDESHOW_INTERVAL_MILLIS)
                    // Shows the first photo; the player's own timer is paused, the slideshow timer steps it.
                    imagePlayer?.let { player -> player.start({ player.pause() }) }
                }
            }
        }
    }

    /**
     * Fades the card in over HERITAGE_INFO_FADE_DURATION_MILLIS, waits
     * HERITAGE_INFO_BACKGROUND_FADE_DELAY_MILLIS, then fades it out and advances HERITAGE_INFO to
     * SLIDESHOW; the wait runs in mainScope, so release cancels it.
     */
    private fun startHeritageInfo() {
        heritageInfoView.alpha = 0f
        heritageInfoView.visibility = View.VISIBLE
        heritageInfoView.animate()
            .alpha(1f)
            .setDuration(HERITAGE_INFO_FADE_DURATION_MILLIS)
            .withEndAction {
                mainScope.launch(Dispatchers.Default) {
                    delay(HERITAGE_INFO_BACKGROUND_FADE_DELAY_MILLIS)
                    withContext(Dispatchers.Main) {
                        hideHeritageInfo()
                        updatePlayerState()
                    }
                }
            }
    }

    /**
     * The view is captured once so the end action hides the same instance that was faded.
     */
    internal fun hideHeritageInfo() {
        val heritageInfo = heritageInfoView
        heritageInfo.animate()
            .alpha(0f)
            .setDuration(HERITAGE_INFO_FADE_DURATION_MILLIS)
            .withEndAction { heritageInfo.visibility = View.GONE }
    }

    /**
     * setUpHeritageInfo suspends until the assets are drawn, so the card fades in only after it is
     * filled and the music switches after the fade-in starts.
     */
    private fun startNextHeritage(heritage: AlphaClockHeritage) {
        mainScope.launch {
            drawTimeShiftUi(heritage)
            setUpHeritageInfo(heritage)
            startHeritageInfo()
            switchBgm(heritage)
        }
    }

    /**
     * Suspends for the whole fade, so the caller continues only once the screen is black.
     */
    private suspend fun showBlackScreen() {
        blackFadeView.alpha = 0f
        blackFadeView.visibility = View.VISIBLE
        blackFadeView.animate()
            .alpha(1f)
            .setDuration(SLIDESHOW_FADE_OUT_DURATION_MILLIS)
        delay(SLIDESHOW_FADE_OUT_DURATION_MILLIS)
    }

    /**
     * Hidden at once, with no fade, in setUpHeritageInfo right after the new card is drawn.
     */
    internal fun hideBlackScreen() {
        blackFadeView.visibility = View.GONE
    }

    /**
     * The old player fades out and is released in its own job while the new file is looked up.
     * With no BGM file the method returns early, and once the old player is released nothing
     * plays. If the state has left HERITAGE_INFO by the time the release finishes, no new player
     * is made.
     */
    private suspend fun switchBgm(nextHeritage: AlphaClockHeritage) {
        val releaseJob = mainScope.launch(Dispatchers.Default) {
            val oldPlayer = bgmPlayer
            oldPlayer?.volumeFadeOut(VolumeFadeHelper.FadeCause.SWITCH_CONTENT, BGM_VOLUME_FADE_DURATION)
            // The extra 100 ms lets the fade finish before stop and release.
            delay(BGM_VOLUME_FADE_DURATION + 100L)
            withContext(Dispatchers.Main) {
                oldPlayer?.stop()
                oldPlayer?.release()
            }
        }

        val bgmFile = repository.getBgmFile(nextHeritage.id) ?: return
        val bgmSource = MediaSource(bgmFile.path, MediaSource.Location.LOCAL)
        val bgms = listOf(MediaEntity("music", bgmSource))

        releaseJob.join()
        if (playerState != AClockPlayerState.HERITAGE_INFO) {
            return
        }

        withContext(Dispatchers.Main) { bgmPlayer = BgmPlayer(context, bgms, bgms.size, VolumeFadeHelper.VolumeType.BGM, IndexDeterminerFactory.createBgm(emptyList())) }
        // Only the first BGM after attach uses the ENTER_EXIT cause with the caller's
        // startFadeDuration; later heritages fade in over HERITAGE_INFO_FADE_DURATION_MILLIS as
        // SWITCH_CONTENT.
        if (attachedSituation == AttachedSituation.START_THEME) {
            attachedSituation = AttachedSituation.SWITCH_THEME
            bgmPlayer?.volumeFadeIn(VolumeFadeHelper.FadeCause.ENTER_EXIT, startFadeDuration)
        } else {
            bgmPlayer?.volumeFadeIn(
                VolumeFadeHelper.FadeCause.SWITCH_CONTENT,
                HERITAGE_INFO_FADE_DURATION_MILLIS
            )
        }
    }

    /**
     * "0730" becomes "07:30"; the string needs at least four characters.
     */
    private fun convertShootingTimeToUiText(shootingTime: String): String {
        val hour = shootingTime.substring(0, 2)
        val minute = shootingTime.substring(2, 4)
        return "$hour:$minute"
    }

    /**
     * Used by the slideshow timer and the bottom arrow. The step waits for the provider job, and
     * the shooting-time index moves only if the player really changed image, which may start the
     * next heritage. The callback makes the arrows focusable again, and the fading flag stays set
     * for a further CROSS_FADE_TIME_SHIFT_DURATION_MILLIS.
     */
    internal fun changeImageForward() {
        mainScope.launch {
            isTimeShiftFading = true
            createProviderJob?.join()
            val player = imagePlayer
            if (player != null) {
                val changed = player.next { setFocusableTimeShiftArrow(true) }

                if (changed) {
                    setCurrentShootingTimeId(currentShootingTimeId + 1)
                }
            }

            withContext(Dispatchers.Default) { delay(CROSS_FADE_TIME_SHIFT_DURATION_MILLIS) }
            isTimeShiftFading = false
        }
    }

    /**
     * Mirror of changeImageForward for the top arrow; decrementing from 0 wraps to the last
     * shooting time.
     */
    private fun changeImageBackward() {
        mainScope.launch {
            isTimeShiftFading = true
            createProviderJob?.join()
            val player = imagePlayer
            if (player != null) {
                val changed =
                    player.previous { setFocusableTimeShiftArrow(true) }

                if (changed) {
                    setCurrentShootingTimeId(currentShootingTimeId - 1)
                }
            }

            withContext(Dispatchers.Default) { delay(CROSS_FADE_TIME_SHIFT_DURATION_MILLIS) }
            isTimeShiftFading = false
        }
    }

    internal fun setFocusableTimeShiftArrow(isFocusable: Boolean) {
        timeShiftUiTopArrow.isFocusable = isFocusable
        timeShiftUiBottomArrow.isFocusable = isFocusable
    }

    /**
     * Posted to mainScope because clockJob runs on the Default dispatcher and listeners are called
     * on the main thread.
     */
    private fun requestHideAdditionalInfo() {
        mainScope.launch {
            for (listener in playerEventListeners) {
                listener.onAdditionalInfoVisibilityChangeRequest(false)
            }
        }
    }

    private fun requestShowAdditionalInfo() {
        mainScope.launch {
            for (listener in playerEventListeners) {
                listener.onAdditionalInfoVisibilityChangeRequest(true)
            }
        }
    }

    /**
     * Distances wrap around midnight. At 23:50 with "0010" and "2300": for "0010" the hour
     * difference is -23 and the minute difference -40, which borrows to -24 and 20, then wraps to
     * 0 and 20, so 20 minutes. For "2300" it borrows to -1 and 10, so 50 minutes. "0010" wins. On
     * a tie the earlier index is kept.
     */
    internal fun selectShootingTimeIdClosestTo(
        time: Calendar,
        shootingTimes: List<String> // ["HHmm",...]
    ): Int {
        if (shootingTimes.isEmpty()) {
            return -1
        }

        val clockMinute = time.get(Calendar.MINUTE)
        val clockHour = time.get(Calendar.HOUR_OF_DAY)
        val hourRange = -12..12
        // 1440 is above the largest reachable distance of 720, so the first entry always sets a
        // real candidate.
        var closestDistanceMinute = 24 * 60 // (24-hour)

        var closestShootingTimeId = 0
        shootingTimes.forEachIndexed { i, shootingTime ->
            val hour = shootingTime.substring(0, 2).toInt()
            val minute = shootingTime.substring(2, 4).toInt()
            var diffHour = hour - clockHour
            var diffMinute = minute - clockMinute

            // Correct it for borrow from hours
            if (diffMinute < 0) {
                diffHour -= 1
                diffMinute += 60
            }

            // To address a circular nature (e.g. "23:00" is two hours away from "01:00")
            if (diffHour < hourRange.first) {
                diffHour += 24
            } else if (hourRange.last <= diffHour) {
                diffHour -= 24
            }

            val distance = Math.abs(diffHour * 60 + diffMinute)
            if (distance < closestDistanceMinute) {
                closestShootingTimeId = i
                closestDistanceMinute = distance
            }
        }

        return closestShootingTimeId
    }

    /**
     * Rotates the list left by id: [a, b, c, d] with id 2 gives [c, d, a, b]. An id equal to the
     * size returns an unchanged copy, and a negative or larger id throws.
     */
    internal fun <T> moveElementsBeforeIdToEnd(elements: List<T>, id: Int): List<T> {
        if (id < 0 || elements.size < id) {
            throw IllegalArgumentException("Out of bounds")
        }

        val newElements = mutableListOf<T>()
        newElements.addAll(elements.subList(id, elements.size))
        newElements.addAll(elements.subList(0, id))

        return newElements.toList()
    }

    /**
     * Rotates the paths like shootingTimes, so image i matches time i, provided the path order
     * follows the heritage's shootingTimeList. Each call replaces the renderer over the two image
     * views, and the sequential determiner makes next and previous walk in time order.
     */
    private fun createImageProviderFromImagePaths(
        imagePathsOrderedByShootingTime: List<String>,
        firstTimeId: Int
    ): ListImageProvider {
        var newElements =
            moveElementsBeforeIdToEnd(imagePathsOrderedByShootingTime, firstTimeId)
        val mediaEntities = newElements
            .map {
                MediaEntity(
                    "image",
                    MediaSource(it, MediaSource.Location.LOCAL),
                    0
                )
            }

        val imageViews = Pair(imageViewPrimary, imageViewSecondary)
        renderer = ImageViewCrossFadeRenderer(imageViews, true)
        (renderer as ImageViewCrossFadeRenderer).fadeDuration = CROSS_FADE_DURATION_MILLIS

        val playbackRatios = List(mediaEntities.size) { 0 }
        val indexDeterminer: IndexDeterminer = SequentialIndexDeterminer()
        return ListImageProvider(
            context,
            mediaEntities,
            playbackRatios,
            renderer as ImageViewCrossFadeRenderer,
            0,
            indexDeterminer
        )
    }

    /**
     * Create an image provider for the specified heritage.
     */
    internal suspend fun createImageProvider(
        heritageId: String,
        firstTimeId: Int
    ): ImageProvider {
        // Each photo path points inside "<heritageId>.zip" under the theme cache directory, named
        // by the photo id.
        val baseCacheDir =
            AlphaClockThemeCache.create(context, theme, StorageManager(context)).targetDir
        val imageFilePaths = repository.getHeritagePhotos(heritageId).map {
            "$baseCacheDir/$heritageId.zip/${it.id}"
        }

        return createImageProviderFromImagePaths(imageFilePaths, firstTimeId)
    }

    /**
     * Start a job to exit Time shift UI operation after receiving a UI operation.
     */
    private fun startJobToExitTimeShiftUi() {
        jobToExitTimeShiftUi = mainScope.launch {
            // Keep the UI longer while a screen reader is active
            val timer = if (!accessibilityUtil.isTalkBackEnabled() && !accessibilityUtil.isScreenReaderEnabled()) {
                TIME_SHIFT_UI_EXIT_TIMER_MILLIS
            } else {
                TIME_SHIFT_UI_EXIT_TIMER_MILLIS_TALKBACK
            }
            delay(timer)
            // With a null key TIME_SHIFT_UI goes to SLIDESHOW, unless an image step is still
            // fading.
            updatePlayerState()
        }
    }

    /**
     * Every heritage but the first is preceded by the black fade; assigning currentHeritage then
     * starts loading it.
     */
    private fun prepareNextHeritageTour(heritage: AlphaClockHeritage) {
        mainScope.launch {
            if (!isFirstHeritageOnTour) {
                showBlackScreen()
            } else {
                isFirstHeritageOnTour = false
            }

            currentHeritage = heritage
        }
    }

    /**
     * Initializes the heritage playlist and starts the tour.
     */
    internal fun onTourReady() {
        heritagePlaylist = repository.availableHeritages as MutableList<AlphaClockHeritage>
        playingHeritageId = indexDeterminer.getInitialIndex(heritagePlaylist.size)
        updatePlayerState()
    }

    /**
     * Builds the caches and repository first. Online, the preview is shown with
     * AlphaClockPreparationStarter as its callback. Offline with cached content, the tour starts
     * and all listeners get onReady, then onStartTheme, then onPlay, each loop finishing before
     * the next. Offline without a cache, DISCONNECTED is shown and only onReady is sent.
     */
    private fun startPreparation() {
        mainScope.launch {
            // initialize
            val themeCache = AlphaClockThemeCache.create(context, theme, StorageManager(context))
            val commonThemeCache = CommonThemeCache.create(context, theme, StorageManager(context))
            repository = AlphaClockHeritageRepository(context, themeCache, commonThemeCache)
            // When online, the preview's callback downloads the content and starts the tour.
            if (networkStateObserver.isConnected()) {
                preparationView.showPreview(
                    theme,
                    false,
                    !theme.functionCapabilities.contains(Capability.Function.NOTITLEPREVIEW),
                    AlphaClockPreparationStarter(this@AlphaClockThemePlayer)
                )
            } else {
                if (repository.findCachedContent()) {
                    onTourReady()
                    for (listener in playerEventListeners) {
                        listener.onReady()
                    }
                    for (listener in playerEventListeners) {
                        listener.onStartTheme(theme)
                    }
                    for (listener in playerEventListeners) {
                        listener.onPlay()
                    }
                } else {
                    errorStateUtil.show(ErrorStateUtil.State.DISCONNECTED)
                    for (listener in playerEventListeners) {
                        listener.onReady()
                    }
                }
            }
        }
    }

    /**
     * Stops the slideshow timer and clock job, hides the helper view, clears its accessibility
     * focus and hides additional info. With no available heritages it shows NETWORK_ERROR and
     * stays in HERITAGE_INFO. Otherwise the heritage change target resets to 0, so the next
     * heritage plays all its times starting from the closest one.
     */
    private fun onStateChangedToHeritageInfo() {
        slideshowTimerJob = null
        clockJob = null
        setEnabledTalkBackDummyView(false)
        talkbackDummyCenterView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
        requestHideAdditionalInfo()

        if (repository.availableHeritages.isEmpty()) {
            errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR)
            return
        }

        setShootingTimeIdToMoveHeritage(0)
        prepareNextHeritageTour(heritagePlaylist[playingHeritageId])
    }

    /**
     * Waits for the time-shift UI to fade out before starting the timer, and re-checks the state
     * because the user may have reopened the UI or a heritage switch may have begun during the
     * wait. The timer waits on the Default dispatcher but performs each step on the main thread.
     */
    private fun onStateChangedToSlideshow() {
        mainScope.launch {
            accessibilityUtil.clearAccessibilityText()
            hideTimeShiftUi()
            delay(TIME_SHIFT_UI_FADE_DURATION_MILLIS)

            if (playerState != AClockPlayerState.SLIDESHOW) {
                return@launch
            }
            slideshowTimerJob = mainScope.launch(Dispatchers.Default) {
                while (true) {
                    delay(SLIDESHOW_INTERVAL_MILLIS)
                    withContext(Dispatchers.Main) { changeImageForward() }
                }
            }
        }
        // Shows the additional info once the time-shift UI has faded out.
        clockJob = mainScope.launch(Dispatchers.Default) {
            delay(TIME_SHIFT_UI_FADE_DURATION_MILLIS)
            requestShowAdditionalInfo()
            clockJob = null
        }

        // Restores the slow slideshow cross-fade and cancels any pending time-shift exit.
        renderer?.fadeDuration = CROSS_FADE_DURATION_MILLIS
        jobToExitTimeShiftUi = null
    }

    /**
     * Stops the slideshow timer and hides additional info, then waits for the provider so the
     * right player is paused. It switches to the short cross-fade, shows the UI and starts the
     * idle exit timer.
     */
    private fun onStateChangedToTimeShiftUi() {
        slideshowTimerJob = null
        clockJob = null
        requestHideAdditionalInfo()
        mainScope.launch {
            createProviderJob?.join()
            imagePlayer?.pause()
            renderer?.fadeDuration =
                CROSS_FADE_TIME_SHIFT_DURATION_MILLIS
            showTimeShiftUi()
            startJobToExitTimeShiftUi()
        }
    }

    /**
     * Add different elements from the downloaded contents to the playlist if they exist.
     */
    private fun updateHeritagePlaylist() {
        // Equal sizes skip the scan; otherwise heritages whose id is not yet in the playlist are
        // appended, keeping existing positions unchanged.
        if (heritagePlaylist.size != repository.availableHeritages.size) {
            repository.availableHeritages.forEach { heritage ->
                if (heritagePlaylist.none { it.id == heritage.id }) {
                    heritagePlaylist.add(heritage)
                }
            }
        }
    }

    private fun onPlayerStateChanged(newState: AClockPlayerState) {
        // UNKNOWN and RELEASED have no entry handler.
        when (newState) {
            AClockPlayerState.PREPARING -> {
                startPreparation()
            }
            AClockPlayerState.HERITAGE_INFO -> {
                onStateChangedToHeritageInfo()
            }
            AClockPlayerState.SLIDESHOW -> {
                onStateChangedToSlideshow()
            }
            AClockPlayerState.TIME_SHIFT_UI -> {
                // Operate time shift from a directional pad
                onStateChangedToTimeShiftUi()
            }
            else -> {}
        }
    }

    /**
     * Returns the state that follows [playerState] for the given key code,
     * or for a timer event when [keyCode] is null.
     */
    internal fun getNextPlayerState(
        playerState: AClockPlayerState,
        keyCode: Int? = null
    ): AClockPlayerState {
        when (playerState) {
            AClockPlayerState.PREPARING -> return if (keyCode == null) {
                AClockPlayerState.HERITAGE_INFO
            } else {
                playerState
            }

            AClockPlayerState.HERITAGE_INFO -> return if (keyCode == null) {
                AClockPlayerState.SLIDESHOW
            } else {
                playerState
            }

            AClockPlayerState.SLIDESHOW -> return if (keyCode == null) {
                AClockPlayerState.HERITAGE_INFO
            } else {
                playerState
            }

            AClockPlayerState.TIME_SHIFT_UI -> {
                // While an image step fades, even a select, back or timer event keeps the UI open.
                if (isTimeShiftFading) {
                    return playerState
                }

                // Return playerState if KEYCODE is not "select" or "back".
                return if (KeyEventUtil.isSelectKey(keyCode) || KeyEventUtil.isBackKey(keyCode) || keyCode == null) {
                    controllingContent = false
                    AClockPlayerState.SLIDESHOW
                } else {
                    playerState
                }
            }

            AClockPlayerState.UNKNOWN -> {
                return AClockPlayerState.PREPARING
            }

            AClockPlayerState.RELEASED -> return playerState
        }
    }

    /**
     * Injection comes first because the injected fields are used right away. The view is inflated
     * into parent and the helper views and arrows are wired. The arguments are stored before
     * updatePlayerState moves UNKNOWN to PREPARING, since startPreparation reads context and
     * theme.
     */
    override fun onAttach(
        context: Context,
        parent: ConstraintLayout,
        theme: Theme,
        startFadeDuration: Long,
        situation: AttachedSituation
    ) {
        InjectionUtil.androidInjector(context).inject(this)
        themeOptionPreference.addChangedListener(themeOptionChangedListener)

        val themeView = LayoutInflater.from(context).inflate(R.layout.alpha_clock_player_view, parent, true)

        blackFadeView = themeView.findViewById(R.id.alpha_clock_black_fade_view)
        timeShiftUiView = themeView.findViewById(R.id.alpha_clock_time_shift_ui)
        preparationView = themeView.findViewById(R.id.alpha_clock_preparation_view)
        heritageInfoView = themeView.findViewById(R.id.alpha_clock_heritage_info)
        imageViewPrimary = themeView.findViewById(R.id.alpha_clock_heritage_primary)
        imageViewSecondary = themeView.findViewById(R.id.alpha_clock_heritage_secondary)
        talkbackDummyView = themeView.findViewById(R.id.talkback_dummy)
        talkbackDummyCenterView = themeView.findViewById(R.id.talkback_dummy_center_view)
        talkbackDummyTopView = themeView.findViewById(R.id.talkback_dummy_top_view)
        talkbackDummyBottomView = themeView.findViewById(R.id.talkback_dummy_bottom_view)
        talkbackDummyStartView = themeView.findViewById(R.id.talkback_dummy_start_view)
        talkbackDummyEndView = themeView.findViewById(R.id.talkback_dummy_end_view)

        val speechArray = arrayOf<String>(
            themeView.resources.getString(R.string.app_name),
            themeView.resources.getString(R.string.theme_selection_guide)
        )

        talkbackDummyCenterView.contentDescription =
            accessibilityUtil.createSpeechText(speechArray)

        talkbackDummyCenterView.onFocusChangeListener = arrowViewOnFocusChangeListener
        talkbackDummyTopView.onFocusChangeListener = arrowViewOnFocusChangeListener
        talkbackDummyBottomView.onFocusChangeListener = arrowViewOnFocusChangeListener
        talkbackDummyStartView.onFocusChangeListener = arrowViewOnFocusChangeListener
        talkbackDummyEndView.onFocusChangeListener = arrowViewOnFocusChangeListener
        talkbackDummyTopView.accessibilityDelegate = ignoreAccessibilityFocusDelegate
        talkbackDummyBottomView.accessibilityDelegate = ignoreAccessibilityFocusDelegate
        talkbackDummyStartView.accessibilityDelegate = ignoreAccessibilityFocusDelegate
        talkbackDummyEndView.accessibilityDelegate = ignoreAccessibilityFocusDelegate

        timeShiftUiHeritage =
            timeShiftUiView.findViewById(R.id.alpha_clock_time_shift_ui_heritage_name)
        timeShiftUiCameraLens =
            timeShiftUiView.findViewById(R.id.alpha_clock_time_shift_ui_camera_lens)

        timeShiftUiShootingTime = timeShiftUiView.findViewById(R.id.alpha_clock_time_shift_ui_time)
        timeShiftUiTopArrow = timeShiftUiView.findViewById(R.id.alpha_clock_time_shift_ui_top_arrow)
        timeShiftUiBottomArrow =
            timeShiftUiView.findViewById(R.id.alpha_clock_time_shift_ui_bottom_arrow)

        timeShiftUiTopArrow.onFocusChangeListener = arrowViewOnFocusChangeListener
        timeShiftUiBottomArrow.onFocusChangeListener = arrowViewOnFocusChangeListener
        timeShiftUiTopArrow.accessibilityDelegate = ignoreAccessibilityFocusDelegate
        timeShiftUiBottomArrow.accessibilityDelegate = ignoreAccessibilityFocusDelegate

        this.context = context
        this.theme = theme
        this.startFadeDuration = startFadeDuration
        this.attachedSituation = situation
        updatePlayerState()
        displayStateWatcher.addStartUpStateListener(startUpStateListener)
        displayStateWatcher.addFragmentStackChangeListener(fragmentStackListener)
    }

    override fun onAdditionalInfoAttach() {
        // When additional info attaches outside the slideshow, it is asked to hide again, since it
        // is shown only during the slideshow.
        super.onAdditionalInfoAttach()

        // Additional information is only shown during the slideshow
        if (playerState != AClockPlayerState.SLIDESHOW) {
            requestHideAdditionalInfo()
        }
    }

    override fun volumeFadeIn(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        bgmPlayer?.volumeFadeIn(cause, fadeDuration)
    }

    override fun volumeFadeOut(cause: VolumeFadeHelper.FadeCause, fadeDuration: Long) {
        bgmPlayer?.volumeFadeOut(cause, fadeDuration)
    }

    /**
     * RELEASED is set first, so it runs no handler and getNextPlayerState keeps it from then on.
     * Cancelling mainScope stops every launched coroutine, the job fields are nulled, the players
     * stop, listeners get onReleased and are cleared, and every registered listener is removed.
     */
    override fun onRelease() {
        playerState = AClockPlayerState.RELEASED
        downloadJob = null
        controllingContent = false
        mainScope.cancel()

        slideshowTimerJob = null
        jobToExitTimeShiftUi = null
        clockJob = null
        createProviderJob = null

        imagePlayer?.stop()
        bgmPlayer?.stop()
        bgmPlayer?.release()
        repository.cleanup()
        preparationView.hidePreview(false)
        preparationView.hideProgress()

        for (listener in playerEventListeners) {
            listener.onReleased()
        }
        playerEventListeners.clear()
        themeOptionPreference.removeChangedListener(themeOptionChangedListener)
        displayStateWatcher.removeStartUpStateListener(startUpStateListener)
        displayStateWatcher.removeFragmentStackChangeListener(fragmentStackListener)
    }

    /**
     * Only key-ups of the listed codes are handled. A key is consumed when it changes the state,
     * or whenever the time-shift UI is open; in SLIDESHOW a DPAD_UP leaves the state unchanged and
     * returns false.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_UP) return false
        if (event.keyCode !in consumedKeyCodes) return false

        val nextState =
            this.getNextPlayerState(playerState, keyCode = event.keyCode)
        var consume = playerState != nextState

        // Keys are always consumed while the time shift UI is shown.
        if (playerState == AClockPlayerState.TIME_SHIFT_UI
        ) {
            consume = true
        }

        // Assigning an unchanged state does nothing, thanks to the setter's equality check.
        playerState = nextState
        return consume
    }
}
