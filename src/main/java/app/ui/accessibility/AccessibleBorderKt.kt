/*
 * Compose modifiers that draw a two-layer border. The outer stroke of the given width uses the
 * border or error colour, and a background-coloured band of the same width lies just inside it.
 */
package app.ui.accessibility

import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.ui.theme.companionColors
import app.ui.theme.dimensions

/**
 * Adds the border only when both flags are true; otherwise then(Modifier) leaves the chain
 * unchanged.
 */
@Composable
fun Modifier.accessibleBorder(
    enabled: Boolean,
    hasBorder: Boolean,
    width: Dp,
    shape: Shape,
) = then(
    if (enabled && hasBorder) {
        Modifier.accessibleBorder(shape, width)
    } else {
        Modifier
    }
)

/**
 * The first border draws over the second, and both are stroked inward. With width 1.dp, a 1 dp
 * border-coloured edge covers a 2 dp background stroke, which leaves a 1 dp background band
 * inside.
 */
@Composable
fun Modifier.accessibleBorder(
    shape: Shape,
    width: Dp = MaterialTheme.dimensions.borderWidth,
) = this
    .border(width, MaterialTheme.companionColors.border, shape)
    .border(width * 2, MaterialTheme.companionColors.background, shape)


/**
 * Uses the same layering as accessibleBorder, but the outer edge takes the theme error colour.
 */
@Composable
fun Modifier.accessibleErrorBorder(
    shape: Shape,
    width: Dp = MaterialTheme.dimensions.borderWidth,
) = this
    .border(width, MaterialTheme.colors.error, shape)
    .border(width * 2, MaterialTheme.companionColors.background, shape)
