/*
 * Returns the main view's clock view, looked up afresh on each invocation.
 */
package com.draratro.dtv.livingfit

import com.draratro.dtv.livingfit.view.ClockView

class ClockViewProvider(private val mainView: MainView) : () -> ClockView {
    override fun invoke(): ClockView {
        return mainView.findViewById(R.id.clock_view)
    }
}
