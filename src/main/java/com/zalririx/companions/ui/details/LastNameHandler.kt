/*
 * Callable adapter that forwards last-name text changes to the view model's onLastNameChange,
 * usable as a (CharSequence) -> Unit.
 */
package com.zalririx.companions.ui.details

internal class LastNameHandler(private val viewModel: TravelCompanionDetailsViewModel) :
    (CharSequence) -> Unit {

    override fun invoke(value: CharSequence) {
        setLastName(value)
    }

    fun setLastName(text: CharSequence) {
        viewModel.onLastNameChange(text)
    }
}
