package app.pass.ui

import com.zalririx.pass.ui.NoPassFragment

/** Injects the pass screen's fragment shown when there is no pass or card to add. */
interface PassFragmentComponentBuilder {
    fun injectNoPassFragment(fragment: NoPassFragment)
}
