/*
 * Adds a theme guide overlay to a Unity theme player, driven by the shared livingDecorState flow.
 * onAttach builds the guide controller and hides the guide whenever content stops being
 * controllable. onPreviewShown shows the guide once the minimum preview time has passed, and
 * onBeforeStart keeps the start waiting until the guide is closed. While content is controllable
 * and the guide is shown, key events go to the guide. The controller is lateinit, so onAttach must
 * run before any other override, including onRelease.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.view.ThemeGuideController
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.StateFlow

class WavesForSleepPlayer (
    listener: PlayerEventListener,
    uri: Uri,
    livingDecorState: StateFlow<LivingDecorState>,
) : UnityThemePlayer(listener, uri, livingDecorState) {

    /**
     * Assigned only in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themeGuideController: ThemeGuideController

    /*=================================================
     * initialization
     * ================================================*/

    override fun onAttach(
        context: Context,
        parent: ConstraintLayout,
        theme: Theme,
        startFadeDuration: Long,
        situation: AttachedSituation
    ) {
        super.onAttach(context, parent, theme, startFadeDuration, situation)

        // The onHide callback turns the progress bar's accessibility back on, undoing what
        // onPreviewShown turns off while the guide is visible.
        themeGuideController = ThemeGuideController(
            context = context,
            themeGuideView = parent.findViewById(R.id.theme_guide_view),
            theme = theme,
            onHide = {
                preparationView.progressBarA11yEnabled = true
            },
        )

        mainScope.launch {
            // Only changes of controllableContent reach collect, so a switch from true to false
            // hides a visible guide once, and repeated equal states do nothing.
            livingDecorState
                .distinctUntilChangedBy { it.controllableContent }
                .collect {
                    if (!it.controllableContent) {
                        if (themeGuideController.isGuideShown()) {
                            themeGuideController.hideGuide()
                        }
                    }
                }
        }
    }

    /*=================================================
     * preparation
     * ================================================*/

    override fun onPreviewShown(minimumPreviewDisplay: Deferred<Unit>) {
        super.onPreviewShown(minimumPreviewDisplay)
        mainScope.launch {
            // The guide is not shown until the minimum preview time has passed.
            minimumPreviewDisplay.await()
            if (livingDecorState.value.controllableContent) {

                themeGuideController.showGuide()

                // The progress bar's accessibility and the title are turned off only if the guide
                // is actually visible after showGuide.
                if (themeGuideController.isGuideShown()) {
                    preparationView.progressBarA11yEnabled = false
                    preparationView.hideTitleWithAnim()
                }
            }
        }
    }

    override fun onBeforeStart(theme: Theme, additionalPreparations: MutableList<Job>) {
        super.onBeforeStart(theme, additionalPreparations)
        // This job finishes only after the guide closes, so the start waits for it.
        additionalPreparations.add(mainScope.launch{
            themeGuideController.waitForClose()

            // When a full-screen error is present, the preparation is kept from ever finishing.
            if (errorStateUtil.hasFullScreenError()) {
                // suspend until the scope is cancelled so this preparation never completes
                Job(mainScope.coroutineContext.job).join()
            }
        })
    }

    /**
     * Preview tips are suppressed whenever the guide is enabled, whether or not it is showing yet.
     */
    override suspend fun suppressPreviewTips() =
        themeGuideController.isGuideEnabled()

    /*=================================================
     * destroy
     * ================================================*/

    override fun onRelease() {
        // The guide is released before the base player tears itself down.
        themeGuideController.release()
        super.onRelease()
    }

    /*=================================================
     * event handling
     * ================================================*/

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // When content is not controllable, the guide gets no keys, even if it is still visible.
        if (!livingDecorState.value.controllableContent) {
            return super.onKeyEvent(event)
        }
        if (themeGuideController.isGuideShown()) {
            // The guide's result is returned as is, so the base player never receives keys while
            // the guide is shown.
            return themeGuideController.onKeyEvent(event)
        }
        return super.onKeyEvent(event)
    }
}
