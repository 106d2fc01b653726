/*
 * Debug-only logging: every method writes to the Android log, or prints a stack trace, only while
 * enabled is true, and enabled starts false.
 */
package com.zalririx.sdk.internal

import android.util.Log

object DebugLog {
    var enabled = false // only log if enabled

    fun debug(tag: String, msg: String) = debugWithThrowable(tag, msg, null)

    fun error(tag: String, msg: String) = errorWithThrowable(tag, msg, null)

    fun debugWithThrowable(tag: String, msg: String, tr: Throwable?) {
        if (enabled) Log.d(tag, msg, tr)
    }

    fun errorWithThrowable(tag: String, msg: String, tr: Throwable?) {
        if (enabled) Log.e(tag, msg, tr)
    }

    fun logException(throwable: Throwable) {
        // Prints to standard error rather than through Log, so no tag applies.
        if (enabled) throwable.printStackTrace()
    }

    fun info(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg, null)
    }

    fun warning(tag: String, msg: String) {
        if (enabled) Log.w(tag, msg, null)
    }

}
