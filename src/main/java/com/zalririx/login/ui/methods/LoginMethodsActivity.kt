/*
 * Shows the login-methods Compose screen in an activity built on BaseLoginActivity, setting up
 * edge-to-edge display and finishing when the screen signals back.
 */
package com.zalririx.login.ui.methods

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import app.login.ui.LoginMethodsScreen
import app.ui.theme.CompanionsTheme
import app.ui.configureEdgeToEdge
import app.ui.enableEdgeToEdgeStyle

class LoginMethodsActivity : BaseLoginActivity() {

    /**
     * Passed to the screen as its back callback, so a back press ends this activity instead of
     * navigating within the screen.
     */
    private fun navigateBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyle()
        super.onCreate(savedInstanceState)

        val view = findViewById<View>(android.R.id.content)!!
        configureEdgeToEdge(view)

        setContent {
            CompanionsTheme {
                LoginMethodsScreen(
                    onBackPressed = ::navigateBack,
                )
            }
        }
    }
}
