/*
 * Keeps composable lambdas as object properties, so each one is created once and the same instance
 * is reused on every use.
 */
package loyalty.discount.compose

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snackbar.SnackbarContent

// Composable lambdas of the loyalty discount screen, kept as singletons.
internal object ComposableSingletons {
    val lambda1: @Composable (SnackbarData) -> Unit = { data ->
        SnackbarContent(data = data)
    }
    /**
     * Hosts snackbars from the given state and draws each one through lambda1.
     */
    val lambda2: @Composable (SnackbarHostState) -> Unit = { snackBarHostState ->
        SnackbarHost(
            hostState = snackBarHostState,
            snackbar = lambda1,
        )
    }
    /**
     * remember keeps the same empty navigateUp lambda across recompositions, so BackButton gets a
     * stable argument.
     */
    val lambda3: @Composable () -> Unit = {
        BackButton(navigateUp = remember { {} })
    }
}
