/*
 * Base for rows in a settings list, holding a type and title plus observable subtitle,
 * availability and visibility. Each of these three setters notifies its own listener list only
 * when the value really changes. Clicks are routed to an ActionListener that the host supplies,
 * which performs navigation, dialogs and messages for the item.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

open class SettingItem(
    context: Context,
    val type: SettingType,
    val title: String
) {
    /**
     * The host implements these callbacks, so items only say what to open. Where callers omit
     * initialIndex, it defaults to 0.
     */
    interface ActionListener {
        fun onSelectNextScreen(nextScreen: NextScreen)
        fun onSelectRadioButtonList(
            radioButtonSettingItems: List<RadioButtonSettingItem>,
            title: String,
            initialIndex: Int = 0
        )

        fun onSelectSelectableList(selectableSettingItem: SelectableSettingItem<*>, initialIndex: Int = 0)
        fun onSelectOrphanList(selectableSettingItem: SelectableSettingItem<*>)
        fun onSelectOrphanSlider(rangeSettingItem: RangeSettingItem)
        fun onSelectNextLayer(parentType: ParentType, title: String, initialIndex: Int = 0)
        fun onConfirm(title: String, description: String, ok: () -> Unit, cancel: () -> Unit)
        fun onBack()
        fun onMessage(message: String)
        fun onGooglePhotosSignOut()
    }

    enum class NextScreen {
        WEATHER_LOCATION_SETTINGS,
        TIMER_SETTINGS,
        SCREENSAVER_SETTINGS,
        PRIVACY_POLICY,
        OPEN_SOURCE_LICENSE,
        GOOGLE_PHOTOS_ALBUM_SELECTION
    }

    open var divideTop: Boolean = false

    val subTitleChangedListeners: MutableList<(String?) -> Unit> = ArrayList()

    var subTitle: String? = null
        set(value) {
            // Unchanged values return early, so setting "On" twice notifies listeners once, and
            // null is passed on like any other value.
            if (field == value) return
            field = value
            subTitleChangedListeners.forEach { it(value) }
        }

    /**
     * This is open so subclasses can replace the text shown when the feature cannot be used.
     */
    open val inoperableMessage: String = context.getString(R.string.feature_not_available)

    val availabilityChangedListeners: MutableList<(Boolean) -> Unit> = ArrayList()

    var isAvailable: Boolean = true
        set(value) {
            // Listeners run after the field is updated, so reading isAvailable inside one already
            // gives the new value.
            if (field == value) return
            field = value
            availabilityChangedListeners.forEach { it(value) }
        }

    val visibilityChangedListeners: MutableList<(Boolean) -> Unit> = ArrayList()

    var isVisible: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            visibilityChangedListeners.forEach { it(value) }
        }

    /**
     * This stays null until the host assigns it, and the shown onClick overrides use safe calls on
     * it.
     */
    var actionListener: ActionListener? = null

    /**
     * Subclasses use this hook to set up listeners and initial subtitle, as SelectableSettingItem
     * does.
     */
    open fun beforeAttachToList() {}

    open fun onClick() {}
}
