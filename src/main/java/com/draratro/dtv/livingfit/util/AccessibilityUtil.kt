package com.draratro.dtv.livingfit.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Screen reader state and announcements. Announcements go out through the view given to
 * initialize(); before that, or after finalize(), nothing is sent.
 */
class AccessibilityUtil {
    private var accessibilityManager: AccessibilityManager? = null
    private var announceView: View? = null

    fun initialize(context: Context, view: View) {
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        announceView = view
    }

    fun finalize(view: View) {
        if (announceView == view) {
            announceView = null
            accessibilityManager = null
        }
    }

    /** Stops what the screen reader is speaking. */
    fun interrupt() {
        accessibilityManager?.takeIf { it.isEnabled }?.interrupt()
    }

    private fun spokenFeedbackServices(): List<AccessibilityServiceInfo> =
        accessibilityManager?.takeIf { it.isEnabled }
            ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN) ?: emptyList()

    fun isTalkBackEnabled(): Boolean =
        spokenFeedbackServices().any { it.resolveInfo?.serviceInfo?.packageName == TALKBACK_PACKAGE }

    /** Any screen reader (spoken feedback service) is on. */
    fun isScreenReaderEnabled(): Boolean = spokenFeedbackServices().isNotEmpty()

    /** The maker's own screen reader is on. */
    fun isSonyAccessibilityOn(): Boolean =
        spokenFeedbackServices().any { it.resolveInfo?.serviceInfo?.packageName?.startsWith(VENDOR_PACKAGE_PREFIX) == true }

    /** Joins the texts that are not empty into one utterance. */
    fun createSpeechText(vararg texts: CharSequence?): String =
        texts.filterNot { it.isNullOrEmpty() }.joinToString(SPEECH_SEPARATOR)

    fun createSpeechText(texts: Array<String>): String = createSpeechText(*texts)

    fun sendAccessibilityEvent(text: CharSequence?, eventType: Int = AccessibilityEvent.TYPE_ANNOUNCEMENT) {
        val manager = accessibilityManager?.takeIf { it.isEnabled } ?: return
        val view = announceView ?: return
        if (text.isNullOrEmpty()) return
        val event = AccessibilityEvent.obtain(eventType).apply {
            this.text.add(text)
            className = view.javaClass.name
            packageName = view.context.packageName
            setSource(view)
        }
        manager.sendAccessibilityEvent(event)
    }

    /** Replaces what is pending with silence, so a stale announcement is not read later. */
    fun clearAccessibilityText() {
        interrupt()
    }

    companion object {
        private const val TALKBACK_PACKAGE = "com.google.android.marvin.talkback"
        private const val VENDOR_PACKAGE_PREFIX = "com.draratro."
        private const val SPEECH_SEPARATOR = ", "
    }
}
