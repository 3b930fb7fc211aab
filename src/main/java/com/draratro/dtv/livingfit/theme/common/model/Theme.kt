/*
 * Holds one theme read from a JSON object and answers questions about its content and playability.
 * parse sets most of the lateinit fields, so it has to run before the other members are read;
 * missing optional JSON values become empty lists. playerCapability and functionCapabilities are
 * worked out from capabilities on every read, and allowsCommonClock, hasBgm and isPlayable depend
 * on them. The add methods append media to the playlist at the given index and then pass that
 * playlist to playlistUpdateListener.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.net.Uri
import com.draratro.dtv.livingfit.theme.util.JsonParser
import com.draratro.dtv.livingfit.util.DeviceUtil
import org.json.JSONObject

/**
 * Themeクラス
 *
 * テーマ情報を管理
 */
class Theme : JsonParser<Theme>("theme") {
    lateinit var eTag: String
    var isNew: Boolean = false

    lateinit var id: String
    lateinit var fullyQualifiedId: String
    lateinit var name: String
    lateinit var description: String
    lateinit var thumbnail: MediaSource
    lateinit var newThumbnail: MediaSource
    lateinit var previewImages: List<MediaSource>
    lateinit var playlists: List<Playlist>
    var lastPlayedTime: Long = 0

    var needsIntroduce: Boolean = false
    var updateCount: Int = 0
    var playlistUpdateListener: ((playlist: Playlist) -> Unit)? = null

    lateinit var capabilities: List<Capability>

    override fun parse(obj: JSONObject): Theme {
        /* ETag */
        eTag = ""

        /* ID */
        fullyQualifiedId = obj.getString("id")
        // Removes the query, so an id with a version query gives an id without it, while
        // fullyQualifiedId keeps the query for version.
        id = Uri.parse(fullyQualifiedId).buildUpon().clearQuery().toString()

        /* Name */
        name = obj.getString("name")

        /* Description */
        description = obj.getString("description")

        /* Thumbnail */
        val thumbnailURL = obj.getString("thumbnail")
        thumbnail = MediaSource(thumbnailURL)

        /* Preview images */
        val previewImageURL = obj.optString("previewImage")
        // optString returns an empty value when previewImage is absent, which leaves the list
        // empty; otherwise the list holds one MediaSource.
        previewImages = if (previewImageURL.isNotEmpty()) {
            listOf(MediaSource(previewImageURL))
        } else {
            emptyList()
        }

        /* Content list */
        val playlistsJson = obj.optJSONArray("playlists")
        // Each array element is parsed into a new Playlist; a missing array gives an empty list.
        playlists = playlistsJson?.map { Playlist().parse(it) } ?: emptyList()

        /* Capabilities */
        val capabilitiesArray = obj.optJSONArray("capabilities")
        // Order is kept, which matters because playerCapability uses the first Player entry.
        capabilities =
            capabilitiesArray?.toStringList()?.map { Capability.parse(it) } ?: emptyList()

        return this
    }

    /**
     * [Capability.Player.CLOCK_RAINFOREST]の場合、または[Capability.Function.NOINFO]を含む場合は
     * 共通時計を表示しません
     */
    fun allowsCommonClock(): Boolean {
        // True unless the player is CLOCK_RAINFOREST or the functions include NOINFO.
        return !(playerCapability == Capability.Player.CLOCK_RAINFOREST || functionCapabilities.contains(
            Capability.Function.NOINFO
        ))
    }

    /** テーマにBGMが含まれるかどうか */
    fun hasBgm(): Boolean {
        return playlists.any {
            // A playlist counts if it has any musics or any content with music; the ALPHA_CLOCK
            // and UNITY_PROTOTYPE_WEBGL players count even with no playlists.
            it.musics.isNullOrEmpty().not() || it.contents?.any { content -> content.music != null } == true
        } ||
                playerCapability == Capability.Player.ALPHA_CLOCK || playerCapability == Capability.Player.UNITY_PROTOTYPE_WEBGL
    }

    /** テーマにSEが含まれるかどうか */
    fun hasSound(): Boolean {
        return playlists.any {
            it.sounds.isNullOrEmpty().not() || it.contents?.any { content -> content.sound != null } == true
        }
    }

    /** テーマに複数のImageが含まれるかどうか */
    fun hasImages(): Boolean {
        // The elvis binds before the comparison, so null contents count as 0; a playlist with two
        // image contents returns true, one with a single image does not.
        return playlists.any { it.contents?.count { content -> content.image != null } ?: 0 > 1 }
    }

    /** テーマにImageが含まれるかどうか */
    fun hasImage(): Boolean {
        return playlists.any { it.contents?.any { content -> content.image != null } == true }
    }

    /**
     * テーマでContent, BGM, SEをリストに追加する
     * @param playlistIndex プレイリストのインデックス
     * @param content コンテンツ
     */
    fun addContent(playlistIndex: Int, content: Content) {
        (playlists[playlistIndex].contents as MutableList<Content>?)?.add(content) ?: run {
            // When contents is null, a new list holding only this content is assigned, and the
            // listener still fires afterwards.
            playlists[playlistIndex].contents = mutableListOf(content)
        }
        playlistUpdateListener?.invoke(playlists[playlistIndex])
    }

    fun addMusic(playlistIndex: Int, music: MediaEntity) {
        // Adds to the existing list, or creates one when musics is null; addSound and addArchive
        // work the same way on their own lists.
        playlists[playlistIndex].musics?.add(music) ?: run {
            playlists[playlistIndex].musics = mutableListOf(music)
        }
        playlistUpdateListener?.invoke(playlists[playlistIndex])
    }

    fun addSound(playlistIndex: Int, sound: MediaEntity) {
        playlists[playlistIndex].sounds?.add(sound) ?: run {
            playlists[playlistIndex].sounds = mutableListOf(sound)
        }
        playlistUpdateListener?.invoke(playlists[playlistIndex])
    }

    fun addArchive(playlistIndex: Int, archive: MediaEntity) {
        playlists[playlistIndex].archives?.add(archive) ?: run {
            playlists[playlistIndex].archives = mutableListOf(archive)
        }
        playlistUpdateListener?.invoke(playlists[playlistIndex])
    }

    /**
     * Checks run in order: the player first, then every Function capability against that player,
     * then the GOOGLEPHOTO player on devices where isChinaModel() is true. Any failure returns
     * false at once.
     */
    fun isPlayable(deviceUtil: DeviceUtil): Boolean {
        // Check Player.
        if (Capability.isPlayableInPlayer(playerCapability).not()) {
            return false
        }

        // Check Function.
        if (capabilities.filter { it.value is Capability.Function }.all { capability ->
                Capability.isPlayableInFunction(
                    capability,
                    playerCapability
                )
            }.not()) {
            return false
        }

        // CNモデル非対応コンテンツ
        if (playerCapability == Capability.Player.GOOGLEPHOTO && deviceUtil.isChinaModel()) return false

        return true
    }

    /** 現在の[playerCapability] */
    val playerCapability: Capability.Player
        get() {
            // Uses the first Player capability; with none present, COMMON is returned.
            return capabilities.firstOrNull { it.value is Capability.Player }?.value as? Capability.Player
                ?: Capability.Player.COMMON
        }

    /** 現在の[functionCapabilities] */
    val functionCapabilities: List<Capability.Function>
        get() {
            return capabilities.filter { it.value is Capability.Function }
                .map { it.value as Capability.Function }
        }

    val version: Int
        get() {
            // Reads the version query parameter from the full id and falls back to VERSION_DEFAULT
            // when it is absent; a non-numeric value makes toInt throw NumberFormatException.
            return Uri.parse(fullyQualifiedId).getQueryParameter("version")?.toInt() ?: VERSION_DEFAULT
        }

    companion object {
        // default version 20231201
        const val VERSION_DEFAULT: Int = 20231201
    }
}
