/*
 * Shows an error screen and speaks its error description through accessibility announcements.
 * While this view is visible, it registers two listeners with the injected DisplayStateWatcher, so
 * a back stack change or a start-up state change announces the description again. When the view
 * stops being visible or leaves the window, both listeners are removed. Every announcement must
 * pass the same check: this view is visible and the watcher reports the main screen clear.
 */
package com.draratro.dtv.livingfit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.DisplayStateWatcher
import com.draratro.dtv.livingfit.DisplayStateWatcher.FragmentStackChangeListener
import com.draratro.dtv.livingfit.DisplayStateWatcher.StartUpState
import com.draratro.dtv.livingfit.DisplayStateWatcher.StartUpStateListener
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import javax.inject.Inject

/**
 * Error screen view.
 */
class ErrorScreenView : ConstraintLayout {
    @Inject
    lateinit var displayStateWatcher: DisplayStateWatcher

    /**
     * Looked up on first use, which comes after the constructor has inflated the layout that holds
     * this TextView.
     */
    private val errorDescription: TextView by lazy { findViewById<TextView>(R.id.error_description) }

    /**
     * Kept as a field so that the same instance is added to the watcher and later removed from it.
     */
    private val fragmentStackListener = object : FragmentStackChangeListener {
        override fun onBackStackChanged() {
            announceText(errorDescription.text)
        }
    }

    private val startUpStateListener = object : StartUpStateListener {
        override fun onNotifyDisplayState(
            lastState: StartUpState,
            currentState: StartUpState
        ) {
            announceText(errorDescription.text)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Must run before any callback reads displayStateWatcher, which is lateinit and throws if
        // it is read before injection.
        InjectionUtil.androidInjector(this).inject(this)
        LayoutInflater.from(context).inflate(R.layout.error_screen_view, this, true)
    }

    /**
     * Announce voice guide.
     */
    private fun announceText(text: CharSequence) {
        // Only announce while this view is visible and the main screen is clear.
        if (visibility == View.VISIBLE && displayStateWatcher.isMainScreenClear()) {
            announceForAccessibility(text)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Uses this view's own visibility, not the visibility argument, which describes
        // changedView.
        if (this.visibility == View.VISIBLE) {
            displayStateWatcher.addFragmentStackChangeListener(fragmentStackListener)
            displayStateWatcher.addStartUpStateListener(startUpStateListener)
        } else {
            displayStateWatcher.removeFragmentStackChangeListener(fragmentStackListener)
            displayStateWatcher.removeStartUpStateListener(startUpStateListener)
        }

        // Runs on every visibility change; when the view is hidden, the check in announceText
        // keeps it silent.
        announceText(errorDescription.text)
    }

    override fun onDetachedFromWindow() {
        // Attaching again calls onVisibilityChanged, which registers the listeners while visible.
        displayStateWatcher.removeFragmentStackChangeListener(fragmentStackListener)
        displayStateWatcher.removeStartUpStateListener(startUpStateListener)
        super.onDetachedFromWindow()
    }
}
