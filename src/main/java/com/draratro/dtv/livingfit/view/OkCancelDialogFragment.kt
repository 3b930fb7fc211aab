/*
 * Shows a two-button confirm dialog as a fragment added over the container and kept on the back
 * stack, and reports one action id to a listener. Title and description are written into the
 * arguments bundle at construction and read back from it through getters. Once the view exists,
 * the OK button, every other child of the button row and the Back key (through the unhandled-key
 * listener) all lead to finish. finish pops the back stack and then calls the listener. onResume
 * speaks the title and description for accessibility.
 */
package com.draratro.dtv.livingfit.view

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import javax.inject.Inject

/**
 * Confirmation dialog with an OK and a Cancel button, shown over the current screen. The listener
 * hears ACTION_ID_OK (1) for OK and ACTION_ID_CANCEL (0) for Cancel or Back; the dialog closes
 * either way.
 */
class OkCancelDialogFragment(title: String = "", description: String = "") : Fragment(),
    View.OnUnhandledKeyEventListener {

    interface DialogEventListener {
        fun onAction(id: Long)
    }

    /**
     * Optional; with null, finish still closes the dialog but no one hears the action.
     */
    var eventListener: DialogEventListener? = null

    @Inject
    lateinit var accessibilityUtil: AccessibilityUtil

    init {
        arguments = bundleOf(ARG_TITLE to title, ARG_DESCRIPTION to description)
    }

    /**
     * requireArguments throws if the arguments are gone; a missing key reads as empty text.
     */
    private val title: String get() = requireArguments().getString(ARG_TITLE).orEmpty()
    private val description: String get() = requireArguments().getString(ARG_DESCRIPTION).orEmpty()

    /**
     * Uses add, not replace, so the screen below keeps its view. The back-stack entry is what
     * popBackStack in finish removes.
     */
    fun add(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, this)
            .addToBackStack(null)
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        InjectionUtil.androidInjector(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ok_cancel_dialog_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnUnhandledKeyEventListener(this)
        view.findViewById<TextView>(R.id.ok_cancel_dialog_title).text = title
        // An empty description is not shown; the space above the title keeps the buttons in place.
        view.findViewById<TextView>(R.id.ok_cancel_dialog_description).apply {
            text = description
            visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.ok_cancel_dialog_top_space).visibility =
            if (description.isEmpty()) View.VISIBLE else View.GONE
        val okButton = view.findViewById<Button>(R.id.ok_button)
        okButton.setOnClickListener { finish(ACTION_ID_OK) }
        // The other button of the button row is Cancel.
        val buttons = view.findViewById<ViewGroup>(R.id.ok_cancel_dialog_buttons)
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.filter { it != okButton }
            .forEach { it.setOnClickListener { finish(ACTION_ID_CANCEL) } }
        // Focus starts on OK, so pressing select right away confirms.
        okButton.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        accessibilityUtil.sendAccessibilityEvent(accessibilityUtil.createSpeechText(title, description))
    }

    override fun onUnhandledKeyEvent(v: View?, event: KeyEvent?): Boolean {
        // Only the release of a key that KeyEventUtil.isBackKey accepts counts, so one press sends
        // one cancel. A null event or any other key returns false and is left to other handlers.
        if (event?.let { it.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(it.keyCode) } == true) {
            finish(ACTION_ID_CANCEL)
            return true
        }
        return false
    }

    /**
     * popBackStack in FragmentManager only queues the removal, so the listener is called while the
     * dialog is still attached.
     */
    private fun finish(actionId: Long) {
        parentFragmentManager.popBackStack()
        eventListener?.onAction(actionId)
    }

    companion object {
        const val ACTION_ID_OK = 1L
        const val ACTION_ID_CANCEL = 0L
        /**
         * Bundle keys written in init and read by the title and description getters.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
    }
}
