package app.ui.snackbar

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Shows [errorMessage] in the scaffold's snackbar once; [onSnackbarShown] runs when it is gone. */
@Composable
fun ErrorSnackbar(errorMessage: String, actionLabel: String?, scaffoldState: ScaffoldState, onSnackbarShown: () -> Unit) {
    LaunchedEffect(errorMessage) {
        scaffoldState.snackbarHostState.showSnackbar(errorMessage, actionLabel)
        onSnackbarShown()
    }
}
