/*
 * A toggle row bound to the photos info show model, titled with the Google Photos info string,
 * whose inoperable message is the feature not available warning.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingPhotosInfoShowModel

class GooglePhotosInfoShowItem(
    context: Context,
    model: ThemeOptionSettingPhotosInfoShowModel
) : ToggleSettingItem(context, model, context.getString(R.string.theme_option_setting_google_photos_info)) {

    override val inoperableMessage: String =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)
}
