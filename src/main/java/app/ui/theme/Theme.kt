package app.ui.theme

import android.content.res.Resources
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes the app's composables share.
 */
data class Dimensions(
    val iconSpacing: Dp = 8.dp,
    val borderWidth: Dp = 2.dp,
    val screenHorizontalPadding: Dp = 16.dp,
    val screenPadding: Dp = 16.dp,
    val sectionSpacing: Dp = 24.dp,
    val dividerSpacing: Dp = 8.dp,
    val textSpacing: Dp = 8.dp,
)

/**
 * Colours beyond the Material palette: the border that shows keyboard focus.
 */
data class ExtendedColors(val focus: Color)

/**
 * The colours of a bordered companion element: its border and what lies around it.
 */
data class CompanionColors(val border: Color, val background: Color)

/**
 * The spacings of the app's list and detail screens.
 */
data class CompanionsDimens(
    val compactSpacing: Dp = 4.dp,
    val textSpacing: Dp = 8.dp,
    val horizontalPadding: Dp = 16.dp,
    val listSpacing: Dp = 16.dp,
    val dividerSpacing: Dp = 16.dp,
    val sectionSpacing: Dp = 24.dp,
    val itemPadding: Dp = 12.dp,
    val contentPadding: Dp = 8.dp,
)

fun MaterialTheme.companionsDimens(): CompanionsDimens = CompanionsDimens()

val MaterialTheme.dimens: CompanionsDimens get() = CompanionsDimens()

/** Links in text. */
val LinkColor = Color(0xFF1A4FD6)

/** Lines between list items. */
val DividerColor = Color(0xFFD0D0D0)

val MaterialTheme.dimensions: Dimensions
    get() = Dimensions()

val MaterialTheme.extendedColors: ExtendedColors
    get() = ExtendedColors(focus = Color(0xFF1A4FD6))

val MaterialTheme.companionColors: CompanionColors
    @Composable get() = CompanionColors(border = colors.onSurface, background = colors.surface)

@Composable
fun primaryColor(): Color = MaterialTheme.colors.primary

@Composable
fun buttonTextColor(): Color = MaterialTheme.colors.onPrimary

/**
 * Tablets and other screens at least 600dp wide on their short side.
 */
fun hasLargeScreen(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/**
 * The border that shows which element has keyboard focus.
 */
fun Modifier.focusHighlight(color: Color): Modifier = border(2.dp, color, RoundedCornerShape(8.dp))

/**
 * The app's Material theme for its Compose screens.
 */
@Composable
fun CompanionsTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
