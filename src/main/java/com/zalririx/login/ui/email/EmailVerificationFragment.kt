/*
 * Hosts the email verification Compose screen inside a ComposeView and routes each of its four
 * callbacks elsewhere. The two legal-document callbacks start a separate activity. The
 * sign-up-explanation and PIN-confirmation callbacks go to the host activity, which is cast to
 * LoginNavigation or LoginEmailNavigation at the moment the callback runs.
 */
package com.zalririx.login.ui.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.zalririx.common.domain.login.LoginEmailNavigation
import com.zalririx.common.domain.login.LoginNavigation
import com.zalririx.common.domain.model.AuthenticationTokenTemplate
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import emailverification.EmailVerificationScreen
import app.ui.theme.CompanionsTheme

class EmailVerificationFragment : EmailVerificationFragmentBase() {

    /**
     * The cast happens only when this callback fires. A host activity that does not implement
     * LoginNavigation therefore fails with ClassCastException on click, not when the fragment is
     * created.
     */
    private fun navigateToSolraLinSignUpExplanation() {
        (requireActivity() as LoginNavigation).navigateToSolraLinSignUpExplanation()
    }

    /**
     * Passes the screen's email and token template through unchanged, so the host activity decides
     * how PIN confirmation is reached.
     */
    private fun navigateToPinConfirmation(email: String, tokenTemplate: AuthenticationTokenTemplate) {
        (requireActivity() as LoginEmailNavigation).navigateToPinConfirmation(email, tokenTemplate)
    }

    private fun onGtcClicked() {
        openLegalDocument(LegalDocumentType.GTC)
    }

    private fun onPpClicked() {
        openLegalDocument(LegalDocumentType.PP)
    }

    /**
     * Both legal-document callbacks share this path, so GTC and PP always open in the ACTIVE
     * category.
     */
    private fun openLegalDocument(documentType: LegalDocumentType) {
        val context = requireContext()
        val intent = LegalDocumentActivity.createIntent(context, documentType, LegalDocumentCategory.ACTIVE)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The returned Compose view stands in for an inflated layout, so inflater and container go
        // unused.
        return ComposeView(context).apply {
            setContent {
                CompanionsTheme {
                    EmailVerificationScreen(
                        onGtcClicked = ::onGtcClicked,
                        onPpClicked = ::onPpClicked,
                        onSolraLinClicked = ::navigateToSolraLinSignUpExplanation,
                        onPinConfirmationClicked = ::navigateToPinConfirmation
                    )
                }
            }
        }
    }
}
