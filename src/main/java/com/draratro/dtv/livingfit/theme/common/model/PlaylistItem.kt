package com.draratro.dtv.livingfit.theme.common.model

/**
 * One playlist item of the synced catalogue ("playlist" or "switchablePlaylist"), read with Gson
 * from the item's JSON by PlaylistItemHandler.
 */
class PlaylistItem {
    var name: String? = null

    /** Time-of-day ranges "HH:mm:ss-HH:mm:ss" in which the playlist plays. */
    var playbackTime: List<String>? = null

    /** Capabilities given to CapabilityChecker with the device's available ones. */
    var whitelist: List<String>? = null
    var blacklist: List<String>? = null

    var attachments: List<Attachment>? = null

    /**
     * A media file of the playlist. Group 0 is background media of the whole playlist; every other
     * group forms one Content.
     */
    class Attachment {
        var uri: String? = null
        var group: Int = 0
        var usage: String? = null
        var name: String? = null
        var size: Long = 0
        var backgroundColor: String? = null
    }
}
