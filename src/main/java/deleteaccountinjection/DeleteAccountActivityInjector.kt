/*
 * One-method interface through which a graph receives a DeleteAccountActivity for injection.
 */
package deleteaccountinjection

import com.zalririx.deleteaccount.ui.DeleteAccountActivity

interface DeleteAccountActivityInjector {
    fun injectDeleteAccountActivity(activity: DeleteAccountActivity)
}
