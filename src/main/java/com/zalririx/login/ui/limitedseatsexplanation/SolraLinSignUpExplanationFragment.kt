/*
 * Shows a Compose explanation screen inside a fragment. Its only callback, the sign-up button,
 * leaves the app by opening a fixed web address through an ACTION_VIEW intent.
 */
package com.zalririx.login.ui.limitedseatsexplanation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import solralin.SolraLinScreen
import app.ui.theme.CompanionsTheme

class SolraLinSignUpExplanationFragment : SolraLinSignUpExplanationFragmentBase() {

    private fun navigateToSignUpForFreeSeatsNotification() {
        // The intent names no package, so the system chooses which installed app handles the web
        // address.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.transitcard.example/card_app/interesseliste"))
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                CompanionsTheme {
                    // The function reference keeps the click handling inside this fragment, since
                    // the screen receives no context or intent.
                    SolraLinScreen(onSignUpClicked = ::navigateToSignUpForFreeSeatsNotification)
                }
            }
        }
    }
}
