package app.pass.ui

import com.zalririx.pass.ui.PassActivity

/** Injects the pass screen. */
interface PassActivityComponentBuilder {
    fun injectPassActivity(activity: PassActivity)
}
