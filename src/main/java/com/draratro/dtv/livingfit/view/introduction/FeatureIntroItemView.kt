/*
 * A full-screen page view that inflates its own layout once and then fills it from a
 * FeatureIntroPage on each bind, so one view can be reused for different pages. bind sets the
 * texts and shrinks the description when the page has switches. It shows or hides the two fixed
 * switch slots and two fixed button slots by index and replaces the illustration slot's content. A
 * switch change reaches the item's onToggle while the item is available; on an unavailable item
 * the switch flips back and its disabledAnnouncement is spoken. bind does not move focus itself;
 * it installs page.onSelected for the owner of the page to call.
 */
package com.draratro.dtv.livingfit.view.introduction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPage
import com.draratro.dtv.livingfit.util.AccessibilityUtil

import javax.inject.Inject

/**
 * One page of the feature introduction: title, description, up to two switches, up to two
 * buttons and an optional illustration layout.
 */
class FeatureIntroItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Used only to speak the announcement of an unavailable switch.
     */
    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    /**
     * Position of the page this view was last bound to, -1 before the first bind.
     */
    var pagePosition: Int = -1
        private set

    /**
     * Lazy lookups run on first use, after init has inflated the layout, and are then cached for
     * the life of the view.
     */
    private val title by lazy { findViewById<TextView>(R.id.feature_intro_title) }
    private val description by lazy { findViewById<TextView>(R.id.feature_intro_description) }
    private val buttons by lazy {
        listOf(findViewById<Button>(R.id.feature_intro_button_primary), findViewById<Button>(R.id.feature_intro_button_secondary))
    }
    private val switches by lazy {
        listOf(
            findViewById<CompoundButton>(R.id.feature_intro_switch_primary),
            findViewById<CompoundButton>(R.id.feature_intro_switch_secondary)
        )
    }
    private val additionalLayoutContainer by lazy { findViewById<ViewGroup>(R.id.feature_intro_illustration_additional_layout) }

    /**
     * Injection happens before inflation, and the lazy view lookups must not be touched before the
     * inflate line.
     */
    init {
        InjectionUtil.androidInjector(this).inject(this)
        LayoutInflater.from(context).inflate(R.layout.feature_intro_item_view, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun bind(page: FeatureIntroPage, position: Int) {
        pagePosition = position
        title.text = page.title
        description.text = page.description

        // With switches the description gets less room.
        val hasSwitches = page.switches.isNotEmpty()
        description.maxLines = resources.getInteger(
            if (hasSwitches) R.integer.feature_intro_description_switch_item_appeared_maxLines
            else R.integer.feature_intro_description_maxLines
        )
        description.layoutParams = description.layoutParams.apply {
            height = resources.getDimensionPixelSize(
                if (hasSwitches) R.dimen.feature_intro_description_switch_item_appeared_height
                else R.dimen.feature_intro_description_height
            )
        }

        // Slots are filled by index. With one switch item, the first switch shows it and the
        // second is hidden; items past the second are ignored.
        switches.forEachIndexed { index, switch -> bindSwitch(switch, page.switches.getOrNull(index)) }
        buttons.forEachIndexed { index, button -> bindButton(button, page.buttons.getOrNull(index)) }

        // Cleared first so a rebound view does not keep the previous page's illustration; a null
        // additionalLayout leaves the slot empty.
        additionalLayoutContainer.removeAllViews()
        page.additionalLayout?.let { LayoutInflater.from(context).inflate(it, additionalLayoutContainer, true) }

        // The controls in focus order: switches first, then buttons. The fragment calls onSelected
        // once the page is settled (the first page after its guidance fade), so a neighbouring page
        // bound off screen takes no focus.
        val controls = (switches + buttons).filter { it.visibility == View.VISIBLE }
        // initialFocusIndex counts only visible controls. One switch and two buttons give [switch,
        // primary, secondary], so index 1 focuses the primary button. An out-of-range index
        // focuses nothing.
        page.onSelected = { controls.getOrNull(page.initialFocusIndex)?.requestFocus() }
    }

    private fun bindButton(button: Button, item: FeatureIntroPage.ButtonItem?) {
        if (item == null) {
            button.visibility = View.GONE
            // Drops the handler of the page this button showed before.
            button.setOnClickListener(null)
            return
        }
        button.visibility = View.VISIBLE
        button.text = item.text
        // Icon sits on the end side; an iconRes of 0 means no icon.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.iconRes, 0)
        button.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.feature_intro_button_icon_marginStart)
        button.setOnClickListener { item.onClick() }
    }

    private fun bindSwitch(switch: CompoundButton, item: FeatureIntroPage.SwitchItem?) {
        // Cleared before isChecked is set for the new page, so that set fires neither the old nor
        // the new toggle callback.
        switch.setOnCheckedChangeListener(null)
        switch.onFocusChangeListener = null
        if (item == null) {
            switch.visibility = View.GONE
            return
        }
        switch.visibility = View.VISIBLE
        switch.text = item.text
        switch.isChecked = item.isOn
        fun showAvailability(available: Boolean) {
            switch.alpha = if (available) 1f else DISABLED_ALPHA
        }
        showAvailability(item.isAvailable)
        // Lets the item report a later change of availability and keeps the alpha in step without
        // a rebind.
        item.onAvailabilityChanged = { showAvailability(it) }
        // Guards the listener against its own revert: setting isChecked back fires the listener
        // again, and this flag makes that call return at once.
        var reverting = false
        switch.setOnCheckedChangeListener { button, isChecked ->
            if (reverting) return@setOnCheckedChangeListener
            if (item.isAvailable) {
                item.onToggle(isChecked)
            } else {
                // An unavailable switch keeps its value and says why.
                reverting = true
                button.isChecked = !isChecked
                reverting = false
                accessibilityUtil.sendAccessibilityEvent(item.disabledAnnouncement)
            }
        }
        // doAnnounce gets both focus gain (true) and focus loss (false).
        switch.onFocusChangeListener = OnFocusChangeListener { _, hasFocus -> item.doAnnounce(hasFocus) }
    }

    companion object {
        /**
         * Only dims the switch; it still takes focus and clicks.
         */
        private const val DISABLED_ALPHA = 0.5f
    }
}
