/*
 * Renders the PIN verification screen with Compose inside this fragment and turns its four outcome
 * callbacks into navigation. Three of them go to the host activity as LoginNavigation, and the
 * fourth ends the activity with a success result.
 */
package com.zalririx.login.ui.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.zalririx.common.domain.login.LoginNavigation
import pinverification.PinVerificationScreen
import app.ui.theme.CompanionsTheme as AppTheme

class EmailPinVerificationFragment : EmailPinVerificationFragmentBase()
{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The callbacks are positional, so their order must match the screen's
                    // parameter order.
                    PinVerificationScreen(
                        ::onNavigateToRegistrationScreen,
                        ::onNavigateToCommunitySelection,
                        ::onNavigateToPermissions,
                        ::onNavigateToEmailConnectionResult,
                    )
                }
            }
        }
    }

    /**
     * The host activity must implement LoginNavigation, or this cast throws ClassCastException.
     */
    private fun onNavigateToRegistrationScreen()
    {
        (requireActivity() as LoginNavigation).navigateToRegistration()
    }

    private fun onNavigateToCommunitySelection()
    {
        (requireActivity() as LoginNavigation).navigateToCommunitySelection()
    }

    private fun onNavigateToPermissions()
    {
        (requireActivity() as LoginNavigation).navigateToPermissions()
    }

    private fun onNavigateToEmailConnectionResult()
    {
        val activity = requireActivity()
        // Sends RESULT_OK, with key_email_connection_result set to true, back to whichever
        // activity started this one for a result, then finishes.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("key_email_connection_result", true)
        })
        activity.finish()
    }
}
