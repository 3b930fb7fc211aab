/*
 * Holds one row of the theme selection list, whose type says how the row is used.
 */
package com.draratro.dtv.livingfit.model.themeselection

import com.draratro.dtv.livingfit.theme.common.model.MediaSource

data class ThemeListData(
  val type: ItemType,
  val title: String,
  val description: String,
  val id: String?,
  val thumbnail: MediaSource?,
  val selected: Boolean = false,
  val hasNew: Boolean = false
) {
  /**
   * Each type carries a fixed number, 0 to 2 in declaration order.
   */
  enum class ItemType(val id: Int) {
    RECENT_THEMES(0),
    OPEN_ALL_THEMES(1),
    ALL_THEMES(2),
  }
}
