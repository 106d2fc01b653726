/*
 * Holds the email PIN screen's Compose lambdas as object properties, so each is built once and the
 * same instance is passed on every recomposition. The host lambda hands each snackbar message to
 * previewDataLambda, which draws it with JourneyFeedbackMapper.FeedbackSnackbar.
 */
package app.login.pin

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import feedback.JourneyFeedbackMapper

internal object EmailPinVerificationSingletons {

    val previewDataLambda: @Composable (SnackbarData) -> Unit =
        { data ->
            JourneyFeedbackMapper.FeedbackSnackbar(data)
        }

    val snackBarLambda: @Composable (SnackbarHostState) -> Unit =
        { snackBarHostState ->
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = EmailPinVerificationSingletons.previewDataLambda
            )
        }

    /**
     * Renders EmailPinScreen with empty callbacks, so dismiss, resend, verify and edit do nothing.
     */
    private val contentLambda: @Composable () -> Unit =
        {
            EmailPinScreen(
                onDismiss = { },
                onResend = { },
                onVerify = { },
                onEdit = { }
            )
        }
}
