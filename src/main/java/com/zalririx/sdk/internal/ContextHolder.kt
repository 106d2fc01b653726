/*
 * Holds a context and a mutable last value that starts as null.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ContextHolder(override val context: Context) : TrackingTokenStorage {
    override var lastValue: String? = null
}
