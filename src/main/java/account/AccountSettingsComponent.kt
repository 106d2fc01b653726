package account

import com.zalririx.androidkit.settings.account.AccountSettingsFragment

/** Injects the account tab; the app's graph implements it. */
interface AccountSettingsComponent {
    fun injectAccountSettingsFragment(fragment: AccountSettingsFragment)
}
