/*
 * Keeps accessibility services from focusing the host view, and passes every other action to the
 * default handling.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * AccessibilityDelegate
 *
 * アクセシビリティフォーカスを無視します。
 */
class IgnoreAccessibilityFocusDelegate : View.AccessibilityDelegate() {

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // Returning false reports the action as not performed and skips the default focus
        // handling.
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            return false
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
