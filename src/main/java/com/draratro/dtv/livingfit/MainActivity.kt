/*
 * Runs the app's main screen. It builds a MainView, places fragments (theme lists, settings, album
 * selection, feature intro, what's new) over it in two containers, and sends each key either to
 * the frontmost visible fragment or to MainView. Startup progress is shared through
 * displayStateWatcher.currentDisplayState. The lifecycle callbacks move it from NOT_READY to
 * ENTERING, the intro and completion paths move it to COMPLETE, and onStop sets it to STOPPED. Key
 * restriction, the intro decisions and back-key blocking all read this state. A back-key blocker
 * asks for a second back press before finishing, and lifecycle events are reported to
 * logUploadUtil.
 */
package com.draratro.dtv.livingfit

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.provider.ChooseThemeInfo
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.FragmentManagerUtils
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.view.GuideMessageView
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The main activity, hosting MainView and the fragments above it.
 */
class MainActivity : AppCompatActivity(), HasAndroidInjector {
    /**
     * Main-thread handler whose only posted work in this class is the delayed what's-new start.
     * All its callbacks are removed on onSaveInstanceState, on the NOT_READY state, and before
     * finishing by back.
     */
    private val handler = Handler(Looper.getMainLooper())
    internal lateinit var mainView: MainView

    // Requires a confirmation before finishing by the back key
    private val backKeyFinishBlocker = object {
        // Starts false, so a back press before the first block() finishes at once. block() is
        // called when the state reaches COMPLETE and on every non-back key up.
        private var isBlocking = false
        // Timer that re-arms blocking. It is cancelled on every unblock, so at most one timer is
        // pending.
        private var scheduleBlockJob: Job? = null

        fun isBlocking(): Boolean {
            return isBlocking
        }

        fun block() {
            isBlocking = true
        }

        // Opens a window of BLOCK_TO_FINISH_RESET_TIME in which the next back press finishes. With
        // permanently = true no timer starts, so blocking stays off until block() is called.
        // Example: back at 0 s shows the guide, back at 4 s finishes, and back at 12 s shows the
        // guide again.
        fun unblock(permanently: Boolean = false) {
            isBlocking = false
            scheduleBlockJob?.cancel()
            if (permanently) { return }

            scheduleBlockJob = CoroutineScope(Dispatchers.Main).launch {
                delay(BLOCK_TO_FINISH_RESET_TIME)
                isBlocking = true
            }
        }
    }

    // Dagger
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Consulted for the no-theme and error states before starting the intro or what's new, or
     * announcing the theme.
     */
    @Inject lateinit var errorStateUtil: ErrorStateUtil
    @Suppress("unused") @Inject lateinit var imageRendererFactory: ImageRendererFactory
    @Inject lateinit var displayStateWatcher: DisplayStateWatcher
    @Suppress("unused") @Inject lateinit var googlePhotosClient: GooglePhotosClient
    @Suppress("unused") @Inject lateinit var themeRepository: ThemeRepository
    @Suppress("unused") @Inject lateinit var themeOptionPreference: ThemeOptionPreference
    @Inject lateinit var logUploadUtil: LogUploadUtil
    @Suppress("unused") @Inject lateinit var accessibilityUtil: AccessibilityUtil

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * A lifecycle callback method when this activity is created.
     *
     * @param savedInstanceState The saved instance state, if restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger.android requires, so injected fields are
        // ready for any fragments restored there.
        AndroidInjection.inject(this)
        if (DEBUG) { debugLog("onCreate action: ${intent.action}") }

        mainView = createMainView()

        super.onCreate(savedInstanceState)
        // Pops any back-stack entries restored from saved state, so startup begins with MainView
        // alone.
        clearFragmentStack()

        // For log uploading
        logUploadUtil.sendStartLog(isScreenSaver = false, referrer = referrer, intent = intent)
        // When the intent carries a data URI it is logged as a theme choice. Nothing is logged if
        // the URI does not parse.
        intent.data?.let { uri ->
            sendChooseThemeLog(uri)
        }

        // The watcher receives the fragment manager and the launching intent before the listener
        // is attached. State changes then reach startUpStateListener.
        displayStateWatcher.initialize(supportFragmentManager)
        displayStateWatcher.intent = intent
        displayStateWatcher.addStartUpStateListener(startUpStateListener)

        setContentView(mainView)

        // The external Google Photos screen is launched only once startup is COMPLETE; an earlier
        // request is dropped. The result comes back in startGooglePhotosForResult.
        googlePhotosClient.setRequestPermissionListener(object : GooglePhotosClient.RequestPermissionListener {
            override fun onRequestPermission(intent: Intent) {
                if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.COMPLETE) {
                    startGooglePhotosForResult.launch(intent)
                }
            }
        })

        // Set the hierarchy for the accessibility
        FragmentManagerUtils.setupForAccessibility(supportFragmentManager)

        // Listen to the back stack changes.
        supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)

        setupOnStartup()
    }

    override fun onStart() {
        if (DEBUG) { debugLog("onStart") }
        super.onStart()

        // The isDream flag of each shared component is set to false whenever the activity starts,
        // matching isScreenSaver = false in the start log.
        imageRendererFactory.isDream = false
        BgmPlayer.isDream = false
        UnityWebGLProvider.isDream = false
        logUploadUtil.isDream = false

        // onStop releases MainView. When the activity restarts without onNewIntent recreating the
        // view, onRestart revives it.
        if (mainView.isReleased) {
            mainView.onRestart()
        }
    }

    override fun onNewIntent(intent: Intent) {
        if (DEBUG) { debugLog("onNewIntent action: ${intent.action}") }
        super.onNewIntent(intent)
        // Later reads of intent in shouldRecreateMainView, onResume and setupOnStartup see the new
        // intent.
        setIntent(intent)
        displayStateWatcher.intent = intent

        logUploadUtil.sendStartLog(isScreenSaver = false, referrer = referrer, intent = intent)
        intent.data?.let { uri ->
            sendChooseThemeLog(uri)
        }

        // Recreates the view when the activity was STOPPED or the new intent is a power-on launch;
        // otherwise the existing MainView only switches theme. Example: the app is stopped and
        // relaunched, so the state goes to NOT_READY, the stack is cleared and a fresh MainView is
        // installed.
        val shouldRecreateMainView = shouldRecreateMainView()
        // After stopped or on power-on launch
        if (shouldRecreateMainView) {
            // Setting NOT_READY makes startUpStateListener drop pending handler work, such as a
            // delayed what's-new start.
            displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.NOT_READY
            clearFragmentStack()

            // Reset MainView
            mainView.release()
            mainView = createMainView()
            setContentView(mainView)

            // Blocking stays off until COMPLETE or a non-back key up, so an early back press
            // finishes at once.
            backKeyFinishBlocker.unblock(permanently = true)
        } else {
            // The theme is captured before switching so a real change can be detected.
            val prevTheme = themeRepository.currentTheme

            mainView.switchThemeByIntent(intent)
            // Settings, theme selection or player UI are closed only when the intent actually
            // changed the theme; otherwise they stay open.
            if (((prevTheme != themeRepository.currentTheme)
                    && (displayStateWatcher.isInSetting()
                            || displayStateWatcher.isInThemeSelect()
                            || displayStateWatcher.isInPlayerUI()))) {
                clearFragmentStack()
            }
        }

        // Set the REFERRER to intent.
        intent.putExtra(Intent.EXTRA_REFERRER, this.referrer)

        setupOnStartup()
    }

    override fun onResume() {
        if (DEBUG) { debugLog("onResume") }

        // On a power-on launch before startup, the transition animation is suppressed and MainView
        // is told immediately that the enter animation ended. In every other case that notice
        // comes from onEnterAnimationComplete.
        val isPowerOn = (intent.action == POWER_ON_LAUNCH)
        if (isPowerOn && (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.NOT_READY)) {
            overrideTransition(true, 0, 0)
            mainView.onEndEnterAnimation(true)
        } else {
            overrideTransition(true, R.anim.fade_in, R.anim.no_animation)
        }

        super.onResume()
        // Both NOT_READY and STOPPED lead to ENTERING. Only the STOPPED path is a restart, so only
        // it sends a restart start log. ENTERING and COMPLETE are left unchanged.
        if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.NOT_READY) {
            displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.ENTERING
        } else if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.STOPPED) {
            displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.ENTERING
            logUploadUtil.sendStartLog(isScreenSaver = false, isRestart = true)
        }
        mainView.resetClockTransparency()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removing pending work means the delayed what's-new transaction cannot be committed after
        // state is saved. Such a commit would throw IllegalStateException.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        if (DEBUG) { debugLog("onStop") }
        super.onStop()
        // The STOPPED state makes the next onNewIntent recreate MainView and the next onResume
        // send a restart log.
        mainView.release()
        displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.STOPPED
        logUploadUtil.sendVolumeLog()

        // The tag lookup reports whether the feature intro was on screen when the activity
        // stopped.
        val featureIntroDisplayed = (supportFragmentManager.findFragmentByTag("FeatureIntroFragment") != null)
        logUploadUtil.sendStopLog(featureIntroDisplayed, mainView.stopStatus)
    }

    override fun onDestroy() {
        if (DEBUG) { debugLog("onDestroy") }
        super.onDestroy()
        displayStateWatcher.finalize()
        googlePhotosClient.setRequestPermissionListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (DEBUG) { debugLog("onEnterAnimationComplete") }
        // Called without the flag here. The power-on path in onResume calls it with true instead.
        mainView.onEndEnterAnimation()
    }

    private fun debugLog(msg: String) {
        val displayState = displayStateWatcher.currentDisplayState
        Log.d(TAG, "$this $msg state: $displayState")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handle select/back key in onKeyUp()
        return (KeyEventUtil.isSelectKey(keyCode) || KeyEventUtil.isBackKey(keyCode)).also { handled ->
            if (handled) {
                if ((event != null) && event.repeatCount == 0) {
                    event.startTracking()
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a tracked, uncancelled up acts. Anything else returns false, so default handling
        // applies.
        if (event != null && event.isTracking && !event.isCanceled) {
            if (KeyEventUtil.isSelectKey(keyCode)) {
                // Don't start ThemeSelection if there is no theme.
                if (themeRepository.allThemes.isEmpty()) {
                    return true
                }

                startRecentThemesSelection()
            } else if (KeyEventUtil.isBackKey(keyCode)) {
                // The first back press while blocking shows the confirmation guide and opens the
                // reset window. A second press inside it clears handler work and asks MainView to
                // finish, which returns through onLivingFitFinish.
                if (backKeyFinishBlocker.isBlocking()) {
                    mainView.showGuide(GuideMessageView.MessageType.FINISH_CONFIRMATION)
                    backKeyFinishBlocker.unblock()
                    return true
                }

                handler.removeCallbacksAndMessages(null)
                mainView.livingFitFinish()
            }
            return true
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Any non-back key up hides the guide and re-arms the blocker, cancelling a pending finish
        // confirmation. This happens even for keys that are then restricted. Back keys bypass the
        // restriction check.
        if (!KeyEventUtil.isBackKey(event.keyCode)) {
            // This is before key restriction
            if (event.action == KeyEvent.ACTION_UP) {
                mainView.hideGuide()
                backKeyFinishBlocker.block()
            }

            if (isKeyEventRestricted()) {
                return false
            }
        }

        // Every key down, including keys bound for a fragment, resets the clock transparency.
        if (event.action == KeyEvent.ACTION_DOWN) {
            mainView.resetClockTransparency()
        }

        // When a fragment is displayed, dispatch the key event to its view directly.
        val v = getVisibleFragment()?.view
        // Tracking is done by hand on the fragment view's dispatcher state. An up whose down was
        // not tracked there is swallowed, for example a key pressed before the fragment appeared,
        // so the fragment never sees an up without its down.
        if (v != null) {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                v.keyDispatcherState.startTracking(event, v)
            }

            if (event.action == KeyEvent.ACTION_UP) {
                v.keyDispatcherState.handleUpEvent(event)
                if (!event.isTracking || event.isCanceled) {
                    return true
                }
            }

            // MainView's animation is cancelled and faded in before the fragment receives the key.
            mainView.cancelAnimationAndFadeIn()
            return v.dispatchKeyEvent(event)
        }

        // With no visible fragment, MainView gets the key first. If MainView does not handle it,
        // super dispatches to onKeyDown/onKeyUp above.
        if (!mainView.dispatchKeyEvent(event)) {
            return super.dispatchKeyEvent(event)
        }
        return true
    }

    /**
     * Hidden fragments are skipped, and the result is null when none is visible.
     */
    private fun getVisibleFragment(): Fragment? {
        // fragmentsに格納されている順にライフサイクルメソッドは呼ばれるため、最後に表示されているものが一番前面にある Fragment
        return supportFragmentManager.fragments.lastOrNull { it.isVisible }
    }

    private fun createMainView(): MainView {
        // Every MainView, including ones recreated in onNewIntent, reports to the same listener.
        return MainView(this@MainActivity).also { it.eventListener = mainViewEventListener }
    }

    /**
     * Goes into the container above the black fade. It slides in when added and slides out when
     * popped.
     */
    private fun startRecentThemesSelection() {
        logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.RECENT_THEME_SELECTION)

        val fragment = RecentThemesSelectionFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.animator.frag_recent_themes_slide_in, 0,
            0, R.animator.frag_recent_themes_slide_out
        )
        transaction.replace(R.id.fragment_container_above_black_fade, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
        // commit() runs the transaction later on the main thread, so the listener assigned here is
        // set before the fragment is created.
        fragment.eventListener = recentListEventListener
    }

    /**
     * Replaces the recent list in the same container with a fade, so back pops to the recent list.
     */
    private fun startAllThemesSelection() {
        logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.ALL_THEME_SELECTION)

        val fragment = AllThemesSelectionFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.animator.frag_all_themes_fade_in, R.animator.frag_recent_themes_fade_out,
            0, R.animator.frag_all_themes_fade_out
        )
        transaction.replace(R.id.fragment_container_above_black_fade, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
        fragment.setEventListener(allListEventListener)
    }

    /**
     * Opens in the plain fragment_container. A non-null type sets the setting the preference
     * screen starts at.
     */
    fun startPreference(type: SettingType? = null) {
        logUploadUtil.sendChooseLog(LogUploadUtil.ChooseItem.SETTINGS)

        val fragment = PreferenceFragment()
        if (type != null) {
            fragment.setStartupSettingType(type)
        }

        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        fragment.setPreferenceFragmentEventListener(preferenceFragmentEventListener)
    }

    fun startAlbumSelection() {
        val fragment = AlbumSelectionFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        // CONFIRM clears the whole stack, including settings beneath. LOGOUT and CANCEL leave the
        // stack as it is, and other states are ignored.
        fragment.eventListener = { state ->
            when (state) {
                AlbumSelectionFragment.FinishState.CONFIRM -> {
                    clearFragmentStack()
                    mainView.onAlbumSelectionFinished()
                }

                AlbumSelectionFragment.FinishState.LOGOUT -> {
                    mainView.onGoogleSignOut()
                }

                AlbumSelectionFragment.FinishState.CANCEL -> {
                    mainView.onAlbumSelectionCanceled()
                }

                else -> {}
            }
        }
    }

    private fun startFeatureIntro() {
        val fragment = FeatureIntroFragment()
        // The tag guard keeps a second intro from being added while one exists.
        if (supportFragmentManager.findFragmentByTag("FeatureIntroFragment") == null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(0, 0, 0, R.anim.fade_out_short)
                .replace(R.id.fragment_container_above_black_fade, fragment, "FeatureIntroFragment")
                .addToBackStack(null)
                .commit()
        }
        fragment.eventListener = featureIntroEventListener
    }

    private fun startWhatsNew() {
        // The fragment's callback runs onFeatureIntroEnd, the same completion path as the feature
        // intro.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in_short, 0, 0, R.anim.fade_out_short)
            .replace(R.id.fragment_container, WhatsNewFragment { onFeatureIntroEnd() })
            .addToBackStack(null)
            .commit()
    }

    /**
     * Called when the end of the tutorial or introduction is completed.
     */
    internal fun onFeatureIntroEnd() {
        // COMPLETE arms the back blocker through startUpStateListener and allows Google Photos
        // launches.
        displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.COMPLETE
        mainView.startAnnounce(false)
    }

    private fun clearFragmentStack() {
        // The entry count is read once and popBackStack queues one asynchronous pop per call.
        // Example: 3 entries queue 3 pops; an empty stack queues none.
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Extract the parameters from the intent, and then send them to the log upload utility.
     *
     * @param uri Uri to extract the parameters.
     */
    private fun sendChooseThemeLog(uri: Uri) {
        // A URI that parseThemeUri rejects (null) is not logged.
        ChooseThemeInfo.parseThemeUri(uri)?.let {
            logUploadUtil.sendChooseThemeLog(
                screenId = it.screenId.logType,
                themeId = it.themeId,
                chooseThemeCategory = it.themeListType.logType,
                chooseThemeContentType = it.themeAttr.logType,
                hPos = it.hPos,
                hMax = it.hMax,
                vPos = it.vPos,
                vMax = it.vMax
            )
        }
    }

    private val mainViewEventListener = object : MainView.MainViewEventListener {
        // The feature intro wins over what's new, and both need at least one theme. For what's new
        // only the startingFragment flag is set here; the fragment itself starts in
        // onWindowBlackViewEnd.
        override fun onPrepared() {
            if (DEBUG) { debugLog("onPrepared") }

            if (canStartFeatureIntro()) {
                startFeatureIntro()
            } else if (canStartWhatsNew()) {
                mainView.startingFragment = true
            }
        }

        override fun onWindowBlackViewEnd() {
            if (DEBUG) { debugLog("onWindowBlackViewEnd") }

            // While the intro shows nothing happens here, since completion then comes from
            // onFeatureIntroEnd. Otherwise what's new is posted 2 s later, or startup completes if
            // the state is ENTERING and no introduction is displayed.
            if (!displayStateWatcher.isFeatureIntroDisplayed()) {
                if (canStartWhatsNew()) {
                    handler.postDelayed({ startWhatsNew() }, WHATS_NEW_START_DELAY)
                } else if (canCompleteStartup()) {
                    displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.COMPLETE
                    // Announce the theme only when the main screen is clear and there is no error
                    if (displayStateWatcher.isMainScreenClear() && !errorStateUtil.hasError()) {
                        mainView.startAnnounce(true)
                    }
                }
            }
        }

        override fun onLivingFitFinish() {
            // Finishes with a fade-out close transition.
            finish()
            overrideTransition(false, R.anim.no_animation, R.anim.fade_out)
        }

        override fun onSelectPlayerFragment(fragment: Fragment) {
            // Player UI goes into fragment_container under the tag "PlayerUI" and is added to the
            // back stack.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "PlayerUI")
                .addToBackStack(null)
                .commit()
        }
    }

    private val featureIntroEventListener = object : FeatureIntroFragment.FeatureIntroEventListener {
        override fun onFeatureIntroEnd() {
            this@MainActivity.onFeatureIntroEnd()
        }

        override fun onBackOnFeatureIntroFirstPage() {
            handler.removeCallbacksAndMessages(null)
            mainView.livingFitFinish()
        }
    }

    private val recentListEventListener = object : RecentThemesSelectionFragment.RecentListEventListener {
        override fun onThemeSelected(theme: Theme): Boolean {
            // switchTheme's result is handed back to the fragment. The all-themes list passes true
            // as the second argument.
            return mainView.switchTheme(theme)
        }

        override fun onAllThemesClicked() {
            startAllThemesSelection()
        }

        override fun onOptionSettingClicked() {
            startPreference()
        }
    }

    private val allListEventListener = object : AllThemesSelectionFragment.AllListEventListener {
        override fun onThemeSelected(theme: Theme): Boolean {
            return mainView.switchTheme(theme, true)
        }
    }

    private val preferenceFragmentEventListener = object : PreferenceFragment.PreferenceFragmentEventListener {
        override fun showAlbumSelection() {
            // Album selection opens only when permission is granted. A denial does nothing here.
            googlePhotosClient.queryPermissions { granted ->
                if (granted) {
                    startAlbumSelection()
                }
            }
        }

        override fun signOutGoogle() {
            mainView.onGoogleSignOut()
        }
    }

    private val startUpStateListener = object : DisplayStateWatcher.StartUpStateListener {
        override fun onNotifyDisplayState(
            lastState: DisplayStateWatcher.StartUpState,
            currentState: DisplayStateWatcher.StartUpState
        ) {
            // NOT_READY drops delayed handler work. COMPLETE arms the back blocker, so the first
            // back press after startup shows the confirmation.
            when (currentState) {
                DisplayStateWatcher.StartUpState.NOT_READY -> {
                    handler.removeCallbacksAndMessages(null)
                }

                DisplayStateWatcher.StartUpState.COMPLETE -> {
                    backKeyFinishBlocker.block()
                }

                else -> {}
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. accessibilityUtil.interrupt() runs for every result, and only
     * RESULT_OK opens album selection.
     */
    private val startGooglePhotosForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            accessibilityUtil.interrupt()
            if (result.resultCode == RESULT_OK) {
                startAlbumSelection()
            }
        }

    private val onBackStackChangedListener = object : FragmentManager.OnBackStackChangedListener {
        private var changeBackStackJob: Job? = null

        override fun onBackStackChanged() {}

        // Pushing WhatsNewFragment is ignored. Any other commit recomputes startingFragment, and
        // pops wait 700 ms for the fade-out first. Each commit cancels the previous job, so only
        // the latest check runs. Example: a pop at 0 ms and a push at 100 ms leaves only the
        // push's immediate check.
        override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
            if ((fragment is WhatsNewFragment) && !pop) {
                // Nothing to do when WhatsNewFragment is pushed.
                return
            }

            changeBackStackJob?.cancel()
            changeBackStackJob = CoroutineScope(Dispatchers.Main).launch {
                if (pop) {
                    // Wait for the fade out animation.
                    delay(COMMON_FRAGMENT_FADE_OUT_TIME)
                }
                // True while any fragment is still added to the manager.
                val hasFragment = supportFragmentManager.fragments.isNotEmpty()
                mainView.startingFragment = hasFragment
            }
        }
    }

    private fun isNormalStartup(action: String?): Boolean {
        // A null action is not normal. An action containing the package action prefix, such as
        // POWER_ON_LAUNCH, is not normal either.
        return (action != null) && !action.contains(SONY_INTENT_ACTION)
    }

    private fun shouldRecreateMainView(): Boolean {
        // Reads the current intent, which onNewIntent has already replaced.
        return (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.STOPPED)
                || (intent.action == POWER_ON_LAUNCH)
    }

    private fun setupOnStartup() {
        if (isNormalStartup(intent.action)) {
            mainView.needsThemeSelectionGuide = true
        }
    }

    private fun isKeyEventRestricted(): Boolean {
        // In NOT_READY every non-back key is blocked. While an introduction is displayed keys
        // pass. Otherwise keys are blocked while the feature intro or what's new is still pending.
        if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.NOT_READY) {
            return true
        }
        if (displayStateWatcher.isIntroductionDisplayed()) {
            return false
        }
        return (displayStateWatcher.isBeforeFeatureIntro() || displayStateWatcher.isBeforeWhatsNew())
    }

    private fun overrideTransition(enter: Boolean, enterAnim: Int, exitAnim: Int) {
        if (enter) {
            // On API 34 and up the open/close type comes from enter. Older versions use the
            // deprecated call, where both branches are the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(enterAnim, exitAnim)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(enterAnim, exitAnim)
            }
        }
    }

    /**
     * With no theme neither the intro nor what's new starts.
     */
    private fun canStartFeatureIntro(): Boolean {
        return (displayStateWatcher.isBeforeFeatureIntro() && !errorStateUtil.isNoTheme())
    }

    private fun canStartWhatsNew(): Boolean {
        return (displayStateWatcher.isBeforeWhatsNew() && !errorStateUtil.isNoTheme())
    }

    private fun canCompleteStartup(): Boolean {
        return ((displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.ENTERING)
                && !displayStateWatcher.isIntroductionDisplayed())
    }

    companion object {
        private const val TAG = "MainActivity"
        private val DEBUG = false
        private const val SONY_INTENT_ACTION = "com.draratro.dtv.livingfit.action"
        private const val POWER_ON_LAUNCH = "com.draratro.dtv.livingfit.action.POWER_ON_LAUNCH"
        /**
         * Delays in milliseconds: 2 s before what's new, 0.7 s for a fragment fade-out, and 10 s
         * before back-key blocking resumes.
         */
        private const val WHATS_NEW_START_DELAY = 2000L
        private const val COMMON_FRAGMENT_FADE_OUT_TIME = 700L
        private const val BLOCK_TO_FINISH_RESET_TIME = 10_000L
    }
}
