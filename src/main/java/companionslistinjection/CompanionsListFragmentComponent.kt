/*
 * Declares the entry point that gives a companions list fragment its dependencies.
 */
package companionslistinjection

import com.zalririx.companions.ui.list.CompanionsListFragment

/** Injects the companions list. */
interface CompanionsListFragmentComponent {
    fun injectCompanionsListFragment(fragment: CompanionsListFragment)
}
