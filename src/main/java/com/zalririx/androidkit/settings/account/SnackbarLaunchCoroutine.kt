package com.zalririx.androidkit.settings.account

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts the snackbar accessibility focus in the given scope. */
internal class SnackbarLaunchCoroutine(
    private val snackbar: Snackbar?,
) {
    public suspend operator fun invoke(scope: CoroutineScope) {
        // Returns without waiting; the focus job runs as a child of scope and ends with it.
        scope.launch { SnackbarAccessibilityCoroutine(snackbar).invoke() }
    }
}
