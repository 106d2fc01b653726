/*
 * Runs the whole login as one activity. On a fresh start it reads the current step from loginFlow
 * and shows the matching screen: either a fragment in the navigation graph (experiment activation,
 * phone number, country code, PIN) or a separate activity started for a result. Each show method
 * records its step with loginFlow.moveTo before launching, and every activity result is handed to
 * viewModel.handleActivityResult. A destination listener keeps the toolbar title and up button in
 * step with the visible fragment. fromRegistration lives in the companion object, so all instances
 * share it until openMainAndFinish clears it.
 */
package com.zalririx.androidkit.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.communityselection.CommunitySelectionActivity
import com.zalririx.androidkit.config.ConfigProvider
import com.zalririx.androidkit.data.lab.experiment.ExperimentDataSource
import com.zalririx.androidkit.login.LoginFlow.LoginStep.*
import com.zalririx.androidkit.login.phonenumber.Country
import com.zalririx.androidkit.login.phonenumber.PhoneNumber
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity
import com.zalririx.androidkit.signup.activityPermission.PhysicalActivityPermissionActivity
import com.zalririx.androidkit.utils.PermissionsChecker
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

/**
 * An activity to handle the whole login flow.
 *
 */
class LoginActivity : BaseActivity2(), LoginNavigator, LoginCallbacks, LifecycleObserver {

    /**
     * Only onCountrySelected sets this, so it stays null until the user picks a country.
     */
    override var selectedCountry: Country? = null
        private set

    @Inject
    lateinit var ftqLabExperimentDataSource: ExperimentDataSource

    @Inject
    lateinit var configProvider: ConfigProvider

    @Inject
    lateinit var loginFlow: LoginFlow

    @Inject
    lateinit var permissionsChecker: PermissionsChecker

    override val loginNavGraphId = R.navigation.login_nav

    @Inject
    lateinit var factory: LoginViewModel.Factory

    private val viewModel: LoginViewModel by viewModels { factory }

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    private var onFlowCompleted: (() -> Unit)? = null

    /**
     * Gives each destination a toolbar title and an up-button setting. For example, the PIN screen
     * gets the OTP title with the up button, while any unlisted destination gets an empty title
     * and no up button.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, nd, _ ->
        val (title, showUp) = when (nd.id) {
            R.id.experimentActivationFragment -> getString(R.string.FtqLabActivationCodeTitle) to false
            R.id.mobileNumberFragment -> getString(R.string.PhoneNumber) to false
            R.id.countryCodeSelectionFragment -> getString(R.string.CountryCodeTitle) to true
            R.id.pinNumberFragment -> getString(R.string.OTPCodeTitle) to true
            else -> "" to false
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(showUp)
        supportActionBar?.setHomeButtonEnabled(showUp)
        findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun close() {
        finish()
    }

    override fun onCountrySelected(country: Country) {
        selectedCountry = country
        // Going back leaves the country list for the previous screen, which can then read the
        // choice from selectedCountry.
        onBackPressed()
    }

    private fun navigateToExperimentActivation() {
        // The guard keeps the same fragment from being pushed a second time when it is already on
        // top, for example when routing repeats while activation is showing.
        if (navController.currentDestination?.id != R.id.experimentActivationFragment)
            navigate(R.id.toExperimentActivation)
    }

    override fun showMobileNumber() {
        if (navController.currentDestination?.id != R.id.mobileNumberFragment)
            navigate(R.id.toMobileNumber)
    }


    override fun onPhoneNumberEntered(phoneNumber: String) {
        navigateToPinNumber(PhoneNumber.from(phoneNumber))
    }

    override fun showCountryCodeSelection() {
        // Unlike the activation and phone number routes, this one navigates without checking the
        // current destination.
        navigate(R.id.toCountryCodeSelection)
    }

    override fun showCommunitySelection() {
        // Set before the intent is built so the extra carries true, and it stays true until
        // openMainAndFinish resets it.
        fromRegistration = true
        loginFlow.moveTo(COMMUNITY_SELECTION)
        val intent = Intent(this, CommunitySelectionActivity::class.java).apply {
            putExtra("from_registration", fromRegistration)
            putExtra("SET_ORIGINAL_COMMUNITY", true)
        }
        // The request code comes from the step, so onActivityResult can tell which screen
        // returned.
        startActivityForResult(intent, COMMUNITY_SELECTION.requestCode())
        onFlowCompleted?.invoke()
    }


    override fun showAccountSettings() {
        fromRegistration = true
        loginFlow.moveTo(ACCOUNT_SETTINGS)
        val intent = Intent(this, AccountSettingsRegistrationActivity::class.java).apply {
            putExtra("from_registration", fromRegistration)
        }
        startActivityForResult(intent, ACCOUNT_SETTINGS.requestCode())
        onFlowCompleted?.invoke()
    }

    override fun showActivityPermission() {
        loginFlow.moveTo(ACTIVITY_PERMISSION)
        // When check() returns true the permission screen is skipped and the flow goes straight to
        // the main screen.
        if (!permissionsChecker.check()) {
            val intent = Intent(this, PhysicalActivityPermissionActivity::class.java)
            startActivityForResult(intent, ACTIVITY_PERMISSION.requestCode())
        } else {
            openMainAndFinish()
        }
        onFlowCompleted?.invoke()
    }

    /**
     * Open the main application and finish this activity.
     */
    override fun openMainAndFinish() {
        loginFlow.moveTo(DONE)
        val intent = Intent(this, MainActivity::class.java)
        // setFlags replaces any existing flags, then addFlags ORs in CLEAR_TASK and NEW_TASK. The
        // main activity therefore starts in a fresh task, with the login screens gone from the
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (configProvider.shouldShowInformation()) {
            intent.putExtra("intent_action", "com.zalririx.androidkit.FILTER_SHOW_INFORMATION")
        }
        if (fromRegistration) {
            intent.putExtra("sign_up_complete", true)
        }
        // Cleared before the main screen starts, so a later login in the same process does not
        // carry the sign-up extra.
        fromRegistration = false

        startActivity(intent)
        onFlowCompleted?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded; the returned data intent is not.
        viewModel.handleActivityResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        // Runs after injection, which fills configProvider and the data source, but before
        // super.onCreate. routeToCurrentStep checks the same condition again later.
        if (configProvider.isExperimentActivationEnabled() && ftqLabExperimentDataSource.currentExperiment() == null) {
            navigateToDestination(R.id.experimentActivationFragment)
        }
        super.onCreate(savedInstanceState)
        viewModel.attach(this)
        navController.addOnDestinationChangedListener(destinationListener)
        // Routing happens only on a fresh start; after recreation the restored navigation state
        // and saved fragment are used instead.
        if (savedInstanceState == null) {
            routeToCurrentStep()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate, so the controller stops calling into a destroyed
        // activity.
        navController.removeOnDestinationChangedListener(destinationListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        supportFragmentManager.findFragmentById(R.id.content_frame)?.let {
            supportFragmentManager.putFragment(outState, "CurrentFragment", it)
        }
    }

    /**
     * Shows the screen that belongs to the current step of the login flow,
     * or the experiment activation while no experiment is active.
     */
    private fun routeToCurrentStep() {
        // A missing experiment outranks the stored step, so activation is shown whatever step
        // loginFlow reports.
        if (configProvider.isExperimentActivationEnabled() && ftqLabExperimentDataSource.currentExperiment() == null) {
            navigateToExperimentActivation()
            return
        }
        when (loginFlow.currentStep()) {
            EXPERIMENT_ACTIVATION ->
                navigateToExperimentActivation()
            PHONE_NUMBER_AUTHENTICATION ->
                showMobileNumber()
            COMMUNITY_SELECTION ->
                showCommunitySelection()
            ACCOUNT_SETTINGS ->
                showAccountSettings()
            ACTIVITY_PERMISSION ->
                showActivityPermission()
            DONE ->
                openMainAndFinish()
        }
    }

    companion object {
        /**
         * Being static, the flag outlives any single LoginActivity for as long as the process
         * runs.
         */
        private var fromRegistration = false
    }
}
