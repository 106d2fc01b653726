package com.zalririx.androidkit.settings.account.management.model

/**
 * Represents the state of different account management options.
 *
 * @property canRevokeConsentDeclaration True if the user can revoke their consent declaration.
 * @property canRequestDeleteAccount True if the user can request their account to be deleted.
 * @property canSignOut True if the user can sign out of their account.
 * @property canManageLoginMethods True if the user can manage their login methods.
 */
data class AccountManagement(
  val canRevokeConsentDeclaration: Boolean = false,
  val canRequestDeleteAccount: Boolean = true,
  val canSignOut: Boolean = true,
  val canManageLoginMethods: Boolean = true
)
