package account

import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity

/** Injects the sign-up's profile step; the app's graph implements it. */
interface AccountRegistrationComponent {
    fun injectAccountSettingsRegistrationActivity(activity: AccountSettingsRegistrationActivity)
}
