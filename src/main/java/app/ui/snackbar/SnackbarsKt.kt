/*
 * Shows an optional error model on screen; a null model hides a SnackBarView or shows nothing in a
 * ViewGroup.
 */
@file:JvmName("SnackbarsKt")

package app.ui.snackbar

import android.view.ViewGroup
import app.errors.ErrorDisplayModel
import app.ui.makeSnackbar
import com.zalririx.common.reporter.ui.SnackBarView

fun showMessageOn(snackBarView: SnackBarView, model: ErrorDisplayModel?) {
    if (model == null) {
        snackBarView.hideSnackBar()
    } else {
        snackBarView.showReport(model)
    }
}

fun showSnackbarIn(viewGroup: ViewGroup, model: ErrorDisplayModel?) {
    // Builds and shows a snackbar only when the model is non-null.
    model?.let { makeSnackbar(it, viewGroup) }?.show()
}
