/*
 * Shows the account removal flow in Compose. The activity collects the view model's state and
 * hands it, together with callbacks, to a stateless screen that draws one page per state. Typing
 * on the start page feeds onConfirmationChanged, and the view model decides whether the word is
 * valid. The delete button starts removal. The success page restarts the app from StartupActivity
 * in a fresh task, while the error page closes this screen.
 */
package com.zalririx.deleteaccount.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import account.deletion.AccountDeletionViewModel
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.deleteaccount.ui.model.DeleteAccountUiState

/** The account removal screen: confirm by typing the word, then the result page. */
class DeleteAccountActivity : DeleteAccountBaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the state outlives configuration changes.
     */
    private val viewModel: AccountDeletionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // Recomposes the screen with each new state the view model emits.
                val state by viewModel.state.collectAsState()
                DeleteAccountScreen(state, viewModel::onConfirmationChanged, { viewModel.startAccountRemoval() }, ::onDone, ::finish)
            }
        }
    }

    /** The account is gone and the user signed out: the app starts over. */
    private fun onDone() {
        // NEW_TASK together with CLEAR_TASK drops every activity of the current task, so back
        // can't return to the screens of the removed account.
        startActivity(Intent(this, StartupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        fun create(context: Context): Intent = Intent(context, DeleteAccountActivity::class.java)
    }
}

@Composable
private fun DeleteAccountScreen(
    state: DeleteAccountUiState,
    onConfirmationChanged: (String) -> Unit,
    onDelete: () -> Unit,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(state.title, style = MaterialTheme.typography.h6)
        when (state) {
            is DeleteAccountUiState.StartPage -> {
                // The typed text lives only in the composition. remember keeps it across
                // recompositions of the start page, but it is lost once the state leaves
                // StartPage. The view model sees each change only through onConfirmationChanged.
                var input by remember { mutableStateOf("") }
                val page = state.startPageUiModel
                Text(page.title, style = MaterialTheme.typography.subtitle1)
                Text(page.description)
                TextField(input, { input = it; onConfirmationChanged(it) }, placeholder = { Text(page.placeholderText) })
                // Enabled only while the view model has marked the typed word valid in the state.
                Button(onDelete, enabled = state.isConfirmationWordValid) { Text(page.buttonText) }
            }
            is DeleteAccountUiState.Loading -> {
                CircularProgressIndicator()
                Text(state.loaderTitle)
            }
            is DeleteAccountUiState.Success -> {
                Text(state.successPageUiModel.title, style = MaterialTheme.typography.subtitle1)
                Text(state.successPageUiModel.description)
                Button(onDone) { Text(state.successPageUiModel.buttonLabel) }
            }
            is DeleteAccountUiState.ErrorPage -> {
                Text(state.errorPageUiModel.title, style = MaterialTheme.typography.subtitle1)
                Text(state.errorPageUiModel.description)
                // onBack is the activity's finish, so the error page closes the screen rather than
                // returning to the start page.
                Button(onBack) { Text(state.errorPageUiModel.buttonLabel) }
            }
        }
    }
}
