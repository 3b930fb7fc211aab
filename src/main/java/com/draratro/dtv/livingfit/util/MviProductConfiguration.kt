package com.draratro.dtv.livingfit.util

import android.content.Context
import com.draratro.dtv.provider.modelvariation.util.ModelVariationKey
import com.draratro.dtv.provider.modelvariation.util.ModelVariationUtil

/**
 * Model variation (MVI) implementation of ProductConfiguration, used where the app customization
 * provider is absent. The model variation data has no display device entry, so OLED is not reported.
 */
class MviProductConfiguration : DeviceUtil.ProductConfiguration {
    override fun isOLEDModel(context: Context): Boolean = false

    override fun isChinaModel(context: Context): Boolean =
        ModelVariationUtil.get(context.contentResolver, ModelVariationKey.DESTINATION)?.endsWith("_CN") == true

    override fun getModelName(context: Context): String? =
        ModelVariationUtil.get(context.contentResolver, ModelVariationKey.MODEL_NAME)
}
