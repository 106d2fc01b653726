/*
 * Draws a borderless text button with an optional leading icon and a label whose colour depends
 * only on `enabled`. Focus is held in remembered state that `onFocusChanged` writes, and each
 * change recomposes the button. On large screens that state decides whether a highlight modifier
 * is chained after the caller's modifier. Screen size is read from the current context's resources
 * on every composition.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.dimensions
import app.ui.theme.extendedColors
import app.ui.theme.focusHighlight
import app.ui.theme.hasLargeScreen
import app.ui.theme.primaryColor

/**
 * A transparent text button with an optional leading icon.
 *
 * This variant focuses purely on typography: the label uses `contentColor`
 * while enabled and `disabledContentColor` otherwise.
 *
 * On large screens a focus highlight is drawn while the button is focused.
 */
@Composable
fun ButtonTransparent(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,

    // Styling
    contentColor: Color = primaryColor(),
    disabledContentColor: Color = contentColor.copy(alpha = ContentAlpha.disabled),

    // Icon
    @DrawableRes iconRes: Int? = null,

    // Appearance
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,

    // Typography
    textStyle: TextStyle = MaterialTheme.typography.body1,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    textDecoration: TextDecoration = TextDecoration.None
) {
    // Read from the composition, so `hasLargeScreen` is checked again on each recomposition
    // instead of being fixed when the button first appears.
    val context = LocalContext.current
    val isLargeScreen = hasLargeScreen(context.resources)

    // Starts false, so the first frame draws no highlight. `remember` keeps the value across
    // recompositions, and the focus listener below is the only writer.
    var isFocused by remember { mutableStateOf(false) }

    // Highlight applied ONLY when focused on a large screen
    val focusModifier =
        if (isFocused && isLargeScreen)
            // Otherwise the empty `Modifier` adds nothing, so small screens never show the
            // highlight even while focused.
            Modifier.focusHighlight(MaterialTheme.extendedColors.focus)
        else Modifier

    // The highlight is chained after the caller's modifier. When focus changes, the listener
    // updates `isFocused`, and this call runs again with the new `focusModifier`.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .then(focusModifier)
            .onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        contentPadding = contentPadding,
    ) {
        // Icon
        iconRes?.let {
            // `contentDescription` is null, so screen readers get only the label text. The end
            // padding exists only when an icon is given, so a label without an icon has no leading
            // gap.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(end = MaterialTheme.dimensions.iconSpacing)
            )
        }

        // Text
        Text(
            text = label,
            textAlign = TextAlign.Center,
            overflow = overflow,
            maxLines = maxLines,
            style = textStyle.copy(
                color = if (enabled) contentColor else disabledContentColor,
                textDecoration = textDecoration
            )
        )
    }
}
