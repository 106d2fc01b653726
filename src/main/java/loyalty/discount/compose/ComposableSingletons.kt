package loyalty.discount.compose

import K.C0_2
import K.b
import K.y0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import snackbar.SnackbarContent

// Composable lambdas of the loyalty discount screen, kept as singletons.
internal object ComposableSingletons {
    val lambda1: @Composable (y0_2) -> Unit = { data ->
        SnackbarContent(data = data)
    }
    /**
     * Passes lambda1 so each snackbar is drawn with SnackbarContent.
     */
    val lambda2: @Composable (C0_2) -> Unit = { snackBarHostState ->
        b(
            hostState = snackBarHostState,
            snackbar = lambda1,
        )
    }
    /**
     * remember keeps one no-op lambda across recompositions, so pressing back here does nothing.
     */
    val lambda3: @Composable () -> Unit = {
        BackButton(navigateUp = remember { {} })
    }
}
