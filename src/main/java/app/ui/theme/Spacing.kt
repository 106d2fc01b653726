package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme as Material2Theme
import androidx.compose.material3.MaterialTheme as Material3Theme

/** The spacings of the app's settings screens. */
data class Spacing(
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val screenPadding: Dp = 16.dp,
    val screenHorizontalPadding: Dp = 16.dp,
    val descriptionTopPadding: Dp = 8.dp,
    val descriptionBottomPadding: Dp = 16.dp,
    val listVerticalPadding: Dp = 8.dp,
    val contentSpacing: Dp = 16.dp,
    val iconSpacing: Dp = 4.dp,
) {
    // The login screens' paddings, read as functions.
    fun contentPadding(): Dp = screenPadding

    fun topPadding(): Dp = large
}

val Material2Theme.spacing: Spacing get() = Spacing()

val Material3Theme.spacing: Spacing get() = Spacing()

/** The plain colours of the settings screens: grey page, white rows, light dividers. */
object AppColors {
    val background = Color(0xFFF2F2F2)
    val surface = Color.White
    val divider = DividerColor
}
