/*
 * Callable adapter that passes a picked date's raw value to the view model's onBirthDateChanged,
 * so it fits any (ISO8601Date) -> Unit slot.
 */
package com.zalririx.companions.ui.details

import com.zalririx.common.domain.model.ISO8601Date

internal class DateOfBirthHandler(private val viewModel: TravelCompanionDetailsViewModel) :
    (ISO8601Date) -> Unit {

    override fun invoke(value: ISO8601Date) {
        setDateOfBirth(value)
    }

    fun setDateOfBirth(date: ISO8601Date) {
        viewModel.onBirthDateChanged(date.value)
    }
}
