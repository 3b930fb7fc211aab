/*
 * Shows a pop-up grid of at most five themes, filled from recent themes and then from all themes,
 * followed by an "all themes" entry, with a settings button and a floating title over the focused
 * theme. onCreateView builds the list data and adapter, and onViewCreated wires them into the grid
 * with focus blocked. Focus is handed to the first item only when the enter animation's first
 * child ends. While the fragment is resumed, a ten-second timeout hides it, and every focus change
 * inside its view restarts that timeout. Hiding records a HideType, which the exit animator reads
 * at its end to decide whether to forward the settings click.
 */
package com.draratro.dtv.livingfit.view.themeselection

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData
import com.draratro.dtv.livingfit.model.themeselection.ThemeListData.ItemType
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.view.MarqueeTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the adapter's item listener for clicks and focus, and as its own root view's
 * unhandled-key listener for the back key.
 */
class RecentThemesSelectionFragment : Fragment(), ThemeListAdapter.ListItemEventListener,
    View.OnUnhandledKeyEventListener {

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    @Inject
    lateinit var themeRepository: ThemeRepository

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    /**
     * Set by the host; while it is null, theme selection and the "all themes" and settings events
     * are dropped.
     */
    var eventListener: RecentListEventListener? = null
    private var themeListView: RecyclerView? = null
    private var themeSettingsButton: Button? = null
    private var themeTitleView: MarqueeTextView? = null
    private var adapter: ThemeListAdapter? = null
    /**
     * Kept after the adapter is built so that requestFocusToFirstItem can skip focusing when there
     * are no entries.
     */
    private var dataSource: List<ThemeListData>? = null
    private var hideTimeoutJob: Job? = null
    /**
     * Written by hide before the pop starts, so that it is already set when the exit animator's
     * end listener reads it.
     */
    private var themeHideType = HideType.HIDE

    enum class HideType {
        HIDE,
        OPEN_ALL_THEMES,
        OPEN_SETTING
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        InjectionUtil.androidInjector(context).inject(this)
    }

    /**
     * A nextAnim of 0 means no animator resource, so null is returned and no listener is attached.
     * On enter, the listener sits on the first child animation, not the whole set, so focus
     * arrives when that child ends. On exit, the whole set must finish before the settings event
     * fires, so the settings screen opens only after the pop-up has animated out.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (nextAnim == 0) return null
        val set = AnimatorInflater.loadAnimator(context, nextAnim) as AnimatorSet
        if (enter) {
            set.childAnimations[0]?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    requestFocusToFirstItem()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    when (themeHideType) {
                        HideType.OPEN_SETTING -> eventListener?.onOptionSettingClicked()
                        else -> {}
                    }
                }
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        return set
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, nothing is built and no view is returned.
        if (null == container) return null
        // The adapter must exist before onViewCreated assigns it to the RecyclerView.
        initializeThemeList()
        val view = inflater.inflate(R.layout.recent_themes_selection, container, false)
        themeListView = view.findViewById(R.id.recent_themes_list_view)
        themeSettingsButton = view.findViewById(R.id.recent_themes_selection_settings_button)
        themeTitleView = view.findViewById(R.id.recent_themes_list_item_title)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        themeSettingsButton?.onFocusChangeListener = null
        adapter = null
        themeListView = null
        themeSettingsButton = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Descendants stay unfocusable until the enter animation ends, so D-pad input cannot move
        // into the grid mid-animation.
        setFocusability(false)
        view.addOnUnhandledKeyEventListener(this)
        // Six spans hold the five theme entries plus the "all themes" entry in a single row.
        themeListView?.layoutManager = GridLayoutManager(context, THEME_LIST_SPAN_COUNT)
        themeListView?.adapter = adapter
        themeListView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each item gets the spacing on both sides, so two neighbours end up twice the
                // spacing apart.
                val offset =
                    resources.getDimensionPixelSize(R.dimen.theme_list_item_spacing)
                outRect.left = offset
                outRect.right = offset
            }
        })
        // This only starts the pop; the listener's onOptionSettingClicked runs when the exit
        // animator ends.
        themeSettingsButton?.setOnClickListener {
            hide(HideType.OPEN_SETTING)
        }
        show()
    }

    override fun onResume() {
        super.onResume()
        // The timer and the focus listener are tied to the resumed state, and onPause undoes both,
        // so a timeout cannot fire while the fragment is paused.
        restartHideTimeout()
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(globalFocusChangeListener)
    }

    override fun onPause() {
        super.onPause()
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(globalFocusChangeListener)
        stopHideTimeout()
    }

    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        if (event == null) return false
        // Reacts only on key release, and only for back keys that no view in the hierarchy
        // consumed.
        if (event.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(event.keyCode)) {
            hide(HideType.HIDE)
            return true
        }
        return false
    }

    private fun initializeThemeList() {
        dataSource = createDataSource()
        adapter = ThemeListAdapter(dataSource!!, this)
    }

    /**
     * Example: with three recent themes and eight themes in total, two themes not already in the
     * recent list are appended. With seven recent themes, only the first five are kept. Either
     * way, the "all themes" entry is added at the end.
     */
    private fun createDataSource(): List<ThemeListData> {
        val recentThemes = themeRepository.recentThemes.take(MAX_CONTENTS).toMutableList()
        if (recentThemes.size < MAX_CONTENTS) {
            val allThemes = themeRepository.allThemes
            val remainingThemes = allThemes.filter { theme -> theme !in recentThemes }
            recentThemes.addAll(remainingThemes.take(MAX_CONTENTS - recentThemes.size))
        }
        val recentThemesListData = recentThemes.map { theme ->
            ThemeListData(
                ItemType.RECENT_THEMES,
                theme.name,
                "",
                id = theme.id,
                thumbnail = if (theme.isNew) theme.newThumbnail else theme.thumbnail,
                selected = theme.id == themeRepository.currentTheme?.id
            )
        }
        val dataSource = recentThemesListData.toMutableList()
        // The trailing entry carries no id, and hasNew marks it whenever the repository reports
        // any new themes.
        dataSource.add(
            ThemeListData(
                ItemType.OPEN_ALL_THEMES,
                resources.getString(R.string.theme_selection_all_themes),
                "",
                null,
                null,
                hasNew = themeRepository.newThemes.isNotEmpty()
            )
        )
        return dataSource
    }

    private fun show() {
        val accessibilityText = getString(R.string.recent_theme_selection_title_description)
        accessibilityUtil.sendAccessibilityEvent(accessibilityText)
        //focus setting is enabled and set request focus after popup animation finished
    }

    /**
     * Focus is blocked before leaving, so no further item focus events reach the list. HIDE and
     * OPEN_SETTING pop this fragment, which runs the exit animator. OPEN_ALL_THEMES does not pop
     * here and leaves the transition to the listener.
     */
    private fun hide(hideType: HideType) {
        this.themeHideType = hideType
        setFocusability(false)
        when (hideType) {
            HideType.HIDE -> {
                parentFragmentManager.popBackStack()
            }
            HideType.OPEN_SETTING -> {
                parentFragmentManager.popBackStack()
            }
            HideType.OPEN_ALL_THEMES -> eventListener?.onAllThemesClicked()
        }
    }

    /**
     * Loaded on first use and bound to the title view that exists at that moment.
     */
    private val focusedAnimator: ObjectAnimator by lazy {
        (AnimatorInflater.loadAnimator(
            context,
            R.animator.theme_selection_focus_title
        ) as ObjectAnimator).apply {
            target = themeTitleView
        }
    }

    private val globalFocusChangeListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
            if (null != view?.findFocus()) {
                restartHideTimeout()
            }
        }

    private fun restartHideTimeout() {
        stopHideTimeout()
        // The scope is not tied to the fragment's lifecycle, so only stopHideTimeout cancels the
        // job. The previous job is cancelled first, so the hide happens ten seconds after the
        // latest restart.
        hideTimeoutJob = CoroutineScope(Dispatchers.Main).launch {
            delay(HIDE_TIMEOUT)
            hide(HideType.HIDE)
        }
    }

    private fun stopHideTimeout() {
        hideTimeoutJob?.cancel()
        hideTimeoutJob = null
    }

    private fun requestFocusToFirstItem() {
        // Focus is enabled even for an empty list, so that the settings button can still receive
        // focus.
        setFocusability(true)
        if (dataSource.isNullOrEmpty()) return
        themeListView?.let { list ->
            list.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        // Index 0 is the first laid-out child view, not necessarily adapter position 0.
        themeListView?.getChildAt(0)?.requestFocus()
    }

    private fun sendChooseThemeLog() {
        val list = themeListView ?: return
        // The clicked item is looked up through the grid's focused child, so this relies on the
        // clicked entry still having focus.
        val position = list.getChildAdapterPosition(list.focusedChild)
        val listData = (list.adapter as ThemeListAdapter).getThemeListData(position)
        val themeId = listData.id ?: return
        val isNew = themeRepository.newThemes.any { it.id == themeId }
        val isHistory = themeRepository.recentThemes.any { it.id == themeId }
        // A theme counts as HISTORY only if it appears in the repository's recent themes; themes
        // that were added to fill the row are logged as DEFAULT.
        val chooseThemeCategory = if(isHistory){
            LogUploadUtil.ChooseThemeCategory.HISTORY
        }else{
            LogUploadUtil.ChooseThemeCategory.DEFAULT
        }
        val chooseThemeContentType = if(isNew){
            LogUploadUtil.ChooseThemeContentType.NEW
        }else{
            LogUploadUtil.ChooseThemeContentType.NONE
        }

        // Reports a 1-based column; for example, adapter position 2 with six spans gives 2 % 6 =
        // 2, which is logged as column 3.
        val col: Int = position % (list.layoutManager as GridLayoutManager).spanCount
        logUploadUtil.sendChooseThemeLog(
            LogUploadUtil.ScreenId.MENU, themeId,
            chooseThemeCategory, chooseThemeContentType, col + 1, MAX_CONTENTS
        )
    }

    private fun setFocusability(enabled: Boolean) {
        // requireView throws if the fragment has no view at the time of the call.
        val view = requireView() as ViewGroup
        view.descendantFocusability = if (enabled) {
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        } else {
            ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    override fun onItemClicked(data: ThemeListData) {
        if (data.type == ItemType.OPEN_ALL_THEMES) {
            hide(HideType.OPEN_ALL_THEMES)
        } else {
            hide(HideType.HIDE)
            // Choosing the theme that is already current only closes the pop-up, with no log and
            // no selection event.
            if (data.id == themeRepository.currentTheme?.id) {
                return
            }
            sendChooseThemeLog()
            val theme: Theme? = themeRepository.getThemeById(data.id)
            theme?.let {
                eventListener?.onThemeSelected(it)
            }
            // Afterwards only the focused child shows the selected icon, and every other thumbnail
            // item hides it.
            themeListView?.let { list ->
                for (i in 0 until list.childCount) {
                    val view = list.getChildAt(i)
                    if (view is ThemeListItemThumbnailView) {
                        view.changeSelectedIconVisibility(view == list.focusedChild)
                    }
                }
            }
        }
    }

    /**
     * The title is shown only while the grid has a focused child and a theme entry (not "all
     * themes") gains focus. In every other case it ends up GONE, including when themeTitleView is
     * null and isDone stays false.
     */
    override fun onFocusChange(hasFocus: Boolean, data: ThemeListData) {
        var isDone = false
        if (themeListView?.focusedChild != null) {
            if (hasFocus && data.type != ItemType.OPEN_ALL_THEMES) {
                themeTitleView?.text = data.title
                updateThemeTitlePosition()
                focusedAnimator.start()
                themeTitleView?.visibility = View.VISIBLE
                themeTitleView?.let {
                    it.scheduleMarquee()
                    isDone = true
                }
            } else {
                themeTitleView?.visibility = View.GONE
                themeTitleView?.let {
                    it.stopMarquee()
                    isDone = true
                }
            }
        }
        if (!isDone) {
            themeTitleView?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Ten seconds, expressed in milliseconds.
         */
        private val HIDE_TIMEOUT = TimeUnit.SECONDS.toMillis(10L)
        private const val MAX_CONTENTS = 5
        /**
         * One column more than MAX_CONTENTS, to leave room for the "all themes" entry.
         */
        private const val THEME_LIST_SPAN_COUNT = 6
    }

    /**
     * Example: children 200 px wide placed 220 px apart give a gap of 20 and a step of 220. If the
     * focused child is at index 2, the title sits at 440 plus the start margin. With a scale of
     * 1.1, the enlarged item is 20 px wider, so the title moves 10 px further left. With a single
     * child the gap is 0, and with no children the margin is 0.
     */
    private fun updateThemeTitlePosition() {
        var title_x = 0
        themeListView?.getChildAt(0)?.let { gridItem ->
            var item_gap = 0
            themeListView?.getChildAt(1)?.let { nextItem ->
                item_gap =
                    (Math.abs(gridItem.x - nextItem.x) - gridItem.width).toInt()
            }
            val themeListItemScaled =
                resources.getFloat(R.dimen.theme_list_item_scaled)
            val addWidthRevision =
                Math.rint((gridItem.width * themeListItemScaled - gridItem.width).toDouble()).toFloat()
            val selectItemWidth = gridItem.width + item_gap
            // indexOfChild returns a view index among the current children, not an adapter
            // position.
            title_x = (themeListView?.indexOfChild(themeListView?.focusedChild) ?: 0).run {
                (selectItemWidth * this) + resources.getDimensionPixelSize(R.dimen.theme_list_item_title_margin_start)
            }
            title_x -= (addWidthRevision / 2).toInt()
        }
        themeTitleView?.let { title ->
            val newLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
            newLayoutParams.marginStart = title_x
            title.layoutParams = newLayoutParams
        }
    }

    interface RecentListEventListener {
        /**
         * The Boolean result is not used by this fragment.
         */
        fun onThemeSelected(theme: Theme): Boolean
        fun onAllThemesClicked()
        fun onOptionSettingClicked()
    }
}
