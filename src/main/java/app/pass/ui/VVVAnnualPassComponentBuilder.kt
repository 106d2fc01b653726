package app.pass.ui

import com.zalririx.pass.ui.VVVAnnualPassFragment

/** Injects the VVV annual pass screen. */
interface VVVAnnualPassComponentBuilder {
    fun injectVVVAnnualPassFragment(fragment: VVVAnnualPassFragment)
}
