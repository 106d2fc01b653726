package com.zalririx.androidkit.settings.account

sealed class AccountSettingsNavigation {
    /** The only subtype: the account is complete and the screen closes. */
    object NoNavigation : AccountSettingsNavigation()
}
