package navigation

import com.zalririx.common.domain.model.Country

/** What the login screens and the login view model ask of the activity that hosts the login flow. */
interface LoginNavigation {
    fun showExperimentActivation()

    fun showNotificationPhoneNumberVerification()

    fun showNotificationPhoneNumberPin(phoneNumber: String, tokenTemplate: String)

    fun showSocialLogins()

    fun showMobileNumber()

    fun showPinNumber(phoneNumber: String)

    fun showCountryCodeSelection()

    fun closeScreen()

    fun showEmailVerification()

    fun showEmailPinVerification(email: String, tokenTemplate: String)

    fun showSolraLinSignUp()

    fun showCommunitySelection()

    fun showPermissions()

    fun showAccountSettings()

    fun navigateToMain()
}

/** The country the user picked on the country list, kept by the login host for the number screen. */
interface LoginNavigationListener {
    val selectedCountry: Country?

    fun onCountrySelected(country: Country)
}
