/*
 * Answers device questions from AppCustomization product config keys: display type, software SKU
 * and model name, each read again on every call.
 */
package com.draratro.dtv.livingfit.util

import android.content.Context
import com.draratro.dtv.provider.appcustomization.api.AppCustomization

/**
 * App customization implementation of ProductConfiguration.
 */
class AppCustomizationProductConfiguration : DeviceUtil.ProductConfiguration {
    override fun isOLEDModel(context: Context): Boolean {
        val displayDevice = AppCustomization.getProductConfig(context, "Display Device")
        // Exact, case-sensitive comparison, so any other value gives false.
        return displayDevice == "OLED"
    }

    override fun isChinaModel(context: Context): Boolean {
        val skuId = AppCustomization.getProductConfig(context, "SW Sku")
        return skuId == "CN"
    }

    override fun getModelName(context: Context): String =
        AppCustomization.getProductConfig(context, "ModelName")
}
