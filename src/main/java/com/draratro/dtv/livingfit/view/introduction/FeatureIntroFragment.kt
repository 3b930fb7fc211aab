/*
 * Runs a paged introduction in a ViewPager2 and keeps a MotionLayout dot indicator, step text and
 * a theme preview slideshow in step with the current page. onViewCreated builds the page list with
 * createDataSource, and every callback indexes that list by the pager position. Page buttons and
 * the next-arrow animation call showNextPage; on the last page it stores the completed intro
 * version and pops the back stack. The exit animation then reports the end to eventListener. The
 * back key arrives through the unhandled key listener and either steps back a page or leaves from
 * the first page.
 */
package com.draratro.dtv.livingfit.view.introduction

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.transition.doOnEnd
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPage
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.player.ImagePlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageViewCrossFadeRenderer
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider
import com.draratro.dtv.livingfit.theme.common.player.SequentialIndexDeterminer
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.PackageUtil
import com.draratro.dtv.livingfit.util.SettingsUtil

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Implements OnUnhandledKeyEventListener so that a back key the views leave unhandled on the root
 * view reaches onUnhandledKeyEvent; onViewCreated registers it.
 */
class FeatureIntroFragment : Fragment(), View.OnUnhandledKeyEventListener {
    /**
     * Callbacks to the host: the first fires when back is pressed on page 0, the second when the
     * exit animation finishes.
     */
    interface FeatureIntroEventListener {
        fun onBackOnFeatureIntroFirstPage()
        fun onFeatureIntroEnd()
    }
    /**
     * Set by the host; while it is null, both notifications are dropped.
     */
    var eventListener: FeatureIntroEventListener? = null

    @Inject
    lateinit var featureIntroPreference: FeatureIntroPreference

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    @Inject
    lateinit var themeRepository: ThemeRepository

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    @Inject
    lateinit var whatsNewRepository: WhatsNewRepository

    /**
     * Assigned in onViewCreated; its order is the pager order, because onPause, onResume and the
     * page callbacks index it with pager.currentItem.
     */
    private lateinit var dataSource: List<FeatureIntroPage>
    /**
     * These view references are cleared in onDestroyView so the fragment does not keep a destroyed
     * view tree alive.
     */
    private var featureIntroPager: ViewPager2? = null
    private var imagePlayer: ImagePlayer? = null
    private var imageViewPrimary: ImageView? = null
    private var imageViewSecondary: ImageView? = null
    private var descriptionBackground: View? = null
    private var stepText: TextView? = null
    private var nextAnimationView: LottieAnimationView? = null
    internal var stepGuidanceGroup: View? = null
    /**
     * Also used as a flag: null means the page 0 start animation has not begun yet. onPageSelected
     * and onPageScrollCompleted both test it, and onDestroyView resets it so a recreated view
     * plays the start animation again.
     */
    internal var guidanceFadeTransition: Transition? = null
    /**
     * True while a MotionLayout indicator transition runs; the transition listener sets and clears
     * it.
     */
    private var isIndicatorAnimating = false
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created. The result itself is ignored; withResumed defers the
     * handling until the lifecycle is at least RESUMED, so requireContext and the pager are usable
     * when the user comes back from settings.
     */
    private val startScreenSaverSettingsForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        lifecycleScope.launch {
            // RESUMED になってから処理を行う
            lifecycle.withResumed {
                onScreenSaverSettingsFinished()
            }
        }
    }
    /**
     * Snapshot of the screen saver setting taken just before settings are launched;
     * onScreenSaverSettingsFinished compares against it to decide whether to log a change.
     */
    private var lastSetAsScreenSaver = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects the fields here so they are ready before onCreateView and onViewCreated use
        // them.
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With no animation resource, no animation is created, and onFeatureIntroEnd is not sent
        // from this method.
        if (nextAnim == 0) {
            return null
        }
        return AnimationUtils.loadAnimation(activity, nextAnim).apply {
            // Only the exit animation gets a listener; enter animations report nothing.
            if (!enter) {
                // 退場アニメーションの終了をリスナーへ通知する
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                    override fun onAnimationStart(animation: Animation?) {
                    }
                    override fun onAnimationEnd(animation: Animation?) {
                        eventListener?.onFeatureIntroEnd()
                    }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.feature_intro_view, container, false).apply {
            featureIntroPager = findViewById(R.id.feature_intro_pager)
            imageViewPrimary = findViewById(R.id.feature_intro_background_view)
            imageViewSecondary = findViewById(R.id.feature_intro_background_view_secondary)
            descriptionBackground = findViewById(R.id.feature_intro_description_background_view)
            stepText = findViewById(R.id.feature_intro_step_text)
            nextAnimationView = findViewById(R.id.feature_intro_next_animation_view)
            stepGuidanceGroup = findViewById(R.id.feature_intro_step_guidance_group)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listens on the root view so any back key no child consumes comes to this fragment.
        view.addOnUnhandledKeyEventListener(this)
        // Must run before the dot count, the adapter and the start log, since each of them reads
        // dataSource.
        dataSource = createDataSource()
        // With 3 pages, drop(3) leaves only dot4, which gets hidden; with 4 pages, no dot is
        // hidden.
        setIndicatorDotCount(dataSource.size)
        logUploadUtil.sendFeatureIntroStartLog(createIntroId(), dataSource.size)
        featureIntroPager?.let { pager ->
            pager.adapter = FeatureIntroPagerAdapter(dataSource)
            // Keeps one neighbouring page on each side laid out, ready to scroll in.
            pager.offscreenPageLimit = 1
            pager.setPageTransformer(PageTransformer())
        }
        // インデックスのアニメーションのためModionLayoutを使う
        val motionLayout = view.findViewById<MotionLayout>(R.id.feature_intro_motion_layout)

        featureIntroPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Captured here so the fade callback below invokes onSelected of the page that was
                // selected when the start animation began.
                val page = dataSource[position]
                sendCurrentPageEventLog(LogUploadUtil.FeatureIntroStatus.PAGE_DISPLAYED)
                // 1ページ目の初回表示時に開始アニメーションを表示し、ガイダンスをフェードインさせる
                if (guidanceFadeTransition == null && position == 0) {
                    view.findViewById<LottieAnimationView>(R.id.feature_intro_start_animation_view).apply {
                        addAnimatorListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                                // 一定時間後にフェードインアニメーションさせる
                                guidanceFadeTransition = Fade()
                                guidanceFadeTransition?.setDuration(GUIDANCE_FADE_DURATION)
                                guidanceFadeTransition?.setStartDelay(GUIDANCE_FADE_STARTDELAY)
                                guidanceFadeTransition?.doOnEnd {
                                    page.onSelected?.invoke()
                                }
                                // Must come before the visibility changes below so that they are
                                // animated by this Fade instead of taking effect at once.
                                TransitionManager.beginDelayedTransition(view as ViewGroup, guidanceFadeTransition)
                                stepGuidanceGroup?.visibility = View.VISIBLE
                                view.findViewById<View>(R.id.feature_intro_text_guidance_group).visibility = View.VISIBLE
                            }
                        })
                        // Flipped before being made visible so it never appears pointing the wrong
                        // way in RTL.
                        mirrorIfRtl(this)
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
                // スライドショーを再開する
                if (page.showThemePreviewImages) {
                    // Pages without preview images are paused in onPageScrollCompleted, so the
                    // slideshow runs only behind pages that ask for it.
                    imagePlayer?.resume()
                }
                // While a transition runs, its completion handler chains toward the current page
                // by itself, so starting another one here is not needed.
                if (isIndicatorAnimating) {
                    return
                }
                startIndicatorAnimation(motionLayout, motionLayout.currentState)
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Acts only once the page sits exactly at rest; for example, settling on position
                // 2 reports (2, 0f, 0) and leads to onPageScrollCompleted(2).
                if (positionOffsetPixels != 0) {
                    return
                }
                onPageScrollCompleted(position)
            }
        })

        motionLayout.apply {
            setTransitionListener(object : TransitionAdapter() {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int
                ) {
                    super.onTransitionStarted(motionLayout, startId, endId)
                    // Marks a running transition so onPageSelected does not interrupt it.
                    isIndicatorAnimating = true
                }
                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)
                    isIndicatorAnimating = false
                    // Chains from the state just reached, so the indicator moves one dot at a time
                    // until startIndicatorAnimation finds the highlight matching the current page.
                    startIndicatorAnimation(motionLayout, motionLayout.endState)
                }
            })
        }

        nextAnimationView?.let {
            // Each time this Lottie animation finishes, the pager moves on one page.
            it.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showNextPage()
                }
            })
            mirrorIfRtl(it)
        }

        // Null when the background image views are missing. The lambda passed to start pauses the
        // player; onPageSelected and onResume call resume only for pages whose
        // showThemePreviewImages is true.
        imagePlayer = createPreviewImagePlayer()?.also { player ->
            // プレビュー画像のプレイヤーを開始し、コールバックで一時停止する
            player.start({
                player.pause()
            })
        }
    }

    override fun onPause() {
        super.onPause()
        featureIntroPager?.let { pager ->
            if (dataSource[pager.currentItem].showThemePreviewImages) {
                imagePlayer?.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        featureIntroPager?.let { pager ->
            if (dataSource[pager.currentItem].showThemePreviewImages) {
                imagePlayer?.resume()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the player before dropping it, since it holds the two background ImageViews.
        imagePlayer?.stop()
        imagePlayer = null
        featureIntroPager = null
        imageViewPrimary = null
        imageViewSecondary = null
        descriptionBackground = null
        stepText = null
        nextAnimationView = null
        stepGuidanceGroup = null
        // Cleared so the next view created plays the page 0 start animation again.
        guidanceFadeTransition = null
    }

    private fun setIndicatorDotCount(dotCount: Int) {
        // A dotCount of 4 or more hides nothing, and 0 hides all four dots. The fragment's view is
        // already set when onViewCreated calls this.
        indicatorDotList.drop(dotCount).forEach {
            view?.findViewById<View>(it)?.visibility = View.GONE
        }
    }

    /**
     * Moves the indicator one step toward the current page. Index i of highlightList means dot i+1
     * is highlighted; progressList[i] is the step between dot i and dot i+1, and initial_state
     * sits at index 0 of both. Forward example, page 2 from highlight_dot2:
     * progress_dot_2_to_dot3, then highlight_dot3, then a stop. Back example, page 0 from
     * highlight_dot2: progress_dot1_to_dot2, then initial_state, then a stop.
     */
    private fun startIndicatorAnimation(motionLayout: MotionLayout, currentState: Int) {
        val pager = featureIntroPager ?: return
        // indexOf searches highlightList first, so initial_state is read as highlight index 0.
        val highlightIndex = highlightList.indexOf(currentState)
        if (highlightIndex == -1) {
            // ハイライト状態でない場合は遷移中の状態から次の遷移先を決める
            val progressIndex = progressList.indexOf(currentState)
            if (progressIndex == -1) {
                // どの状態にも当てはまらない場合は現在のページに合わせる
                motionLayout.setTransition(currentState, highlightList[pager.currentItem])
            } else {
                // In a progress state between dot progressIndex and dot progressIndex+1: finish
                // forward to highlight progressIndex when the current page is at or beyond it,
                // otherwise fall back to highlight progressIndex-1.
                if (progressIndex <= pager.currentItem) {
                    motionLayout.setTransition(currentState, highlightList[progressIndex])
                } else if (progressIndex > pager.currentItem) {
                    motionLayout.setTransition(currentState, highlightList[progressIndex-1])
                }
            }
        } else {
            // Behind the current page: step forward through the progress state that leads to the
            // next dot.
            if (highlightIndex < pager.currentItem) {
                motionLayout.setTransition(currentState, progressList[highlightIndex+1])
            } else if (highlightIndex > pager.currentItem) {
                // Ahead of the current page: step back through the progress state that leads to
                // this dot.
                motionLayout.setTransition(currentState, progressList[highlightIndex])
            } else {
                // The highlight already matches the page, so the chain ends here and
                // isIndicatorAnimating stays false.
                return
            }
        }

        // Runs the transition chosen above; onTransitionCompleted then picks the next step.
        motionLayout.transitionToEnd()
    }

    private fun createDataSource(): List<FeatureIntroPage> {
        // listOfNotNull drops a missing screen saver page, so the list has 3 or 4 entries. The
        // about page must stay first to match LIVING_DECOR_PAGE_INDEX. Its Next button does not
        // advance directly: it shows nextAnimationView, and the end of that animation calls
        // showNextPage.
        return listOfNotNull(
            FeatureIntroPage(
                title = getString(R.string.feature_intro_title_living_decor),
                description = getString(R.string.feature_intro_description_living_decor),
                switches = emptyList(),
                buttons = listOf(
                    FeatureIntroPage.ButtonItem(
                        text = getString(R.string.next),
                        onClick = { nextAnimationView?.visibility = View.VISIBLE }
                    )
                ),
                additionalLayout = R.layout.feature_intro_illustration_additional_layout_living_decor,
                pageId = LogUploadUtil.FeatureIntroPageId.ABOUT,
                showThemePreviewImages = false,
            ),
            createScreenSaverPageIfNeeded(),
            FeatureIntroPage(
                title = getString(R.string.feature_intro_title_theme_selection),
                description = getString(R.string.feature_intro_description_theme_selection),
                switches = emptyList(),
                buttons = listOf(
                    FeatureIntroPage.ButtonItem(
                        text = getString(R.string.next),
                        onClick = { showNextPage() }
                    )
                ),
                additionalLayout = null,
                pageId = LogUploadUtil.FeatureIntroPageId.THEME,
            ),
            createTimerPage()
        )
    }

    /**
     * Returns null without a context. Otherwise it prefers a page that opens the screen saver
     * settings when an intent for them is found, falls back to a page of switches when the app may
     * write secure settings, and returns null when neither holds.
     */
    private fun createScreenSaverPageIfNeeded(): FeatureIntroPage? {
        val context = context ?: return null
        val screenSaverActivityIntent = PackageUtil.retrieveScreenSaverIntent(context)
        if (screenSaverActivityIntent != null) {
            return createScreenSaverStartActivityPage(screenSaverActivityIntent)
        } else if (PackageUtil.hasWriteSecureSettingsPermission(context)) {
            return createScreenSaverChangeConfigPage()
        }
        return null
    }

    /**
     * The description adds a line telling the user how to come back from settings. The first
     * button logs, snapshots the current setting, logs OPEN_EXTERNAL and launches the settings;
     * the second just moves on.
     */
    private fun createScreenSaverStartActivityPage(screenSaverActivityIntent: Intent): FeatureIntroPage {
        return FeatureIntroPage(
            title = getString(R.string.feature_intro_title_screen_saver),
            description = getString(R.string.feature_intro_description_screen_saver) +
                    System.lineSeparator() +
                    getString(R.string.feature_intro_back_from_ss_settings),
            switches = emptyList(),
            buttons = listOf(
                FeatureIntroPage.ButtonItem(
                    text = getString(R.string.feature_intro_go_to_ss_settings),
                    iconRes = R.drawable.ic_jump,
                    onClick = {
                        logUploadUtil.sendChooseLog(
                            LogUploadUtil.ChooseItem.SCREENSAVER_SETTINGS,
                            LogUploadUtil.ScreenId.FEATUREINTRO
                        )
                        lastSetAsScreenSaver = SettingsUtil.isSetAsScreensaver(requireContext())
                        sendCurrentPageEventLog(LogUploadUtil.FeatureIntroStatus.OPEN_EXTERNAL)
                        startScreenSaverSettingsForResult.launch(screenSaverActivityIntent)
                    }
                ),
                FeatureIntroPage.ButtonItem(
                    text = getString(R.string.feature_intro_set_later),
                    onClick = { showNextPage() }
                )
            ),
            additionalLayout = null,
            pageId = LogUploadUtil.FeatureIntroPageId.SCREENSAVER,
        )
    }

    private fun createScreenSaverChangeConfigPage(): FeatureIntroPage {
        val context = requireContext()
        // Read once, at page build time, to set the first switch's initial state and whether the
        // sound switch is available.
        val isSetAsScreenSaver = SettingsUtil.isSetAsScreensaver(context)

        // Captured by the doAnnounce lambda below and overwritten on each true call.
        var prevPlaySoundOnScreenSaver = themeOptionPreference.playSoundOnScreenSaver
        val playSoundOnScreenSaverSwitch = FeatureIntroPage.SwitchItem(
            text = getString(R.string.theme_option_setting_play_sound_on_screen_saver),
            isOn = themeOptionPreference.playSoundOnScreenSaver,
            disabledAnnouncement = this.context?.getString(R.string.screen_saver_disabled_announcement),
            onToggle = { themeOptionPreference.playSoundOnScreenSaver = it },
            doAnnounce = {
                // true のときは変更前の値を記録し、false のときは値が変わっていればログを送る
                if (it) {
                    prevPlaySoundOnScreenSaver = themeOptionPreference.playSoundOnScreenSaver
                } else {
                    if (themeOptionPreference.playSoundOnScreenSaver != prevPlaySoundOnScreenSaver) {
                        logUploadUtil.sendChangeSettingLog(requireContext(), LogUploadUtil.SettingItem.SCREENSAVER_PLAYSOUND)
                    }
                }
            }
        )
        // The sound switch is available only while the app is the screen saver; the first switch's
        // onToggle keeps this in step.
        playSoundOnScreenSaverSwitch.isAvailable = isSetAsScreenSaver

        // Captured by the first switch's doAnnounce, in the same before-and-after pattern as the
        // sound switch.
        var prevSetAsScreenSaver = isSetAsScreenSaver
        return FeatureIntroPage(
            title = getString(R.string.feature_intro_title_screen_saver),
            description = getString(R.string.feature_intro_description_screen_saver),
            switches = listOf(
                FeatureIntroPage.SwitchItem(
                    text = getString(R.string.theme_option_setting_screen_saver_settings_switch),
                    isOn = isSetAsScreenSaver,
                    disabledAnnouncement = null,
                    onToggle = {
                        val context = requireContext()
                        SettingsUtil.setAsScreensaver(context, it)
                        playSoundOnScreenSaverSwitch.isAvailable = it
                    },
                    doAnnounce = {
                        // true のときは変更前の値を記録し、false のときは値が変わっていればログを送る
                        if (it) {
                            prevSetAsScreenSaver = SettingsUtil.isSetAsScreensaver(requireContext())
                        } else {
                            // Re-reads the system setting instead of using the switch state, so
                            // the log reflects what was actually stored.
                            val isSetAsScreenSaver = SettingsUtil.isSetAsScreensaver(requireContext())
                            if (isSetAsScreenSaver != prevSetAsScreenSaver) {
                                logUploadUtil.sendChangeSettingLog(requireContext(), LogUploadUtil.SettingItem.SCREENSAVER_ENABLED)
                            }
                        }
                    }
                ),
                playSoundOnScreenSaverSwitch
            ),
            buttons = listOf(
                FeatureIntroPage.ButtonItem(
                    text = getString(R.string.next),
                    onClick = { showNextPage() }
                )
            ),
            additionalLayout = null,
            pageId = LogUploadUtil.FeatureIntroPageId.SCREENSAVER2,
        )
    }

    private fun createTimerPage(): FeatureIntroPage {
        return FeatureIntroPage(
            title = getString(R.string.feature_intro_title_timer),
            description = getString(R.string.feature_intro_description_timer),
            switches = emptyList(),
            buttons = listOf(
                FeatureIntroPage.ButtonItem(
                    text = getString(R.string.feature_intro_done),
                    onClick = { showNextPage() }
                )
            ),
            additionalLayout = null,
            pageId = LogUploadUtil.FeatureIntroPageId.TIMER,
        )
    }

    /**
     * Called after returning from settings. It always logs RETURN_EXTERNAL, logs a setting change
     * only if the value differs from lastSetAsScreenSaver, and advances with a toast only when the
     * app is now the screen saver; otherwise the user stays on this page.
     */
    internal fun onScreenSaverSettingsFinished() {
        val context = requireContext()
        val isSetAsScreenSaver = SettingsUtil.isSetAsScreensaver(context)
        sendCurrentPageEventLog(LogUploadUtil.FeatureIntroStatus.RETURN_EXTERNAL)
        if (lastSetAsScreenSaver != isSetAsScreenSaver) {
            logUploadUtil.sendChangeSettingLog(context, LogUploadUtil.SettingItem.SCREENSAVER_ENABLED)
        }
        if (isSetAsScreenSaver) {
            Toast.makeText(context, R.string.feature_intro_screen_saver_is_set, Toast.LENGTH_SHORT).show()
            showNextPage()
        }
    }

    private fun onPageScrollCompleted(position: Int) {
        val page = dataSource[position]
        // On page 0, before the start animation has begun, onSelected is left to the fade's end
        // callback in onPageSelected.
        if (guidanceFadeTransition != null || position != 0) {
            page.onSelected?.invoke()
        }
        if (!page.showThemePreviewImages) {
            imagePlayer?.pause()
        }
        stepText?.apply {
            // Builds a one-based step count, for example position 1 of 4 pages gives "2" and "4".
            val params = arrayOf((position + 1).toString(), dataSource.size.toString())
            text = getString(R.string.feature_intro_step_text, *params)
        }
        descriptionBackground?.apply {
            // The first page shows white step text without the description background; every other
            // page shows the guidance group, black text and the background.
            if (position == LIVING_DECOR_PAGE_INDEX) {
                stepText?.setTextColor(Color.WHITE)
                visibility = View.GONE
            } else {
                stepGuidanceGroup?.visibility = View.VISIBLE
                stepText?.setTextColor(Color.BLACK)
                visibility = View.VISIBLE
            }
        }
        nextAnimationView?.let {
            // isVisible here is the fragment's, not the view's. The arrow is hidden and its
            // animation restarted on each settled page.
            if (isVisible) {
                it.visibility = View.GONE
                it.playAnimation()
            }
        }
    }

    private fun createPreviewImagePlayer(): ImagePlayer? {
        // Takes the first preview image of each theme and skips themes that have none.
        val entityList = themeRepository.allThemes
            .mapNotNull { theme ->
                theme.previewImages.firstOrNull()?.let { source ->
                    MediaEntity("image", source, 0)
                }
            }
        if (imageViewPrimary == null || imageViewSecondary == null) {
            return null
        }
        val imageProvider = ListImageProvider(
            requireContext(),
            entityList,
            entityList.map { 0 },
            ImageViewCrossFadeRenderer(
                imageViewPrimary!! to imageViewSecondary!!
            ).apply {
                // Cross-fades between the two background image views over 1000 ms.
                fadeDuration = CROSS_FADE_DURATION_MILLIS
            },
            0,
            SequentialIndexDeterminer()
        )
        // Shows a new image every 5000 ms.
        return ImagePlayer(imageProvider, SLIDESHOW_INTERVAL_MILLIS).apply {
            onLooping = { true }
        }
    }

    /**
     * Before the last page it advances by one. On the last page, for example currentItem 3 of 4,
     * it logs completion, marks What's New as read if no intro was completed before, stores
     * version 2 and pops the back stack.
     */
    private fun showNextPage() {
        val pager = featureIntroPager ?: return
        val adapter = pager.adapter ?: return
        if (pager.currentItem < adapter.itemCount-1) {
            pager.currentItem = pager.currentItem + 1
        } else {
            logUploadUtil.sendFeatureIntroCompleteLog()
            // 機能紹介を一度も完了していない場合は新機能のお知らせも既読にする
            if (featureIntroPreference.featureIntroVersion <= 0) {
                whatsNewRepository.markAsRead()
            }
            featureIntroPreference.featureIntroVersion = LATEST_FEATURE_INTRO_VERSION
            parentFragmentManager.popBackStack()
        }
    }

    private fun showPrevPage() {
        val pager = featureIntroPager ?: return
        // Does nothing on page 0; onUnhandledKeyEvent handles that case itself.
        if (pager.currentItem > 0) {
            pager.currentItem = pager.currentItem - 1
        }
    }

    // The Lottie animations point to the right; in a right-to-left layout they are flipped.
    private fun mirrorIfRtl(view: View) {
        // Resets to 1f outside RTL so the scale is always set explicitly.
        view.scaleX = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
    }

    private fun createIntroId(): String {
        // Joins the log ids of the pages in pager order; pages with ids A, B and C give "A+B+C".
        return dataSource.joinToString("+") { it.pageId.logId }
    }
    /**
     * Sends the current page's id with its one-based position; sends nothing once the pager has
     * been cleared.
     */
    private fun sendCurrentPageEventLog(eventStatus: LogUploadUtil.FeatureIntroStatus) {
        val pager = featureIntroPager ?: return
        logUploadUtil.sendFeatureIntroEventLog(
            dataSource[pager.currentItem].pageId,
            pager.currentItem + 1,
            eventStatus,
        )
    }

    /**
     * 戻るキーのイベントを unhandledKeyEvent で拾う
     */
    override fun onUnhandledKeyEvent(view: View?, event: KeyEvent?): Boolean {
        // Acts only on ACTION_UP, but returns true for both down and up so no other handler sees
        // the back key; with the pager cleared, the key is consumed and nothing happens.
        if (KeyEventUtil.isBackKey(event?.keyCode)) {
            if (event?.action == KeyEvent.ACTION_UP) {
                featureIntroPager?.let { pager ->
                    if (pager.currentItem > 0) {
                        showPrevPage()
                    } else {
                        // The listener is told before the pop, while the fragment is still in its
                        // manager.
                        eventListener?.onBackOnFeatureIntroFirstPage()
                        parentFragmentManager.popBackStack()
                    }
                }
            }
            // 戻るキーは常に消費する
            return true
        }
        return false
    }

    companion object {
        const val TAG = "FeatureIntroFragment"
        /**
         * Must match the about page's position in createDataSource.
         */
        const val LIVING_DECOR_PAGE_INDEX = 0

        /**
         * Stored once the last page is finished; showNextPage also tests the old value against 0
         * to decide whether to mark What's New as read.
         */
        const val LATEST_FEATURE_INTRO_VERSION = 2

        private const val GUIDANCE_FADE_DURATION = 1000L
        private const val GUIDANCE_FADE_STARTDELAY = 1000L
        /**
         * Only four dots exist, and setIndicatorDotCount hides those beyond the page count.
         */
        private val indicatorDotList = listOf(
            R.id.feature_intro_indicator_dot1,
            R.id.feature_intro_indicator_dot2,
            R.id.feature_intro_indicator_dot3,
            R.id.feature_intro_indicator_dot4
        )
        /**
         * Parallel to highlightList index by index; see startIndicatorAnimation for how the two
         * are walked.
         */
        private val progressList = listOf(
            R.id.initial_state,
            R.id.progress_dot1_to_dot2,
            R.id.progress_dot_2_to_dot3,
            R.id.progress_dot_3_to_dot4
        )
        private val highlightList = listOf(
            R.id.initial_state,
            R.id.highlight_dot2,
            R.id.highlight_dot3,
            R.id.highlight_dot4
        )
        /**
         * Time between slideshow images, 5000 ms.
         */
        private const val SLIDESHOW_INTERVAL_MILLIS = 5 * 1000L
        /**
         * Cross-fade length between two preview images, 1000 ms.
         */
        private const val CROSS_FADE_DURATION_MILLIS = 1 * 1000L
    }
}
