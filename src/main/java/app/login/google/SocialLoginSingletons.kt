/*
 * Holds composable lambdas as single shared instances: snackBarLambda builds a SnackbarHost whose
 * snackbar slot renders each SnackbarData through contentLambda, and buttonsLambda draws
 * SocialLoginScreen.
 */
package app.login.google

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import components.SocialLoginContent

// Composable lambdas shared by the social login screen
internal object SocialLoginSingletons {

    val contentLambda: @Composable (SnackbarData) -> Unit =
        { data -> SocialLoginContent(data) }

    val snackBarLambda: @Composable (SnackbarHostState) -> Unit =
        { SnackbarHost(hostState = it, snackbar = contentLambda) }

    val buttonsLambda: @Composable () -> Unit =
        { SocialLoginScreen() }

}
