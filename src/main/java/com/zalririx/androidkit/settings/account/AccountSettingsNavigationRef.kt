/*
 * Wraps the fragment so its navigation handler can be passed wherever a function of
 * AccountSettingsNavigation is expected; each call forwards the value unchanged.
 */
package com.zalririx.androidkit.settings.account

/** Bound reference to the fragment's `onAccountSettingsNavigation`. */
internal class AccountSettingsNavigationRef(
    private val fragment: AccountSettingsFragment,
) : (AccountSettingsNavigation) -> Unit {
    override fun invoke(p0: AccountSettingsNavigation) = onAccountSettingsNavigation2(p0)

    fun onAccountSettingsNavigation2(
        p0: AccountSettingsNavigation
    ) {
        fragment.onAccountSettingsNavigation(p0)
    }
}
