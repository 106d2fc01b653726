/*
 * Builds the email verification screen's Compose lambdas once, as object properties. The host
 * lambda draws the current snackbar of the given SnackbarHostState through verificationDataLambda,
 * which passes the data to JourneyFeedbackMapper.FeedbackSnackbar.
 */
package app.login.pin

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import feedback.JourneyFeedbackMapper

internal object EmailVerificationSingletons {

    val verificationDataLambda: @Composable (SnackbarData) -> Unit =
        { data ->
            JourneyFeedbackMapper.FeedbackSnackbar(data)
        }

    val verificationSnackBarLambda: @Composable (SnackbarHostState) -> Unit =
        { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = EmailVerificationSingletons.verificationDataLambda
            )
        }

    /**
     * noOp takes two parameters, both ignored here. All four callbacks are empty, so the screen
     * renders without reacting to input.
     */
    private val verificationContentLambda: @Composable () -> Unit =
        {
            EmailVerificationScreen(
                onResend = { },
                onEdit = { },
                noOp = { _, _ -> },
                onClose = { }
            )
        }
}
