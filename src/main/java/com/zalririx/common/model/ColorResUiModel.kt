package com.zalririx.common.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A colour given by its resource, resolved against a context when it is shown. */
data class ColorResUiModel(@ColorRes val colorRes: Int) {
    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
}
