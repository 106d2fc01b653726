package accountmanagement

/** Where the account management section leads: after signing out or revoking consent, the app starts anew. */
sealed class AccountManagementNavigation {
    object NoNavigation : AccountManagementNavigation()
}
