/*
 * Fills the account management rows from one AccountManagementUiModel. The four rows are looked up
 * once, when the binding is built. Each assignment of model then rewrites their visibility,
 * enabled state, text colour and start icon. Colours and drawables are resolved against the root's
 * context at the moment of the assignment.
 */
package app.databinding2

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zalririx.android.R
import com.zalririx.androidkit.settings.account.management.model.AccountManagementUiModel

/** Binding of account_management: revoke consent, delete account, sign out and login methods rows, set by the model. */
open class AccountManagementBindingBase protected constructor(private val root: View) : ViewBinding {
    /**
     * Each lookup ends in !!, so a layout that lacks any of these ids throws while the binding is
     * built.
     */
    val revokeButton: TextView = root.findViewById(R.id.revokeButton)!!
    val deleteButton: TextView = root.findViewById(R.id.deleteButton)!!
    val logoutButton: TextView = root.findViewById(R.id.logoutButton)!!
    val loginMethodsButton: TextView = root.findViewById(R.id.loginMethodsButton)!!

    /**
     * The field is stored before the null check, so assigning null makes the getter return null
     * while the rows keep what the last model set.
     */
    var model: AccountManagementUiModel? = null
        set(value) {
            field = value
            value ?: return
            val context = root.context
            revokeButton.visibility = value.revokeConsentVisibility.visibility
            deleteButton.isEnabled = value.isDeleteEnabled
            deleteButton.setTextColor(value.deleteTitleColor.getColor(context))
            // Relative drawables go in the start slot: the left in left-to-right layouts, the
            // right in right-to-left ones.
            deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(value.deleteIcon.toDrawable(context), null, null, null)
            logoutButton.isEnabled = value.isSignOutEnabled
            logoutButton.setTextColor(value.signOutTitleColor.getColor(context))
            logoutButton.setCompoundDrawablesRelativeWithIntrinsicBounds(value.signOutIcon.toDrawable(context), null, null, null)
            loginMethodsButton.visibility = if (value.isLoginMethodsVisible) View.VISIBLE else View.GONE
            loginMethodsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(value.loginMethodsIcon.toDrawable(context), null, null, null)
        }

    override fun getRoot(): View = root

    companion object {
        /**
         * The companion can reach the protected constructor, so outside code makes this class
         * through bind.
         */
        fun bind(root: View) = AccountManagementBindingBase(root)
    }
}
