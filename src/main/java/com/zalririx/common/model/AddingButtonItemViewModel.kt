package com.zalririx.common.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * An "add" row: its label, its icon and whether it can be tapped.
 */
data class AddingButtonItemViewModel(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
    val isEnabled: Boolean = true,
) {
    fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconRes)
}
