package com.zalririx.common.ui.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * A text that is resolved against a context when it is shown.
 */
interface LabelUiModel {
    fun text(context: Context): String
}

/**
 * A string resource; [textColor] is a colour resource, 0 for the view's own colour.
 */
data class StringResLabelUiModel(
    @StringRes val stringRes: Int,
    @ColorRes val textColor: Int = 0,
) : LabelUiModel {
    override fun text(context: Context): String = context.getString(stringRes)
}

/**
 * A text that is already resolved.
 */
data class StringLabelUiModel(val value: String) : LabelUiModel {
    override fun text(context: Context): String = value
}

/**
 * A format string resource filled with [arguments].
 */
data class ArgumentsLabelUiModel(
    @StringRes val label: Int,
    val arguments: List<Any?>,
) : LabelUiModel {
    override fun text(context: Context): String = context.getString(label, *arguments.toTypedArray())
}

/**
 * The label above an input field.
 */
data class InputLabelUiModel(@StringRes val labelRes: Int) : LabelUiModel {
    override fun text(context: Context): String = context.getString(labelRes)
}
