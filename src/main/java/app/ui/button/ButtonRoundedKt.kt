/*
 * Wraps a Material button in a fully rounded shape with a minimum height picked by screen size.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The app's rounded primary button around [content]; it is taller on large screens.
 */
@Composable
fun ButtonRoundedData(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLargeScreen: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // RoundedCornerShape(50) is percent, so each corner's radius is half the shorter side and the
    // ends are round; heightIn only sets a floor, 56.dp on large screens and 48.dp otherwise,
    // which content may exceed.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = if (isLargeScreen) 56.dp else 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        content = content,
    )
}
