package com.zalririx.sdk.internal

import android.content.Context

/**
 * Carries an Android Context. lastValue stays null until a caller sets it.
 */
internal class ContextHolder(val context: Context) : ContextSource {
    var lastValue: String? = null
}
