package countdown

import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment

/** Injects the smart stop countdown dialog; the app's graph implements it. */
interface FragmentCountdownInjector {
    fun injectFragment(fragment: MitaVioCountdownFragment)
}
