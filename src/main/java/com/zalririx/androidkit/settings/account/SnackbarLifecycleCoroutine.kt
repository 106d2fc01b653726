package com.zalririx.androidkit.settings.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar

/** Focuses the snackbar for accessibility each time the view lifecycle is started. */
internal class SnackbarLifecycleCoroutine(
    private val fragment: AccountSettingsFragment,
    private val snackbar: Snackbar?,
) {
    public suspend operator fun invoke() {
        // Suspends until the view lifecycle is destroyed; each start launches a new focus attempt,
        // cancelled again on stop.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { SnackbarLaunchCoroutine(snackbar).invoke(this) }
    }
}
