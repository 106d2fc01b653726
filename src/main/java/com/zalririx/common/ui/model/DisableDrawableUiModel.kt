/*
 * Resolves an icon that follows an enabled flag. When enabled it gets a colour tint; otherwise it
 * is put into the not-enabled drawable state. It is resolved only when shown.
 */
package com.zalririx.common.ui.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** An icon tinted with [enabledTint] while [isEnabled], and drawn in the disabled state otherwise. */
data class DisableDrawableUiModel(
    @DrawableRes val drawableResId: Int,
    val isEnabled: Boolean,
    @ColorRes val enabledTint: Int,
) : DrawableUiModel {
    /**
     * mutate() gives this drawable its own state, so the tint or state does not spread to other
     * users of the same resource; a missing resource yields null.
     */
    override fun toDrawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, drawableResId)?.mutate()?.also { drawable ->
            if (isEnabled) DrawableCompat.setTint(drawable, ContextCompat.getColor(context, enabledTint))
            else drawable.state = intArrayOf(-android.R.attr.state_enabled)
        }
}
