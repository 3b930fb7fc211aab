/*
 * Renders a RadioButtonSettingItem as a list row with a radio button and, for startup theme
 * models, a thumbnail image. The shared presenter creates these rows, and bind copies the model's
 * checked state into the radio button. A click on an available row sets the model to true and logs
 * the change against the earlier value, then the base class handles the click.
 */
package com.draratro.dtv.livingfit.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.RadioButton

import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingStartupThemeModel
import com.draratro.dtv.livingfit.view.setting.item.RadioButtonSettingItem
import com.draratro.dtv.livingfit.view.setting.item.SettingItem

class ThemeOptionSettingRadioButtonItemView : ThemeOptionSettingListItemBaseView {

    private val themeOptionSettingListItemRadioButton by lazy { findViewById<RadioButton>(R.id.theme_option_setting_list_item_radio_button) }
    private val themeOptionSettingListItemImage by lazy { findViewById<ImageView>(R.id.theme_option_setting_list_item_image) }

    companion object {

        val presenter: ThemeOptionSettingPresenter = object : ThemeOptionSettingPresenter() {
            override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
                return Presenter.ViewHolder(parent.context?.let { ThemeOptionSettingRadioButtonItemView(it) })
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, def: Int) : super (context, attr, def) {
        LayoutInflater.from(context).inflate(R.layout.theme_option_setting_list_item_radio_button, this, true)
    }

    override fun bind(settingItem: SettingItem) {
        super.bind(settingItem)
        // super.bind has already run, so other item types still get the base binding but no radio
        // state.
        if (settingItem !is RadioButtonSettingItem) {
            return
        }
        themeOptionSettingListItemRadioButton.isChecked = settingItem.model.value
        if (settingItem.model is ThemeOptionSettingStartupThemeModel) {
            showStartupThemeImage(settingItem.model)
        }
    }

    override fun onClick() {
        val item = settingItem as? RadioButtonSettingItem
        if (item != null && item.isAvailable) {
            // Saved before the write so sendLogIfChanged can compare. A click on a row that is
            // already checked passes true as the old value. This method only ever sets the value
            // to true.
            val old = item.model.value
            item.model.value = true
            item.model.sendLogIfChanged(context, old)
        }
        super.onClick()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reports the row's class as RadioButton, so accessibility services announce the whole row
        // as a radio button.
        info?.className = (themeOptionSettingListItemRadioButton.javaClass.name)
    }

    override fun onAvailabilityChanged(available: Boolean) {
        super.onAvailabilityChanged(available)
        // Keeps the radio button's enabled look in step with the item's availability, which also
        // decides whether onClick changes the model.
        themeOptionSettingListItemRadioButton.isEnabled = available
    }

    private fun showStartupThemeImage(model: ThemeOptionSettingStartupThemeModel) {
        val thumbNail = model.theme?.thumbnail
        if (thumbNail != null) {
            Glide.with(context).load(thumbNail.uri).into(themeOptionSettingListItemImage)
            themeOptionSettingListItemImage.visibility = VISIBLE
        } else {
            // The image is hidden when the theme or its thumbnail is null, so a reused row does
            // not keep an image from an earlier bind.
            themeOptionSettingListItemImage.visibility = GONE
        }
    }
}
