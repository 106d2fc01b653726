/*
 * A single-method interface through which an InviteFriendsActivity instance gets injected.
 */
package invitefriendsinjection

import com.zalririx.invitefriends.ui.InviteFriendsActivity

interface InviteFriendsActivityInjector {
    fun injectInviteFriendsActivity(activity: InviteFriendsActivity)
}
