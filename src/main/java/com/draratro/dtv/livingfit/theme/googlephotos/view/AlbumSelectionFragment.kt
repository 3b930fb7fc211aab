/*
 * Lets the signed-in user pick albums from a paged grid and saves the chosen album ids to the
 * preference on confirm. The adapter asks for more pages through its callback, and
 * requestAlbumPage fetches them from the client. addPage marks albums already saved in the
 * preference as selected before the adapter gets the page. Until the last page arrives,
 * getSelectedAlbumIds merges saved ids of unloaded albums with the adapter's selection, steered by
 * the completed and deselected flags. Back and sign-out may go through a confirm dialog, and
 * finish pops this fragment before reporting a FinishState to eventListener.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.view

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumEntry
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumPage
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as its own root view's unhandled-key listener, so a back key that no child view
 * consumes reaches onUnhandledKeyEvent.
 */
class AlbumSelectionFragment : Fragment(), View.OnUnhandledKeyEventListener {

    /**
     * The injected fields are filled in onAttach and must not be read before then.
     */
    @Inject
    lateinit var googlePhotosClient: GooglePhotosClient

    @Inject
    lateinit var googlePhotosPreference: GooglePhotosPreference

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    private lateinit var albumListView: RecyclerView
    private lateinit var albumSelect: ConstraintLayout
    private lateinit var confirm: Button
    private lateinit var deselectAll: Button
    private lateinit var logout: Button
    private lateinit var profilePicture: ImageView
    private lateinit var displayName: TextView
    private lateinit var selectedAlbumCount: TextView
    private lateinit var albumListLoadingProgressBar: ProgressBar
    private lateinit var albumListErrorDescriptionText: TextView
    private lateinit var adapter: AlbumAdapter

    /**
     * Half the profile picture size, so the rounded-corner crop draws a circle; for example a 96
     * px picture gets a radius of 48.
     */
    private var profilePictureCornerRadius = 0
    /**
     * Job of the latest page request; addPage clears it and onDestroyView cancels it.
     */
    private var albumRequest: Job? = null
    private var showAlbumPage: Job? = null
    /**
     * Set once a page without a next token is added; from then on the adapter holds every album,
     * so saved ids are no longer merged in.
     */
    private var completed = false
    /**
     * Set by deselectAll; afterwards later pages are not preselected and saved ids of unloaded
     * albums stop counting as selected.
     */
    private var deselected = false
    /**
     * Set by any item click, or by deselectAll when something was selected; read only by
     * needsShowBackConfirm.
     */
    private var hasSelectionEdited = false

    /**
     * Called after this fragment is popped, with the reason it closed.
     */
    var eventListener: ((FinishState) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to run here, before onViewCreated and onResume read the lateinit fields.
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no container no view is built, and the framework then skips onViewCreated.
        if (container == null) {
            return null
        }

        // Built per view with the same span count as the layout manager; clicks go to
        // onItemClicked and page requests to requestAlbumPage.
        adapter = AlbumAdapter(
            ALBUM_LIST_SPAN_COUNT, resources,
            object : AlbumAdapter.Callback {
                override fun onAlbumClicked(album: AlbumEntry) {
                    album?.let {
                        onItemClicked(it)
                    }
                }

                // The adapter passes a non-null token, so this always takes the following-page
                // branch.
                override fun onAlbumRequested(pageToken: String) {
                    requestAlbumPage(pageToken)
                }
            }
        )

        val view = inflater.inflate(
            R.layout.album_selection_view,
            container, false
        )
        albumListView = view.findViewById(R.id.album_list_view)
        albumSelect = view.findViewById(R.id.album_select)
        confirm = view.findViewById(R.id.confirm)
        deselectAll = view.findViewById(R.id.deselect_all)
        logout = view.findViewById(R.id.logout)
        albumListLoadingProgressBar = view.findViewById(R.id.album_list_loading_progress_bar)
        profilePicture = view.findViewById(R.id.profile_picture)
        albumListErrorDescriptionText = view.findViewById(R.id.album_list_error_description_text)
        displayName = view.findViewById(R.id.display_name)
        selectedAlbumCount = view.findViewById(R.id.selected_album_count)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.addOnUnhandledKeyEventListener(this)

        // Initialize Album list view
        albumListView.layoutManager =
            AlbumGridLayoutManager(requireContext(), ALBUM_LIST_SPAN_COUNT)
        albumListView.adapter = adapter

        logout.setOnClickListener {
            // The focused view is saved before the dialog opens so Cancel can put focus back on
            // it.
            if (needsShowSignOutConfirm()) {
                val focus = albumSelect.findFocus()
                showConfirmDialog(
                    getString(
                        R.string
                            .google_photos_disconnect_confirmation_title
                    ),
                    getString(
                        R.string
                            .google_photos_disconnect_confirmation_description
                    ),
                    object : OkCancelDialogFragment.DialogEventListener {
                        override fun onAction(id: Long) {
                            // Action id 1 signs out; any other id only restores focus.
                            if (1L == id) {
                                signOut()
                            } else {
                                focus?.requestFocus()
                            }
                        }
                    }
                )
            } else {
                signOut()
            }
        }
        deselectAll.setOnClickListener { deselectAll() }
        confirm.setOnClickListener { confirm() }

        profilePictureCornerRadius = resources.getDimensionPixelSize(
            R.dimen.google_photos_profile_picture_size
        ) / 2

        // updateAccount runs first so a preference left by another account is cleared before the
        // saved selection is shown or matched against pages.
        updateAccount()
        setProfile()
        updateAlbumList()
        updateSelectedAlbumCount()
    }

    override fun onResume() {
        super.onResume()
        // Each resume announces the title and the current user's name through the accessibility
        // util.
        val messages = arrayOf(
            getString(R.string.google_photos_title_message),
            resources.getString(
                R.string.google_photos_current_user_message,
                googlePhotosClient.displayName
            ),
        )

        val text = accessibilityUtil.createSpeechText(*messages)
        accessibilityUtil.sendAccessibilityEvent(text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The display coroutine is launched in its own Main scope, not tied to the fragment, so
        // both jobs are cancelled here before their callbacks can touch the destroyed views.
        albumRequest?.cancel()
        albumRequest = null
        showAlbumPage?.cancel()
        showAlbumPage = null
    }

    private fun setProfile() {
        // When the fragment has no context the picture load is skipped, but the name is still set.
        context?.let {
            val builder = Glide.with(it)
                .load(googlePhotosClient.profilePicture)
                .placeholder(R.drawable.album_list_profile)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(profilePictureCornerRadius)))
            builder.into(profilePicture)
        }

        displayName.text = googlePhotosClient.displayName
    }

    /**
     * Clears the client session and the whole preference, including the saved selection and user
     * id, then closes with LOGOUT.
     */
    fun signOut() {
        googlePhotosClient.signOut()
        googlePhotosPreference.clear()
        finish(FinishState.LOGOUT)
    }

    private fun deselectAll() {
        // With no albums loaded only a toast is shown and no flag changes.
        if (adapter.itemCount <= 0) {
            Toast.makeText(context, getString(R.string.feature_not_available), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Counts as an edit only if something was selected, including saved ids of albums not
        // loaded yet.
        if (getSelectedAlbumIds().isNotEmpty()) {
            hasSelectionEdited = true
        }

        // Only loaded albums can be cleared; the deselected flag below also drops saved ids of
        // unloaded albums from the selection.
        adapter.albums.forEach { it.selected = false }

        deselected = true

        updateConfirmButton()
        updateSelectedAlbumCount()
    }

    /**
     * The list saved on confirm can hold saved ids of albums on pages not loaded yet.
     */
    private fun confirm() {
        val selectedAlbumIds = getSelectedAlbumIds()

        if (selectedAlbumIds.isEmpty()) {
            Toast.makeText(
                context,
                getString(R.string.album_selection_warning_no_album_selected),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            googlePhotosPreference.selectedAlbumIds = selectedAlbumIds

            finish(FinishState.CONFIRM)
        }
    }

    private fun finish(state: FinishState) {
        // The back stack is popped before the listener runs, so the listener sees this fragment
        // already removed.
        parentFragmentManager.popBackStackImmediate()
        eventListener?.invoke(state)
    }

    /**
     * Example: saved [a, b, c], loaded a (selected) and b (cleared by the user), loading not
     * complete: the list starts [a, b, c], loses a and b, then gets [a] at the front, giving [a,
     * c].
     */
    private fun getSelectedAlbumIds(): MutableList<String> {
        val selectedIds: MutableList<String> = mutableListOf()

        val albums = adapter.albums
        val selectedAlbumIds = googlePhotosPreference.selectedAlbumIds ?: emptyList()

        if (!completed && !deselected && selectedAlbumIds.isNotEmpty()) {
            // Include the albums selected by preference while pages are still being requested

            selectedIds.addAll(selectedAlbumIds)

            // Remove ids of loaded albums; their selection is taken from the adapter
            for (album in albums) {
                // Loaded ids are removed so their state comes only from the adapter.
                selectedIds.remove(album.id)
            }
        }

        // Selected loaded albums go first, in adapter order.
        selectedIds.addAll(0, albums.filter { it.selected }.map { it.id })

        return selectedIds
    }

    private fun updateAlbumList() {
        updateAccount()
        requestAlbumPage(null)
    }

    /**
     * A null token requests the first page with progress bar, minimum wait and empty-list text;
     * any other token appends the next page and only toasts on failure.
     */
    private fun requestAlbumPage(pageToken: String?) {
        if (null == pageToken) {
            // request the first page
            val requestTime = System.currentTimeMillis()
            albumListLoadingProgressBar.visibility = View.VISIBLE
            // Shared by both callbacks of the first request; the second passes null, so the same
            // path hides the progress bar and can show the no-albums text.
            val waitAndShowAlbumPage = { albumPage: AlbumPage? ->
                showAlbumPage = CoroutineScope(Dispatchers.Main).launch {
                    // Example: a reply after 300 ms waits another 700 ms; a reply after 1200 ms is
                    // shown at once.
                    val duration = System.currentTimeMillis() - requestTime
                    if (duration < PAGE_REQUEST_WAIT_TIME) {
                        // Keep the progress bar shown for at least PAGE_REQUEST_WAIT_TIME
                        delay(PAGE_REQUEST_WAIT_TIME - duration)
                    }
                    albumListLoadingProgressBar.visibility = View.GONE
                    // A null or empty page leaves the list unchanged; the check below then shows
                    // the error text if the adapter is still empty.
                    if (albumPage != null && !albumPage.albums.isEmpty()) {
                        albumListView.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        focusOnAlbumList()
                        addPage(albumPage)
                        albumListErrorDescriptionText.visibility = View.GONE
                    }
                    if (adapter.itemCount <= 0) {
                        showErrorDescription(R.string.error_description_no_albums)
                    }
                }
            }
            albumRequest = googlePhotosClient.getAlbumPage(
                null,
                waitAndShowAlbumPage,
                {
                    waitAndShowAlbumPage(null)
                }
            )
        } else {
            // request the following page
            albumRequest = googlePhotosClient.getAlbumPage(pageToken, { albumPage ->
                addPage(albumPage)
            }, {
                Toast
                    .makeText(
                        context,
                        getString(R.string.error_description_common_message),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            })
        }
    }

    private fun addPage(albumPage: AlbumPage) {
        // The request has finished, so its job is dropped.
        albumRequest = null
        // Saved selection is applied before the adapter gets the page, unless the user has
        // deselected all.
        if (!deselected) {
            selectByPreference(albumPage.albums)
        }
        adapter.addPage(albumPage)
        // On the last page, saved ids found in no album are pruned before completed is set; the
        // count refreshed there still merges, but by then nothing is left to add.
        if (null == albumPage.nextPageToken) {
            updateSelectedAlbumIdsIfNeeded()
            completed = true
        }
        updateConfirmButton()
    }

    private fun focusOnAlbumList() {
        // Setting NO_ID leaves left and right moves from the buttons to the default focus search,
        // now that the list has items.
        logout.nextFocusLeftId = View.NO_ID
        logout.nextFocusRightId = View.NO_ID
        deselectAll.nextFocusLeftId = View.NO_ID
        deselectAll.nextFocusRightId = View.NO_ID
        confirm.nextFocusLeftId = View.NO_ID
        confirm.nextFocusRightId = View.NO_ID
        requestFocusIfNotMoved(albumListView)
    }

    /**
     * Focus moves to logout only when nothing in the view has it; accessibility is off on logout
     * while it gains focus and back on afterwards, and then the error text is announced.
     */
    private fun showErrorDescription(resId: Int) {
        val text = getString(resId)
        albumListErrorDescriptionText.text = text
        albumListErrorDescriptionText.visibility = View.VISIBLE
        logout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        requestFocusIfNotMoved(logout)
        logout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        var speechText = text
        // When this check holds, the logout button's label is spoken after the error text.
        if (accessibilityUtil.isSonyAccessibilityOn()) {
            speechText = accessibilityUtil.createSpeechText(
                text, logout.text.toString()
            )
        }
        accessibilityUtil.sendAccessibilityEvent(speechText)
    }

    /**
     * A different signed-in account id clears the whole preference, dropping the old selection,
     * and stores the new id; a null account changes nothing.
     */
    private fun updateAccount() {
        val account = googlePhotosClient.account

        if (account != null && account.id != googlePhotosPreference.userId) {
            googlePhotosPreference.clear()
            googlePhotosPreference.userId = account.id
        }
    }

    /**
     * Only marks albums as selected and never clears one.
     */
    private fun selectByPreference(result: List<AlbumEntry>) {
        val selectedAlbumIds = googlePhotosPreference.selectedAlbumIds
        if (null != selectedAlbumIds) {
            for (album: AlbumEntry in result) {
                if (selectedAlbumIds.contains(album.id)) {
                    album.selected = true
                }
            }
        }
    }

    fun onItemClicked(album: AlbumEntry) {
        // Any click counts as an edit, even one that toggles an album back.
        hasSelectionEdited = true

        album.selected = !album.selected

        updateConfirmButton()
        updateSelectedAlbumCount()
    }

    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        if (event != null &&
            KeyEvent.ACTION_UP == event.action &&
            KeyEventUtil.isBackKey(event.keyCode)
        ) {
            // Only the back key's key-up is handled and consumed; other events return false so
            // normal handling goes on.
            if (needsShowBackConfirm()) {
                val focus = albumSelect.findFocus()
                showConfirmDialog(
                    getString(
                        R.string
                            .album_selection_cancel_confirmation
                    ),
                    "",
                    object : OkCancelDialogFragment.DialogEventListener {
                        override fun onAction(id: Long) {
                            if (1L == id) {
                                finish(FinishState.CANCEL)
                            } else {
                                focus?.requestFocus()
                            }
                        }
                    }
                )
            } else {
                finish(FinishState.CANCEL)
            }
            return true
        }

        return false
    }

    /**
     * With nothing saved, confirm when anything is selected; with a saved selection, confirm only
     * after it was edited.
     */
    private fun needsShowBackConfirm(): Boolean {
        val selectedAlbumIds = googlePhotosPreference.selectedAlbumIds

        if (selectedAlbumIds.isNullOrEmpty()) {
            if (getSelectedAlbumIds().isNotEmpty()) {
                // Show confirm when any selected album
                return true
            }
        } else if (hasSelectionEdited) {
            // Show confirm when a previous selection exists and has been edited
            return true
        }

        return false
    }

    /**
     * Confirms whenever a saved selection exists; otherwise only when something is selected now.
     */
    private fun needsShowSignOutConfirm(): Boolean {
        val selectedAlbumIds = googlePhotosPreference.selectedAlbumIds

        return if (selectedAlbumIds.isNullOrEmpty()) {
            getSelectedAlbumIds().isNotEmpty()
        } else {
            true
        }
    }

    private fun showConfirmDialog(
        title: String,
        description: String,
        listener: OkCancelDialogFragment.DialogEventListener
    ) {
        // The dialog is added to the parent fragment manager with the given listener.
        OkCancelDialogFragment(title, description).apply {
            eventListener = listener
        }.add(parentFragmentManager)
    }

    private fun updateConfirmButton() {
        val selectedAlbumIds = getSelectedAlbumIds()
        // Only the activated state changes, so the button stays clickable and confirm shows its
        // warning when nothing is selected.
        confirm.isActivated = selectedAlbumIds.isNotEmpty()
    }

    private fun updateSelectedAlbumCount() {
        val count = getSelectedAlbumIds().size
        // The count picks the plural form and also fills the format argument.
        selectedAlbumCount.text = resources.getQuantityString(
            R.plurals.google_photos_selected_album_count,
            count,
            count
        )
    }

    /**
     * Example: saved [a, b, x] and loaded albums [a, b, c] give [a, b]; since 2 < 3 the preference
     * is rewritten and the count refreshed.
     */
    private fun updateSelectedAlbumIdsIfNeeded() {
        val albumIds = adapter.albums.map { it.id }
        val selectedAlbumIds = googlePhotosPreference.selectedAlbumIds ?: emptyList()
        val updatedSelectedAlbumIds = selectedAlbumIds.filter { albumIds.contains(it) }

        if (updatedSelectedAlbumIds.size < selectedAlbumIds.size) {
            googlePhotosPreference.selectedAlbumIds = updatedSelectedAlbumIds
            updateSelectedAlbumCount()
        }
    }

    private fun requestFocusIfNotMoved(view: View) {
        // Focus moves only when no view in the layout has it, so focus the user set during loading
        // is kept.
        if (albumSelect.findFocus() == null) {
            view.requestFocus()
        }
    }

    /**
     * The reason passed to eventListener when the fragment closes.
     */
    enum class FinishState {
        CONFIRM,
        CANCEL,
        LOGOUT
    }

    companion object {
        /**
         * Span count shared by the adapter and the grid layout manager; the wait is the shortest
         * time in milliseconds the progress bar stays up for the first page.
         */
        private const val ALBUM_LIST_SPAN_COUNT = 4
        private const val PAGE_REQUEST_THRESHOLD = 4
        private const val PAGE_REQUEST_WAIT_TIME = 1000L
    }
}
