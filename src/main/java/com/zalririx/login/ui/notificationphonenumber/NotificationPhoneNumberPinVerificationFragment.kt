/*
 * Shows the phone number, a PIN field, an error line and a continue button in Compose, all driven
 * by the view model's state flow. Typing goes to updatePin and the button to submitPin. The view
 * model answers with a new state, which the screen collects with lifecycle awareness. A side
 * effect keyed on that state turns the two success states into navigation: one goes on through the
 * host's LoginNavigation, the other closes the host with RESULT_OK.
 */
package com.zalririx.login.ui.notificationphonenumber

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.notificationphonenumber.NotificationPhoneNumberPinVerificationViewModel
import app.ui.button.buttonRoundedWithProgress
import com.zalririx.common.resources.R
import com.zalririx.login.ui.model.NotificationPhoneNumberPinVerificationUiState
import com.zalririx.login.ui.social.BaseLoginFragment
import navigation.LoginNavigation
import app.ui.theme.CompanionsTheme as AppTheme

/**
 * The code sent by SMS to the notification phone number. Verified in the login, the login goes on to the permissions;
 * verified in the phone number change, the login screen ends with RESULT_OK.
 */
class NotificationPhoneNumberPinVerificationFragment : BaseLoginFragment() {
    /**
     * Built by the host activity's factory, which BaseLoginFragment supplies, so it is scoped to
     * this fragment but created from the host's graph.
     */
    private val viewModel: NotificationPhoneNumberPinVerificationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AppTheme { PinScreen() } }
        }

    @Composable
    private fun PinScreen() {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // Keyed on the state, so the effect restarts whenever the collected state changes to an
        // unequal value; all other states do nothing.
        LaunchedEffect(state) {
            // For the login success case the host must implement LoginNavigation, or the cast
            // throws ClassCastException.
            when (state) {
                is NotificationPhoneNumberPinVerificationUiState.PinVerificationSuccess -> (requireActivity() as LoginNavigation).showPermissions()
                is NotificationPhoneNumberPinVerificationUiState.PinVerificationPhoneChangeSuccess ->
                    requireActivity().run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                else -> Unit
            }
        }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(viewModel.phoneNumber)
            // NumberPassword brings up a digit keyboard and masks the PIN. The field shows
            // state.pin, so typed input appears only after updatePin has updated the state.
            OutlinedTextField(
                value = state.pin,
                onValueChange = viewModel::updatePin,
                label = { Text(stringResource(R.string.OTPInputLabel)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            (state as? NotificationPhoneNumberPinVerificationUiState.Error)?.let {
                Text(stringResource(it.errorMessage), color = MaterialTheme.colors.error)
            }
            // Both the spinner and the enabled flag come from the state, so the view model decides
            // when another submit is possible.
            buttonRoundedWithProgress(
                text = stringResource(R.string.GenericContinue),
                onClick = viewModel::submitPin,
                progress = state.isLoading,
                enabled = state.isButtonEnabled,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
