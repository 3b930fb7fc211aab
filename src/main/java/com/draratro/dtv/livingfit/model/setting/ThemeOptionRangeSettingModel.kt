/*
 * Adds fixed min and max bounds to a ThemeOptionValueSettingModel of Int, passing everything else
 * through unchanged.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil

open class ThemeOptionRangeSettingModel(
    type: SettingType,
    val min: Int,
    val max: Int,
    logUploadUtil: LogUploadUtil,
    delegate: ThemeOptionValueSettingModel.Delegate<Int>
) : ThemeOptionValueSettingModel<Int>(type, logUploadUtil, delegate)
