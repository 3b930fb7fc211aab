/*
 * Lists a signed-in user's Google Photos albums and the still images inside each album, using
 * Google Sign-In and the Photos Library API. Sign-in state comes from the last signed-in account.
 * Each request builds a fresh PhotosLibrary client from that account and runs on the IO
 * dispatcher, while the public entry points run on the main dispatcher. When the scopes are
 * missing or a request throws UserRecoverableAuthIOException, the registered
 * RequestPermissionListener receives the sign-in intent. Album titles looked up while paging
 * photos are cached in a map that lasts as long as the instance.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.photoslibrary.v1.PhotosLibrary
import com.google.api.services.photoslibrary.v1.model.SearchMediaItemsRequest
import com.google.api.services.photoslibrary.v1.model.SearchMediaItemsResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GooglePhotosClient @Inject constructor (
    context: Context
) {

    /**
     * Called with googleSignInClient.signInIntent when queryPermissions finds scopes missing or
     * when an album or photo request throws UserRecoverableAuthIOException.
     */
    interface RequestPermissionListener {
        fun onRequestPermission(intent: Intent)
    }
    
    private var appName : String
    private val rootUrl = context.resources.getString(com.draratro.dtv.livingfit.R.string.google_photos_root_url)
    private var googleSignInClient : GoogleSignInClient
    private var requestPermissionListener: RequestPermissionListener? = null
    /**
     * Maps album id to title and is filled only by getAlbumTitle. It is never cleared, so a title
     * keeps its first fetched value for this instance's lifetime.
     */
    private val albumTitleMap = mutableMapOf<String?, String>()

    init {
        appName = context.resources.getString(com.draratro.dtv.livingfit.R.string.app_name)

        // Asks for the read-only Photos scope plus email and profile, the same three scopes
        // hasPermission checks later.
        val googleSignInOptions = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(PHOTOS_LIBRARY_SCOPE)
            .requestEmail()
            .requestProfile()
            .build()

        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
    }

    companion object {
        private const val TAG = "GooglePhotosClient"
        private const val PHOTO_PAGE_SIZE = 100
        private const val ALBUM_PAGE_SIZE = 50
        private val HTTP_TRANSPORT = NetHttpTransport()
        private val JSON_FACTORY = JacksonFactory.getDefaultInstance()
        private val PHOTOS_LIBRARY_SCOPE = Scope("https://www.googleapis.com/auth/photoslibrary.readonly")
        private val EMAIL_SCOPE = Scope("email")
        private val PROFILE_SCOPE = Scope("profile")
    }


    fun getRequestPermissionListener(): RequestPermissionListener? {
        return requestPermissionListener
    }

    fun setRequestPermissionListener(listener: RequestPermissionListener?) {
        requestPermissionListener = listener
    }

    /**
     * Each call launches in a new scope that the caller does not hold, so it cannot be cancelled.
     * When access is missing, the listener gets the intent before result is invoked with false.
     */
    fun queryPermissions(result: ((Boolean) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            val hasPermission = hasPermission()
            if (!hasPermission) requestPermissionListener?.onRequestPermission(googleSignInClient.signInIntent)
            result?.invoke(hasPermission)
        }
    }

    /**
     * Runs the account lookup on IO and returns true only if the last account holds all three
     * scopes.
     */
    private suspend fun hasPermission(): Boolean {
        return withContext(Dispatchers.IO) {
            val account = GoogleSignIn.getLastSignedInAccount(googleSignInClient.applicationContext)
            GoogleSignIn.hasPermissions(account, PHOTOS_LIBRARY_SCOPE, EMAIL_SCOPE, PROFILE_SCOPE)
        }
    }

    val account: GoogleSignInAccount?
        get() = GoogleSignIn.getLastSignedInAccount(googleSignInClient.applicationContext)

    /**
     * Returns null when no account is signed in, so the fetch methods return an empty page or null
     * rather than throwing. The credential carries only the Photos scope, and a new client is
     * built on every call.
     */
    private fun getPhotosLibrary(): PhotosLibrary? {
        val account = this.account
        if (account == null) return null

        val credential = GoogleAccountCredential.usingOAuth2(googleSignInClient.applicationContext, listOf(PHOTOS_LIBRARY_SCOPE.scopeUri))
        credential.setSelectedAccount(account.account)

        val builder = PhotosLibrary.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential)
        builder.setApplicationName(appName)
        builder.setRootUrl(rootUrl)
        return builder.build()
    }

    fun signOut() {
        googleSignInClient.signOut()
    }

    /**
     * Falls back to an empty string when nobody is signed in or the account has no display name.
     */
    val displayName: String
        get() = account?.displayName ?: ""

    val profilePicture: Uri?
        get() = account?.photoUrl

    /**
     * Invokes complete on the main thread. A recoverable auth error sends the sign-in intent to
     * the listener and calls neither complete nor onError, while any other IOException calls
     * onError. The returned Job lets the caller cancel the request.
     */
    fun getAlbumPage(pageToken: String?, complete: (albumPage: AlbumPage) -> Unit, onError: () -> Unit) : Job {
        return CoroutineScope(Dispatchers.Main).launch {
            try {
                val albumPage = getAlbumPage(pageToken)
                complete(albumPage)
            } catch (ioe: UserRecoverableAuthIOException) {
                Log.i(TAG, "recoverable exception: $ioe")
                requestPermissionListener?.onRequestPermission(googleSignInClient.signInIntent)
            } catch (ioe : IOException) {
                Log.w(TAG, "non-recoverable exception: $ioe")
                onError()
            }
        }
    }

    /**
     * Returns AlbumPage(emptyList, null) both when no account exists and when the response has no
     * albums, so callers see the same result either way. A null title becomes "". The count is
     * read from the raw "mediaItemsCount" field and defaults to "0" when that field is absent or
     * not a String.
     */
    private suspend fun getAlbumPage(pageToken: String?): AlbumPage {
        return withContext(Dispatchers.IO) {
            val library = getPhotosLibrary()
            var albumPage: AlbumPage? = null
            if (library != null) {
                val listRequest = library.albums().list()
                listRequest.setPageSize(ALBUM_PAGE_SIZE)
                listRequest.setPageToken(pageToken)
                val response = listRequest.execute()
                val albums = response.albums
                if (albums != null) {
                    val albumEntries = albums.map { a ->
                        AlbumEntry(
                            a.id,
                            a.title ?: run { Log.w(TAG, "Album title is null"); "" },
                            a.coverPhotoBaseUrl,
                            (a["mediaItemsCount"] as? String) ?: "0"
                        )
                    }
                    albumPage = AlbumPage(albumEntries, response.nextPageToken)
                }
            }
            albumPage ?: AlbumPage(listOf(), null)
        }
    }

    /**
     * Returns null on a recoverable auth error (after notifying the listener), on any other
     * IOException, and when getPageAsync itself yields null.
     */
    suspend fun getPage(albumId: String, pageToken: String?) : GooglePhotosPageItem? {
        return withContext(Dispatchers.Main) {
            try {
                getPageAsync(albumId, pageToken)
            } catch (ioe: UserRecoverableAuthIOException) {
                Log.i(TAG, "recoverable exception: $ioe")
                requestPermissionListener?.onRequestPermission(googleSignInClient.signInIntent)
                null
            } catch (ioe : IOException) {
                Log.w(TAG, "non-recoverable exception: $ioe")
                null
            }
        }
    }

    /**
     * Requests at most PHOTO_PAGE_SIZE items from one album. Filtering can shrink a page, even to
     * zero items, while nextPageToken still points onward, so an empty page is not necessarily the
     * last one.
     */
    private suspend fun getPageAsync(albumId: String, pageToken: String?) : GooglePhotosPageItem? {
        return withContext(Dispatchers.IO) {
            val library = getPhotosLibrary()
            var googlePhotosPage: GooglePhotosPageItem? = null
            if (library != null) {
                val request = SearchMediaItemsRequest().setAlbumId(albumId)
                    .setPageToken(pageToken)
                    .setPageSize(PHOTO_PAGE_SIZE)
                val response: SearchMediaItemsResponse = library.MediaItems().search(request).execute()

                val mediaItems = response.mediaItems
                // A null mediaItems list leaves the page null. As an example, image/png passes the
                // regex, image/gif fails the lookahead, and video/mp4 fails the image/ prefix.
                if (mediaItems != null) {
                    // Keep still images only; GIFs are skipped
                    val googlePhotosItems =
                        mediaItems.filter { Regex("^image/(?!gif)").containsMatchIn(it.mimeType) }
                            .map {
                                // getAlbumTitle runs once per item but reaches the network only
                                // the first time an album id is seen. Each item also stores the
                                // page token it was fetched with.
                                GooglePhotosItem(
                                    it.id,
                                    albumId,
                                    getAlbumTitle(library, albumId),
                                    it.mediaMetadata.creationTime,
                                    pageToken,
                                    it.baseUrl
                                )
                            }
                    googlePhotosPage = GooglePhotosPageItem(
                        googlePhotosItems,
                        albumId,
                        pageToken,
                        response.nextPageToken
                    )
                }
            }
            googlePhotosPage
        }
    }

    /**
     * Looks in the cache first. On a miss it makes a blocking Albums.get call, so callers must
     * already be on IO, as getPageAsync is. A null title is cached as "" so the album is not
     * fetched again.
     */
    private fun getAlbumTitle(library: PhotosLibrary, albumId: String?) : String {
        return albumTitleMap[albumId] ?: run {
            val response = library.Albums().get(albumId).execute()
            val title = response.title ?: ""
            albumTitleMap[albumId] = title
            title
        }
    }

}
