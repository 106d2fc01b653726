package com.zalririx.common.ui.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * An image that is resolved against a context when it is shown.
 */
interface DrawableUiModel {
    fun toDrawable(context: Context): Drawable?
}

data class DrawableResUiModel(@DrawableRes val drawableResId: Int) : DrawableUiModel {
    override fun toDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, drawableResId)
}

/**
 * No image.
 */
object EmptyDrawableUiModel : DrawableUiModel {
    override fun toDrawable(context: Context): Drawable? = null
}

/**
 * A community's image loaded from [url] with [extraHeaders]; [fallbackImage] shows when it
 * cannot be loaded.
 */
data class CommunityDrawableUiModel(
    val url: String,
    val extraHeaders: Map<String, String>? = null,
    @DrawableRes val fallbackImage: Int,
)
