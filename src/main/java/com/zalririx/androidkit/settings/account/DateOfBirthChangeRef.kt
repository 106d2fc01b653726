/*
 * Adapts the presenter into a plain (ISO8601Date) -> Unit, so code expecting a function value can
 * report a birth date; each call forwards it unchanged.
 */
package com.zalririx.androidkit.settings.account

import app.features.AccountSettingsPresenter
import com.zalririx.common.domain.model.ISO8601Date

/** Bound reference to the presenter's `onDateOfBirthChange`. */
internal class DateOfBirthChangeRef(
    private val presenter: AccountSettingsPresenter,
) : (ISO8601Date) -> Unit {
    override fun invoke(p0: ISO8601Date) =
        onDateOfBirthChange(p0)

    fun onDateOfBirthChange(p0: ISO8601Date) {
        presenter.onDateOfBirthChange(p0)
    }
}
