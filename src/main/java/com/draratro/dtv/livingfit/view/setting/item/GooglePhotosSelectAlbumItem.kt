/*
 * A settings row that, when clicked, asks the action listener to open the Google Photos album
 * selection screen; with no listener attached, the click does nothing.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType

class GooglePhotosSelectAlbumItem(
    context: Context
) : SettingItem(
    context,
    SettingType.SELECT_ALBUM,
    context.getString(R.string.google_photos_edit_playlist)
) {

    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.GOOGLE_PHOTOS_ALBUM_SELECTION)
    }
}
