package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Text colours of list actions: a disabled action and a connected item's action. */
object CompanionsColors {
    fun disabledTextColor(): Color = Color(0xFF9E9E9E)

    fun connectedTextColor(): Color = Color(0xFFC62828)
}
