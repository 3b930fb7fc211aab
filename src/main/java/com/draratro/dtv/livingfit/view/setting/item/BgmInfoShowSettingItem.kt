/*
 * Toggle item for the BGM info display that warns when turned on but no metadata exists.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBgmInfoShowModel

class BgmInfoShowSettingItem(
    private val context: Context,
    private val musicMetadataChanger: MusicMetadataChanger,
    model: ThemeOptionSettingBgmInfoShowModel
) : ToggleSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_bgm_info)
) {

    override fun onClick() {
        // The message is sent only when the value is true and hasMetadata is false; this method
        // never changes model.value itself.
        if (model.value) {
            if (!musicMetadataChanger.hasMetadata) {
                actionListener?.onMessage(context.getString(R.string.theme_option_setting_warning_no_bgm_infos_available))
            }
        }
    }
}
