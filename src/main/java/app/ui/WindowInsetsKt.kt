package app.ui

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import logging.Logger

/**
 * Configures edge-to-edge window behavior for this activity and adapts [contentView]
 * to the window insets.
 *
 * On API 29+ this:
 * - Lets the window content extend into the short-edge display cutout area.
 * - Updates the appearance of the window's insets controller.
 * - Installs an insets listener on [contentView] that:
 *   - Reads the bar insets, the **IME (keyboard)** insets and whether the IME is visible.
 *   - Applies the bar insets to [contentView] as top/left/right margins.
 *   - Returns insets whose bottom value is `imeInsets.bottom` while the IME is visible,
 *     or the bar bottom inset otherwise; all other values are zero.
 *   - Logs the received insets.
 *
 * @param contentView The root content [View] whose top/left/right margins will be adjusted.
 */
internal fun ComponentActivity.configureEdgeToEdge(contentView: View) {
    // Below API 29 no cutout mode or listener is set, and contentView receives the insets
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Content may draw into a cutout on the short edges. The margins set below push
        // contentView back out of it.
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, windowInsetsCompat ->
            val statusBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime())
            val imeVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())
            // While the keyboard is visible, its bottom inset replaces the bar inset rather than
            // adding to it.
            val adjustedBottomInset = when {
                imeVisible -> imeInsets.bottom

                else -> statusBarsInsets.bottom
            }
            val logMessage = """
                Activity: ${this.javaClass.simpleName} 
                Insets: $statusBarsInsets
                imeInsets: ${imeInsets}
                imeVisible: ${imeVisible}
            """.trimIndent()
            Logger.debug(logMessage)
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The bottom margin is left alone, because the bottom value is passed on in the
                // returned insets instead.
                topMargin = statusBarsInsets.top
                leftMargin = statusBarsInsets.left
                rightMargin = statusBarsInsets.right
                // Reassigning layoutParams requests a layout so that the new margins take effect.
                view.layoutParams = this
            }
            // Children receive these insets instead of the originals: one type with only a bottom
            // value. This way top, left and right, already applied as margins, are not applied a
            // second time.
            WindowInsetsCompat.Builder()
                .setInsets(
                    WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, adjustedBottomInset)
                ).build()
        }

    }
}

/**
 * Enables edge-to-edge rendering for the activity on API levels where it is supported.
 *
 * Calls [enableEdgeToEdge] with its default styles when running on API 29 (Android Q) or newer.
 * No action is taken on older API levels.
 */
internal fun ComponentActivity.enableEdgeToEdgeStyle() {
    if (Build.VERSION.SDK_INT >= 29) {
        enableEdgeToEdge()
    }
}

/**
 * Applies the bottom bar inset as bottom padding of this view.
 *
 * On API 29 (Android Q) and above, installs an `OnApplyWindowInsets` listener via [ViewCompat].
 * For each received [WindowInsetsCompat], the view's bottom padding is set to the bottom bar inset.
 * For a [ViewGroup], clipping to padding and clipping of children are enabled only when that
 * inset is zero. The insets are returned unchanged.
 *
 * @see ViewCompat.setOnApplyWindowInsetsListener
 */
fun View.applyPaddingInsets() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            Logger.debug("View ${this.id}, Insets: $systemBarsInsets")
            // Only the bottom padding is replaced, so any bottom padding set in the layout is
            // overwritten.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                systemBarsInsets.bottom,
            )
            if (view is ViewGroup) {
                // With a nonzero bottom inset, clipping is turned off so children can draw into
                // the bottom padding.
                view.clipToPadding = systemBarsInsets.bottom == 0
                view.clipChildren = systemBarsInsets.bottom == 0
            }
            // The insets are returned unconsumed, so children still receive the same values.
            windowInsets
        }
    }
}
