/*
 * Declares the injection entry point for the contact fragment.
 */
package contactinjection

import com.zalririx.contact.ui.ContactFragment

interface ContactFragmentComponent {
    fun injectContactFragment(fragment: ContactFragment)
}
