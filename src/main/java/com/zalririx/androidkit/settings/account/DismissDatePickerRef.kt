/*
 * Turns the presenter into a no-argument callback; each invoke tells it once that the date picker
 * was dismissed.
 */
package com.zalririx.androidkit.settings.account

import app.features.AccountSettingsPresenter

/** Bound reference to the presenter's `onDismissDatePicker`. */
internal class DismissDatePickerRef(
    private val presenter: AccountSettingsPresenter,
) : () -> Unit {
    override fun invoke() = onDismissDatePicker2()

    fun onDismissDatePicker2() {
        presenter.onDismissDatePicker()
    }
}
