/*
 * Shows a message as an indefinite snackbar from an effect keyed on the message.
 */
package app.ui.components

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Shows an error in the scaffold's snackbar; its action runs [onActionClick]. */
@Composable
fun ErrorContent(message: String, actionText: String, scaffoldState: ScaffoldState, onActionClick: () -> Unit) {
    // The effect restarts only when message changes, and a new message cancels the pending
    // showSnackbar, which dismisses the old snackbar.
    LaunchedEffect(message) {
        val result = scaffoldState.snackbarHostState.showSnackbar(message, actionText, SnackbarDuration.Indefinite)
        // Only a tapped action calls onActionClick; a dismissal does nothing.
        if (result == SnackbarResult.ActionPerformed) onActionClick()
    }
}
