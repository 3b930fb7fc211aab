/*
 * Item handler that Gson-deserializes playlist JSON into PlaylistItem and asks for no column
 * changes.
 */
package com.draratro.dtv.livingfit.theme.common.model

import com.google.gson.Gson
import com.draratro.dtv.sonyselect.api.content.ItemHandler
import java.io.Serializable

public class PlaylistItemHandler : ItemHandler, Serializable {

    companion object {
        const val ITEM_TYPE_NAME = "playlist"
        const val ITEM_TYPE_SWITCHABLE = "switchablePlaylist"
    }

    override fun parseItem(json: String): PlaylistItem {
        // A new Gson instance is made on every call.
        return Gson().fromJson(json, PlaylistItem::class.java)
    }

    override fun getAlterColumnInfo(): HashMap<String, String>? = null //don't convert any column

    /**
     * Returning null here means no column update is requested.
     */
    override fun updateItemColomn(json: String): HashMap<String, String>? = null //don't need to update,so always returns null

}
