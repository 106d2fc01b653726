/*
 * Draws the given snackbar data with Material's stock Snackbar and adds no styling of its own.
 */
package app.designsystem

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/** The app's snackbar. */
@Composable
fun AppSnackbar(data: SnackbarData) {
    Snackbar(data)
}
