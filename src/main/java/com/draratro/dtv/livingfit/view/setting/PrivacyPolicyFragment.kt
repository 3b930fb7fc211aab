/*
 * Shows a static privacy policy screen: the layout is inflated, the description text is filled in,
 * and each resume speaks the title and description as one accessibility announcement. Injection in
 * onAttach fills accessibilityUtil before onResume reads it. Keys that no view consumes come back
 * to this fragment, which closes the screen on a released back key.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import javax.inject.Inject

/**
 * Privacy policy transition destination screen fragment.
 */
class PrivacyPolicyFragment : Fragment(), View.OnUnhandledKeyEventListener {

    /**
     * Filled by the injector in onAttach; reading it before that throws, because it is lateinit.
     */
    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    override fun onAttach(context: Context) {
        super.onAttach(context)
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.privacy_policy_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this registration a back press that no child view consumes would never reach
        // onUnhandledKeyEvent.
        view.addOnUnhandledKeyEventListener(this)
        view.findViewById<TextView>(R.id.privacy_policy_description)?.setText(R.string.theme_option_setting_privacy_policy_description)
    }

    /**
     * Announces the title and description for accessibility.
     */
    override fun onResume() {
        super.onResume()
        val speakText = accessibilityUtil.createSpeechText(
            resources.getString(R.string.theme_option_setting_privacy_policy_title),
            resources.getString(R.string.theme_option_setting_privacy_policy_description)
        )
        accessibilityUtil.sendAccessibilityEvent(speakText, AccessibilityEvent.TYPE_ANNOUNCEMENT)
    }

    /**
     * Key callback.
     * Takes the back key into the fragment as an unprocessed key.
     */
    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        // Only ACTION_UP counts, so one press pops once rather than on both down and up; a null
        // event is left unhandled.
        if (event?.let { it.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(it.keyCode) } == true) {
            // Pops synchronously and returns true so the key is consumed and not handled again.
            parentFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }
}
