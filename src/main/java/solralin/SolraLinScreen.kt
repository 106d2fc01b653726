/*
 * Draws a full-width column with 16dp padding: a header, a body text and a rounded button. It
 * holds no state, and the click goes straight to the caller's onSignUpClicked.
 */
package solralin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.button.buttonRounded
import com.zalririx.common.resources.R

/** Why seats are limited, and the button that signs the user up to hear when one is free. */
@Composable
fun SolraLinScreen(onSignUpClicked: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.SolraLinSignUpExplanationHeader), style = MaterialTheme.typography.h6)
        // The vertical padding spaces the body from both the header above and the button below.
        Text(stringResource(R.string.SolraLinSignUpExplanationBody), modifier = Modifier.padding(vertical = 16.dp))
        // The button spans the column's width, and the screen does nothing itself when it is
        // tapped.
        buttonRounded(stringResource(R.string.SolraLinSignUpExplanationButtonTitle), Modifier.fillMaxWidth(), onSignUpClicked)
    }
}
