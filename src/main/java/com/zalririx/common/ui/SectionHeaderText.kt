/*
 * Shows a section header in one inner text view. A required section gets an asterisk after its
 * text. Both setters store their value and then redraw from both fields, so they may be called in
 * either order.
 */
package com.zalririx.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes

/**
 * A section header; a required section shows an asterisk after its text.
 */
class SectionHeaderText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val textView = Text(context)
    private var header: CharSequence? = null
    private var required = false

    init {
        addView(textView)
    }

    fun setText(text: CharSequence?) {
        header = text
        showHeader()
    }

    fun setIsRequired(isRequired: Boolean) {
        required = isRequired
        showHeader()
    }

    fun setFieldBackgroundColor(@ColorRes color: Int?) {
        // A null colour removes the background entirely.
        if (color == null) background = null else setBackgroundColor(context.getColor(color))
    }

    private fun showHeader() {
        // A null header stays null even when required, so no lone asterisk shows; "Name" when
        // required becomes "Name *".
        textView.text = if (required && header != null) "$header *" else header
    }
}
