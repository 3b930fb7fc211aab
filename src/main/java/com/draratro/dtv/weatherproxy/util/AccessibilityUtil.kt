package com.draratro.dtv.weatherproxy.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Spoken feedback for one screen: initialize with the screen's root view, finalize when it goes.
 */
object AccessibilityUtil {
    private var accessibilityManager: AccessibilityManager? = null
    private var rootView: View? = null

    fun initialize(context: Context, root: View) {
        accessibilityManager = context.getSystemService(AccessibilityManager::class.java)
        rootView = root
    }

    /**
     * Announces the message when an accessibility service is on.
     */
    fun sendAccessibilityEvent(message: String) {
        val manager = accessibilityManager ?: return
        if (!manager.isEnabled) {
            return
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }

    /**
     * Tells accessibility services that the screen's content changed as a whole.
     */
    fun sendWindowStateChanged() {
        rootView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }

    fun finalize(root: View) {
        if (rootView === root) {
            rootView = null
            accessibilityManager = null
        }
    }
}
