/*
 * Wraps one Android Context, exposed unchanged through its context property.
 */
package com.zalririx.sdk.internal

import android.content.Context

class ContextHolder2(val context: Context)
