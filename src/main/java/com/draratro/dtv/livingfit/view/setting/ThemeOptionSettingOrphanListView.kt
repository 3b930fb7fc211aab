/*
 * A single setting row that steps one SelectableSettingItem's value with start and end arrow
 * views. Moving focus onto an arrow sets the model to its previous or next value, shows the text
 * and announces it. show must run before an arrow gains focus or hide is called, because both use
 * the lateinit holder. Key releases of select and back go to the listener, and hide logs the
 * change against the value captured in show.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.view.setting.item.SelectableSettingItem

import javax.inject.Inject

class ThemeOptionSettingOrphanListView(context: Context, attributeSet: AttributeSet?, defaultStyleAttr: Int) :
    ConstraintLayout(context, attributeSet, defaultStyleAttr) {

    /**
     * next and previous write the new value into the model before formatting it, so the model
     * always holds the value the text shows.
     */
    private class DataHolder<T>(
        private val item: SelectableSettingItem<T>,
    ) {
        fun current(): String {
            return item.valueToString(item.model.value)
        }

        fun next(): String {
            return item.model.next().also { item.model.value = it }.let { item.valueToString(it) }
        }

        fun previous(): String {
            return item.model.previous().also { item.model.value = it }.let { item.valueToString(it) }
        }

        /**
         * Captured when the holder is built, that is when show is called; sendLog compares the
         * model against it.
         */
        var previousValue = item.model.value

        fun sendLog(context: Context) {
            item.model.sendLogIfChanged(context, previousValue as Any)
        }
    }

    interface OrphanListViewEventListener {
        fun onSelect()
        fun onBack()
    }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0)

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    var orphanListViewEventListener: OrphanListViewEventListener? = null
    /**
     * The star projection lets show hold an item of any value type.
     */
    private lateinit var holder: DataHolder<*>
    private val arrowStart by lazy { findViewById<ImageView>(R.id.arrow_start) }
    private val arrowEnd by lazy { findViewById<ImageView>(R.id.arrow_end) }

    private val arrowViewOnFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) return@OnFocusChangeListener
        when (view) {
            arrowStart -> holder.previous().let { updateValueText(it) }
            arrowEnd -> holder.next().let { updateValueText(it) }
        }
    }

    private val ignoreAccessibilityFocusDelegate = object: AccessibilityDelegate() {
        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            // Arrows refuse accessibility focus by returning false; every other action goes
            // through the default handling.
            return if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                false
            } else super.performAccessibilityAction(host, action, args)
        }
    }

    init {
        // dependence injection
        InjectionUtil.androidInjector(context).inject(this)

        // inflate
        LayoutInflater.from(context)
            .inflate(R.layout.theme_option_setting_orphan_list, this, true)
            .also {
                arrowStart.onFocusChangeListener = arrowViewOnFocusChangeListener
                arrowEnd.onFocusChangeListener = arrowViewOnFocusChangeListener

                arrowStart.accessibilityDelegate = ignoreAccessibilityFocusDelegate
                arrowEnd.accessibilityDelegate = ignoreAccessibilityFocusDelegate
            }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // notify select or back on key up
        if (event?.action == KeyEvent.ACTION_UP) {
            when {
                KeyEventUtil.isSelectKey(event.keyCode) -> orphanListViewEventListener?.onSelect()
                KeyEventUtil.isBackKey(event.keyCode) -> orphanListViewEventListener?.onBack()
            }
        }
        // handle regularly
        return super.dispatchKeyEvent(event)
    }

    fun <T> show(item: SelectableSettingItem<T>) {
        holder = DataHolder(item)
        // The starting value is shown without an announcement.
        updateValueText(holder.current(), false)
        this.visibility = View.VISIBLE
    }

    fun hide() {
        this.visibility = View.GONE

        // Logs only when the value differs from the one captured at show.
        holder.sendLog(context)
    }

    private fun updateValueText(text: String, shouldAnnounce: Boolean = true) {
        // update text
        findViewById<TextView>(R.id.theme_option_setting_orphan_select_value).let { view ->
            view.text = text

            // focus
            view.requestFocus()

            // announce
            if (shouldAnnounce) {
                // Spoken feedback for the new value after an arrow step.
                accessibilityUtil.sendAccessibilityEvent(text)
            }
        }
    }
}
