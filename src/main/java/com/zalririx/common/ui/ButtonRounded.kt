package com.zalririx.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton

/** The app's rounded text button; [defStyleRes] styles it (as a theme overlay on [context]). */
class ButtonRounded @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0,
) : AppCompatButton(if (defStyleRes == 0) context else ContextThemeWrapper(context, defStyleRes), attrs)
