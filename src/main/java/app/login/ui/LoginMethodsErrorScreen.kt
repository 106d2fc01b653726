/*
 * Shows a full-width error panel with a centered generic API error message and a rounded retry
 * button below it that calls onRetryClick.
 */
package app.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.buttonRounded
import app.ui.theme.spacing
import com.zalririx.common.resources.R as AppResourceIds

@Composable
fun LoginMethodsErrorScreen(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit,
) {
    // The caller's modifier comes first, so whatever it adds applies outside the fill-width and
    // screen padding set here.
    Column(
        modifier = modifier.fillMaxWidth().padding(MaterialTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(AppResourceIds.string.GenericAPIError),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The button gets a fresh Modifier rather than the caller's. Its top padding equals the
        // screen padding, which spaces it away from the message text.
        buttonRounded(
            text = stringResource(id = AppResourceIds.string.GenericRetry),
            modifier = Modifier.padding(top = MaterialTheme.spacing.screenPadding),
            onClick = { onRetryClick() },
        )
    }
}
