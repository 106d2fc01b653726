package app.pass.ui

import com.zalririx.pass.ui.PassFragment

/** Injects the pass editor. */
interface PassFragmentComponent {
    fun injectPassFragment(fragment: PassFragment)
}
