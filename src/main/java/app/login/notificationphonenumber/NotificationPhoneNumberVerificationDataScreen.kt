package app.login.notificationphonenumber

import K.d0_2
import M0.A_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import b0.c_2
import button.buttonRoundedWithProgress
import com.zalririx.common.domain.model.Country
import com.zalririx.common.resources.R
import com.zalririx.common.ui.compose.textinput.model.CountryFlag
import textinput.PhoneNumberTextField
import theme.spacing
import y.I_2
import y.T_2
import y.b_2

/**
 * Stateless screen: the phone number, country and loading flag are owned by the caller, and edits
 * flow back only through onPhoneNumberChanged.
 */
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
    // Remembered so the same requester stays attached to the field across recompositions; a fresh
    // one would not be bound when focus is requested.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = T_2.b(T_2.a(modifier.fillMaxSize())).verticalScroll(rememberScrollState()),
        verticalArrangement = b_2.a.f(),
        horizontalAlignment = c_2.a.j(),
    ) {
        // Merging descendants makes the label and the star one accessibility node, so the
        // mandatory hint is read together with the label.
        Row(
            modifier = Modifier
                .padding(bottom = d0_2.a.spacing().contentSpacing)
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = b_2.a.e(),
            verticalAlignment = c_2.a.k()
        ) {
            Text(
                text = stringResource(id = R.string.AccountSettingNotificationPhoneNumberLabel),
                fontWeight = A_2.b.b(),
                style = d0_2.a.c().a()
            )

            Image(
                painterResource(id = com.zalririx.common.ui.R.drawable.ic_star),
                contentDescription = stringResource(id = R.string.FormValidationMandatory),
                modifier = I_2.a.b(Modifier.padding(start = d0_2.a.spacing().iconSpacing), c_2.a.h())
            )
        }

        val phoneNumberFieldDescription = stringResource(id = R.string.PhoneNumber)

        // Disabled while loading so the number cannot change during a pending request; a country
        // without a phone prefix shows an empty label.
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
            // Keyed on Unit, so this runs once when the screen enters composition, not on every
            // phone number change.
            focusRequester.requestFocus()
        }

        Text(
            text = stringResource(id = R.string.NotificationPhoneVerificationDescription),
            modifier = Modifier.padding(vertical = d0_2.a.spacing().contentSpacing),
            style = d0_2.a.c().a()
        )

        Spacer(modifier = Modifier.weight(1f))

        // The enabled state comes only from continueEnabled; isLoading drives just the progress
        // indicator here.
        buttonRoundedWithProgress(
            text = stringResource(id = R.string.GenericContinue),
            onClick = onContinueButtonPressed,
            progress = isLoading,
            enabled = continueEnabled,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
