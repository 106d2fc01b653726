/*
 * Declares the injection entry point for the contact activity.
 */
package contactinjection

import com.zalririx.contact.ui.ContactActivity

interface ContactActivityComponent {
    fun injectContactActivity(activity: ContactActivity)
}
