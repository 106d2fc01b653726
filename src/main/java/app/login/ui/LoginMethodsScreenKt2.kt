/*
 * Shows the login-methods screen: it collects the view model's UI state and renders a spinner, an
 * error screen or the list of methods inside a Scaffold with a top bar and snackbar host. When the
 * Data state carries the email-connection navigation event, a LaunchedEffect starts
 * EmailConnectionActivity for a result and then clears the event on the view model. The activity's
 * result is turned into a boolean and passed back through onLoginCompleted. Retries from both the
 * error screen and the error snackbar call refreshLoginMethodsAsync.
 */
package app.login.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.components.ErrorContent
import app.ui.toolbar.TopBar
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalririx.common.resources.R
import com.zalririx.login.ui.email.EmailConnectionActivity
import com.zalririx.login.ui.model.LoginMethodsNavigation
import com.zalririx.login.ui.model.LoginMethodsUiState

@Composable
fun LoginMethodsScreen(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LoginMethodsViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes arrive only while
    // the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()

    // Reports whether the email connection screen finished with a successful connection
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val loginResult = if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A null intent or a missing extra both count as false.
            data?.getBooleanExtra("key_email_connection_result", false) ?: false
        } else {
            // A cancelled activity or any other result code counts as a failed connection.
            false
        }
        // Called for every result, successful or not.
        viewModel.onLoginCompleted(loginResult)
    }

    val context = LocalContext.current

    // This is null while Loading or in Error, so the effect key changes whenever the state leaves
    // or enters Data.
    val navigations = (uiState as? LoginMethodsUiState.Data)?.navigationEvent

    // The block reruns only when this key changes, not on every recomposition.
    LaunchedEffect(navigations) {
        if (navigations == LoginMethodsNavigation.TO_EMAIL_CONNECTION) {
            activityResultLauncher.launch(Intent(context, EmailConnectionActivity::class.java))
            // The event is cleared right after launching so the same Data state does not start the
            // activity again.
            viewModel.clearNavigation()
        }
    }

    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = stringResource(R.string.AccountSettingsLoginAndSecurity),
                onClick = onBackPressed
            )
        },
        snackbarHost = { hostState -> SnackbarHost(hostState) }
    ) { paddingValues ->
        when (val state = uiState) {
            is LoginMethodsUiState.Loading -> {
                // An empty label leaves only the spinner visible.
                LoadingIndicator("", Modifier.padding(paddingValues))
            }

            is LoginMethodsUiState.Error -> {
                LoginMethodsErrorScreen(modifier = Modifier.padding(paddingValues), viewModel::refreshLoginMethodsAsync)
            }

            is LoginMethodsUiState.Data -> {
                LoginMethodsScreenData(
                    state.loginMethods,
                    viewModel::onLoginMethodSelected,
                    viewModel::onUnsupportedAction,
                    Modifier.padding(paddingValues)
                )

                // The snackbar appears on top of the loaded list instead of replacing it.
                if (state.showErrorSnackBar) {
                    ErrorContent(
                        stringResource(R.string.GenericAPIError),
                        stringResource(R.string.GenericRetry),
                        scaffoldState,
                        viewModel::refreshLoginMethodsAsync
                    )
                }
            }
        }
    }
}

/** The spinner shown while the login methods load. */
@Composable
private fun LoadingIndicator(text: String, modifier: Modifier) {
    // Box stacks its children, so the spinner and the text overlap at the centre.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(); Text(text) }
}
