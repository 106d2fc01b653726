/*
 * Collects the app's Compose buttons on Material buttons: a transparent text button, filled and
 * outlined buttons with the theme's large shape, a colored sign-in button with an untinted icon,
 * and a filled button that swaps its text for a spinner. Icons are drawable resource ids loaded
 * with painterResource and placed 8.dp before the text. No icon has a content description, so the
 * text alone labels each button.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** A text button without background, optionally led by an icon. */
@Composable
fun buttonTransparent(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = MaterialTheme.colors.primary,
    disabledContentColor: Color = contentColor.copy(alpha = 0.38f),
    textColor: Color = contentColor,
    textStyle: TextStyle = MaterialTheme.typography.button,
    textDecoration: TextDecoration? = null,
    @DrawableRes icon: Int? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // textColor, not contentColor, is the button's content color, so contentColor only seeds the
    // defaults of textColor and disabledContentColor; a disabled button dims to 38% alpha of
    // contentColor unless told otherwise.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        colors = ButtonDefaults.textButtonColors(contentColor = textColor, disabledContentColor = disabledContentColor),
    ) {
        // A null icon draws nothing, and the text starts at the padding edge.
        icon?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = 8.dp)) }
        Text(text, style = textStyle, textDecoration = textDecoration, overflow = overflow, maxLines = maxLines)
    }
}

/** The app's filled, rounded main button. */
@Composable
fun buttonRounded(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Unlike ButtonRoundedData, the rounding here comes from MaterialTheme.shapes.large, so it
    // follows the theme.
    Button(onClick = onClick, modifier = modifier, shape = MaterialTheme.shapes.large) {
        Text(text)
    }
}

/** A rounded button in [color] with an icon before its text, for a sign-in provider. */
@Composable
fun buttonRoundedWithIcon(text: String, @DrawableRes icon: Int, modifier: Modifier = Modifier, color: Color, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, shape = MaterialTheme.shapes.large, colors = ButtonDefaults.buttonColors(backgroundColor = color)) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the content
        // color.
        Icon(painterResource(icon), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.padding(end = 8.dp))
        // The text is black whatever background color is passed in.
        Text(text, color = Color.Black)
    }
}

/** A rounded, outlined button, optionally led by an icon. */
@Composable
fun buttonRoundedOutlined(text: String, @DrawableRes icon: Int? = null, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier, shape = MaterialTheme.shapes.large) {
        icon?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = 8.dp)) }
        Text(text)
    }
}

/** The rounded main button showing a progress indicator in place of its text while [progress]. */
@Composable
fun buttonRoundedWithProgress(text: String, onClick: () -> Unit, progress: Boolean, enabled: Boolean, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = MaterialTheme.shapes.large) {
        // The enabled state does not depend on progress, so clicks still reach onClick while the
        // spinner shows unless enabled is false too.
        if (progress) CircularProgressIndicator(Modifier.padding(2.dp), strokeWidth = 2.dp) else Text(text)
    }
}
