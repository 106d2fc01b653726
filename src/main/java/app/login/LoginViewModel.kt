/*
 * Chooses which login screen to show and reacts to the results of the screens it opens, sending
 * every move through the attached LoginNavigation. On start, it reads whether the user is
 * authenticated, moves loginFlow to the unauthenticated stage if not, then shows whatever stage
 * loginFlow reports. A collector started in init keeps configReady in step with the app config
 * stream. Navigation calls go through loginView, so it must be set before start or results arrive,
 * or those moves are lost.
 */
package app.login

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.DispatcherProvider
import app.lab.ValidTripFlowProvider
import com.zalririx.androidkit.login.ui.model.LoginStage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import loginkit.LoginBuildConfigProvider
import navigation.LoginNavigation
import app.repository.CommunitiesRepository
import repository.UserDetailsRepository
import usecase.UnauthenticatedLoginStage

internal class LoginViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val communitiesRepository: CommunitiesRepository,
    private val loginFlow: LoginStageController,
    private val isUserAuthenticated: ValidTripFlowProvider,
    private val getUnauthenticatedLoginStage: UnauthenticatedLoginStage,
    private val userDetailsRepository: UserDetailsRepository,
    private val loginBuildConfigProvider: LoginBuildConfigProvider
) : ViewModel() {

    /**
     * Every navigation call uses a safe call, so while this is null, shown stages and activity
     * results are dropped without error.
     */
    var loginView: LoginNavigation? = null
    /**
     * Stays false until the config stream first emits, then follows isLoginReady on each later
     * emission.
     */
    var configReady = false
        private set

    init {
        viewModelScope.launch {
            communitiesRepository.observeAppConfig().collect { config ->
                Logger.log("New app config: $config")

                configReady = config.isLoginReady
            }
        }
    }

    fun start() {
        viewModelScope.launch {
            // Takes only the first value of the flow; when it is false, the unauthenticated stage
            // is set in loginFlow before refreshStage reads it.
            if (!isUserAuthenticated.getValidTripFlow().first()) {
                onUnauthenticated()
            }
            // Both paths end by showing the stage the login flow currently holds
            val nextLoginStage = loginFlow.refreshStage()
            showStage(nextLoginStage)
        }
    }

    /**
     * start awaits this suspend call, so advanceToStage completes before loginFlow.refreshStage
     * runs.
     */
    private suspend fun onUnauthenticated() {
        val nextStage = getUnauthenticatedLoginStage.getStage()
        Logger.log("onUnauthenticated(), next login stage: $nextStage")
        loginFlow.advanceToStage(nextStage)
    }

    /**
     * Request codes are the rawValue of the LoginStage whose screen was launched; a non-OK result
     * for any handled stage closes the screen, and unknown codes are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            LoginStage.COMMUNITY_SELECTION.rawValue -> {
                if (resultCode == Activity.RESULT_OK) {
                    loginView?.showAccountSettings()
                } else {
                    loginView?.closeScreen()
                }
            }
            LoginStage.ACCOUNT_SETTINGS.rawValue -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModelScope.launch {
                        // When enabled, a failed details fetch (getOrNull gives null) is treated
                        // like a missing phone and routes to phone number verification instead of
                        // permissions.
                        if (loginBuildConfigProvider.isEnabled()) {
                            val details = userDetailsRepository.getUserDetails().getOrNull()
                            if (details?.phone == null) {
                                loginView?.showNotificationPhoneNumberVerification()
                            } else {
                                loginView?.showPermissions()
                            }
                        } else {
                            loginView?.showPermissions()
                        }
                    }
                } else {
                    loginView?.closeScreen()
                }
            }
            LoginStage.ACTIVITY_PERMISSION.rawValue -> {
                if (resultCode == Activity.RESULT_OK) {
                    loginView?.navigateToMain()
                } else {
                    loginView?.closeScreen()
                }
            }
            else -> Unit
        }
    }

    fun goToStage(stage: LoginStage) {
        // Runs on the io dispatcher and only updates loginFlow; nothing here tells loginView to
        // show the new stage.
        viewModelScope.launch(dispatcherProvider.io) {
            loginFlow.advanceToStage(stage)
        }
    }

    private fun showStage(nextStage: LoginStage) {
        // Maps each stage to exactly one navigation call; DONE leaves login by going to main.
        when (nextStage) {
            LoginStage.PHONE_NUMBER_AUTHENTICATION -> loginView?.showMobileNumber()
            LoginStage.EMAIL_VERIFICATION -> loginView?.showEmailVerification()
            LoginStage.COMMUNITY_SELECTION -> loginView?.showCommunitySelection()
            LoginStage.ACCOUNT_SETTINGS -> loginView?.showAccountSettings()
            LoginStage.SOCIAL_LOGINS_SELECTION -> loginView?.showSocialLogins()
            LoginStage.EXPERIMENT_ACTIVATION -> loginView?.showExperimentActivation()
            LoginStage.ACTIVITY_PERMISSION -> loginView?.showPermissions()
            LoginStage.DONE -> loginView?.navigateToMain()
            LoginStage.NOTIFICATION_PHONE_NUMBER_VERIFICATION -> loginView?.showNotificationPhoneNumberVerification()
        }
    }
}
