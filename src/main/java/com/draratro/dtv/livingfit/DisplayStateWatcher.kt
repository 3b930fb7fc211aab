package com.draratro.dtv.livingfit

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment
import com.draratro.dtv.livingfit.view.introduction.FeatureIntroFragment
import com.draratro.dtv.livingfit.view.introduction.WhatsNewFragment
import com.draratro.dtv.livingfit.view.setting.PreferenceFragment
import com.draratro.dtv.livingfit.view.setting.PrivacyPolicyFragment
import com.draratro.dtv.livingfit.view.themeselection.AllThemesSelectionFragment
import com.draratro.dtv.livingfit.view.themeselection.RecentThemesSelectionFragment
import javax.inject.Inject

/**
 * Class that manages Display State.
 */
class DisplayStateWatcher @Inject constructor(
    val featureIntroPreference: FeatureIntroPreference,
    val whatsNewRepository: WhatsNewRepository
) {

    private var supportFragmentManager: FragmentManager? = null
    private val startUpStateListeners = mutableSetOf<StartUpStateListener>()
    private val fragmentStackChangeListeners = mutableSetOf<FragmentStackChangeListener>()
    private val onBackStackChangeListener = FragmentManager.OnBackStackChangedListener {
        // Iterates over a copy so a listener can add or remove listeners during the callback. The
        // contains check skips any listener removed earlier in the same pass.
        fragmentStackChangeListeners.toList().forEach { listener ->
            if (fragmentStackChangeListeners.contains(listener)) {
                listener.onBackStackChanged()
            }
        }
    }

    /**
     * Intent when the current activity was launched.
     */
    var intent: Intent? = null

    /**
     * Status of the current activity.
     */
    var currentDisplayState: StartUpState = StartUpState.NOT_READY
        set(value) {
            // Assigning the current state again notifies no one.
            if (field == value) {
                return
            }

            // Keep the old value so listeners receive the transition, e.g. ENTERING to COMPLETE.
            val lastState = field
            field = value
            startUpStateListeners.toList().forEach { listener ->
                if (startUpStateListeners.contains(listener)) {
                    listener.onNotifyDisplayState(lastState, value)
                }
            }
        }

    /**
     * Perform initial setup by giving the FragmentManager to manage.
     * Supposed to call from the OnCreate of the activity.
     */
    fun initialize(supportFragmentManager: FragmentManager) {
        this.supportFragmentManager = supportFragmentManager
        // The same listener instance is registered here so finalize can remove it.
        supportFragmentManager.addOnBackStackChangedListener(onBackStackChangeListener)
        // Calling initialize again resets to NOT_READY, and listeners are notified only if the
        // state was something else.
        currentDisplayState = StartUpState.NOT_READY
    }

    /**
     * Add a StartUpStateListener.
     * The StartUpStateListener will be notified when the application status changes.
     */
    fun addStartUpStateListener(listener: StartUpStateListener) {
        startUpStateListeners.add(listener)
    }

    /**
     * Remove StartUpStateListener
     */
    fun removeStartUpStateListener(listener: StartUpStateListener) {
        startUpStateListeners.remove(listener)
    }

    /**
     * Add a FragmentStackChangeListener.
     * The FragmentStackChangeListener will be notified when the Fragment stack changes.
     */
    fun addFragmentStackChangeListener(listener: FragmentStackChangeListener) {
        fragmentStackChangeListeners.add(listener)
    }

    /**
     * Remove FragmentStackChangeListener
     */
    fun removeFragmentStackChangeListener(listener: FragmentStackChangeListener) {
        fragmentStackChangeListeners.remove(listener)
    }

    /**
     * Do cleanup.
     */
    fun finalize() {
        intent = null
        // Detach before dropping the reference, or the manager would keep calling into this
        // object.
        supportFragmentManager?.removeOnBackStackChangedListener(onBackStackChangeListener)
        supportFragmentManager = null
        startUpStateListeners.clear()
        fragmentStackChangeListeners.clear()
    }

    /**
     * Whether it is in a state where the preview can be displayed.
     * Meaning whether no fragment is displayed in the top fragment stack.
     */
    fun isMainScreenClear(): Boolean {
        val fragments = supportFragmentManager?.fragments

        // This needs both COMPLETE and an empty fragment list. Before initialize, the fragment
        // list is null and the result is false.
        return (currentDisplayState == StartUpState.COMPLETE && fragments?.isEmpty() == true)
    }

    /**
     * FeatureIntro has not been displayed and is not displaying.
     * Return false if after the first feature intro is displayed also.
     */
    fun isBeforeFeatureIntro(): Boolean {
        // This is true only while the stored version is below 2 and a normal launch is still
        // ENTERING.
        return featureIntroPreference.featureIntroVersion < 2 && isIntroductionAllowed()
    }

    /**
     * Whats new has not been displayed and is not displaying.
     */
    fun isBeforeWhatsNew(): Boolean {
        // This needs pending themes or pending news, and also an ENTERING normal launch.
        return (whatsNewRepository.hasIntroduceThemes() || whatsNewRepository.hasWhatsNew())
                && isIntroductionAllowed()
    }

    /**
     * FeatureIntro and Whats new are being displayed.
     */
    fun isIntroductionDisplayed(): Boolean {
        // This returns false when no FragmentManager is set.
        return supportFragmentManager?.fragments?.any {
                    it is FeatureIntroFragment || it is WhatsNewFragment
                } ?: false
    }

    /**
     * FeatureIntro is being displayed.
     */
    fun isFeatureIntroDisplayed(): Boolean {
        return supportFragmentManager?.fragments?.any { it is FeatureIntroFragment } ?: false
    }

    /**
     * If opening the Fragment UI for setting.
     * Returns True even if the player UI is displayed topmost while editing themes.
     */
    fun isInSetting(): Boolean {
        // It matches any added fragment, not only the topmost one, so a player UI shown above
        // still counts.
        return supportFragmentManager?.fragments?.any {
                    it is PreferenceFragment || it is AlbumSelectionFragment || it is PrivacyPolicyFragment
                } ?: false
    }

    /**
     * If opening the Theme selection fragment.
     * Returns true if the Theme selection Fragment is displayed topmost.
     * Returns True even if the player UI is displayed topmost while Theme selection.
     */
    fun isInThemeSelect(): Boolean {
        return supportFragmentManager?.fragments?.any {
                    it is AllThemesSelectionFragment || it is RecentThemesSelectionFragment
                } ?: false
    }

    /**
     * If opening the PlayerUI Fragment UI.
     * Returns True even if the item edit UI is opened topmost from the player UI.
     */
    fun isInPlayerUI(): Boolean {
        // This finds only a fragment added with the exact tag "PlayerUI".
        return supportFragmentManager?.findFragmentByTag("PlayerUI") != null
    }

    /**
     * Launched by user
     * Normal startup here means startup by selecting an theme
     * or restart from background.
     * Starting the application from background by long pressing the home button etc is not normal startup.
     */
    fun isNormalLaunch(): Boolean {
        // A null intent or any other action, including none, is not a normal launch.
        return when (intent?.action) {
            Intent.ACTION_MAIN, Intent.ACTION_VIEW -> true
            else -> false
        }
    }

    /**
     * Whether app startup is being processed.
     */
    private fun isIntroductionAllowed(): Boolean {
        // A non-normal launch never allows introductions, even while ENTERING.
        return currentDisplayState == StartUpState.ENTERING && isNormalLaunch()
    }

    /**
     * Interface definition for get information about the state of the start-up sequence.
     */
    interface StartUpStateListener {
        /**
         * Notification of the important status of startup sequence.
         *
         * @param lastState Last state notified
         * @param currentState Current notification state
         */
        fun onNotifyDisplayState(lastState: StartUpState, currentState: StartUpState)
    }

    /**
     * Interface definition for get information about the stack change sequence.
     */
    interface FragmentStackChangeListener {
        /**
         * Notification when fragment stack changed.
         */
        fun onBackStackChanged()
    }

    /**
     * Definition of application status.
     */
    enum class StartUpState {
        /**
         * Not ready.
         */
        NOT_READY,
        /**
         * In the process of entering the app.
         */
        ENTERING,
        /**
         * App entry is complete.
         */
        COMPLETE,
        /**
         * It is abnormal or the end of the app when the window focus is lost.
         */
        STOPPED
    }
}
