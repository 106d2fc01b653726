/*
 * Draws the social login screen and turns the view model's UI state into navigation callbacks or
 * an error snackbar. SocialLoginScreen collects uiState from GoogleLoginViewModel. A Data state
 * calls the callback that matches its navigation direction and then calls resetUiState. An Error
 * state shows a snackbar whose callback also calls resetUiState. The Google button passes sign-in
 * to the view model, while the email, mobile number, GTC and privacy policy buttons call the
 * caller's lambdas directly, and OrDivider draws the separator between the email and mobile number
 * buttons.
 */
package app.login.google

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import logging.Logger
import app.ui.button.buttonRoundedOutlined
import app.ui.button.buttonRoundedWithIcon
import app.ui.button.buttonTransparent
import app.ui.snackbar.ErrorSnackbar
import app.ui.theme.dimensions
import app.ui.theme.DividerColor as dividerColor
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R.drawable
import com.zalririx.login.R
import com.zalririx.login.ui.model.SocialLoginsNavigation
import com.zalririx.login.ui.model.SocialLoginsUiState

/**
 * Every callback defaults to an empty lambda, so a caller only passes the ones it handles. The
 * view model defaults to the one from viewModel() for the current ViewModelStoreOwner.
 */
@Composable
internal fun SocialLoginScreen(
    onEmailClick: () -> Unit = { },
    onMobileNumberClick: () -> Unit = { },
    onGtcClick: () -> Unit = { },
    onPrivacyPolicyClick: () -> Unit = { },
    onRegistrationScreen: () -> Unit = { },
    onCommunitySelection: () -> Unit = { },
    onPermissionsScreen: () -> Unit = { },
    modifier: Modifier = Modifier,
    viewModel: GoogleLoginViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED. The by delegation makes each new
    // state trigger a recomposition.
    val uiState: SocialLoginsUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scaffoldState: ScaffoldState = rememberScaffoldState()

    // Binding the value to state lets the branches smart-cast, which a delegated property like
    // uiState does not allow.
    when (val state = uiState) {
        is SocialLoginsUiState.Data -> {
            // This dispatch runs directly during composition, so resetUiState below runs on the
            // same pass, right after the navigation callback has been called.
            when (state.navigationDirection) {
                SocialLoginsNavigation.PERMISSIONS_SCREEN -> onPermissionsScreen()
                SocialLoginsNavigation.REGISTRATION_SCREEN -> onRegistrationScreen()
                SocialLoginsNavigation.COMMUNITY_SELECTION -> onCommunitySelection()

                // A Data state with no direction only logs a warning, and it still falls through
                // to resetUiState.
                null -> {
                    Logger.warning("Data state without navigation direction")
                }
            } // exhaustive
            viewModel.resetUiState()
        }

        else -> {
            // no action
        }
    }

    // Scaffold for snackbar
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { snackbarHostState -> SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one after the mobile number button both have weight 1, so they
            // share the free height equally and keep the login buttons centred. For example, 220dp
            // of free height with weights 1, 1 and 0.2 gives 100dp, 100dp and 20dp.
            Spacer(modifier = modifier.weight(1f))

            //GOOGLE
            buttonRoundedWithIcon(
                text = stringResource(AppResourceIds.string.ModernLoginMethodsContinueWithGoogleLabel),
                icon = R.drawable.google_neutral_rd_na,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = MaterialTheme.dimensions.screenPadding)
                    .padding(horizontal = MaterialTheme.dimensions.screenPadding),
                color = Color.White,
                onClick = {
                    viewModel.onGoogleSignInClicked()
                }
            )
            //EMAIL
            buttonRoundedOutlined(
                text = stringResource(AppResourceIds.string.ModernLoginMethodsContinueWithEmailLabel),
                icon = drawable.ic_enveloppe,
                onClick = onEmailClick
            )
            // Adds sectionSpacing above and below the separator between the email and mobile
            // number options.
            OrDivider(Modifier.padding(vertical = MaterialTheme.dimensions.sectionSpacing))
            //MOBILE NUMBER
            buttonRoundedOutlined(
                text = stringResource(AppResourceIds.string.ModernLoginMethodsLoginWithMobileNumberLabel),
                onClick = onMobileNumberClick
            )
            Spacer(modifier = modifier.weight(1f))
            //GTC
            buttonTransparent(
                onClick = onGtcClick,
                text = stringResource(AppResourceIds.string.GenericGTCs),
                textColor = MaterialTheme.colors.onBackground,
                textStyle = MaterialTheme.typography.body2,
                textDecoration = TextDecoration.Underline
            )
            //PRIVACY POLICY
            buttonTransparent(
                onClick = onPrivacyPolicyClick,
                text = stringResource(AppResourceIds.string.AboutMenuPrivacyPolicyTitle),
                textColor = MaterialTheme.colors.onBackground,
                textStyle = MaterialTheme.typography.body2,
                textDecoration = TextDecoration.Underline
            )
            // The smaller weight leaves a short gap under the legal links, one fifth of each gap
            // around the login buttons.
            Spacer(modifier = Modifier.weight(.2f))

            // An explicit cast is needed here because uiState is delegated and cannot be
            // smart-cast after the is check.
            if (uiState is SocialLoginsUiState.Error) {
                // The last argument calls resetUiState, which hands control of the state back to
                // the view model once the snackbar calls it.
                ErrorSnackbar(
                    stringResource((uiState as SocialLoginsUiState.Error).errorStringRes),
                    null,
                    scaffoldState,
                    { viewModel.resetUiState() }
                )
            }
        }
    }
}

/**
 * Draws a horizontal "or" label centred between two lines that fill the rest of the row.
 */
@Composable
fun OrDivider(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers have weight 1, so they split the width left after the label equally. Each
        // divider is inset by sectionSpacing at the outer edge and by dividerSpacing next to the
        // text.
        Divider(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = MaterialTheme.dimensions.sectionSpacing,
                    end = MaterialTheme.dimensions.dividerSpacing
                ),
            color = dividerColor,
            thickness = 1.dp
        )
        // Text is written with its full package name because it is not imported in this file.
        androidx.compose.material.Text(
            text = stringResource(id = AppResourceIds.string.ModernLoginMethodsSeparatorOrLabel),
            modifier = Modifier.padding(horizontal = MaterialTheme.dimensions.textSpacing)
        )
        Divider(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = MaterialTheme.dimensions.dividerSpacing,
                    end = MaterialTheme.dimensions.sectionSpacing
                ),
            color = dividerColor,
            thickness = 1.dp
        )
    }
}
