/*
 * Hosts the email-connection navigation graph and gives it a connectEmail flag. It keeps the
 * toolbar title in step with the current destination. It meets LoginEmailNavigation by navigating
 * to PIN confirmation.
 */
package com.zalririx.login.ui.email

import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavType
import com.zalririx.common.domain.login.LoginEmailNavigation
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.login.R
import com.zalririx.common.resources.R as CommonR

class EmailConnectionActivity : EmailConnectionActivityBase(), LoginEmailNavigation
{
    override val navigationGraphId: Int = com.zalririx.android.R.xml.login_email_verification_nav
    // Non-nullable Boolean argument that defaults to true, so the graph sees connectEmail as true
    // unless a caller passes false.
    private val connectEmailArgument = NavArgument.Builder()
        .setType(NavType.BoolType)
        .setIsNullable(false)
        .setDefaultValue(true)
        .build()

    // Updates the toolbar title and up navigation for each destination
    private val navigationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        val title = when(destination.id) {
            R.id.emailVerificationFragment -> getString(CommonR.string.LoginMethodsAddEmailTitle)
            R.id.emailPinVerificationFragment -> getString(CommonR.string.OTPCodeTitle)
            else -> ""
        }

        // Runs again on every destination change; any destination other than the two above gets an
        // empty title.
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Given before super.onCreate so that the argument map is set before the base class's
        // creation logic runs.
        setupGraph(mapOf("connectEmail" to connectEmailArgument))
        super.onCreate(savedInstanceState)
        navController.addOnDestinationChangedListener(navigationListener)
    }

    override fun navigateToPinConfirmation(email: String, tokenTemplate: AuthenticationTokenTemplate)
    {
        // Unwraps the template to its raw value and passes it to the destination builder along
        // with true.
        navController.navigate(LoginDestinations.createEmailPinVerification(email, tokenTemplate.value, true))
    }

    companion object EmailConnectionCompanion
}
