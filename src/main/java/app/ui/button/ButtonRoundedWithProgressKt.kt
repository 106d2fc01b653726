package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.theme.buttonTextColor
import app.ui.theme.hasLargeScreen

/**
 * A rounded button built on `ButtonRoundedData`.
 *
 * When `showProgress` is true, a small `CircularProgressIndicator` appears
 * in front of the text, allowing it to visually indicate loading/waiting state.
 * Developers may pass their own `Modifier` for layout purposes.
 */
@Composable
fun ButtonRoundedWithProgress(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    isLargeScreen: Boolean = hasLargeScreen(LocalContext.current.resources)
) {
    // isLargeScreen is passed by name, so callers can override the screen check that the default
    // derives from the current resources.
    ButtonRoundedData(
        onClick,
        modifier,
        enabled,
        isLargeScreen = isLargeScreen
    ) {
        // spacedBy only puts space between children, so when the indicator is hidden the text has
        // no leading gap.
        Row(
            horizontalArrangement = Arrangement.spacedBy(ButtonDefaults.IconSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showProgress) {
                // Sized to the standard button icon size so it takes the slot a leading icon
                // would.
                CircularProgressIndicator(
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    strokeWidth = 2.dp
                )
            }

            // The color comes from buttonTextColor() rather than the enabled state.
            Text(
                text = text,
                style = MaterialTheme.typography.button.copy(color = buttonTextColor())
            )
        }
    }
}
