/*
 * Callbacks through which a theme player reports download, preparation and playback progress,
 * content navigation and UI requests; all thirteen have no default body.
 */
package com.draratro.dtv.livingfit.theme

import androidx.fragment.app.Fragment

import com.draratro.dtv.livingfit.theme.common.model.Theme

interface PlayerEventListener {
    fun onAdditionalInfoVisibilityChangeRequest(isVisible: Boolean)
    fun onChangeControllingContent(value: Boolean)
    fun onDownloadCanceled()
    fun onDownloadCompleted()
    fun onDownloadStarted()
    fun onPlay()
    fun onPreparationStarted()
    fun onReady()
    fun onReleased()
    fun onSelectNextContent(theme: Theme)
    fun onSelectPlayerUI(fragment: Fragment)
    fun onSelectPreviousContent(theme: Theme)
    fun onStartTheme(theme: Theme)
}
