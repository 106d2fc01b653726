package com.zalririx.androidkit.settings.account

import android.view.accessibility.AccessibilityEvent
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay

/** Moves accessibility focus to the snackbar after a short delay. */
internal class SnackbarAccessibilityCoroutine(
    private val snackbar: Snackbar?,
) {
    public suspend operator fun invoke() {
        // Waits 500 ms before focusing; cancelling the scope during the wait skips the event.
        delay(500L)
        // A null snackbar or view sends nothing.
        snackbar?.view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
