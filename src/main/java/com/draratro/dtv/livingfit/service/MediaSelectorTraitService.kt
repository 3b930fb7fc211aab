/*
 * Exposes the app's themes to a device-control service as one trait: an attribute query returns
 * every theme as a list of Bundles, and a command with a theme id opens MainActivity on that
 * theme. onCreate must run before any callback, since it injects the collector and loads the four
 * ids that the callbacks compare against. Both callbacks fetch the theme list through getContents,
 * which blocks the calling thread until the collector returns.
 */
package com.draratro.dtv.livingfit.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.draratro.dtv.devicecontrolservice.base.Result
import com.draratro.dtv.devicecontrolservice.server.TraitProviderService
import com.draratro.dtv.livingfit.MainActivity
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.ThemeDataCollector
import com.draratro.dtv.livingfit.theme.common.model.Theme

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class MediaSelectorTraitService : TraitProviderService() {

    /**
     * Loaded from string resources in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myTraitId: String
    private lateinit var myAttributeId: String
    private lateinit var myCommandId: String
    private lateinit var myParameterId: String

    @Inject
    lateinit var collector: ThemeDataCollector

    override fun onCreate() {
        super.onCreate()
        // inject dependencies.
        InjectionUtil.androidInjector(applicationContext).inject(this)

        myTraitId = getString(R.string.trait_id)
        myAttributeId = getString(R.string.attribute_id)
        myCommandId = getString(R.string.command_id)
        myParameterId = getString(R.string.parameter_id)
    }

    override fun onQueryAttributes(traitId: String, attributesIds: Array<String>): Bundle {
        Log.i(TAG, "onQueryAttributes traitId: $traitId, attributesIds: ${attributesIds.contentToString()}")
        val attributes = Bundle()

        // Any other trait id, or a request that does not name myAttributeId, returns an empty
        // Bundle rather than an error.
        if (traitId == myTraitId) {
            if (attributesIds.contains(myAttributeId)) {
                // Each Theme becomes one Bundle in the array, so three themes give an array of
                // three Bundles under myAttributeId.
                attributes.putParcelableArray(
                    myAttributeId,
                    getContents().map { content ->
                        Bundle().apply {
                            putString(KEY_ID, content.id)
                            putString(KEY_TITLE, content.name)
                            putString(KEY_DESCRIPTION, content.description)
                            putString(KEY_THUMBNAIL_URI, content.thumbnail.uri.toString())
                            // Expiry is reported as false for every theme.
                            putBoolean(KEY_IS_EXPIRED, false)
                        }
                    }.toTypedArray())
            }
        }
        return attributes
    }

    override fun onExecuteCommand(traitId: String, commandId: String, args: Bundle?): Result {
        Log.i(TAG, "onExecuteCommand traitId: $traitId, commandId: $commandId")
        if (traitId == myTraitId && commandId == myCommandId) {
            // A null args Bundle or a missing parameter skips this block and ends in
            // NOT_SUPPORTED, not CONTENT_NOT_FOUND.
            args?.getString(myParameterId)?.let { contentId ->
                if (themeExists(contentId)) {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        // A Service is not an Activity context, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        data = Uri.parse(contentId)
                        putExtra("com.draratro.dtv.livingfit.trigger", "dcs")
                    }

                    application.startActivity(intent)
                    Log.i(TAG, "startActivity contentId: $contentId")
                    return Result.success()
                } else {
                    Log.i(TAG, "$contentId is not found")
                    return Result.failure(Result.ErrorType.CONTENT_NOT_FOUND)
                }
            }
        }

        return Result.failure(Result.ErrorType.NOT_SUPPORTED)
    }

    /**
     * Fetches the full theme list again and returns true at the first id equal to contentId; an
     * empty list gives false.
     */
    private fun themeExists(contentId: String): Boolean {
        // retrieve contents
        // If there is content with the same id, it returns true.
        getContents().let { contents ->
            if (contents.isNotEmpty()) {
                contents.forEach { content ->
                    if (content.id == contentId) return true
                }
            }
        }
        return false
    }

    /**
     * runBlocking holds the calling thread until collect() finishes, and each call collects afresh
     * with no caching.
     */
    private fun getContents(): List<Theme> = runBlocking { collector.collect() }

    companion object {
        private const val TAG = "MediaSelectorTraitService"

        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_THUMBNAIL_URI = "thumbnailUri"
        private const val KEY_IS_EXPIRED = "isExpired"
    }
}
