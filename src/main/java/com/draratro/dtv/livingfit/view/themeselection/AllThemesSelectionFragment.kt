/*
 * Builds the all-themes grid from ThemeRepository, marks and focuses the theme now playing, and
 * fills the preview panel whenever a grid item gains focus. ThemeListAdapter reports focus and
 * clicks back through ListItemEventListener. A click on a theme other than the current one is
 * logged with its grid position and passed to the AllListEventListener. onViewCreated and
 * onDestroyView pair a hide request on AdditionalInfoVisibilityModel. dataSource, built in
 * onViewCreated, is what both the adapter and the click logging index into, and Back or a click on
 * a known theme ends in close().
 */
package com.draratro.dtv.livingfit.view.themeselection

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.info.AdditionalInfoVisibilityModel
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData.ItemType
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import javax.inject.Inject

/**
 * The grid of all themes. The focused theme's title, description and preview image are shown
 * above the grid; choosing a theme hands it to the listener; a choice and Back both
 * leave the theme selection (this screen and the recent-themes row below it).
 */
class AllThemesSelectionFragment : Fragment(), ThemeListAdapter.ListItemEventListener,
    View.OnUnhandledKeyEventListener {

    /**
     * Callback for a chosen theme; this fragment ignores its Boolean result.
     */
    interface AllListEventListener {
        fun onThemeSelected(theme: Theme): Boolean
    }

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    @Inject
    lateinit var infoVisibilityModel: AdditionalInfoVisibilityModel

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    @Inject
    lateinit var themeRepository: ThemeRepository

    /**
     * While null, a choice is still logged and the screen still closes, but no one is told which
     * theme was chosen.
     */
    private var eventListener: AllListEventListener? = null
    private var themeListView: RecyclerView? = null
    /**
     * Rebuilt in onViewCreated and shared with the adapter; an item's index in it gives the grid
     * row and column used in the choose-theme log.
     */
    private var dataSource: List<ThemeListData> = emptyList()

    /**
     * The listener is read only in onItemClicked, so it only has to be set before the first click.
     */
    fun setEventListener(listener: AllListEventListener) {
        eventListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so the lateinit fields are set before onViewCreated reads them;
        // reading one unset would throw.
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.all_themes_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnUnhandledKeyEventListener(this)
        // The clock and other info would cover the preview.
        infoVisibilityModel.requestHide(AdditionalInfoVisibilityModel.HideSituation.ALL_THEMES_SELECTION)

        val currentId = themeRepository.currentTheme?.id
        dataSource = themeRepository.allThemes.map { theme ->
            ThemeListData(
                ItemType.ALL_THEMES,
                theme.name,
                theme.description,
                id = theme.id,
                thumbnail = if (theme.isNew) theme.newThumbnail else theme.thumbnail,
                selected = theme.id == currentId
            )
        }
        themeListView = view.findViewById<RecyclerView>(R.id.all_themes_list_view).apply {
            layoutManager = GridLayoutManager(context, THEME_LIST_SPAN_COUNT)
            adapter = ThemeListAdapter(dataSource, this@AllThemesSelectionFragment)
        }
        // Focus starts on the theme now playing.
        val currentIndex = dataSource.indexOfFirst { it.selected }.coerceAtLeast(0)
        // With no marked theme indexOfFirst gives -1, raised to 0 by coerceAtLeast. The outer post
        // waits for the first layout; the scroll needs another layout pass before
        // findViewByPosition can return the item's view, hence the nested post.
        themeListView?.post {
            themeListView?.scrollToPosition(currentIndex)
            themeListView?.post { themeListView?.layoutManager?.findViewByPosition(currentIndex)?.requestFocus() }
        }
        accessibilityUtil.sendAccessibilityEvent(getString(R.string.all_theme_selection_title_description))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Withdraws the hide request made in onViewCreated with the same situation.
        infoVisibilityModel.clearRequest(AdditionalInfoVisibilityModel.HideSituation.ALL_THEMES_SELECTION)
        // Once this is null, the posted scroll and focus runnables do nothing if they run after
        // the view is gone.
        themeListView = null
    }

    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        // Only ACTION_UP of Back closes. ACTION_DOWN of Back and any other key return false, so
        // they are left unhandled here.
        if (event?.let { it.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(it.keyCode) } == true) {
            close()
            return true
        }
        return false
    }

    override fun onFocusChange(hasFocus: Boolean, data: ThemeListData) {
        // Losing focus changes nothing; the panel keeps showing the last focused theme until
        // another gains focus.
        if (!hasFocus) return
        val root = view ?: return
        root.findViewById<TextView>(R.id.all_themes_selection_theme_title).text = data.title
        root.findViewById<TextView>(R.id.all_themes_selection_theme_description).text = data.description
        root.findViewById<View>(R.id.all_themes_now_selected).visibility =
            if (data.selected) View.VISIBLE else View.INVISIBLE
        val preview = root.findViewById<ImageView>(R.id.all_themes_selection_background)
        // With no thumbnail, any image Glide put there for the previously focused theme is
        // cleared.
        data.thumbnail?.let { Glide.with(this).load(it.uri).into(preview) } ?: Glide.with(this).clear(preview)
        // The root is the AllThemesSelectionView; the animator fades its preview in.
        AnimatorInflater.loadAnimator(context, R.animator.preview_fade_in).apply {
            setTarget(root)
            start()
        }
    }

    override fun onItemClicked(data: ThemeListData) {
        // An id the repository cannot find ends here without logging or closing the screen.
        val theme = themeRepository.getThemeById(data.id) ?: return
        // Choosing the theme already playing only leaves the selection.
        if (theme.id != themeRepository.currentTheme?.id) {
            // Worked example with 10 themes and 4 columns: position 5 logs column 5 % 4 + 1 = 2 of
            // 4, and row 5 / 4 + 1 = 2 of (10 + 3) / 4 = 3 rows.
            val position = dataSource.indexOf(data)
            // For the log, new-ness comes from membership in newThemes, not from the theme's isNew
            // flag used for the thumbnail.
            val isNew = themeRepository.newThemes.any { it.id == theme.id }
            logUploadUtil.sendChooseThemeLog(
                LogUploadUtil.ScreenId.ALL_THEMES, theme.id,
                if (isNew) LogUploadUtil.ChooseThemeCategory.NEW else LogUploadUtil.ChooseThemeCategory.DEFAULT,
                if (isNew) LogUploadUtil.ChooseThemeContentType.NEW else LogUploadUtil.ChooseThemeContentType.NONE,
                position % THEME_LIST_SPAN_COUNT + 1, THEME_LIST_SPAN_COUNT,
                position / THEME_LIST_SPAN_COUNT + 1, (dataSource.size + THEME_LIST_SPAN_COUNT - 1) / THEME_LIST_SPAN_COUNT
            )
            eventListener?.onThemeSelected(theme)
        }
        // Reached both after a new choice and when the current theme is chosen again.
        close()
    }

    /**
     * Queues two asynchronous back stack pops. If the stack holds fewer entries, the extra pop has
     * nothing to remove.
     */
    private fun close() = repeat(2) { parentFragmentManager.popBackStack() }

    companion object {
        /**
         * Grid width in columns; also the divisor for the logged row, column and row count.
         */
        private const val THEME_LIST_SPAN_COUNT = 4
    }
}
