/*
 * Declares the entry point that gives the companion selection fragment its dependencies.
 */
package companionselectioninjection

import com.zalririx.companions.ui.selection.CompanionSelectionFragment

/** Injects the companion selection sheet. */
interface CompanionSelectionFragmentComponent {
    fun injectCompanionSelectionFragment(fragment: CompanionSelectionFragment)
}
