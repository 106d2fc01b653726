/*
 * Stores composable lambdas once and hands out those same instances through getters. The host
 * lambda renders a SnackbarHost for the given state and draws each snackbar with the
 * LoginMethodsContent lambda.
 */
package app.login.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.ui.snackbar.LoginMethodsContent

/** Composable lambdas shared by the login methods screen. */
object ComposableSingletons {
    private val loginMethodsContentLambda: @Composable (SnackbarData) -> Unit = { data ->
        LoginMethodsContent(data)
    }

    val SnackbarContent: @Composable (SnackbarData) -> Unit
        get() = loginMethodsContentLambda

    /**
     * SnackbarContent is read only when this lambda runs, and it always returns the same stored
     * lambda.
     */
    private val snackBarHostLambda: @Composable (SnackbarHostState) -> Unit = { snackBarHostState ->
        SnackbarHost(hostState = snackBarHostState, snackbar = SnackbarContent)
    }

    val SnackBarHost: @Composable (SnackbarHostState) -> Unit
        get() = snackBarHostLambda
}
