/*
 * Loads display themes from a content provider, syncs them with a remote server, and reports the
 * result through the success and error callbacks. On construction it registers itself and the
 * playlist type handlers, reads the local database once as a cached snapshot, and then starts a
 * sync. When the sync finishes or fails, it reads the database again and passes the non-empty
 * theme list to success, or calls error when the list is empty. Each read queries item lists,
 * filters playlists by capabilities evaluated on the device, and turns attachments into Playlist
 * objects.
 */
package com.draratro.dtv.livingfit.theme

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.DebugConfigPreference
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.Content
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.model.Playlist
import com.draratro.dtv.livingfit.theme.common.model.PlaylistItem
import com.draratro.dtv.livingfit.theme.common.model.PlaylistItemHandler
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.DeviceUtil
import com.draratro.dtv.livingfit.util.PackageUtil
import com.draratro.dtv.livingfit.util.ThemeStateUtil
import com.draratro.dtv.sonyselect.api.content.Contract
import com.draratro.dtv.sonyselect.api.content.DatabaseConnection
import com.draratro.dtv.sonyselect.api.content.ItemBase
import com.draratro.dtv.sonyselect.api.synchronization.SyncError
import com.draratro.dtv.sonyselect.api.synchronization.SyncListener
import com.draratro.dtv.sonyselect.api.synchronization.SyncManager
import com.draratro.dtv.sonyselect.api.synchronization.SyncRequest
import com.draratro.dtv.sonyselect.api.synchronization.SyncResult
import com.draratro.dtv.sonyselect.capabilitychecker.api.CapabilityChecker
import com.draratro.dtv.sonyselect.capabilitychecker.api.CapabilityEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

class SonySelectDataProvider(
    private val context: Context,
    private val success: (themes: List<Theme>) -> Unit,
    private val error: () -> Unit,
    private val deviceUtil: DeviceUtil,
    private val debugConfigPreference: DebugConfigPreference
) : SyncListener {

    /**
     * Read once at construction; the same model name is sent with every sync request.
     */
    private val modelName: String = deviceUtil.getModelName()
    /**
     * Authority string used to build every content URI queried here and to address the sync
     * request, so reads and sync target the same provider.
     */
    private val authority = context.resources.getString(R.string.authority)

    /**
     * Set by whichever of onSyncFinished or onSyncError runs first and never reset, so an instance
     * delivers at most one post-sync result.
     */
    private var hasFinished = false
    private val syncManager = SyncManager(context)

    /**
     * Snapshot read before the sync; onSyncFinished compares it with syncedThemes to decide
     * whether to notify about a theme update.
     */
    private var cachedThemes = emptyList<Theme>()
    private var syncedThemes = emptyList<Theme>()

    /**
     * Listener and type handlers are registered before the first read and before sync, so items of
     * both playlist types can be parsed. If the first read throws a Gson parse exception, parse
     * calls error instead of completed and sync is never started.
     */
    init {
        syncManager.registerSyncListener(this)
        syncManager.registerTypeHandler("playlist", PlaylistItemHandler())
        syncManager.registerTypeHandler("switchablePlaylist", PlaylistItemHandler())
        getThemes { themes ->
            cachedThemes = themes
            sync()
        }
    }

    /**
     * Undoes the registrations made in init by unregistering the listener and setting both type
     * handlers to null.
     */
    fun release() {
        syncManager.unregisterSyncListener(this)
        syncManager.registerTypeHandler("playlist", null)
        syncManager.registerTypeHandler("switchablePlaylist", null)
    }

    private fun sync() {
        val serverUri = context.resources.getString(R.string.server_uri_v4)
        val sonySelectKey = context.resources.getString(R.string.sony_select_key)
        val clientName = context.resources.getString(R.string.client_name)
        val relType = Build.DEVICE
        val version = getVersionName()

        // Builds the request from string resources, the device name as generation, the app version
        // and the model name.
        val request = SyncRequest.Builder(
            serverUri, sonySelectKey, authority, clientName, version, modelName
        )
            .generation(relType)
            .sendModelNameFlg(true)
            .forceSync(0)
            .build()
        // Set before perform so the option goes with this request.
        syncManager.setRegisterOptionParameter(mutableMapOf("ld_capability" to "filtering"))
        syncManager.perform(request)
    }

    private fun getVersionName(): String = PackageUtil.getPackageInfo(
        context, context.packageName, 0
    ).versionName

    /**
     * May be called from the sync engine. ERROR and FAILURE results are only logged, and the
     * database is re-read anyway, so themes already stored can still reach success.
     */
    override fun onSyncFinished(result: SyncResult?) {
        Log.i(TAG, "onSyncFinished result: $result")
        if (hasFinished) return
        hasFinished = true

        if (result == SyncResult.ERROR || result == SyncResult.FAILURE) {
            Log.w(TAG, "sync finished with result: $result")
        }

        getThemes { themes ->
            syncedThemes = themes
            if (syncedThemes.isNotEmpty()) {
                success.invoke(syncedThemes)
            } else {
                error.invoke()
            }
            // Runs after success or error and compares the pre-sync and post-sync lists. This
            // happens only on this path, not in onSyncError.
            ThemeStateUtil().notifyThemeUpdateIfNeeded(context, cachedThemes, syncedThemes)
        }
    }

    /**
     * Each call starts a new coroutine on Dispatchers.Default, so completed, success and error run
     * on a background thread, not the caller's.
     */
    private fun getThemes(completed: (List<Theme>) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            parse {
                completed.invoke(it)
            }
        }
    }

    /**
     * Only the three Gson exception types are caught; each is logged and reported through error,
     * and completed is not invoked.
     */
    private suspend fun parse(completed: (List<Theme>) -> Unit) {
        try {
            completed.invoke(parseItems())
        } catch (e: JsonIOException) {
            Log.w(TAG, "json parse failed e: $e")
            error.invoke()
        } catch (e: JsonSyntaxException) {
            Log.w(TAG, "json parse failed e: $e")
            error.invoke()
        } catch (e: JsonParseException) {
            Log.w(TAG, "json parse failed e: $e")
            error.invoke()
        }
    }

    /**
     * Builds one Theme per item list that has items and at least one playlist that survives
     * filtering and parsing. Lists are visited in the order the provider returns them.
     */
    private suspend fun parseItems() = withContext(Dispatchers.Default) {
        val themes = mutableListOf<Theme>()
        // A null capability map becomes an empty capability list, so filtering then runs against
        // no available capabilities.
        val dynamicFlags = getCapabilityMap()
        val availableCapabilities = dynamicFlags?.let {
            evaluateCapability(context, it)
        } ?: emptyList()

        val genericListUri = Contract.ContentUri.buildGenericListUri(authority)
        val query = context.contentResolver.query(genericListUri, null, null, null, null)
        val itemLists = query.use { DatabaseConnection.parseAllItemLists(it) }

        itemLists.forEach { itemList ->
            val itemsForListUri = Contract.ContentUri.buildItemsForListUri(
                authority, itemList.id
            )
            val query = context.contentResolver.query(itemsForListUri, null, null, null, null)
            query?.use {
                // Lists without items are skipped
                if (it.count == 0) return@use

                val theme = Theme()
                theme.eTag = itemList.eTag
                theme.fullyQualifiedId = itemList.trackingName
                theme.id = Uri.parse(theme.fullyQualifiedId).buildUpon().clearQuery().toString()
                theme.name = itemList.title

                theme.description = itemList.description ?: ""
                // With no ICON image the thumbnail is a network source built from an empty path.
                theme.thumbnail =
                    toNetworkSource(findImageByType(itemList.images, "ICON") ?: "")
                // Each image is checked on its own, so every THUMBNAIL image adds its first link
                // in list order, and images of other types are skipped.
                theme.previewImages = itemList.images?.mapNotNull { image ->
                    findImageByType(listOf(image), "THUMBNAIL")?.let { url -> toNetworkSource(url) }
                } ?: emptyList()
                theme.capabilities = itemList.tags?.map { Capability.parse(it) } ?: emptyList()
                // The cursor rows are parsed as both playlist types; every result is cast to
                // PlaylistItem, filtered by capabilities, then converted.
                theme.playlists = DatabaseConnection.parseAllItems(
                    it, listOf("playlist", "switchablePlaylist"), context
                ).map { item -> item as PlaylistItem }
                    .filter { item ->
                        checkCapabilities(item, availableCapabilities)
                    }.mapNotNull { item ->
                        parsePlaylist(item)
                    }
                if (theme.playlists.isNotEmpty()) {
                    themes += (theme)
                }
            }
        }
        themes
    }

    /**
     * Returns null when the categories query fails, the metadata cannot be parsed, or no entry has
     * the expected trackingName. Otherwise it returns the PCI flag map on devices that support app
     * customization and the plain flag map on others; either map may itself be null.
     */
    private fun getCapabilityMap(): Map<String, String>? {
        val genericCategoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority)
        val query =
            context.contentResolver.query(genericCategoriesUri, null, null, null, null)
                ?: run {
                    Log.w(TAG, "Failed query uri: $genericCategoriesUri")
                    return null
                }
        query.use {
            val channelMetaDataList =
                DatabaseConnection.parseMetaData(it, Array<ChannelMetaData>::class.java) ?: run {
                    Log.w(TAG, "parseMetaData returns null")
                    return null
                }
            val braviaLD =
                channelMetaDataList.firstOrNull { it.trackingName == "BraviaLD" } ?: return null
            return if (deviceUtil.isAppCustomizationSupported()) {
                braviaLD.properties.dynamicFlagsForPCI
            } else {
                braviaLD.properties.dynamicFlags
            }
        }
    }

    /**
     * Keeps each flag key whose logic value passes the evaluator. For example, with flags {"a": x,
     * "b": y} where only x passes, the result is ["a"].
     */
    private fun evaluateCapability(
        context: Context, dynamicFlags: Map<String, String>
    ): List<String> {
        val capabilities = mutableListOf<String>()
        dynamicFlags.forEach {
            val capability = it.key
            val logicMap = it.value
            if (CapabilityEvaluator.checkCapabilities(context, logicMap)) {
                capabilities.add(capability)
            }
        }
        return capabilities
    }

    private fun checkCapabilities(
        playlistItem: PlaylistItem, availableCapabilities: List<String>
    ): Boolean {
        // When playlist filtering is turned off in the debug preference, every playlist is kept.
        if (!debugConfigPreference.playlistFiltering) return true
        // A playlist is kept only when the checker returns false for its whitelist, blacklist and
        // the available capabilities.
        return !CapabilityChecker.checkCapabilities(
            playlistItem.whitelist, playlistItem.blacklist, availableCapabilities
        )
    }

    /**
     * Returns the first link of the first image whose type matches. It returns null if the list is
     * null, no image matches, or the match has no links.
     */
    private fun findImageByType(images: List<ItemBase.Image>?, type: String): String? {
        images ?: return null
        return images.firstOrNull {
            it.type == type
        }?._links?.firstOrNull()?.href
    }

    /**
     * Group 0 attachments go into playlist-wide music, sound and archive lists. Every other group
     * number gets one Content object that collects that group's image, music, sound, video and
     * fade colour.
     */
    private fun parsePlaylist(playlistItem: PlaylistItem): Playlist {
        val playlist = Playlist()
        val contentMap = mutableMapOf<Int, Content>()
        val musics = mutableListOf<MediaEntity>()
        val sounds = mutableListOf<MediaEntity>()
        val archives = mutableListOf<MediaEntity>()

        playlist.playbackTime = playlistItem.playbackTime

        playlistItem.attachments?.filter {
            it.uri != null
        }?.forEach { attachment ->
            val uri = attachment.uri ?: return@forEach
            if (attachment.group == 0) {
                val usage = attachment.usage
                val name = attachment.name ?: ""
                when (usage) {
                    "background-music" -> musics.add(
                        MediaEntity(
                            "music", toNetworkSource(uri), attachment.size, name
                        )
                    )
                    "background-sound" -> sounds.add(
                        MediaEntity(
                            "sound", toNetworkSource(uri), attachment.size, name
                        )
                    )
                    "archive" -> archives.add(
                        MediaEntity(
                            usage, toNetworkSource(uri), attachment.size, name
                        )
                    )
                    else -> Log.w(TAG, playlistItem.name + " has unknown usage for group 0: " + usage)
                }
            } else {
                // Attachments that share a group number fill the same Content object; a later
                // attachment with the same usage replaces the earlier media.
                val content = contentMap.getOrPut(attachment.group) {
                    Content()
                }
                val usage = attachment.usage
                when (usage) {
                    "image" -> content.image = MediaEntity(
                        usage, toNetworkSource(uri), attachment.size, attachment.name ?: ""
                    )
                    "music" -> content.music = MediaEntity(
                        usage, toNetworkSource(uri), attachment.size, attachment.name ?: ""
                    )
                    "sound" -> content.sound = MediaEntity(
                        usage, toNetworkSource(uri), attachment.size, attachment.name ?: ""
                    )
                    "video" -> content.video = MediaEntity(
                        usage, toNetworkSource(uri), attachment.size, attachment.name ?: ""
                    )
                    else -> Log.w(TAG, playlistItem.name + " has unknown usage: " + usage)
                }
                val backgroundColor: String? = attachment.backgroundColor
                if (!backgroundColor.isNullOrEmpty()) {
                    try {
                        // Accepts values such as "#FF0000". An unparsable value is logged and
                        // leaves fadeColor unchanged.
                        content.fadeColor = Color.parseColor(backgroundColor)
                    } catch (e: IllegalArgumentException) {
                        Log.w(TAG, backgroundColor + " is unknown color")
                    }
                }
            }
        }

        // Contents are ordered by group number rather than attachment order; groups 3, 1, 2 give
        // contents in the order 1, 2, 3.
        playlist.contents = contentMap.keys.sorted().mapNotNull {
            contentMap[it]
        }.toMutableList()
        playlist.musics = musics
        // Each total is the size of the matching list at return time.
        playlist.totalMusics = musics.size
        playlist.sounds = sounds
        playlist.totalSounds = sounds.size
        playlist.archives = archives
        playlist.totalArchives = archives.size
        return playlist
    }

    private fun toNetworkSource(path: String): MediaSource {
        return MediaSource(path, MediaSource.Location.NETWORK)
    }

    /**
     * Logs the error even when a result was already delivered, then uses the same one-shot guard
     * as onSyncFinished.
     */
    override fun onSyncError(error: SyncError?) {
        val errorMessage = error?.errorMessage ?: "unknown"

        Log.w(TAG, "Sync failed cause: $errorMessage")
        if (hasFinished) return
        hasFinished = true

        getThemes { themes ->
            syncedThemes = themes
            if (syncedThemes.isNotEmpty()) {
                success.invoke(syncedThemes)
            } else {
                // A qualified reference is needed because the parameter named error shadows the
                // error callback property.
                this@SonySelectDataProvider.error.invoke()
            }
        }
    }

    /**
     * Shape of one entry parsed from the categories metadata; matching is done by trackingName.
     */
    @Serializable
    data class ChannelMetaData(
        val trackingName: String,
        val properties: Properties
    )

    /**
     * SerializedName maps the capitalised JSON keys. Both maps default to null when the key is
     * absent.
     */
    @Serializable
    data class Properties(
        @SerializedName("DynamicFlags") val dynamicFlags: Map<String, String>? = null,
        @SerializedName("DynamicFlagsForPCI") val dynamicFlagsForPCI: Map<String, String>? = null
    )

    companion object {
        private const val TAG = "SonySelectDataProvider"
        private const val BACKGROUND_MEDIA_GROUP = 0
    }
}
