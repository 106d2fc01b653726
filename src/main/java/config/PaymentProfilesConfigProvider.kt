package config

/** Whether the payment screen offers the choice of the active profile (and the work profile). */
class PaymentProfilesConfigProvider(private val activeProfilesShown: Boolean = true) {
    fun showActiveProfiles(): Boolean = activeProfilesShown
}
