/*
 * Returns the main view's guide message view, looked up on each invocation.
 */
package com.draratro.dtv.livingfit

import com.draratro.dtv.livingfit.view.GuideMessageView

class GuideMessageViewProvider(private val mainView: MainView) : () -> GuideMessageView {
    override fun invoke(): GuideMessageView {
        return mainView.findViewById(R.id.guide_message)
    }
}
