package app.ui.focus

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View

/**
 * Draws a border over [backgroundCard] while the view has focus (keyboard or switch access)
 * and puts [backgroundCard] back when it loses focus.
 */
class FocusBackgroundListener(
    private val resources: Resources,
    private val backgroundCard: Drawable?,
    private val targets: FocusTargets = FocusTargets.Card,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        view.background = if (hasFocus) {
            LayerDrawable(arrayOf(backgroundCard ?: ColorDrawable(Color.TRANSPARENT), border()))
        } else {
            backgroundCard
        }
    }

    private fun border() = GradientDrawable().apply {
        cornerRadius = dp(targets.cornerRadiusDp)
        setStroke(dp(BORDER_DP).toInt(), FOCUS_COLOR)
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private companion object {
        const val BORDER_DP = 3f
        val FOCUS_COLOR = Color.rgb(0x1A, 0x4F, 0xD6)
    }
}
