package com.zalririx.login.ui.notificationphonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.login.notificationphonenumber.NotificationPhoneNumberVerificationScreen
import app.login.notificationphonenumber.NotificationPhoneNumberViewModel
import com.zalririx.login.ui.social.BaseLoginFragment
import navigation.LoginNavigation
import navigation.LoginNavigationListener
import app.ui.theme.CompanionsTheme as AppTheme

/** The login step that asks for the notification phone number; the code sent to it is entered on the next screen. */
class NotificationPhoneNumberVerificationFragment : BaseLoginFragment() {
    private val viewModel: NotificationPhoneNumberViewModel by viewModels()

    private val navigation: LoginNavigation get() = requireActivity() as LoginNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    NotificationPhoneNumberVerificationScreen(
                        onNavigateToPinCode = { phoneNumber, tokenTemplate -> navigation.showNotificationPhoneNumberPin(phoneNumber, tokenTemplate.value) },
                        onNavigateToCountryCodeSelector = { navigation.showCountryCodeSelection() },
                        onBackPressed = { navigation.closeScreen() },
                        viewModel = viewModel,
                    )
                }
            }
        }

    /** The country picked on the country list, kept by the login host, when the screen comes back. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onCountrySelected((activity as? LoginNavigationListener)?.selectedCountry)
    }
}
