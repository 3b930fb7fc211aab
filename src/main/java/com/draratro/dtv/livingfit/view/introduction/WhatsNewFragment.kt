/*
 * Shows a two-slot "what's new" screen filled from WhatsNewRepository: new themes take the first
 * slot if there are any, what's-new items fill the free slots, and updated themes get a slot only
 * if one is still free. Each slot's text is folded into one accessibility string, which becomes
 * the pane title under TalkBack or is otherwise announced with the close label. The close button,
 * the select key and the back key all close the screen. Closing logs the time shown since the last
 * onResume, runs the optional callback and pops the back stack.
 */
package com.draratro.dtv.livingfit.view.introduction

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.introduction.WhatsNewRepository
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil

import javax.inject.Inject

/**
 * When onClose is null, closing only logs and pops the back stack.
 */
class WhatsNewFragment(private val onClose: (() -> Unit)? = null) : Fragment(),
    View.OnUnhandledKeyEventListener {

    /**
     * Uptime in milliseconds at the latest onResume; close subtracts it to get the displayed
     * duration.
     */
    private var startTime = 0L

    @Inject
    lateinit var whatsNewRepository: WhatsNewRepository

    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    private data class ViewSet(
        @IdRes val icon: Int,
        @IdRes val image: Int,
        @IdRes val text: Int
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.whats_new_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Select and back keys reach onUnhandledKeyEvent only when no view in the hierarchy
        // consumed them.
        view.addOnUnhandledKeyEventListener(this)

        view.findViewById<Button>(R.id.close_button)?.setOnClickListener {
            close()
        }

        // List order is display order; viewSetIndex walks this list, and the later fillers cap or
        // check against its size.
        val viewSets = listOf(
            ViewSet(R.id.whats_new_icon_first, R.id.whats_new_image_first, R.id.whats_new_text_first),
            ViewSet(R.id.whats_new_icon_second, R.id.whats_new_image_second, R.id.whats_new_text_second)
        )

        context?.also { nonNullContext ->
            var accessibilityText = nonNullContext.getString(R.string.whats_new_title)
            var viewSetIndex = 0

            // Shows the slot's icon and text, then lets the caller decide what the image view
            // shows; the theme callers hide the icon again.
            fun setItem(viewSet: ViewSet, text: String, setImage: (ImageView) -> Unit) {
                view.findViewById<ImageView>(viewSet.icon).visibility = View.VISIBLE

                view.findViewById<TextView>(viewSet.text).apply {
                    this.text = text
                    visibility = View.VISIBLE
                }

                val image = view.findViewById<ImageView>(viewSet.image)
                setImage.invoke(image)
            }

            val newThemes = whatsNewRepository.getNewThemes()

            if (newThemes.isNotEmpty()) {
                val viewSet = viewSets[viewSetIndex]
                // Example: three new themes A, B and C give the plural line for 3, then "A, B, C"
                // on the next line; only the first theme's thumbnail is loaded.
                val text = resources.getQuantityString(
                    R.plurals.whats_new_added_themes_count, newThemes.size, newThemes.size
                ) + System.lineSeparator() + newThemes.joinToString(", ") { it.name }

                accessibilityText = accessibilityUtil.createSpeechText(
                    accessibilityText, text
                )
                setItem(viewSet, text) {
                    view.findViewById<ImageView>(viewSet.icon).visibility = View.GONE
                    Glide.with(view)
                        .load(newThemes.first().thumbnail.uri)
                        .into(it)
                    it.visibility = View.VISIBLE
                }
                viewSetIndex++
            }

            // take() caps the items at the free slots: with new themes present at most one
            // what's-new item is shown, otherwise at most two.
            whatsNewRepository.getWhatsNew().take(viewSets.size - viewSetIndex)
                .forEach { whatsNewItem ->
                    val text = nonNullContext.getString(whatsNewItem.descriptionId)

                    accessibilityText = accessibilityUtil.createSpeechText(
                        accessibilityText, text
                    )
                    setItem(viewSets[viewSetIndex], text) {
                        // An imageId of 0 means the item has no image, so the image view is
                        // hidden.
                        if (whatsNewItem.imageId == 0) {
                            it.visibility = View.GONE
                        } else {
                            it.setImageResource(whatsNewItem.imageId)
                            it.visibility = View.VISIBLE
                        }
                    }
                    viewSetIndex++
                }

            val updatedThemes = whatsNewRepository.getUpdatedThemes()
            // Updated themes show only if a slot remains; for example, new themes plus one
            // what's-new item leaves none.
            if (updatedThemes.isNotEmpty() && viewSetIndex < viewSets.size) {
                val viewSet = viewSets[viewSetIndex]
                val text = resources.getQuantityString(
                    R.plurals.whats_new_updated_themes_count, updatedThemes.size, updatedThemes.size
                ) + System.lineSeparator() + updatedThemes.joinToString(", ") { it.name }

                accessibilityText = accessibilityUtil.createSpeechText(
                    accessibilityText, text
                )
                setItem(viewSet, text) {
                    view.findViewById<ImageView>(viewSet.icon).visibility = View.GONE
                    Glide.with(view)
                        .load(updatedThemes.first().thumbnail.uri)
                        .into(it)
                    it.visibility = View.VISIBLE
                }
                viewSetIndex++
            }

            if (accessibilityUtil.isTalkBackEnabled()) {
                view.accessibilityPaneTitle = accessibilityText
            } else {
                accessibilityUtil.sendAccessibilityEvent(
                    accessibilityUtil.createSpeechText(
                        accessibilityText, nonNullContext.getString(R.string.close)
                    ), AccessibilityEvent.TYPE_ANNOUNCEMENT
                )
            }

            // Runs only when a context was available, after the slots are filled.
            whatsNewRepository.markAsRead()
        }
    }

    override fun onResume() {
        super.onResume()
        startTime = SystemClock.uptimeMillis()
    }

    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        return when {
            // Both keys are consumed on down and up, but close runs only on ACTION_UP, so one
            // press closes once.
            KeyEventUtil.isSelectKey(event?.keyCode) -> {
                if (event?.action == KeyEvent.ACTION_UP) {
                    view?.playSoundEffect(SoundEffectConstants.CLICK)
                    close()
                }
                true
            }
            KeyEventUtil.isBackKey(event?.keyCode) -> {
                if (event?.action == KeyEvent.ACTION_UP) {
                    close()
                }
                true
            }
            else -> false
        }
    }

    private fun close() {
        // The logged duration is the current uptime minus startTime, measured before the callback
        // and the pop.
        logUploadUtil.sendDurationLog(
            LogUploadUtil.DurationCategory.WHATSNEW_DISPLAYED,
            SystemClock.uptimeMillis() - startTime
        )
        onClose?.invoke()
        parentFragmentManager.popBackStack()
    }
}
