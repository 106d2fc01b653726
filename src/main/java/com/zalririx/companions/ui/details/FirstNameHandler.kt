/*
 * Callable adapter that forwards first-name text changes to the view model's onFirstNameChange,
 * usable as a (CharSequence) -> Unit.
 */
package com.zalririx.companions.ui.details

internal class FirstNameHandler(private val viewModel: TravelCompanionDetailsViewModel) :
    (CharSequence) -> Unit {

    override fun invoke(value: CharSequence) {
        setFirstName(value)
    }

    fun setFirstName(text: CharSequence) {
        viewModel.onFirstNameChange(text)
    }
}
