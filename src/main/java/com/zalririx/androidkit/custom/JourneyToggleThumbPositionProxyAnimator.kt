package com.zalririx.androidkit.custom

import androidx.annotation.Keep

/**
 * Forwards thumbPosition reads and writes to the wrapped toggle; nothing is stored here.
 */
class JourneyToggleThumbPositionProxyAnimator(targetView: JourneyToggle) {

    private val view = targetView

    // They will be kept due to the `@Keep` annotation.
    @get:Keep @set:Keep
    var thumbPosition: Float
        get() = view.thumbPosition
        set(position) {
            view.thumbPosition = position
        }

}
