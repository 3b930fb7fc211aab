/*
 * Base row for the settings list: bind attaches a SettingItem, fills in the title and subtitle,
 * and routes clicks to the item, while unbind detaches it. Subtitle updates are subscribed in bind
 * and dropped in unbind; availability updates are subscribed only while the view is attached to a
 * window and appear as the activated state. A click on an unavailable item shows its inoperable
 * message as a toast instead of running the item's action.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

/**
 * List item base view class.
 */
open class ThemeOptionSettingListItemBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    protected var settingItem: SettingItem? = null

    /**
     * Kept in a field so that the same lambda instance is added on attach and removed on detach.
     */
    private var availabilityChangeCallback = { isAvailable: Boolean ->
        onAvailabilityChanged(
            isAvailable
        )
    }

    private var inoperableToast: Toast? = null

    val relatedItem: SettingItem?
        get() = settingItem

    open fun bind(settingItem: SettingItem) {
        this.settingItem = settingItem
        // Applied at once, because the availability listener is only added on attach.
        onAvailabilityChanged(settingItem.isAvailable)
        val titleView = findViewById<TextView>(R.id.theme_option_setting_list_item_title)
        titleView.text = settingItem.title
        onUpdateSubTitle(settingItem.subTitle)
        settingItem.subTitleChangedListeners.add(::onUpdateSubTitle)
        setOnClickListener { onClick() }
    }

    open fun unbind() {
        settingItem?.subTitleChangedListeners?.remove(::onUpdateSubTitle)
        settingItem = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adds nothing if no item is bound yet.
        settingItem?.availabilityChangedListeners?.add(availabilityChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        settingItem?.availabilityChangedListeners?.remove(availabilityChangeCallback)
    }

    /**
     * Calls onClick of registered item.
     * Outputs inoperable message if item is set to unavailable.
     */
    open fun onClick() {
        if (settingItem?.isAvailable == true) {
            settingItem?.onClick()
        } else {
            settingItem?.inoperableMessage?.let {
                // Cancelling the previous toast keeps repeated presses from queuing several
                // messages; a null message shows nothing.
                inoperableToast?.cancel()
                inoperableToast =
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).apply { show() }
            }
        }
    }

    /**
     * Called when the availability changes.
     */
    open fun onAvailabilityChanged(isAvailable: Boolean) {
        isActivated = isAvailable
    }

    /**
     * Called when the subtitle changes.
     */
    private fun onUpdateSubTitle(subTitle: String?) {
        val valueView = findViewById<TextView>(R.id.theme_option_setting_list_item_value)
        valueView?.let {
            // A null subtitle sets the value view to GONE so it takes no space; a layout without
            // the value view ignores updates.
            if (subTitle != null) {
                it.visibility = VISIBLE
                it.text = subTitle
            } else {
                it.visibility = GONE
            }
        }
    }
}
