/*
 * Runs the app's main view as an interactive, fullscreen screensaver, with its dependencies
 * injected in onCreate. Attaching to the window switches several shared components into dream mode
 * and installs the view. Starting the dream marks the display state as entering, hooks up the
 * view's listener, schedules the end of the enter animation after the fade duration and sends a
 * start log. A key press asks the view to finish, and the view's finish callback wakes the dream.
 * Stopping releases the view, cancels pending posts, marks the display stopped and sends the
 * volume and stop logs.
 */
package com.draratro.dtv.livingfit

import android.os.Handler
import android.os.Looper
import android.service.dreams.DreamService
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast
import com.draratro.dtv.livingfit.theme.common.player.BgmPlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageRendererFactory
import com.draratro.dtv.livingfit.theme.unitywebgl.UnityWebGLProvider
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class MainDreamService : DreamService(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var displayStateWatcher: DisplayStateWatcher

    @Inject
    lateinit var imageRendererFactory: ImageRendererFactory

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    private val handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var mainView: MainView
    private var endToast: Toast? = null

    private val mainViewEventListener = object : MainView.MainViewEventListener {
        override fun onWindowBlackViewEnd() {
            // Only the first black-view end after entering moves the state to COMPLETE and starts
            // the announcement; later calls find COMPLETE and do nothing.
            if (displayStateWatcher.currentDisplayState == DisplayStateWatcher.StartUpState.ENTERING) {
                displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.COMPLETE
                mainView.startAnnounce(true)
            }
        }

        override fun onLivingFitFinish() {
            // The toast exists only if a select key was pressed; it is shown once and cleared
            // before waking the dream.
            endToast?.show()
            endToast = null
            wakeUp()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection runs here so the injected fields are set before onAttachedToWindow uses them.
        AndroidInjection.inject(this)
    }

    override fun onAttachedToWindow() {
        if (DEBUG) Log.d(TAG, "onAttachedToWindow")

        window.attributes.windowAnimations = R.style.WindowAnimationStyle

        super.onAttachedToWindow()

        isInteractive = true
        isFullscreen = true

        imageRendererFactory.isDream = true
        BgmPlayer.isDream = true
        UnityWebGLProvider.isDream = true
        logUploadUtil.isDream = true

        // The view is created only here, so dreaming callbacks that use mainView rely on the
        // window being attached first.
        mainView = MainView(this)
        setContentView(mainView)
    }

    override fun onDetachedFromWindow() {
        if (DEBUG) Log.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    override fun onDreamingStarted() {
        if (DEBUG) Log.d(TAG, "onDreamingStarted")
        super.onDreamingStarted()

        val duration = resources.getInteger(R.integer.animation_duration_activity_fade)
        displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.ENTERING
        mainView.eventListener = mainViewEventListener

        handler.postDelayed({
            mainView.onEndEnterAnimation()
        }, duration.toLong())

        logUploadUtil.sendStartLog(true)
    }

    override fun onDreamingStopped() {
        if (DEBUG) Log.d(TAG, "onDreamingStopped")
        super.onDreamingStopped()

        mainView.release()
        // Drops the delayed onEndEnterAnimation post if the dream stops before the fade duration
        // has passed.
        handler.removeCallbacksAndMessages(null)
        displayStateWatcher.currentDisplayState = DisplayStateWatcher.StartUpState.STOPPED
        displayStateWatcher.finalize()

        logUploadUtil.sendVolumeLog()
        logUploadUtil.sendStopLog(false, mainView.stopStatus)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // Only a select key creates the end-message toast, and only while none exists; any
            // other key-down still finishes, just without a toast.
            if (KeyEventUtil.isSelectKey(event.keyCode) && endToast == null) {
                endToast = Toast.makeText(
                    applicationContext,
                    getString(R.string.screen_saver_end_message),
                    Toast.LENGTH_LONG
                )
            }
            mainView.livingFitFinish()
        }
        // Every event is reported as handled, so no key reaches the default DreamService handling.
        return true
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    companion object {
        private const val DEBUG = false
        private const val TAG = "MainDreamService"
    }
}
