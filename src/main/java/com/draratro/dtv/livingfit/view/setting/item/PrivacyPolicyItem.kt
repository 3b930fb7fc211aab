/*
 * A settings row that, when clicked, asks the action listener to open the privacy policy screen;
 * without a listener, nothing happens.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType

class PrivacyPolicyItem(
    context: Context
) : SettingItem(
    context,
    SettingType.PRIVACY_POLICY,
    context.getString(R.string.theme_option_setting_privacy_policy)
) {

    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.PRIVACY_POLICY)
    }
}
