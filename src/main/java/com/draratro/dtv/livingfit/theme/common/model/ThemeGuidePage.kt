/*
 * One guide page's texts, animation resource, button and optional callbacks.
 */
package com.draratro.dtv.livingfit.theme.common.model

data class ThemeGuidePage(
    val title: String,
    val description: String,
    val speechText: String,
    val lottieResId: Int,
    val buttonItem: ButtonItem
) {
    data class ButtonItem(
        val name: String,
        val action: () -> Unit
    )

    /**
     * Body properties stay out of equals, hashCode and copy, unlike the constructor fields.
     */
    var onScrolled: (() -> Unit)? = null

    var onSelected: (() -> Unit)? = null
}
