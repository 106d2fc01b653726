package com.zalririx.common.ui.compose.textinput.model

/** How a phone number field shows the country of its calling code. */
sealed interface CountryFlag {
    data class CountryFlagEmoji(val emoji: String) : CountryFlag
}
