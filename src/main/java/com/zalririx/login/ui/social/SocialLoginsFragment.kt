/*
 * Shows a Compose login-choice screen inside a fragment and turns each user action on it into
 * navigation. The screen reports clicks only through callbacks. This fragment opens
 * LegalDocumentActivity for the two legal-document links and forwards every other action to the
 * hosting activity. No state is kept here.
 */
package com.zalririx.login.ui.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.zalririx.common.domain.login.LoginNavigation
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import app.login.google.SocialLoginScreen
import app.ui.theme.CompanionsTheme

class SocialLoginsFragment : BaseLoginFragment() {

    /**
     * The view is built in code as a ComposeView instead of being inflated from a layout, so
     * inflater and container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                CompanionsTheme {
                    // Each callback calls requireContext or requireActivity, which throw
                    // IllegalStateException if the callback fires after the fragment is detached.
                    SocialLoginScreen(
                        onEmailClick = ::onContinueWithEmailClicked,
                        onMobileNumberClick = ::onLoginWithNumberClicked,
                        onGtcClick = ::onGtcClicked,
                        onPrivacyPolicyClick = ::onPpClicked,
                        onRegistrationScreen = ::onNavigateToRegistrationScreen,
                        onCommunitySelection = ::onNavigateToCommunitySelection,
                        onPermissionsScreen = ::onNavigateToPermissions,
                    )
                }
            }
        }

    private fun onGtcClicked() {
        openLegalDocument(LegalDocumentType.GTC)
    }

    private fun onPpClicked() {
        openLegalDocument(LegalDocumentType.PP)
    }

    /**
     * Both legal links open the ACTIVE category, and only the document type differs between them.
     */
    private fun openLegalDocument(documentType: LegalDocumentType) {
        startActivity(
            LegalDocumentActivity.createIntent(
                context = requireContext(),
                legalDocumentType = documentType,
                category = LegalDocumentCategory.ACTIVE,
            ),
        )
    }

    /**
     * The host activity must implement LoginNavigation, or this cast throws ClassCastException.
     * The same holds for the four navigation methods below.
     */
    private fun onContinueWithEmailClicked() {
        (requireActivity() as LoginNavigation).openEmailLogin()
    }

    private fun onNavigateToRegistrationScreen() {
        (requireActivity() as LoginNavigation).openRegistration()
    }

    private fun onLoginWithNumberClicked() {
        (requireActivity() as LoginNavigation).openLoginWithNumber()
    }

    private fun onNavigateToCommunitySelection() {
        (requireActivity() as LoginNavigation).openCommunitySelection()
    }

    private fun onNavigateToPermissions() {
        (requireActivity() as LoginNavigation).openPermissions()
    }
}
