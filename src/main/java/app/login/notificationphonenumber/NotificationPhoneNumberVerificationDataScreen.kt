/*
 * Draws a stateless form where the user enters a notification phone number: a mandatory-field
 * label, a phone input with country flag and dial prefix, a description and a Continue button. The
 * caller holds all state and passes in the current number, the country, and the loading and
 * enabled flags. Edits, country taps and the Continue press go back through callbacks. While
 * loading is true, the input is disabled and the button shows progress.
 */
package app.login.notificationphonenumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.ui.button.buttonRoundedWithProgress
import app.ui.theme.spacing
import com.zalririx.common.domain.model.Country
import com.zalririx.common.resources.R
import com.zalririx.common.ui.compose.textinput.model.CountryFlag
import textinput.PhoneNumberTextField

@Composable
fun NotificationPhoneNumberVerificationDataScreen(
    phoneNumber: String,
    selectedCountry: Country,
    onPhoneNumberChanged: (String) -> Unit,
    onCountrySelectionClicked: () -> Unit,
    onContinueButtonPressed: () -> Unit,
    continueEnabled: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition; it ties the phone field to the
    // focus request made in the effect below.
    val focusRequester = remember { FocusRequester() }

    // The inset padding keeps the form above the navigation bar and the on-screen keyboard, and
    // vertical scrolling keeps every part reachable when the keyboard reduces the visible height.
    Column(
        modifier = modifier.fillMaxSize().navigationBarsPadding().imePadding().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Merging descendants makes the label and the star a single accessibility node, so a
        // screen reader announces the star's mandatory description together with the label text.
        Row(
            modifier = Modifier
                .padding(bottom = MaterialTheme.spacing.contentSpacing)
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.AccountSettingNotificationPhoneNumberLabel),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1
            )

            // The star marks the field as mandatory; its content description carries that meaning
            // for screen readers, since the icon alone is only visual.
            Image(
                painterResource(id = com.zalririx.common.ui.R.drawable.ic_star),
                contentDescription = stringResource(id = R.string.FormValidationMandatory),
                modifier = Modifier.padding(start = MaterialTheme.spacing.iconSpacing).align(Alignment.CenterVertically)
            )
        }

        val phoneNumberFieldDescription = stringResource(id = R.string.PhoneNumber)

        // A country without a phone prefix gets an empty label instead of null. Editing is
        // disabled whenever isLoading is true, so the number cannot change while the Continue
        // action is in progress.
        PhoneNumberTextField(
            value = phoneNumber,
            onValueChanged = onPhoneNumberChanged,
            countryFlag = CountryFlag.CountryFlagEmoji(selectedCountry.emoji),
            countryLabel = selectedCountry.phonePrefix.orEmpty(),
            phoneNumberFieldDescription = phoneNumberFieldDescription,
            modifier = Modifier.focusRequester(focusRequester).testTag("notification-phone"),
            enabled = !isLoading,
            onCountryClicked = onCountrySelectionClicked
        )

        // Focus the phone number field once the screen is shown
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit, it runs once when this composable enters
            // composition, not on every recomposition or number change.
            focusRequester.requestFocus()
        }

        Text(
            text = stringResource(id = R.string.NotificationPhoneVerificationDescription),
            modifier = Modifier.padding(vertical = MaterialTheme.spacing.contentSpacing),
            style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier.weight(1f))

        // Whether Continue is enabled depends only on the caller's flag, so the caller decides
        // when the number is valid; progress mirrors isLoading.
        buttonRoundedWithProgress(
            text = stringResource(id = R.string.GenericContinue),
            onClick = onContinueButtonPressed,
            progress = isLoading,
            enabled = continueEnabled,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
