/*
 * Builds one vertically centred row: a country button, then a phone number field. The field
 * reports each edit through onValueChanged but shows only the value the caller passes back.
 * enabled switches the button and the field together.
 */
package textinput

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.zalririx.common.ui.compose.textinput.model.CountryFlag

/** A phone number field led by its country's flag and calling code; tapping them opens the country list. */
@Composable
fun PhoneNumberTextField(
    value: String,
    onValueChanged: (String) -> Unit,
    countryFlag: CountryFlag,
    countryLabel: String,
    phoneNumberFieldDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCountryClicked: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onCountryClicked, enabled = enabled) {
            // The button text is the flag emoji, a space, then countryLabel.
            Text(
                when (countryFlag) {
                    is CountryFlag.CountryFlagEmoji -> "${countryFlag.emoji} $countryLabel"
                },
            )
        }
        // The caller's modifier goes on the field, not on the row. weight(1f) makes the field take
        // all the width the button leaves.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = modifier.weight(1f),
            enabled = enabled,
            label = { Text(phoneNumberFieldDescription) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
    }
}
