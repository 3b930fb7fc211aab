package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil

abstract class ThemeOptionSelectableSettingModel<T>(
    type: SettingType,
    val selectable: Array<T>,
    logUploadUtil: LogUploadUtil,
    delegate: ThemeOptionValueSettingModel.Delegate<T>
) : ThemeOptionValueSettingModel<T>(type, logUploadUtil, delegate) {

    /**
     * Wraps from the last entry to the first. If value is not in selectable, indexOf gives -1 and
     * the first entry is returned.
     */
    fun next(): T {
        val index = selectable.indexOf(value)
        return when {
            index == selectable.size - 1 -> selectable[0]
            else -> selectable[index + 1]
        }
    }

    /**
     * Wraps from the first entry to the last. If value is not in selectable, the last entry is
     * returned.
     */
    fun previous(): T {
        val index = selectable.indexOf(value)
        return when {
            index <= 0 -> selectable[selectable.size - 1]
            else -> selectable[index - 1]
        }
    }
}
