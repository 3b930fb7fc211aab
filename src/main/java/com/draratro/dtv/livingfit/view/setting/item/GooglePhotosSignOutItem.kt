/*
 * A settings row that disconnects the Google Photos account. It is visible only if the client had
 * an account when the row was built, and beforeAttachToList checks the account again to set
 * availability. A click signs out at once unless albums are selected, in which case the listener
 * is first asked to confirm. Signing out clears the stored preferences as well as the client
 * session.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference

class GooglePhotosSignOutItem(
    private val context: Context,
    private val googlePhotosClient: GooglePhotosClient,
    private val googlePhotosPreference: GooglePhotosPreference
) : SettingItem(
    context,
    SettingType.GOOGLE_PHOTOS_SIGN_OUT,
    context.getString(R.string.theme_option_setting_disconnect_google_photos)
) {

    init {
        isVisible = googlePhotosClient.account != null
    }

    override fun onClick() {
        // A null or empty set of album ids goes straight to signOut. In the confirmation, the
        // cancel lambda does nothing.
        if (googlePhotosPreference.selectedAlbumIds?.isNotEmpty() == true) {
            actionListener?.onConfirm(
                context.getString(R.string.google_photos_disconnect_confirmation_title),
                context.getString(R.string.google_photos_disconnect_confirmation_description),
                { signOut() },
                {}
            )
        } else {
            signOut()
        }
    }

    override fun beforeAttachToList() {
        isAvailable = googlePhotosClient.account != null
    }

    /**
     * The client signs out first, then the preferences are cleared and the listener is told. The
     * row stays unavailable until beforeAttachToList finds an account again.
     */
    private fun signOut() {
        googlePhotosClient.signOut()
        googlePhotosPreference.clear()
        actionListener?.onGooglePhotosSignOut()
        isAvailable = false
    }
}
