/*
 * Runs the login flow as a navigation host. The LoginViewModel is given this activity as its
 * loginView and is started on first creation. Each show method records a LoginStage on the view
 * model, then either moves the navigation graph to the matching fragment or starts a separate
 * activity. Those activities are started for a result, using a stage's rawValue as the request
 * code, and their results are passed back to the view model. A destination listener keeps the
 * toolbar title and back button matched to the current fragment. A boolean intent extra switches
 * the activity into a phone-number-change flow.
 */
package com.zalririx.androidkit.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import appearance.LoginAppearance
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.model.LoginStage
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity
import com.zalririx.common.R as CommonResources
import com.zalririx.common.domain.login.LoginEmailNavigation
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.domain.model.Country
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.login.R as ResourceIds
import com.zalririx.login.ui.email.LoginDestinations
import mobilenumber.MobileNumberDirections
import navigation.LoginNavigation
import navigation.LoginNavigationListener
import permissions.PermissionRequester
import app.login.LoginViewModel
import app.login.notificationphonenumber.NotificationPhoneNumberNavigation

/**
 * Implements two LoginNavigation interfaces, a listener and LoginEmailNavigation, so that phone,
 * email and social screens can all call this one activity to move between steps.
 */
internal class LoginActivity : LoginBaseActivity(), LoginNavigation, LoginNavigationListener, LifecycleObserver,
    com.zalririx.common.domain.login.LoginNavigation, LoginEmailNavigation {

    override val navigationGraphId: Int
        get() = com.zalririx.android.R.xml.login_nav

    /**
     * Must be assigned before showPermissions runs, because reading an uninitialized lateinit
     * property throws.
     */
    lateinit var permissionsChecker: PermissionRequester

    /**
     * Written by onCountrySelected just before the country picker is popped, so the screen
     * underneath can read the chosen country when it becomes visible again.
     */
    override var selectedCountry: Country? = null

    /**
     * The viewModels() delegate scopes the view model to this activity, so it and its current
     * stage survive configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Unlike the other show methods, this pops the current destination before navigating, so
     * experiment activation replaces that screen instead of stacking on top of it.
     */
    override fun showExperimentActivation() {
        viewModel.goToStage(LoginStage.EXPERIMENT_ACTIVATION)

        val currentDestination = navController.currentDestination
        // A null current destination falls through to navigation. Only an exact match with the
        // target screen skips it, so repeated calls don't push duplicates.
        if (currentDestination == null || currentDestination.id != R.id.experimentActivationFragment) {
            navController.popBackStack()
            navController.navigate(R.id.toExperimentActivation)
        }
    }

    override fun showNotificationPhoneNumberVerification() {
        viewModel.goToStage(LoginStage.NOTIFICATION_PHONE_NUMBER_VERIFICATION)

        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != ResourceIds.id.notificationPhoneNumberVerificationFragment) {
            navController.navigate(R.id.toNotificationPhoneNumberVerification)
        }
    }

    /**
     * Records no stage. The change-flow flag travels in the destination's arguments, so the pin
     * screen can tell a number change from a login.
     */
    override fun showNotificationPhoneNumberPin(phoneNumber: String, tokenTemplate: String) {
        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != ResourceIds.id.notificationPhoneNumberPinVerificationFragment) {
            navController.navigate(
                NotificationPhoneNumberNavigation.create(
                    phoneNumber,
                    tokenTemplate,
                    isPhoneNumberChangeFlow(),
                ),
            )
        }
    }

    override fun showSocialLogins() {
        viewModel.goToStage(LoginStage.SOCIAL_LOGINS_SELECTION)

        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != R.id.socialLoginsFragment) {
            navController.navigate(R.id.toSocialLogins)
        }
    }

    override fun showMobileNumber() {
        viewModel.goToStage(LoginStage.PHONE_NUMBER_AUTHENTICATION)

        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != R.id.mobileNumberFragment) {
            navController.navigate(R.id.toMobileNumber)
        }
    }

    /**
     * Navigates without checking the current destination, so each call pushes another pin screen.
     */
    override fun showPinNumber(phoneNumber: String) {
        navController.navigate(MobileNumberDirections.toPinNumber(phoneNumber))
    }

    override fun showCountryCodeSelection() {
        navController.navigate(R.id.toCountryCodeSelection)
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Stores the country first, because the back press pops the picker and the previous screen may
     * read selectedCountry once it is shown again.
     */
    override fun onCountrySelected(country: Country) {
        this.selectedCountry = country
        onBackPressed()
    }

    override fun showEmailVerification() {
        viewModel.goToStage(LoginStage.EMAIL_VERIFICATION)

        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != ResourceIds.id.emailVerificationFragment) {
            navController.navigate(R.id.toEmailVerification)
        }
    }

    override fun showEmailPinVerification(email: String, tokenTemplate: String) {
        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != ResourceIds.id.emailPinVerificationFragment) {
            navController.navigate(
                LoginDestinations.createEmailPinVerification(
                    email,
                    tokenTemplate,
                ),
            )
        }
    }

    /**
     * Records EMAIL_VERIFICATION rather than a stage of its own, so the view model sees this
     * explanation screen as part of email verification.
     */
    override fun showSolraLinSignUp() {
        viewModel.goToStage(LoginStage.EMAIL_VERIFICATION)

        val currentDestination = navController.currentDestination
        if (currentDestination == null || currentDestination.id != ResourceIds.id.solraLinSignUpExplanationFragment) {
            navController.navigate(LoginDestinations.createSolraLinSignUpExplanation())
        }
    }

    // The email and social login screens name the same steps as the login view model.
    override fun navigateToPinConfirmation(email: String, tokenTemplate: AuthenticationTokenTemplate) =
        showEmailPinVerification(email, tokenTemplate.value)

    override fun navigateToRegistration() = showAccountSettings()

    override fun navigateToCommunitySelection() = showCommunitySelection()

    override fun navigateToPermissions() = showPermissions()

    override fun navigateToSolraLinSignUpExplanation() = showSolraLinSignUp()

    /**
     * These open methods take the same routes as the navigate methods above: email and number
     * login go to fragments, while registration, community selection and permissions go to
     * separate activities.
     */
    override fun openEmailLogin() = showEmailVerification()

    override fun openRegistration() = showAccountSettings()

    override fun openLoginWithNumber() = showMobileNumber()

    override fun openCommunitySelection() = showCommunitySelection()

    override fun openPermissions() = showPermissions()

    override fun showCommunitySelection() {
        viewModel.goToStage(LoginStage.COMMUNITY_SELECTION)
        val intent =
            Intent(this@LoginActivity, CommunitySelectionActivity::class.java).apply {
                putExtra("from_registration", true)
                putExtra("SET_ORIGINAL_COMMUNITY", true)
            }
        // The request code comes back through onActivityResult, which lets the view model tell
        // that community selection has finished.
        startActivityForResult(intent, LoginStage.COMMUNITY_SELECTION.rawValue)
    }

    override fun showPermissions() {
        viewModel.goToStage(LoginStage.ACTIVITY_PERMISSION)
        // If the activity permission is already granted, the permissions screen is skipped and the
        // flow goes straight to the main screen.
        if (!permissionsChecker.hasActivityPermission()) {
            startActivityForResult(
                Intent(this, PermissionsAcceptanceActivity::class.java),
                LoginStage.ACTIVITY_PERMISSION.rawValue,
            )
        } else {
            navigateToMain()
        }
    }

    override fun showAccountSettings() {
        val intent: Intent
        // In the change flow the stage is already DONE and the registration screen is created with
        // false. Otherwise the stage is ACCOUNT_SETTINGS and it is created with true. Both cases
        // use the ACCOUNT_SETTINGS request code, so the view model gets the same code either way.
        if (isPhoneNumberChangeFlow()) {
            viewModel.goToStage(LoginStage.DONE)
            intent = AccountSettingsRegistrationActivity.createIntent(this, false)
        } else {
            viewModel.goToStage(LoginStage.ACCOUNT_SETTINGS)
            intent = AccountSettingsRegistrationActivity.createIntent(this, true)
        }
        startActivityForResult(intent, LoginStage.ACCOUNT_SETTINGS.rawValue)
    }

    override fun navigateToMain() {
        viewModel.goToStage(LoginStage.DONE)
        Intent(this, MainActivity::class.java).let {
            // NEW_TASK together with CLEAR_TASK removes this login activity and everything else in
            // its task, so back from the main screen can't return to login.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The FILTER_SHOW_INFORMATION action is added only when the view model reports its
            // config as ready. The sign_up_complete extra is always true.
            if (viewModel.configReady) {
                it.putExtra("intent_action", "com.zalririx.androidkit.FILTER_SHOW_INFORMATION")
            }
            it.putExtra("sign_up_complete", true)
            startActivity(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes reach the view model. The returned data intent is not
        // passed on.
        viewModel.onActivityResult(requestCode, resultCode)
    }

    /**
     * Kept in a field so that onDestroy can remove the same listener instance that onCreate added.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { controller, destination, args ->
            updateActionBar(this, controller, destination, args)
        }

    private fun setupContentView() {
        applyAppearance(LoginAppearance.create())
    }

    private fun applyAppearance(appearance: LoginAppearance) = setTheme(appearance.themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the views created during creation are
        // inflated with it.
        setupContentView()
        super.onCreate(savedInstanceState)
        viewModel.loginView = this
        navController.addOnDestinationChangedListener(destinationListener)

        // This block runs only on first creation. After recreation the navigation back stack and
        // the view model are restored, and starting again would duplicate the flow.
        if (savedInstanceState == null) {
            if (isPhoneNumberChangeFlow()) {
                // The change flow skips viewModel.start() and opens phone number verification
                // directly. The launch intent's extras become that destination's arguments.
                navController.navigate(R.id.toNotificationPhoneNumberVerification, intent.extras)
            } else {
                viewModel.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        navController.removeOnDestinationChangedListener(destinationListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The fragment shown in content_frame is stored under "CurrentFragment". Nothing is saved
        // when the frame is empty.
        val currentFragment = supportFragmentManager.findFragmentById(CommonResources.id.content_frame)
        if (currentFragment != null) {
            supportFragmentManager.putFragment(outState, "CurrentFragment", currentFragment)
        }
    }

    /**
     * Reads the flag written by createIntent. It defaults to false when the activity is launched
     * without that extra.
     */
    private fun isPhoneNumberChangeFlow(): Boolean = intent.getBooleanExtra("phoneNumberChangeFlowFlagArg", false)

    /**
     * createIntent stores the raw phoneNumberChangeFlowOnlyArg, and sets the flag only when that
     * value is neither null nor blank. For example, "  " is still stored, but the flag becomes
     * false and a normal login runs. CLEAR_TOP brings an existing LoginActivity to the top of the
     * back stack instead of stacking another copy.
     */
    companion object {
        /**
         * Creates an [Intent] to launch the [LoginActivity]
         */
        fun createIntent(
            context: Context,
            phoneNumberChangeFlowOnlyArg: String? = null,
        ): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("phoneNumberChangeFlowOnlyArg", phoneNumberChangeFlowOnlyArg)
            intent.putExtra("phoneNumberChangeFlowFlagArg", !phoneNumberChangeFlowOnlyArg.isNullOrBlank())
            return intent
        }

        // Sets the toolbar for each destination change. Both pin screens and the phone number
        // screen show a back button only in the change flow. For example, the email pin screen
        // shows the OTP title with back enabled when the flag is true. The country picker and the
        // pin number screen always allow back. Any destination not listed gets an empty title and
        // no back button.
        private fun updateActionBar(
            activity: LoginActivity,
            controller: NavController,
            destination: NavDestination,
            args: Bundle?,
        ) {
            val title: String
            val showBackAction: Boolean
            when (destination.id) {
                R.id.experimentActivationFragment -> {
                    title = activity.getString(AppResourceIds.string.FtqLabActivationCodeTitle)
                    showBackAction = false
                }

                R.id.mobileNumberFragment, ResourceIds.id.emailVerificationFragment, ResourceIds.id.solraLinSignUpExplanationFragment -> {
                    title = activity.getString(AppResourceIds.string.SignUpCreateAnAccountTitle)
                    showBackAction = false
                }

                ResourceIds.id.emailPinVerificationFragment, ResourceIds.id.notificationPhoneNumberPinVerificationFragment -> {
                    title = activity.getString(AppResourceIds.string.OTPCodeTitle)
                    showBackAction = activity.isPhoneNumberChangeFlow()
                }

                R.id.countryCodeSelectionFragment -> {
                    title = activity.getString(AppResourceIds.string.CountryCodeTitle)
                    showBackAction = true
                }

                R.id.pinNumberFragment -> {
                    title = activity.getString(AppResourceIds.string.OTPCodeTitle)
                    showBackAction = true
                }

                ResourceIds.id.notificationPhoneNumberVerificationFragment -> {
                    title = activity.getString(AppResourceIds.string.PhoneNumber)
                    showBackAction = activity.isPhoneNumberChangeFlow()
                }

                R.id.socialLoginsFragment -> {
                    title = activity.getString(AppResourceIds.string.ModernLoginMethodsTitle)
                    showBackAction = false
                }

                else -> {
                    title = ""
                    showBackAction = false
                }
            }
            // If there is no support action bar, the back button settings are skipped, but the
            // toolbar title is still set.
            activity.supportActionBar?.run {
                setDisplayHomeAsUpEnabled(showBackAction)
                setHomeButtonEnabled(showBackAction)
            }
            activity.toolbar.setTitle(title)
        }
    }
}
