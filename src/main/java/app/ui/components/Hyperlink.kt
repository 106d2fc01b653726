package app.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/** [text] in [linkStyle]; a tap opens [url]. */
@Composable
fun Hyperlink(text: String, url: String, style: TextStyle, linkStyle: SpanStyle) {
    val uriHandler = LocalUriHandler.current
    ClickableText(
        text = buildAnnotatedString { withStyle(linkStyle) { append(text) } },
        style = style,
        onClick = { uriHandler.openUri(url) },
    )
}
