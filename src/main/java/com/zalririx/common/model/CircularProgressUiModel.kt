/*
 * Describes the loading ring's colour and pixel sizes, and builds it as a drawable only when a
 * context is at hand.
 */
package com.zalririx.common.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import com.zalririx.common.ui.R

/**
 * The ring shown while an image loads.
 */
data class CircularProgressUiModel(
    @ColorRes val colorRes: Int = R.color.grayscale_020,
    val sizePx: Int = 48,
    val strokePx: Int = 4,
) {
    fun toDrawable(context: Context): Drawable =
        GradientDrawable().apply {
            // No fill colour is set, so only the stroke draws; with the defaults this is a 48 px
            // circle outlined 4 px wide.
            shape = GradientDrawable.OVAL
            setSize(sizePx, sizePx)
            setStroke(strokePx, context.getColor(colorRes))
        }
}
