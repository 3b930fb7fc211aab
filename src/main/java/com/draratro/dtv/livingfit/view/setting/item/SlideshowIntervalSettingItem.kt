/*
 * Displays and selects the slideshow interval, formatting a millisecond value as seconds, minutes
 * or hours. It marks itself unavailable unless the current theme has images or uses Google Photos
 * playback.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingSlideshowIntervalModel
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Capability
import java.util.concurrent.TimeUnit

class SlideshowIntervalSettingItem(
    private val context: Context,
    private val themeRepository: ThemeRepository,
    model: ThemeOptionSettingSlideshowIntervalModel
) : SelectableSettingItem<Long>(
    context,
    model,
    context.getString(R.string.theme_option_setting_slideshow_interval)
) {

    override val inoperableMessage: String =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)

    override fun onClick() {
        // The index of the current value within model.selectable is passed on; indexOf gives -1
        // when the value is not in that list.
        val interval = model.value
        actionListener?.onSelectSelectableList(
            this,
            model.selectable.indexOf(interval)
        )
    }

    override fun beforeAttachToList() {
        super.beforeAttachToList()
        // Recomputed each time the item is attached, so it follows the theme current at that
        // moment.
        isAvailable = needSlideshowIntervalItem()
    }

    /**
     * The seconds branch includes 90000 ms, which shows "90". 120000 ms shows "2" in minutes,
     * since toMinutes truncates and 150000 also gives "2". 3600000 ms and above use hours, so it
     * shows "1".
     */
    override fun valueToString(interval: Long): String {
        return when {
            interval <= unitMinThreshold -> {
                val second = TimeUnit.MILLISECONDS.toSeconds(interval).toString()
                context.resources.getString(
                    R.string.theme_option_setting_slideshow_interval_unit,
                    second
                )
            }
            interval < unitHourThreshold -> {
                val minute = TimeUnit.MILLISECONDS.toMinutes(interval).toString()
                context.resources.getString(
                    R.string.theme_option_setting_slideshow_interval_unit_min,
                    minute
                )
            }
            else -> {
                val hour = TimeUnit.MILLISECONDS.toHours(interval).toString()
                context.resources.getString(
                    R.string.theme_option_setting_slideshow_interval_unit_hour,
                    hour
                )
            }
        }
    }

    private fun needSlideshowIntervalItem(): Boolean {
        // A null current theme makes the expression null, and the == true check turns that into
        // false.
        return themeRepository.currentTheme?.run {
            hasImages() || playerCapability == Capability.Player.GOOGLEPHOTO
        } == true
    }

    companion object {
        private val unitMinThreshold = TimeUnit.SECONDS.toMillis(90)
        private val unitHourThreshold = TimeUnit.HOURS.toMillis(1)
    }
}
